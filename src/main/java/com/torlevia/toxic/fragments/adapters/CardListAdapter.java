/*
 * Base class for the card lists. Subclasses bind entries of the raw items list, while this class
 * inflates item_card holders and reports the list size. Each holder gets the listener as it is
 * when that holder is created, so the listener must be set before the list first lays out.
 */
package com.torlevia.toxic.fragments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlevia.toxic.R;

import java.util.ArrayList;

/**
 * A list of item_card cards, one an entry of items, whose clicks go to listener.
 */
public abstract class CardListAdapter extends RecyclerView.Adapter<CardHolder> {
    public final ArrayList items = new ArrayList();
    public HomeCardListener listener;
    final Context context;

    CardListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_card, parent,
                false), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
