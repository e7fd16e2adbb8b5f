/*
 * Loads the events.json asset and flattens every array under its top-level keys into parallel
 * names and imageUrls arrays, shown through CustomList tagged "Events". A tap reads the name from
 * the row's label, looks that name up in obj through jsonsearch, and starts EventsDetailActivity
 * with its about text and url. generateData builds a fixed two-item list.
 */
package com.zallavik.dom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomEventsActivity extends MainHomeActivity {
    String[] imageUrls,names;
    JSONObject obj = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_events);
        homeActionEnabled=true;
        LoadJson sInfo = new LoadJson();

        try {
            // Every entry needs string "url" and "name" fields; a JSONException from any entry
            // leaves imageUrls and names null, and they are then passed to CustomList as null.
            obj = new JSONObject(sInfo.loadJSONFromAsset("events.json", getApplicationContext()));
            ArrayList<String> urlList = new ArrayList<String>();
            ArrayList<String> nameList = new ArrayList<String>();
            for (int i = 0; i < obj.names().length(); i++) {
                JSONArray categories = (JSONArray) obj.get(obj.names().get(i).toString());
                for (int j = 0; j < categories.length(); j++) {
                    JSONObject categorie = (JSONObject) categories.get(j);
                    String url = (String) categorie.get("url");
                    String name = (String) categorie.get("name");
                    urlList.add(url);
                    nameList.add(name);
                }
            }
            // imageUrls and names stay the same length and index-aligned, so item i pairs its url
            // with its name.
            imageUrls = new String[urlList.size()];
            imageUrls = urlList.toArray(imageUrls);

            names = new String[nameList.size()];
            names = nameList.toArray(names);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ListView listView = (ListView) findViewById(R.id.listview);

        CustomList adapter = new CustomList(this, names, imageUrls, "Events");
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The name comes from the row's label view rather than from names[position], so
                // the lookup works only if CustomList puts the exact name in R.id.label.
                TextView label = (TextView) view.findViewById(R.id.label);
                String name = label.getText().toString();
                Intent i = new Intent(getApplicationContext(), EventsDetailActivity.class);
                i.putExtra("header", name);

                jsonsearch search = new jsonsearch();
                try {
                    // A missing "about" throws before "url" is read, so neither extra is set;
                    // EventsDetailActivity is started either way.
                    i.putExtra("about",search.findEntry(obj,name,"name").getString("about"));
                    i.putExtra("url",search.findEntry(obj,name,"name").getString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(i);

            }
        });
    }
    /**
     * Returns a new list of two Item objects, each built from three fixed strings.
     */
    private ArrayList<Item> generateData(){
        ArrayList<Item> items = new ArrayList<Item>();
        items.add(new Item("Eye Examination", "HP Events", "http://harborplaza.example/view.php?image=uploads/calendar_gallery/dsc_4590.jpg&mode=resize&size=275x259"));
        items.add(new Item("Health & Wellness Event 2015", "HP Events", "http://harborplaza.example/view.php?image=uploads/calendar_gallery/hp_health_fest_2014-_workouts_demo.jpg&mode=resize&size=275x259"));
        return items;
    }
}
