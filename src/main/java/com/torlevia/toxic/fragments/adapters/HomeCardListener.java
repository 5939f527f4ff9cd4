package com.torlevia.toxic.fragments.adapters;

/**
 * Told which card of a list was clicked.
 */
public interface HomeCardListener {
    void onCardClick(int position);
}
