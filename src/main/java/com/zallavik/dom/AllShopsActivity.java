/*
 * Lists every shop name found in the job.json asset, with duplicates removed and names sorted, and
 * adds a search box that filters the list as the user types. onCreate parses the JSON once into
 * obj and builds the per-category lists shops and logoUrls from paired string-array resources. It
 * then binds the sorted names to an ArrayAdapter. A tap looks up the tapped name in obj through
 * jsonsearch to fill extras for DetailActivity, and stores in catreq the index of the category
 * list that holds the name.
 */
package com.zallavik.dom;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllShopsActivity extends MainHomeActivity {

    private ListView shopsListView;
    private ArrayAdapter arrayAdapter;
    EditText inputSearch;

    /**
     * Every "name" from job.json in file order, duplicates included; it stays null if parsing
     * fails.
     */
    String[] allShopNames;
    String[] Categories, Accessories, Cosmetics, Electronics, Arabic, Children, Men, Unisex, Women, Cafes, Handbags, Homewares, Jewellery, Lingerie, Novelties, Optical, Services, Shoes, Sports, Toys, Watches, FoodCourt,
            Accessoriess, Cosmeticss, Electronicss, Arabicc, Childrenn, Menn, Unisexx, Womenn, Cafess, Handbagss, Homewaress, Jewelleryy, Lingeriee, Noveltiess, Opticall, Servicess, Shoess, Sportss, Toyss, Watchess, FoodCourtt;
    /**
     * Index i holds the entries of the i-th array in shopArrays, and logoUrls uses the same
     * indexes, so shops[i] and logoUrls[i] describe the same category.
     */
    ArrayList<String>[] shops;
    ArrayList<String>[] logoUrls;
    int catreq;
    JSONObject obj = null;

    /**
     * Concatenates the given arrays in argument order: the first loop sums their lengths to size
     * the result, and the second copies the elements. Example: join({"a","b"}, {"c"}) gives
     * {"a","b","c"}; no arguments give an empty array, and a null argument throws
     * NullPointerException.
     */
    public static String[] join(String[]... parms)
    {
        int size = 0;
        for (String[] array: parms) {
            size += array.length;
        }
        String[] result = new String[size];
        int j = 0;
        for (String[] array: parms) {
            for (String s: array) {
                result[j++] = s;
            }
        }
        return result;
    }
    /**
     * Keeps the first occurrence of each string in its original order, so {"B","A","B"} gives [B,
     * A]; sorting is left to the caller.
     */
    static ArrayList<String> removeDuplicates(String[] list)
    {

        // Store unique items in result.
        ArrayList<String> result = new ArrayList<>();

        // Record encountered Strings in HashSet.
        HashSet<String> set = new HashSet<>();

        // Loop over argument list.
        for (String item : list) {

            // If String is not in set, add it to the list and the set.
            if (!set.contains(item)) {
                result.add(item);
                set.add(item);
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_shops);
        homeActionEnabled=true;

        LoadJson sInfo = new LoadJson();

        try {
            // Each top-level key of job.json must map to an array of objects that each carry a
            // string "name"; any other shape throws and leaves allShopNames null.
            obj = new JSONObject(sInfo.loadJSONFromAsset("job.json", getApplicationContext()));
            ArrayList<String> nameList = new ArrayList<String>();
            for (int i = 0; i < obj.names().length(); i++) {
                // Keys are visited in whatever order names() returns, so names from different
                // categories interleave in nameList; the list is sorted later, so this order is
                // not what the user sees.
                JSONArray categories = (JSONArray) obj.get(obj.names().get(i).toString());
                for (int j = 0; j < categories.length(); j++) {
                    JSONObject categorie = (JSONObject) categories.get(j);
                    String name = (String) categorie.get("name");
                    nameList.add(name);
                }
            }
            // If parsing failed above, allShopNames stays null and removeDuplicates below throws
            // NullPointerException.
            allShopNames = new String[nameList.size()];
            allShopNames = nameList.toArray(allShopNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        shopsListView = (ListView) findViewById(R.id.months_list);
        inputSearch = (EditText) findViewById(R.id.myFilter);

        Resources categoriesres = getResources();
        Categories = categoriesres.getStringArray(R.array.categories_array);
        // Each of these 21 arrays becomes one entry of shops; only their order in shopArrays below
        // decides which index they get.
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


        // The doubled-letter arrays fill logoUrls, one per category, and must follow the same
        // sequence as the single-letter arrays above.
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



        // Only the first shopArrays.length slots are filled below, while the click handler calls
        // contains on every slot, so categories_array must have exactly as many entries as
        // shopArrays has arrays.
        shops = new ArrayList[Categories.length];
        logoUrls = new ArrayList[Categories.length];
        // A category's position in this list is the index that ends up in catreq; logoUrlArrays
        // must list its arrays in this same order.
        String[][] shopArrays=new String[][]{
                Accessories,Cosmetics,Electronics,Arabic,Children,Men,Unisex,Women,Cafes,Handbags,Homewares,Jewellery,Lingerie,Novelties,Optical,Services,Shoes,Sports,Toys,Watches,FoodCourt
        };
        String[][] logoUrlArrays=new String[][]{
                Accessoriess,Cosmeticss,Electronicss,Arabicc,Childrenn,Menn,Unisexx,Womenn,Cafess,Handbagss,Homewaress,Jewelleryy,Lingeriee,Noveltiess,Opticall,Servicess,Shoess,Sportss,Toyss,Watchess,FoodCourtt
        };



        // Indexes logoUrlArrays with the same i, so both lists must hold the same number
        // of arrays.
        for (int i = 0 ; i < shopArrays.length ; i++)
        {
            // Copied into an ArrayList so the click handler can test membership with contains.
            shops[i] = new ArrayList<>(Arrays.asList(shopArrays[i]));
            logoUrls[i] = new ArrayList<>(Arrays.asList(logoUrlArrays[i]));
        }

        // The list on screen comes from the JSON names, not from the resource arrays above; those
        // arrays are used only to find catreq.
        ArrayList<String> unique = removeDuplicates(allShopNames);
        String[] shopNames = unique.toArray(new String[unique.size()]);
        // Natural String order is case-sensitive: every name starting with an uppercase letter
        // sorts before any lowercase one, so "Zeta" comes before "alpha".
        Arrays.sort(shopNames);

        // ArrayAdapter's built-in filter, used below, keeps items whose lowercased text starts
        // with the typed text, or that have a space-separated word starting with it: typing "be"
        // keeps "Alpha Beta".
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shopNames);
        shopsListView.setAdapter(arrayAdapter);


        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                AllShopsActivity.this.arrayAdapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        shopsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // getItemAtPosition reads from the adapter's current, possibly filtered, list, so
                // position is an index into what is on screen, not into shopNames or the JSON.
                String item = (String) parent.getItemAtPosition(position);
                Intent i = new Intent(getApplicationContext(), DetailActivity.class);
                i.putExtra("header", item);
                i.putExtra("position", String.valueOf(position));

                jsonsearch search = new jsonsearch();
                try {
                    // Each extra repeats the lookup. getString throws JSONException when a key is
                    // absent, which skips the remaining extras; the extras already put stay, and
                    // the activity still starts.
                    i.putExtra("about", search.findEntry(obj, item, "name").getString("about"));
                    i.putExtra("loc", search.findEntry(obj, item, "name").getString("loc"));
                    i.putExtra("tel", search.findEntry(obj, item, "name").getString("tel"));
                    i.putExtra("category", search.findEntry(obj, item, "name").getString("category"));
                    i.putExtra("brands", search.findEntry(obj, item, "name").getString("brands"));
                    i.putExtra("imageSource", search.findEntry(obj, item, "name").getString("url"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Scans every category. When the name appears in several lists the last index
                // wins; when it appears in none, catreq keeps its earlier value, which is 0 before
                // any tap. Matching is exact, so the JSON name must equal the resource string.
                for (int ii = 0; ii < shops.length; ii++) {
                    if (shops[ii].contains(item))
                        catreq = ii;
                }
                startActivity(i);

            }
        });


    }



}
