package com.zallavik.dom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads and decodes images off the main thread and sets each on its view on the main thread.
 */
public class ImageLoader {

    // The url each view waits for; a recycled row asks for another url, so a late image for the
    // old one is dropped.
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three downloads run at once; the rest wait in the executor's queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Views may only be changed on the main thread, so decoded images are posted to its looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is accepted but not kept.
     */
    public ImageLoader(Context context) {
    }

    /**
     * Starts loading url into imageView; a failed load leaves the view as it was.
     */
    public void DisplayImage(final String url, final ImageView imageView) {
        // The url is recorded before the download starts. A later call for the same view replaces
        // it, so this load's result is then dropped at delivery.
        imageViews.put(imageView, url);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs on the main thread when the image arrives, against the
                        // view's url at that moment.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 s to connect and 10 s per read; a timeout counts as a failed load.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream is = conn.getInputStream();
            // decodeStream gives null for data it can't decode, and that, like any exception,
            // leaves the view unchanged.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception ex) {
            return null;
        }
    }
}
