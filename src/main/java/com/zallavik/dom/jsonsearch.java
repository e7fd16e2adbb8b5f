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

            for(int j=0; j<ob.length(); j++)
            {

                JSONArray jsonArray = ob.optJSONArray(ob.names().get(j).toString());
                if (jsonArray == null) continue;
// looping through all entries of this category; the last match wins
                for(int i = 0; i<jsonArray.length();i++)
                {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    // An entry that lacks keysearch gives "" and the search goes on.
                    String name = jObject.optString(keysearch);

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
