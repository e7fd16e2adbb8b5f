/*
 * Shows one event's title, description and picture, all taken from the starting intent's "header",
 * "about" and "url" extras. onCreate fills in the texts at once and starts LoadImage with the URL.
 * The task shows a progress dialog, fetches and decodes the image off the main thread, then either
 * hands the URL to ImageLoader or shows an error toast. The dialog is kept in the pDialog field so
 * that onDestroy can dismiss it if the screen closes during loading.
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

public class EventsDetailActivity extends MainHomeActivity {

    ImageView img;
    Bitmap bitmap;
    ProgressDialog pDialog;
    public ImageLoader imageLoader;
    TextView header;
    TextView description;
    String iUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the home screen's setup first, which resets homeActionEnabled to false; the layout
        // set next replaces the home grid, and the flag is turned back on afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_detail);

        // Enables the Home menu action on this screen
        homeActionEnabled = true;
        img=(ImageView)findViewById(R.id.imageView);

        imageLoader = new ImageLoader(getApplicationContext());
        header= (TextView)findViewById(R.id.textView);
        description=(TextView)findViewById(R.id.textView2);


        Intent intent = getIntent();
        String headerText = intent.getStringExtra("header");
        String about = intent.getStringExtra("about");
        String imageUrl = intent.getStringExtra("url");
        header.setText(headerText);

        ArrayMap<String, String> shopImage = new ArrayMap<String, String>();
        ArrayMap<String, String> shopDescription = new ArrayMap<String, String>();
        shopImage.put("Eye Examination", "http://harborplaza.example/view.php?image=uploads/calendar_gallery/dsc_4590.jpg&mode=resize&size=275x259");
        shopImage.put("Health & Wellness Event 2015","http://harborplaza.example/view.php?image=uploads/calendar_gallery/dom_health_fest_2014-_workouts_demo.jpg&mode=resize&size=275x259");
        shopDescription.put("Eye Examination", "eye exam invloves a series of tests designed to evaluate your vision and check for eye diseases. ");
        shopDescription.put("Health & Wellness Event 2015", "FREE HEALTH AND WELLNESS CHECKUPS FOR EVERYONE AT HARBOR PLAZA");


        description.setText(about);
        // Starts the download on the task's background thread; a null "url" extra makes the URL
        // constructor throw inside doInBackground, which ends in the error toast.
        new LoadImage().execute(imageUrl);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers both a dialog that was never shown and one already dismissed, so closing the
        // screen mid-download does not leave the dialog on a finished activity.
        if ((pDialog != null) && pDialog.isShowing())
            pDialog.dismiss();
    }

    private class LoadImage extends AsyncTask<String, String, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EventsDetailActivity.this);
            pDialog.setMessage("Loading ....");
            pDialog.show();
        }

        protected Bitmap doInBackground(String... args) {
            // try-with-resources closes the stream even when decoding fails; decodeStream returns
            // null for data it cannot decode, which also leads to the error toast.
            try (InputStream in = (InputStream) new URL(args[0]).getContent()) {
                bitmap = BitmapFactory.decodeStream(in);
                // Set only after a successful fetch, so onPostExecute passes on the URL that
                // actually loaded.
                iUrl= args[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception is swallowed above, and the field's current value, null unless set by
            // an earlier load, is returned.
            return bitmap;
        }

        protected void onPostExecute(Bitmap image) {

            if(image != null){
                // The decoded bitmap itself is not displayed; ImageLoader gets the URL and fills
                // img by its own means.
                imageLoader.DisplayImage(iUrl, img);
                pDialog.dismiss();


            }else{
                pDialog.dismiss();
                Toast.makeText(EventsDetailActivity.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();

            }
        }
    }


}
