package com.zallavik.dom;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file from the app's assets.
 */
public class LoadJson {

    /**
     * Returns the whole asset as UTF-8 text, or null when it can't be read.
     */
    public String loadJSONFromAsset(String fileName, Context context) {
        try {
            InputStream is = context.getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // The bytes are read as UTF-8, whatever the asset's own encoding.
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing or unreadable asset gives null, not an empty string, so callers must check
            // before parsing.
            return null;
        }
    }
}
