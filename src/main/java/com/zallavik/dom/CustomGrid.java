package com.zallavik.dom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The home grid's adapter: one cell per title, its icon above its title.
 */
public class CustomGrid extends BaseAdapter {
    private Context mContext;
    private final String[] web;
    private final int[] Imageid;

    public CustomGrid(Context c, String[] web, int[] Imageid) {
        mContext = c;
        this.Imageid = Imageid;
        this.web = web;
    }

    @Override
    public int getCount() {
        return web.length;
    }

    @Override
    public Object getItem(int position) {
        return web[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        if (grid == null) {
            grid = LayoutInflater.from(mContext).inflate(R.layout.grid_single, parent, false);
        }
        ((TextView) grid.findViewById(R.id.grid_text)).setText(web[position]);
        ((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(Imageid[position]);
        return grid;
    }
}
