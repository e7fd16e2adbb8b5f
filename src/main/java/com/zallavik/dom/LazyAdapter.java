package com.zallavik.dom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of Items: the title, the description and the image loaded from the item's url.
 */
public class LazyAdapter extends ArrayAdapter<Item> {
    private Activity activity;
    public ImageLoader imageLoader;

    public LazyAdapter(Activity a, ArrayList<Item> d) {
        super(a, R.layout.list_single, d);
        activity = a;
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = getItem(position);
        // A null url fails inside the loader and leaves the row's image as it was.
        return row(activity, convertView, parent, imageLoader, item.getTitle(), item.getDescription(), item.getUrl());
    }

    /**
     * Fills a list row, recycled or new: the title in label, the description in value and the
     * image loaded from url.
     */
    static View row(Activity activity, View convertView, ViewGroup parent, ImageLoader imageLoader, String title, String description, String url) {
        // A recycled row keeps its old image until the new one arrives, since DisplayImage doesn't
        // clear the view first.
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_single, parent, false);
        }
        ((TextView) view.findViewById(R.id.label)).setText(title);
        ((TextView) view.findViewById(R.id.value)).setText(description);
        // Registering url for this view means any earlier load for it that is still running gets
        // dropped when it finishes.
        imageLoader.DisplayImage(url, (ImageView) view.findViewById(R.id.img));
        return view;
    }
}
