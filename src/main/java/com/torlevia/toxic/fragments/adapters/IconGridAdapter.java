/*
 * Feeds a GridView one square ImageView for each drawable resource id in ids, and every entry in
 * ids must be an Integer. The same id also serves as the item id.
 */
package com.torlevia.toxic.fragments.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A grid of icons from their resource ids.
 */
public final class IconGridAdapter extends BaseAdapter {
    final Context context;
    final ArrayList ids;

    public IconGridAdapter(Context context, ArrayList ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public Object getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (Integer) ids.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused with the size it already has, and only its image is replaced.
        ImageView icon = (ImageView) convertView;
        if (icon == null) {
            icon = new ImageView(context);
            // The size is 56 dp turned into pixels and cut down to an int, so a density of 2.0
            // gives a 112 × 112 px cell.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        icon.setImageResource((Integer) ids.get(position));
        return icon;
    }
}
