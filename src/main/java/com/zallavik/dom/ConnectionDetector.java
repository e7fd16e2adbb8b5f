package com.zallavik.dom;

import android.content.Context;

/**
 * Holds the context that the home screen's connection check is made for.
 */
public class ConnectionDetector {

    private Context context;

    /**
     * The context is stored as given, null included, and nothing is checked here.
     */
    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
