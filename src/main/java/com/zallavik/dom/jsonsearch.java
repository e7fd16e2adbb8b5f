package com.zallavik.dom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonsearch {

    /**
     * Searches every array under json for the object whose key field equals value, and returns
     * it, or null when none match.
     */
    public JSONObject findEntry(JSONObject json, String value, String key) {
        JSONObject match = null;

        try {

            for(int j=0; j<json.length(); j++)
            {

                JSONArray jsonArray = json.optJSONArray(json.names().get(j).toString());
                if (jsonArray == null) continue;
// looping through all entries of this category; the last match wins
                for(int i = 0; i<jsonArray.length();i++)
                {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    // An entry that lacks the key gives "" and the search goes on.
                    String name = jObject.optString(key);

                    if(name.equals(value))
                    {
                        match=jObject;

                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return match;
    }


}
