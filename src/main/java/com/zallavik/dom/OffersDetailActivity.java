/*
 * Shows one offer's detail screen. The title and text arrive as intent extras and go straight into
 * two text views, while the image url is fetched by a background task. A progress dialog shown
 * before the fetch is dismissed after it on both the success and the failure path, and again by
 * onDestroy if the screen closes while it is still up. The downloaded bitmap serves only as a
 * success check; the image is actually drawn by handing its url to the image loader.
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

public class OffersDetailActivity extends MainHomeActivity {
    ImageView img;
    TextView header,description;
    public ImageLoader imageLoader;
    /**
     * Created in onPreExecute, so it stays null until the first load starts, which is why
     * onDestroy checks it before dismissing.
     */
    ProgressDialog pDialog;
    Bitmap bitmap ;
    String iUrl ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_detail);
        homeActionEnabled=true;
        img=(ImageView)findViewById(R.id.imageView);
        imageLoader = new ImageLoader(getApplicationContext());
        header=(TextView)findViewById(R.id.textView);
        description=(TextView)findViewById(R.id.textView2);
        Intent i = getIntent();
        String headerText=i.getStringExtra("header");
        String about=i.getStringExtra("about");
        String imageUrl=i.getStringExtra("url");
        header.setText(headerText);
        ArrayMap<String, String> shopImage = new ArrayMap<String, String>();
        ArrayMap<String, String> shopDescription = new ArrayMap<String, String>();
        shopImage.put("Coffee or Tea on Us", "http://plaza-shops.example/view.php?image=uploads/cofee/coffeeonus.jpg&mode=resize&size=275x260");
        shopImage.put("Half Price Mondays", "http://plaza-shops.example/view.php?image=uploads/half_price_monday_gallery/dom__hpm.jpg&mode=resize&size=275x260");
        shopDescription.put("Coffee or Tea on Us", "As a reward for shopping at Harbour Plaza, between 10am and 2pm Sunday to Wednesday, please relax and enjoy a free cup of coffee or tea on us. We will give customers a ‘Coffee or Tea for One” voucher on proof of 100 DHS or more between these timings.");
        shopDescription.put("Half Price Mondays", "Every Monday is Half Price Monday at Harbour Plaza, where merchandise that is discounted 50% OR MORE from the original price is displayed outside participating stores, creating a mega bargain market ambiance in the mall!HPM (Half Price Mondays) means that shopping at Harbour Plaza will be easier than ever before - combining convenient access to a great range of brands and more opportunities to grab the best bargains around. ");

        description.setText(about);
        // The text is already set before this call, so it shows at once while the dialog covers
        // the image download.
        new LoadImage().execute(imageUrl);


    }

    /**
     * Background Async Task to download the offer image
     */

    private class LoadImage extends AsyncTask<String, String, Bitmap> {



        /**
         * Before starting background thread
         * Show Progress Dialog
         */


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(OffersDetailActivity.this);
            pDialog.setMessage("Loading ....");
            pDialog.show();


        }

        protected Bitmap doInBackground(String... args) {
            // getContent on an image url gives an InputStream, and try-with-resources closes it
            // even when decoding throws; any failure, including a missing url extra that makes
            // args[0] null and so makes new URL throw, is caught and logged here.
            try (InputStream in = (InputStream) new URL(args[0]).getContent()) {
                bitmap = BitmapFactory.decodeStream(in);
                // Reached only when the stream opened and decoding returned, so iUrl stays null
                // after an exception; decodeStream itself returns null for data it cannot decode,
                // which onPostExecute also treats as failure.
                iUrl = args[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap image) {

            // Runs on the UI thread. A non-null bitmap means the url served decodable image data,
            // and only then is the same url passed to the image loader to fill img.
            if(image != null){
                imageLoader.DisplayImage(iUrl, img);
                pDialog.dismiss();


            }else{
                pDialog.dismiss();
                Toast.makeText(OffersDetailActivity.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();

            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pDialog != null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }

    }
}
