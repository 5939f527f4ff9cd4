package com.torlevia.toxic.fragments.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * The launcher cards (LauncherItem): icon and name.
 */
public final class LauncherAdapter extends CardListAdapter {
    public final ArrayList items = new ArrayList();

    public LauncherAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        LauncherItem item = (LauncherItem) items.get(position);
        holder.title.setText(item.name);
        CardHolder.show(holder.image, item.icon);
        CardHolder.show(holder.button, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
