/*
 * Holds the three views of one inflated item_card and passes a click anywhere on the card to the
 * listener as the holder's current adapter position. Adapters fill these views in onBindViewHolder
 * and use show to set or hide each image.
 */
package com.torlevia.toxic.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevia.toxic.R;

/**
 * One item_card: picture, button image and title; a click reports the card's position.
 */
public final class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ImageView image;
    final ImageView button;
    final TextView title;
    final HomeCardListener listener;

    CardHolder(View view, HomeCardListener listener) {
        super(view);
        image = (ImageView) view.findViewById(R.id.card_image);
        button = (ImageView) view.findViewById(R.id.card_button);
        title = (TextView) view.findViewById(R.id.card_title);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    // a 0 resource hides the view
    static void show(ImageView view, int resource) {
        // Visibility is set on every bind, so a recycled view that showed an earlier card's image
        // is hidden when the new resource is 0 instead of keeping that old image on screen.
        view.setVisibility(resource == 0 ? View.GONE : View.VISIBLE);
        if (resource != 0) {
            view.setImageResource(resource);
        }
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, not bind time, so it can be NO_POSITION (-1) if the
        // item was removed while a layout is pending.
        listener.onCardClick(getAdapterPosition());
    }
}
