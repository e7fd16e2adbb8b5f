/*
 * Supplies list rows from parallel arrays of names and image urls, and hands the row building and
 * image loading to LazyAdapter.row.
 */
package com.zallavik.dom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * Rows of names, each with the same description line and its own image loaded from its url.
 */
public class CustomList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] names;
    private final String[] imageUrls;
    private final String description;
    private final ImageLoader imageLoader;

    public CustomList(Activity context, String[] names, String[] imageUrls, String description) {
        super(context, R.layout.list_single, names);
        this.context = context;
        this.names = names;
        this.imageUrls = imageUrls;
        this.description = description;
        // Each adapter starts its own loader, and with it its own pool of three download threads.
        imageLoader = new ImageLoader(context.getApplicationContext());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // names and imageUrls are matched by index, so imageUrls must be at least as long as
        // names; every row gets the same description.
        return LazyAdapter.row(context, view, parent, imageLoader, names[position], description, imageUrls[position]);
    }
}
