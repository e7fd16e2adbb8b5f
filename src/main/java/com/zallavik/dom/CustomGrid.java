package com.zallavik.dom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The home grid's adapter: one cell per title, its icon above its title.
 */
public class CustomGrid extends ArrayAdapter<String> {
    private final String[] web;
    private final int[] Imageid;

    public CustomGrid(Context c, String[] web, int[] Imageid) {
        super(c, R.layout.grid_single, web);
        this.Imageid = Imageid;
        this.web = web;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        if (grid == null) {
            grid = LayoutInflater.from(getContext()).inflate(R.layout.grid_single, parent, false);
        }
        ((TextView) grid.findViewById(R.id.grid_text)).setText(web[position]);
        ((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(Imageid[position]);
        return grid;
    }
}
