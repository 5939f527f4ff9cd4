/*
 * Fills items with the given wallpapers when it is built and binds each WallpaperItem as a card
 * titled with its name.
 */
package com.torlevia.toxic.fragments.adapters;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlevia.toxic.core.wallpaper.WallpaperItem;

import java.util.ArrayList;

/**
 * The wallpaper cards (WallpaperItem): thumbnail and name.
 */
public final class WallpaperAdapter extends CardListAdapter {
    public WallpaperAdapter(Context context, ArrayList wallpapers) {
        super(context);
        items.addAll(wallpapers);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        WallpaperItem item = (WallpaperItem) items.get(position);
        holder.title.setText(item.name);
        // The thumbnail is handed to the ImageLoader singleton to load from item.url into the
        // image view, not set from a resource. The button image stays hidden.
        ImageLoader.getInstance().displayImage(item.url, holder.image);
        CardHolder.show(holder.button, 0);
    }
}
