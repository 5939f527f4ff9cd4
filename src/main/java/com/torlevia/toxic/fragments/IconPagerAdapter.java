/*
 * Takes the list in IconRepository.icons once, at construction. Categories read later appear only
 * in a new adapter. Each page is a GridView built on demand, with an IconGridAdapter over that
 * category's resource ids, the category as its tag and the fragment as its click listener.
 */
package com.torlevia.toxic.fragments;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torlevia.toxic.R;
import com.torlevia.toxic.core.icon.IconRepository;
import com.torlevia.toxic.fragments.adapters.IconGridAdapter;

import java.util.ArrayList;

/**
 * A grid page per icon category, titled with the category; no pages while the icons are unread.
 */
final class IconPagerAdapter extends PagerAdapter {
    final IconsPagerFragment fragment;
    final ArrayList categories;

    IconPagerAdapter(IconsPagerFragment fragment) {
        this.fragment = fragment;
        // Falls back to an empty list so getCount returns 0, rather than failing, while the
        // background read is still running.
        categories = IconRepository.icons != null ? IconRepository.icons : new ArrayList();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((IconRepository.Category) categories.get(position)).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IconRepository.Category category = (IconRepository.Category) categories.get(position);
        GridView grid = new GridView(container.getContext());
        grid.setNumColumns(container.getResources().getInteger(R.integer.column_count_icons));
        grid.setAdapter(new IconGridAdapter(container.getContext(), category.ids));
        // IconsPagerFragment.onItemClick reads this tag to map a grid position back to the
        // category's ids and names.
        grid.setTag(category);
        grid.setOnItemClickListener(fragment);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        // The grid returned by instantiateItem is itself the page key, so an identity comparison
        // is enough.
        return view == page;
    }
}
