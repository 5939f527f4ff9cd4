/*
 * Tells HomeFragment's two-column grid how many columns each card spans, reading the card at the
 * same position in the fragment's shared list.
 */
package com.torlevia.toxic.fragments;

import android.support.v7.widget.GridLayoutManager;

import com.torlevia.toxic.R;
import com.torlevia.toxic.fragments.adapters.CardItem;

final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeFragment fragment;

    HomeSpanSizeLookup(HomeFragment fragment) {
        this.fragment = fragment;
    }

    // small cards take one column, the others the configured width
    @Override
    public final int getSpanSize(int position) {
        // For example, if column_count_card_home_small is 2, a large card fills a whole row while
        // two small cards share one.
        return ((CardItem) fragment.cards.get(position)).small ? 1 :
                fragment.getResources().getInteger(R.integer.column_count_card_home_small);
    }
}
