package com.zallavik.dom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonsearch {

    /**
     * Searches every array under ob for the object whose keysearch field equals na, and returns
     * it, or null when none match.
     */
    public JSONObject getTitle(JSONObject ob, String na, String keysearch) {
        JSONObject jObjectt = null;

        try {

            for(int j=0; j<ob.names().length(); j++)
            {

                JSONArray jsonArray = ob.getJSONArray(ob.names().get(j).toString());
// looping through all entries of this category; the last match wins
                for(int i = 0; i<jsonArray.length();i++)
                {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    // getString throws when an entry lacks keysearch, which stops the whole search
                    // and returns any match found before.
                    String name = jObject.getString(keysearch);

                    if(name.equals(na))
                    {
                        jObjectt=jObject;

                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObjectt;
    }


}
