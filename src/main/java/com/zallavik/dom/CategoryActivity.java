/*
 * Shows the top-level keys of the job.json asset as a sorted list of categories. Tapping one
 * starts CustomShopsActivity with the chosen name under "categoryselected" and its list index
 * under "position".
 */
package com.zallavik.dom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends MainHomeActivity {
    private ListView categoryListView;
    private ArrayAdapter categoryarrayAdapter;

    JSONArray namearray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        LoadJson sInfo = new LoadJson();

        try {
            JSONObject obj = new JSONObject(sInfo.loadJSONFromAsset("job.json", getApplicationContext()));
             // names() returns null for an object with no keys, and namearray also stays null if
             // parsing fails; the null check below turns both cases into an empty list.
             namearray = obj.names();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> listdata = new ArrayList<String>();
        if (namearray != null) {
            for (int i=0;i<namearray.length();i++){
                try {
                    listdata.add(namearray.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String[] categoryNames = listdata.toArray(new String[listdata.size()]);
        // Sorting happens before binding, so the position sent on a tap indexes this sorted array,
        // not the key order in the file.
        Arrays.sort(categoryNames);

        homeActionEnabled=true;
        categoryListView = (ListView) findViewById(R.id.category_list);
        categoryarrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categoryNames);
        categoryListView.setAdapter(categoryarrayAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                String item = (String)parent.getItemAtPosition(position);
                Intent i = new Intent(getApplicationContext(), CustomShopsActivity.class);
                // String.valueOf stores the index as a String extra, such as "3", not as an int.
                i.putExtra("position", String.valueOf(position));
                i.putExtra("categoryselected",item);
                startActivity(i);

            }
        });

    }

}
