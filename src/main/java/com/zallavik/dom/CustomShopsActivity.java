/*
 * Shows the shops of one category picked on the previous screen and opens a detail screen for a
 * tapped shop. onCreate parses the bundled job.json asset, takes the array stored under the
 * categoryselected extra, and copies each entry's "name" and "url" into the parallel names and
 * imageUrls arrays that feed the CustomList adapter. It also loads per-category shop-name and
 * logo-url string resources into the index-aligned shops and logoUrls lists, which generateData
 * turns into Item rows. The parsed JSON stays in obj so the click handler can look the tapped shop
 * up again and copy its fields into the extras DetailActivity reads.
 */
package com.zallavik.dom;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomShopsActivity extends MainHomeActivity {
    /**
     * Parallel arrays handed to CustomList, one slot per element of the selected JSON category
     * array, in that array's order.
     */
    String[] imageUrls, names;

    /**
     * Category names from categories_array; generateData pairs Categories[i] with shops[i] and
     * logoUrls[i] by position, so the resource must list categories in the same order as
     * shopArrays below.
     */
    String[] Categories;
    /**
     * Used unchanged from the launching intent as the key into both job.json and the map built in
     * generateData.
     */
    String categoryselected;
    /**
     * shops[i] holds the shop names of category i, and logoUrls[i] holds their logo urls at
     * matching indexes.
     */
    ArrayList<String>[] shops;
    ArrayList<String>[] logoUrls;

    String[] Accessories;
    String[] Cosmetics;
    String[] Electronics;

    String[] Arabic;
    String[] Children;
    String[] Men;
    String[] Unisex;
    String[] Women;
    String[] Cafes;
    String[] Handbags;
    String[] Homewares;
    String[] Jewellery;
    String[] Lingerie;
    String[] Novelties;
    String[] Optical;
    String[] Services;
    String[] Shoes;
    String[] Sports;
    String[] Toys;
    String[] Watches;
    String[] FoodCourt;


    String[] Accessoriess;
    String[] Cosmeticss;
    String[] Electronicss;

    String[] Arabicc;
    String[] Childrenn;
    String[] Menn;
    String[] Unisexx;
    String[] Womenn;
    String[] Cafess;
    String[] Handbagss;
    String[] Homewaress;
    String[] Jewelleryy;
    String[] Lingeriee;
    String[] Noveltiess;
    String[] Opticall;
    String[] Servicess;
    String[] Shoess;
    String[] Sportss;
    String[] Toyss;
    String[] Watchess;
    String[] FoodCourtt;
    /**
     * Kept after onCreate for the item click handler; it stays null if the JSONObject constructor
     * throws.
     */
    JSONObject obj = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The flag is a static of MainHomeActivity, so this value is shared by every activity that
        // reads it, not just this screen.
        MainHomeActivity.homeActionEnabled = true;

        Intent i = getIntent();
        // Integer.parseInt throws NumberFormatException when the "position" extra is missing or
        // not a whole number, so the launching intent must carry it as a numeric string.
        Integer.parseInt(i.getStringExtra("position"));

        categoryselected = i.getStringExtra("categoryselected");

        LoadJson sInfo = new LoadJson();
        try {
            // The asset must parse as one object whose keys are category names, each mapping to an
            // array of shop objects.
            obj = new JSONObject(sInfo.loadJSONFromAsset("job.json", getApplicationContext()));
            ArrayList<String> urlList = new ArrayList<String>();
            ArrayList<String> nameList = new ArrayList<String>();
            // A missing key or a value that is not an array throws here; after that imageUrls and
            // names stay null and the adapter below is built with nulls.
            JSONArray categories = (JSONArray) obj.get(categoryselected);
            for (int j = 0; j < categories.length(); j++) {

                // Each element must be an object with string "url" and "name" fields; a missing
                // field throws JSONException, but a non-string value throws ClassCastException,
                // which the catch below does not handle.
                JSONObject categorie = (JSONObject) categories.get(j);
                String url = (String) categorie.get("url");
                String name = (String) categorie.get("name");
                urlList.add(url);
                nameList.add(name);

            }
            // imageUrls and names are built in the same loop, so index n of both refers to the
            // same JSON entry.
            imageUrls = new String[urlList.size()];
            // toArray fills the presized array and returns it, so an empty category array gives
            // both arrays length 0 rather than null.
            imageUrls = urlList.toArray(imageUrls);
            names = new String[nameList.size()];
            names = nameList.toArray(names);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        Resources categoriesres = this.getResources();
        //load categories
        Categories = categoriesres.getStringArray(R.array.categories_array);
        //categories shops
        Accessories = categoriesres.getStringArray(R.array.Accessories);
        Cosmetics = categoriesres.getStringArray(R.array.Cosmetics);
        Electronics = categoriesres.getStringArray(R.array.Electronics);
        Arabic = categoriesres.getStringArray(R.array.Arabic);
        Children = categoriesres.getStringArray(R.array.Children);
        Men = categoriesres.getStringArray(R.array.Men);
        Unisex = categoriesres.getStringArray(R.array.Unisex);
        Women = categoriesres.getStringArray(R.array.Women);
        Cafes = categoriesres.getStringArray(R.array.Cafes);
        Handbags = categoriesres.getStringArray(R.array.Handbags);
        Homewares = categoriesres.getStringArray(R.array.Homewares);
        Jewellery = categoriesres.getStringArray(R.array.Jewellery);
        Lingerie = categoriesres.getStringArray(R.array.Lingerie);
        Novelties = categoriesres.getStringArray(R.array.Novelties);
        Optical = categoriesres.getStringArray(R.array.Optical);
        Services = categoriesres.getStringArray(R.array.Services);
        Shoes = categoriesres.getStringArray(R.array.Shoes);
        Sports = categoriesres.getStringArray(R.array.Sports);
        Toys = categoriesres.getStringArray(R.array.Toys);
        Watches = categoriesres.getStringArray(R.array.Watches);
        FoodCourt = categoriesres.getStringArray(R.array.FoodCourt);

        //shop logo urls
        Accessoriess = categoriesres.getStringArray(R.array.Accessoriess);
        Cosmeticss = categoriesres.getStringArray(R.array.Cosmeticss);
        Electronicss = categoriesres.getStringArray(R.array.Electronicss);
        Arabicc = categoriesres.getStringArray(R.array.Arabicc);
        Childrenn = categoriesres.getStringArray(R.array.Childrenn);
        Menn = categoriesres.getStringArray(R.array.Menn);
        Unisexx = categoriesres.getStringArray(R.array.Unisexx);
        Womenn = categoriesres.getStringArray(R.array.Womenn);
        Cafess = categoriesres.getStringArray(R.array.Cafess);
        Handbagss = categoriesres.getStringArray(R.array.Handbagss);
        Homewaress = categoriesres.getStringArray(R.array.Homewaress);
        Jewelleryy = categoriesres.getStringArray(R.array.Jewelleryy);
        Lingeriee = categoriesres.getStringArray(R.array.Lingeriee);
        Noveltiess = categoriesres.getStringArray(R.array.Noveltiess);
        Opticall = categoriesres.getStringArray(R.array.Opticall);
        Servicess = categoriesres.getStringArray(R.array.Servicess);
        Shoess = categoriesres.getStringArray(R.array.Shoess);
        Sportss = categoriesres.getStringArray(R.array.Sportss);
        Toyss = categoriesres.getStringArray(R.array.Toyss);
        Watchess = categoriesres.getStringArray(R.array.Watchess);
        FoodCourtt = categoriesres.getStringArray(R.array.FoodCourtt);


        // shops and logo urls per category
        shops = new ArrayList[Categories.length];
        logoUrls = new ArrayList[Categories.length];
        // categories_array needs at least as many entries as this list has (21), or shops[ii] in
        // the loop below runs past the end of shops.
        String[][] shopArrays = {Accessories, Cosmetics, Electronics,
                Arabic, Children, Men, Unisex, Women, Cafes, Handbags, Homewares,
                Jewellery, Lingerie, Novelties, Optical, Services, Shoes, Sports,
                Toys, Watches, FoodCourt};

        // Must keep the same order as the list above, so logoUrls[i] holds the logo urls for
        // shops[i].
        String[][] logoUrlArrays = {Accessoriess, Cosmeticss, Electronicss,
                Arabicc, Childrenn, Menn, Unisexx, Womenn, Cafess, Handbagss, Homewaress,
                Jewelleryy, Lingeriee, Noveltiess, Opticall, Servicess, Shoess, Sportss,
                Toyss, Watchess, FoodCourtt};


        // Arrays.asList only wraps the resource array in a fixed-size view; copying it into a new
        // ArrayList gives each category its own resizable list.
        for (int ii = 0; ii < shopArrays.length; ii++) {
            shops[ii] = new ArrayList<String>(Arrays.asList(shopArrays[ii]));
            logoUrls[ii] = new ArrayList<String>(Arrays.asList(logoUrlArrays[ii]));
        }


        ListView listView = (ListView) findViewById(R.id.listview);


        // The adapter gets the JSON-derived names and imageUrls, not the resource-based shops and
        // logoUrls lists.
        CustomList adapter = new CustomList(CustomShopsActivity.this, names, imageUrls, categoryselected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Get the shop name
                TextView label = (TextView) view.findViewById(R.id.label);
                // The header extra comes from the row's visible label text, while the JSON lookup
                // below uses the adapter item at the tapped position.
                String shopName = label.getText().toString();

                // The cast requires CustomList's items to be Strings; this value is the "name" to
                // search for in obj.
                String item = (String) parent.getItemAtPosition(position);

                Intent i = new Intent(getApplicationContext(), DetailActivity.class);
                i.putExtra("header", shopName);
                jsonsearch search = new jsonsearch();

                try {

                    // findEntry is called again for every field with the same item and key; if any
                    // getString throws, the remaining extras are skipped but startActivity still
                    // opens DetailActivity with whatever was already set.
                    i.putExtra("about", search.findEntry(obj, item, "name").getString("about"));
                    i.putExtra("loc", search.findEntry(obj, item, "name").getString("loc"));
                    i.putExtra("tel", search.findEntry(obj, item, "name").getString("tel"));
                    i.putExtra("category", search.findEntry(obj, item, "name").getString("category"));
                    i.putExtra("brands", search.findEntry(obj, item, "name").getString("brands"));
                    // The entry's "url" goes out under the key imageSource, which DetailActivity
                    // downloads.
                    i.putExtra("imageSource", search.findEntry(obj, item, "name").getString("url"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                startActivity(i);
            }
        });
    }

    /**
     * Builds Item rows for the selected category from the resource arrays; ind is not read.
     * Returns null when categoryselected is not in categories_array. Within one category the
     * shop-name and url arrays must be the same length, or get(j) on logoUrls throws.
     */
    private ArrayList<Item> generateData(int ind) {

        // Lists for every category are built before one is picked; if categories_array holds the
        // same name twice, the later put replaces the earlier list.
        Map<String, ArrayList<Item>> hm = new HashMap<String, ArrayList<Item>>();
        ArrayList<Item> values[] = new ArrayList[Categories.length];

        for (int i = 0; i < Categories.length; i++) {
            values[i] = new ArrayList<Item>();
            for (int j = 0; j < shops[i].size(); j++) {
                values[i].add(new Item(shops[i].get(j), Categories[i], logoUrls[i].get(j)));   // text, desc, url
            }
            hm.put(Categories[i], values[i]);
        }
        return hm.get(categoryselected);
    }


}
