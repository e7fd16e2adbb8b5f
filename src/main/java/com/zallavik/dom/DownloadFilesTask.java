package com.zallavik.dom;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests a url in the background and gives its HTTP status code, or 0 when there is no answer.
 */
public class DownloadFilesTask extends AsyncTask<String, Void, Integer> {
    private Activity activity;

    public DownloadFilesTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... urls) {
        try {
            // Only the first url is requested; further arguments are ignored.
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Gives up after 5 s trying to connect or 5 s waiting to read, and then returns 0.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            conn.disconnect();
            return code;
        } catch (IOException e) {
            // 0 is never an HTTP status, so it tells "no answer" apart from any real reply.
            return 0;
        }
    }
}
