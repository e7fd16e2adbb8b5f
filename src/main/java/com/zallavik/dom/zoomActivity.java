/*
 * Shows one drawable resource, whose id arrives as the int extra "intVariableName", in a zoomable
 * TouchImageView limited to 4x zoom. The bitmap comes from oom.decodeSampledBitmapFromResource
 * called with 200 and 200, and the view replaces the inflated layout as the whole screen.
 */
package com.zallavik.dom;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

public class zoomActivity extends MainHomeActivity {
    TouchImageView img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        homeActionEnabled = true;
        img = new TouchImageView(this);
        Intent i = getIntent();
        final int intVariableName = i.getIntExtra("intVariableName", 0);


        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outWidth, outHeight and
        // outMimeType and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), intVariableName, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        String imageType = options.outMimeType;
        oom om = new oom();

        img.setImageBitmap(om.decodeSampledBitmapFromResource(getResources(), intVariableName, 200, 200));

        img.setMaxZoom(4f);

        // Replaces the layout set earlier, so the TouchImageView becomes the only content of the
        // screen.
        setContentView(img);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // release the displayed image so it doesn't keep holding memory
        img.setImageResource(0);
        img.setImageDrawable(null);

    }
}
