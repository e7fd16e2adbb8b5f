package com.zallavik.dom;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class LocationActivity extends MainHomeActivity {

    ImageView image;
    /**
     * Resource name handed to zoomActivity on tap. It is resolved to an id only at click time.
     */
    String uri="drawable/dommap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Enables the Home menu action on this screen
        homeActionEnabled = true;
        Button buttonLocationMap = (Button)findViewById(R.id.button_location_map);
        image = (ImageView) findViewById(R.id.imageView);

        // Reads the map's dimensions without decoding its pixels
        BitmapFactory.Options options = new BitmapFactory.Options(); options.inJustDecodeBounds = true; BitmapFactory.decodeResource(getResources(), R.drawable.dommap, options);
        int imageHeight = options.outHeight; int imageWidth = options.outWidth; String imageType = options.outMimeType;
        oom sampler = new oom();


        image.setImageBitmap(sampler.decodeSampledBitmapFromResource(getResources(), R.drawable.dommap, 200, 200));


        image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(LocationActivity.this, zoomActivity.class);
                // 0 is passed if no drawable matches uri.
                int imageRes= getResources().getIdentifier(uri,null,getPackageName());
                intent.putExtra("intVariableName", imageRes);
                startActivity(intent);
            }
        });

        buttonLocationMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                homeActionEnabled = true;
                // Create a Uri from an intent string. Use the result to create an Intent.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=25.0741,55.4003(Harbor+Plaza)&mode=d");
                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");
                // Attempt to start an activity that can handle the Intent
                startActivity(mapIntent);
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        image.setImageResource(0);
        image.setImageDrawable(null);
    }
}
