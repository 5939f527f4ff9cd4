/*
 * Inflates a ViewPager with a TabLayout and gives the pager an IconPagerAdapter. The adapter
 * builds one grid per category and registers this fragment as each grid's click listener. A click
 * resolves the tapped icon's resource id and name from the grid's tagged category. With
 * IconPrefs.pickerMode on, the id goes to IconApplier, which returns it to the calling launcher
 * and finishes the activity; otherwise MainActivity.showIconDialog shows it. Each resume sends an
 * Open event labelled icons.
 */
package com.torlevia.toxic.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.MainActivity;
import com.torlevia.toxic.R;
import com.torlevia.toxic.TrackerName;
import com.torlevia.toxic.core.icon.IconApplier;
import com.torlevia.toxic.core.icon.IconPrefs;
import com.torlevia.toxic.core.icon.IconRepository;

/**
 * The pack's icons, a page per category; an icon shows its dialog, or in picker mode goes back to
 * the launcher.
 */
public final class IconsPagerFragment extends Fragment implements AdapterView.OnItemClickListener {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icons_pager, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // setupWithViewPager builds one tab per page from getPageTitle, the category title. While
        // the icons are unread there are no pages and no tabs.
        pager.setAdapter(new IconPagerAdapter(this));
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).send(
                new HitBuilders.EventBuilder("UI", "Open").setLabel("icons").build());
    }

    // each page's grid carries its category as its tag
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        IconRepository.Category category = (IconRepository.Category) parent.getTag();
        // The grid position indexes the category's ids and names directly, e.g. position 3 is
        // ids.get(3) and names.get(3).
        int icon = (Integer) category.ids.get(position);
        if (IconPrefs.pickerMode) {
            IconApplier.apply(getActivity(), icon);
        } else {
            ((MainActivity) getActivity()).showIconDialog((String) category.names.get(position),
                    icon);
        }
    }
}
