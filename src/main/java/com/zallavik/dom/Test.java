/*
 * Posts a list of name/value pairs as an url-encoded form on a background thread and gives back
 * the trimmed response body, or null on any failure. Callers such as RegisterActivity wait for it
 * with execute().get() and compare the text with "1".
 */
package com.zallavik.dom;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts one of the app's forms (1 the newsletter registration, 2 the feedback) to the mall's API
 * as an url-encoded form and gives the server's answer, or null when the request fails.
 */
public class Test extends AsyncTask<Void, Void, String> {
    private Activity activity;
    private String url;
    private List<NameValuePair> pairs;
    private int form;

    public Test(Activity activity, String url, List<NameValuePair> pairs, int form) {
        this.activity = activity;
        this.url = url;
        this.pairs = pairs;
        this.form = form;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are joined in list order, with each name and value encoded as UTF-8, so _name
            // "a b" and _email "x@y" become _name=a+b&_email=x%40y.
            for (NameValuePair pair : pairs) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            // setDoOutput(true) has to be set before getOutputStream is called, or that call
            // fails.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            // getInputStream throws for error statuses such as 404 or 500, and the catch turns
            // that into null.
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = is.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            is.close();
            // Trimming makes an answer of "1" followed by a newline equal to "1".
            return answer.toString("UTF-8").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
