/*
 * Shows one shop's details passed in by the launching intent and fetches its picture in the
 * background. onCreate reads the header, about, loc, tel, category, brands and imageSource extras,
 * puts the text into the layout's TextViews, and starts LoadImage on the image URL. LoadImage
 * shows a progress dialog, downloads and decodes the image off the main thread, then either hands
 * the URL to imageLoader for display or shows a toast. onCreate also loads 21 per-category string
 * resources into shops and indexes them with the catg and shop extras. pDialog is shared between
 * the task and onDestroy, so the dialog is dismissed if the activity ends first.
 */
package com.zallavik.dom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class DetailActivity extends MainHomeActivity {
    /**
     * Loaded in onCreate; their position in shopArrays decides which catg value selects which
     * category.
     */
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


    /**
     * Created in LoadImage.onPreExecute; dismissed in onPostExecute, or in onDestroy if it is
     * still showing then.
     */
    ProgressDialog pDialog;
    ImageView img;
    TextView header, aboutus, location, tel, categ, bran;
    public ImageLoader imageLoader;
    /**
     * Set by doInBackground and returned from it; it stays null if the download throws.
     */
    Bitmap bitmap;
    String iUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail2);
        MainHomeActivity.homeActionEnabled=true;

        Resources categoriesres = this.getResources();
        //categories shops
        Accessories = categoriesres.getStringArray(R.array.AccessoriesCatg);
        Cosmetics = categoriesres.getStringArray(R.array.CosmeticsCatg);
        Electronics = categoriesres.getStringArray(R.array.ElectronicsCatg);
        Arabic = categoriesres.getStringArray(R.array.ArabicCatg);
        Children = categoriesres.getStringArray(R.array.ChildCatg);
        Men = categoriesres.getStringArray(R.array.MenCatg);
        Unisex = categoriesres.getStringArray(R.array.UnisexCatg);
        Women = categoriesres.getStringArray(R.array.WomenCatg);
        Cafes = categoriesres.getStringArray(R.array.CafesCatg);
        Handbags = categoriesres.getStringArray(R.array.HandbagssCatg);
        Homewares = categoriesres.getStringArray(R.array.HomewaressCatg);
        Jewellery = categoriesres.getStringArray(R.array.JewelleryyCatg);
        Lingerie = categoriesres.getStringArray(R.array.LingerieeCatg);
        Novelties = categoriesres.getStringArray(R.array.NoveltiessCatg);
        Optical = categoriesres.getStringArray(R.array.OpticallCatg);
        Services = categoriesres.getStringArray(R.array.ServicessCatg);
        Shoes = categoriesres.getStringArray(R.array.ShoessCatg);
        Sports = categoriesres.getStringArray(R.array.SportssCatg);
        Toys = categoriesres.getStringArray(R.array.ToyssCatg);
        Watches = categoriesres.getStringArray(R.array.WatchessCatg);
        FoodCourt = categoriesres.getStringArray(R.array.FoodCourttCatg);

        img = (ImageView)findViewById(R.id.imageView);
        imageLoader=new ImageLoader(getApplicationContext());
        header = (TextView)findViewById(R.id.textView);
        aboutus= (TextView)findViewById(R.id.textView3);
        location= (TextView)findViewById(R.id.textView5);
        tel= (TextView)findViewById(R.id.textView7);
        categ= (TextView)findViewById(R.id.textView9);
        bran= (TextView)findViewById(R.id.textView11);

        Intent i = getIntent();

        String headerText = i.getStringExtra("header");
        String imageUrl = i.getStringExtra("imageSource");
        String about = i.getStringExtra("about");
        String locationText = i.getStringExtra("loc");
        String telText = i.getStringExtra("tel");
        String category = i.getStringExtra("category");
        String brands = i.getStringExtra("brands");

        // Both default to 0 when absent; CustomShopsActivity sends neither, so from that screen
        // the lookup below reads entry 0 of AccessoriesCatg, which must not be empty.
        int catg=i.getIntExtra("catg",0);
        int shop=i.getIntExtra("shop",0);

        header.setText(headerText);


        // The task runs asynchronously, so the text fields below are filled before the image
        // arrives; a null imageUrl makes new URL throw inside doInBackground, and the catch there
        // leads to the toast.
        new LoadImage().execute(imageUrl);


        // Sized to match the 21 arrays in shopArrays; a catg outside 0..20, or a shop index past
        // the end of that category's list, throws and ends onCreate.
        ArrayList<String>[] shops = new ArrayList[21];
        String[][] shopArrays = {Accessories, Cosmetics, Electronics,
                Arabic, Children, Men, Unisex, Women, Cafes, Handbags, Homewares,
                Jewellery, Lingerie, Novelties, Optical, Services, Shoes, Sports,
                Toys, Watches, FoodCourt};

        for (int ii = 0; ii < shopArrays.length; ii++) {
            shops[ii] = new ArrayList<String>(Arrays.asList(shopArrays[ii]));
        }

        shops[catg].get(shop).split(";");


        aboutus.setText(about);
        location.setText(locationText);
        tel.setText(telText);
        categ.setText(category);
        bran.setText(brands);


    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The download may still be running when the activity is torn down, so a dialog still on
        // screen is dismissed here rather than left on a finished activity.
        if(pDialog!=null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }
    }


    private class LoadImage extends AsyncTask<String, String, Bitmap> {


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(DetailActivity.this);
            pDialog.setMessage("Loading ....");
            pDialog.show();
        }
        protected Bitmap doInBackground(String... args) {
            // The cast of getContent's result, a bad URL and network failures all throw into the
            // catch below, leaving bitmap null on this first run.
            try (InputStream in = (InputStream) new URL(args[0]).getContent()) {
                bitmap = BitmapFactory.decodeStream(in);
                iUrl=args[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        protected void onPostExecute(Bitmap image) {

            // The decoded bitmap only signals success; img is filled by passing iUrl to
            // imageLoader, not by setting this bitmap.
            if(image != null)
            {
                imageLoader.DisplayImage(iUrl, img);
                pDialog.dismiss();
            }
            else
            {
                pDialog.dismiss();
                Toast.makeText(DetailActivity.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
