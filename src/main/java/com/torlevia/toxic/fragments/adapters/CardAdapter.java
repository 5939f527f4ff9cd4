package com.torlevia.toxic.fragments.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * The home cards (CardItem).
 */
public final class CardAdapter extends CardListAdapter {
    public final ArrayList items = new ArrayList();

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

    @Override
    public int getItemCount() {
        return items.size();
    }
}
