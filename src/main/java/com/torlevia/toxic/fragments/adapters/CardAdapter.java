/*
 * Binds each CardItem of the shared items list into a CardHolder. It sets the title text and the
 * picture and button images, and hides an image whose resource is 0.
 */
package com.torlevia.toxic.fragments.adapters;

import android.content.Context;

/**
 * The home cards (CardItem).
 */
public final class CardAdapter extends CardListAdapter {
    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        CardItem item = (CardItem) items.get(position);
        holder.title.setText(item.title);
        CardHolder.show(holder.image, item.image);
        CardHolder.show(holder.button, item.button);
    }
}
