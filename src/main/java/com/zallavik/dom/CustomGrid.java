/*
 * Adapts two parallel arrays to the home grid, inflating grid_single cells and filling each one
 * with the title and icon at the same index.
 */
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
    private final String[] titles;
    private final int[] imageIds;

    /**
     * titles and imageIds are matched by position, so imageIds needs at least as many entries as
     * titles, or getView throws for the extra cells.
     */
    public CustomGrid(Context c, String[] titles, int[] imageIds) {
        super(c, R.layout.grid_single, titles);
        this.imageIds = imageIds;
        this.titles = titles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        if (grid == null) {
            grid = LayoutInflater.from(getContext()).inflate(R.layout.grid_single, parent, false);
        }
        ((TextView) grid.findViewById(R.id.grid_text)).setText(titles[position]);
        ((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(imageIds[position]);
        return grid;
    }
}
