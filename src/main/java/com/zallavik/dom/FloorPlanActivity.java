/*
 * Shows the ground-floor or first-floor plan as a bitmap sampled for a 200 by 200 target,
 * switching plans on button taps. Tapping the picture opens zoomActivity with the plan's full
 * resource. The uri field remembers which plan is on screen, so the tap handler can resolve it to
 * a resource id.
 */
package com.zallavik.dom;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class FloorPlanActivity extends MainHomeActivity {

    ImageView image;
    /**
     * One instance serves all three loads, since each decodeSampledBitmapFromResource call takes
     * its resource and target size as arguments.
     */
    oom sampler;
    /**
     * Must stay in step with the plan shown: each button sets it together with the bitmap, and it
     * starts at the ground floor to match the first load.
     */
    String uri="drawable/groundfloor";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_plan);

        // Enables the Home menu action on this screen
        homeActionEnabled = true;
        Button buttonGroundFloor = (Button)findViewById(R.id.button_ground);
        Button buttonFirstFloor = (Button)findViewById(R.id.button_first);
        image = (ImageView) findViewById(R.id.imageView);


        // With inJustDecodeBounds set, decodeResource fills only outWidth, outHeight and
        // outMimeType and allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options(); options.inJustDecodeBounds = true; BitmapFactory.decodeResource(getResources(), R.drawable.groundfloor, options);
        int imageHeight = options.outHeight; int imageWidth = options.outWidth; String imageType = options.outMimeType;
        sampler = new oom();

        image.setImageBitmap(sampler.decodeSampledBitmapFromResource(getResources(), R.drawable.groundfloor, 200, 200));
        buttonGroundFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                image.setImageBitmap(sampler.decodeSampledBitmapFromResource(getResources(), R.drawable.groundfloor, 200, 200));
                uri="drawable/groundfloor";
            }
        });

        buttonFirstFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                image.setImageBitmap(sampler.decodeSampledBitmapFromResource(getResources(), R.drawable.firstfloor, 200, 200));
                uri="drawable/firstfloor";
            }
        });



        image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(FloorPlanActivity.this, zoomActivity.class);
                // getIdentifier turns a path such as "drawable/groundfloor" into that drawable's
                // id, and returns 0 if no such resource exists.
                int imageRes= getResources().getIdentifier(uri,null,getPackageName());
                // zoomActivity reads the id from this extra key.
                intent.putExtra("intVariableName", imageRes);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view's bitmap reference when the screen is destroyed.
        image.setImageResource(0);
        image.setImageDrawable(null);
    }
}
