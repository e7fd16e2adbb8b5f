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
    private final String[] web;
    private final String[] imageId;
    private final String description;
    private final ImageLoader imageLoader;

    public CustomList(Activity context, String[] web, String[] imageId, String description) {
        super(context, R.layout.list_single, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
        this.description = description;
        imageLoader = new ImageLoader(context.getApplicationContext());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return LazyAdapter.row(context, view, parent, imageLoader, web[position], description, imageId[position]);
    }
}
