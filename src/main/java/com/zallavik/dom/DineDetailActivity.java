/*
 * Shows a restaurant's description and logo for the name given in the "header" extra. onCreate
 * fills two hard-coded maps from restaurant name to logo URL and to description text, looks both
 * up with that name, shows the description and starts LoadImage on the URL. LoadImage shows a
 * progress dialog, decodes the download off the main thread, and then either passes the URL to
 * imageLoader to fill img or shows a toast. pDialog is shared with onDestroy, which dismisses it
 * if the activity ends while the download runs.
 */
package com.zallavik.dom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

public class DineDetailActivity extends MainHomeActivity {
    ProgressDialog pDialog;
    ImageView img;
    TextView header, description;
    public ImageLoader imageLoader;
    Bitmap bitmap;
    String iUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dine_detail);
        MainHomeActivity.homeActionEnabled = true;


        img = (ImageView) findViewById(R.id.imageView);
        imageLoader = new ImageLoader(getApplicationContext());
        header = (TextView) findViewById(R.id.textView);
        description = (TextView) findViewById(R.id.textView2);
        Intent i = getIntent();

        String headerText = i.getStringExtra("header");

        header.setText(headerText);


        // Keys must match the names CustomeDineActivity lists exactly, because the header extra is
        // the tapped row's label text.
        ArrayMap<String, String> shopImage = new ArrayMap<String, String>();
        ArrayMap<String, String> shopDescription = new ArrayMap<String, String>();

        shopImage.put("KFC","http://logos.example/KFC_logo.png");
        shopImage.put("McDonald's","http://img3.wikia.nocookie.net/__cb20120307000443/logopedia/images/e/e9/Mcdonalds-95-logo.png");
        shopImage.put("Burger King","http://logos.example/BurgerKing.png");

        shopDescription.put("KFC","KFC landed in Australia in 1968 when the first store was opened in Guildford, Sydney NSW. Today KFC serves 2 million customers every week (that's a lot of chicken) through over 600 stores across Australia. This makes KFC one of the largest fast food chains in the country.");
        shopDescription.put("McDonald's","The McDonald's Corporation is the world's largest chain of hamburger fast food restaurants, serving around 68 million customers daily in 119 countries across 35,000 outlets.");
        shopDescription.put("Burger King","Every day, more than 11 million guests visit BURGER KING\u00ae restaurants around the world. And they do so because our restaurants are known for serving high-quality, great-tasting, and affordable food. Founded in 1954, BURGER KING\u00ae is the second largest fast food hamburger chain in the world. The original HOME OF THE WHOPPER\u00ae, our commitment to premium ingredients, signature recipes, and family-friendly dining experiences is what has defined our brand for more than 50 successful years.");

        // String.valueOf turns a missing key into the text "null", so an unknown name shows "null"
        // as the description, and new URL("null") has no protocol, so doInBackground throws and
        // the toast appears.
        description.setText(String.valueOf(shopDescription.get(headerText)));
        new LoadImage().execute(String.valueOf(shopImage.get(headerText)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task may still be running when the activity ends, so a dialog still showing is
        // dismissed here.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    private class LoadImage extends AsyncTask<String, String, Bitmap> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DineDetailActivity.this);
            pDialog.setMessage("Loading ....");
            pDialog.show();
        }

        protected Bitmap doInBackground(String... args) {
            // Errors from the URL, the InputStream cast or the network are caught, so bitmap stays
            // null and onPostExecute takes the toast branch.
            try (InputStream in = (InputStream) new URL(args[0]).getContent()) {
                bitmap = BitmapFactory.decodeStream(in);
                // Assigned only after decodeStream returns, so iUrl is still null whenever the
                // step above threw.
                iUrl = args[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap image) {

            // On success imageLoader gets iUrl to fill img; the decoded bitmap is never set on the
            // view itself.
            if (image != null) {
                imageLoader.DisplayImage(iUrl, img);
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                Toast.makeText(DineDetailActivity.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
