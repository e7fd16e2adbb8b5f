/*
 * Builds the services list from the bundled services.json asset. Every top-level key holds an
 * array of entries, and each entry's url and name are flattened into two parallel arrays that feed
 * the list adapter. Tapping a row reads the name back from the row's label, looks the full entry
 * up again in the parsed JSON through jsonsearch, and starts the detail screen with header, about
 * and url extras. The parsed object is kept in obj because the click handler needs it long after
 * onCreate returns. A separate helper builds a fixed, title-sorted list of Item objects from
 * literals.
 */
package com.zallavik.dom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicesActivity extends MainHomeActivity {
    String[] imageUrls,names ;
    JSONObject obj = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        homeActionEnabled=true;
        LoadJson sInfo= new LoadJson();
        try
        {
            obj = new JSONObject(sInfo.loadJSONFromAsset("services.json",getApplicationContext()));
            ArrayList<String> urlList = new ArrayList<String>();
            ArrayList<String> nameList = new ArrayList<String>();
            // Top-level key order decides list order, so the two lists stay index-aligned: entry n
            // of imageUrls is the url for entry n of names.
            for(int i=0; i<obj.names().length(); i++)
            {

                // The cast requires every top-level value to be an array; a string or object there
                // throws ClassCastException, which the JSONException catch below does not handle.
                JSONArray categories = (JSONArray) obj.get(obj.names().get(i).toString());
                for(int j=0;j<categories.length();j++)
                {
                    // Each element must be an object whose url and name are strings; get throws
                    // JSONException when either key is absent, which jumps to the catch and leaves
                    // both arrays unbuilt.
                    JSONObject categorie =(JSONObject) categories.get(j);
                    String url = (String) categorie.get("url");
                    String name = (String) categorie.get("name");
                    urlList.add(url);
                    nameList.add(name);

                }
            }
            // toArray fills the presized array and returns it, so the reassignment keeps that same
            // array; with three entries read, both arrays end up with length 3 in reading order.
            imageUrls = new String [urlList.size()];
            imageUrls = urlList.toArray(imageUrls);
            names = new String [nameList.size()];
            names = nameList.toArray(names);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        ListView listView = (ListView) findViewById(R.id.listview);

        // The adapter receives names and imageUrls in matching order, and that order is what pairs
        // each row's label with its image.
        CustomList adapter = new
                CustomList(ServicesActivity.this,names,imageUrls,"Services");

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The picked entry is found by its shown label, not by position, so two entries
                // with the same name both resolve to whichever findEntry finds last.
                TextView label = (TextView) view.findViewById(R.id.label);
                String name = label.getText().toString();

                Intent intent = new Intent(getApplicationContext(),
                        servicesdetailsActivity.class);

                // sending data to new activity
                intent.putExtra("header",name);

                // findEntry scans every array in obj and is called twice with the same arguments,
                // once per extra, so both calls return the same entry.
                jsonsearch search = new jsonsearch();
                try {
                    // findEntry returns null when no name matches, and the getString call then
                    // throws a NullPointerException, not a JSONException, so this catch doesn't
                    // cover it.
                    intent.putExtra("about",search.findEntry(obj, name ,"name").getString("about"));
                    intent.putExtra("url",search.findEntry(obj, name ,"name").getString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even when a JSONException was caught, so the detail screen can open with
                // the header extra but without the extra whose lookup failed and any set after it.
                startActivity(intent);
            }
        });

    }
    /**
     * Builds 23 fixed entries and sorts them by title ignoring case. Collections.sort is stable,
     * so titles that differ only in case keep their insertion order. For example, "Mall Directory"
     * sorts before "Money Exchange" because 'a' comes before 'o' at the second character, and "ATM
     * Cash Machines" sorts before "Baby Carts".
     */
    private ArrayList<Item> generateData(){
        ArrayList<Item> items = new ArrayList<Item>();

        items.add(new Item("Gift Vouchers"," GIFT VOUCHERS ARE THE PERFECT GIFT!", "http://plaza-shops.example/view.php?image=uploads/services/gift_vouchers_5_may_2015.jpg&mode=resize&size=386x289"));
        items.add(new Item("Oultet Plus Card","Oultet Plus Card", "http://plaza-shops.example/view.php?image=uploads/services/opc.jpg&mode=resize&size=386x289" ));
        items.add(new Item("First Aid Room", "First Aid Room","http://plaza-shops.example/view.php?image=uploads/services/first_aid_room.jpg&mode=resize&size=386x289"));
        items.add(new Item("Customer Services","Customer Services", "http://plaza-shops.example/view.php?image=uploads/services/customerservicewebsite.jpg&mode=resize&size=386x289"));
        items.add(new Item("Wheelchair","Wheelchair", "http://plaza-shops.example/view.php?image=uploads/services/man_in_wheelchairdfv.jpg&mode=resize&size=386x289"));
        items.add(new Item("Baby Changing Room","Baby Changing Room", "http://plaza-shops.example/view.php?image=uploads/services/baby_changinggg.jpg&mode=resize&size=386x289"));
        items.add(new Item("Mother & Baby Room/ Father & Baby Room","Mother & Baby Room/ Father & Baby Room", "http://plaza-shops.example/view.php?image=uploads/services/mother-with-newborn1.jpg&mode=resize&size=386x289"));
        items.add(new Item("Baby Carts","Baby Carts", "http://plaza-shops.example/view.php?image=uploads/services/babycarbl.jpg&mode=resize&size=386x289"));
        items.add(new Item("Car Cleaning Service","Car Cleaning Service", "http://plaza-shops.example/view.php?image=uploads/services/hand-car-wash.jpg&mode=resize&size=386x289"));
        items.add(new Item("Internet Cafes","Internet Cafes", "http://plaza-shops.example/view.php?image=uploads/services/getty_rf_photo_of_woman_using_laptop.jpg&mode=resize&size=386x289"));
        items.add(new Item("Praying Rooms","Praying Rooms", "http://plaza-shops.example/view.php?image=uploads/services/prayer-hands.jpg&mode=resize&size=386x289"));
        items.add(new Item("ATM Cash Machines","ATM Cash Machines", "http://plaza-shops.example/view.php?image=uploads/services/atm_machine2.jpg&mode=resize&size=386x289"));
        items.add(new Item("Money Exchange", "Money Exchange","http://plaza-shops.example/view.php?image=uploads/services/currency-exchangesss.jpg&mode=resize&size=386x289"));
        items.add(new Item("Lost Property","Lost Property", "http://plaza-shops.example/view.php?image=uploads/services/quickcabs-lost-found.jpg&mode=resize&size=386x289"));
        items.add(new Item("Clothes Alteration","Clothes Alteration", "http://plaza-shops.example/view.php?image=uploads/services/tape_measure.jpg&mode=resize&size=386x289"));
        items.add(new Item("Lost Child Assistance","Lost Child Assistance", "http://plaza-shops.example/view.php?image=uploads/services/child-lost-in-crowd.jpg&mode=resize&size=386x289"));
        items.add(new Item("Luggage Storage Room","Luggage Storage Room", "http://plaza-shops.example/view.php?image=uploads/services/luggage-comp-1.jpg&mode=resize&size=386x289"));
        items.add(new Item("Mobile Recharging Service","Mobile Recharging Service", "http://plaza-shops.example/view.php?image=uploads/services/ipower-sx-portable-solar-charger-for-mobile-devices.jpg&mode=resize&size=386x289"));
        items.add(new Item("Photo Studio","Photo Studio", "http://plaza-shops.example/view.php?image=uploads/services/studio.jpg&mode=resize&size=386x289"));
        items.add(new Item("Public Telephones","Public Telephones", "http://plaza-shops.example/view.php?image=uploads/services/phone2.jpg&mode=resize&size=386x289"));
        items.add(new Item("Restrooms","Restrooms", "http://plaza-shops.example/view.php?image=uploads/services/images.jpg&mode=resize&size=386x289"));
        items.add(new Item("Tourist Shuttle Busses","Tourist Shuttle Busses", "http://plaza-shops.example/view.php?image=uploads/services/dombus.jpg&mode=resize&size=386x289"));
        items.add(new Item("Mall Directory","Mall Directory", "http://plaza-shops.example/view.php?image=uploads/services/530_mdb.jpg&mode=resize&size=386x289"));
        Collections.sort(items, new Comparator<Item>() {
            public int compare(Item obj1, Item obj2) {
                // ## Ascending order
                return obj1.getTitle().compareToIgnoreCase(obj2.getTitle()); // To compare string values
            }
        });
        return items;
    }
}
