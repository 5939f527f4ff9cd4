package com.torlevia.toxic.fragments.adapters;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlevia.toxic.core.wallpaper.WallpaperItem;

import java.util.ArrayList;

/**
 * The wallpaper cards (WallpaperItem): thumbnail and name.
 */
public final class WallpaperAdapter extends CardListAdapter {
    final ArrayList wallpapers;

    public WallpaperAdapter(Context context, ArrayList wallpapers) {
        super(context);
        this.wallpapers = wallpapers;
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        WallpaperItem item = (WallpaperItem) wallpapers.get(position);
        holder.title.setText(item.name);
        ImageLoader.getInstance().displayImage(item.url, holder.image);
        CardHolder.show(holder.button, 0);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }
}
