package com.zallavik.dom;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes large drawables sampled down toward a requested size, to keep them out of memory
 * trouble.
 */
public class oom {

    /**
     * Decodes resId with the largest power-of-two sample size that keeps both sides at least
     * reqWidth by reqHeight.
     */
    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; it allocates no pixels and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        int inSampleSize = 1;
        final int halfHeight = options.outHeight / 2;
        final int halfWidth = options.outWidth / 2;
        // Doubles while halving again would still cover the request. A 4000×3000 image asked for
        // 1000×750 has halves of 2000×1500, so it gets sample 4 and a 1000×750 result.
        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
