/*
 * Binds each LauncherItem into a card that shows its name and icon. It passes resource 0 for the
 * button image, so that image is hidden on every launcher card.
 */
package com.torlevia.toxic.fragments.adapters;

import android.content.Context;

/**
 * The launcher cards (LauncherItem): icon and name.
 */
public final class LauncherAdapter extends CardListAdapter {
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
}
