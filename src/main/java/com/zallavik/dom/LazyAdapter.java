package com.zallavik.dom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of Items: the title, the description and the image loaded from the item's url.
 */
public class LazyAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Item> data;
    public ImageLoader imageLoader;

    public LazyAdapter(Activity a, ArrayList<Item> d) {
        activity = a;
        data = d;
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = activity.getLayoutInflater().inflate(R.layout.list_single, parent, false);
        }
        Item item = data.get(position);
        ((TextView) vi.findViewById(R.id.label)).setText(item.getTitle());
        ((TextView) vi.findViewById(R.id.value)).setText(item.getDescription());
        imageLoader.DisplayImage(item.getUrl(), (ImageView) vi.findViewById(R.id.img));
        return vi;
    }
}
