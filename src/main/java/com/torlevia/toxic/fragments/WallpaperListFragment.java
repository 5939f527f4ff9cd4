/*
 * Shows the wallpapers passed in its arguments under "WallpaperFrag_data" as a list or grid, with
 * the column count taken from ColumnPrefs. Its options menu opens a single-choice dialog whose
 * callback, ColumnChangeCallback, saves a new count and reattaches this fragment by its
 * "wallpaper" tag. That makes onViewCreated run again and choose the matching layout manager.
 * Tapping a card logs it, stops ImageLoader's pending work and opens WallpaperFullActivity with
 * that item.
 */
package com.torlevia.toxic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.R;
import com.torlevia.toxic.TrackerName;
import com.torlevia.toxic.WallpaperFullActivity;
import com.torlevia.toxic.core.wallpaper.WallpaperItem;
import com.torlevia.toxic.fragments.adapters.HomeCardListener;
import com.torlevia.toxic.fragments.adapters.WallpaperAdapter;
import com.torlevia.toxic.utils.ColumnPrefs;
import com.torlevia.toxic.utils.ThemeHelper;

import java.io.Serializable;
import java.util.ArrayList;

public final class WallpaperListFragment extends Fragment implements HomeCardListener {
    RecyclerView recyclerView;
    /**
     * The same list is given to the adapter, and onCardClick reads it by position.
     */
    private ArrayList wallpapers;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The fragment must be created with arguments, as RetryFragment and RetryRunnable do;
        // otherwise getArguments() returns null here.
        this.wallpapers = (ArrayList) getArguments().getSerializable("WallpaperFrag_data");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wall_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);

        // A stored count of 1 gives a single-column linear list, 2 gives a two-column grid, and
        // any other value gives three columns.
        if (ColumnPrefs.getColumns(getActivity()) == 1) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            if (ColumnPrefs.getColumns(getActivity()) == 2) {
                this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            } else {
                this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            }
        }

        // The adapter shares this list, so card positions line up with the indexes used in
        // onCardClick.
        WallpaperAdapter adapter = new WallpaperAdapter(getActivity(), this.wallpapers);

        adapter.listener = this;

        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onViewCreated, so recyclerView is already set when the slide-in plays.
        YoYo.AnimationComposer animator = YoYo.with(Techniques.SlideInUp);

        animator.duration(1000L);
        animator.playOn(this.recyclerView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).send(
                new HitBuilders.EventBuilder("UI", "Open").setLabel("wallpaper").build());
    }

    @Override
    public final void onCardClick(int position) {
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).send(
                new HitBuilders.EventBuilder("UX", "View Wallpaper").setLabel(((WallpaperItem) this.wallpapers.get(position)).name).build());
        // Stop the image loader's pending work before opening the full view
        ImageLoader.getInstance().stop();

        Intent intent = new Intent(getActivity(), WallpaperFullActivity.class);
        // Each item is cast to Serializable to go in the intent, so list items must implement it.
        intent.putExtra("wallpaper_activity_data", (Serializable) this.wallpapers.get(position));
        startActivity(intent);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The menu is inflated in onPrepareOptionsMenu, which runs each time the menu is prepared
        // rather than once.
        getActivity().getMenuInflater().inflate(R.menu.wall_menu, menu);
        menu.findItem(R.id.menu_item_columns).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The item is matched by its title text, not its id, so the menu title must read exactly
        // "Columns".
        if (item.getTitle().equals("Columns")) {
            // A theme type of 0 gives the light dialog, and any other value gives the dark one.
            Theme theme = ThemeHelper.getThemeType(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK;

            // The index is one-based, and 3 covers any stored count other than 1 or 2. Subtracting
            // 1 gives the dialog's zero-based preselection. For example, a stored 2 gives index 2,
            // which preselects item 1, and ColumnChangeCallback maps item 1 back to 2 columns.
            int activatedIndex = 3;
            if (ColumnPrefs.getColumns(getActivity()) == 1) {
                activatedIndex = 1;
            } else {
                if (ColumnPrefs.getColumns(getActivity()) == 2) {
                    activatedIndex = 2;
                }
            }
            new MaterialDialog.Builder(getActivity()).title("Columns").items(this.getResources().getStringArray(R.array.column_options))
            .content("How many Columns would you like to view wallpapers")
            .itemsCallbackSingleChoice(activatedIndex - 1, new ColumnChangeCallback(this))
            .positiveText(this.getString(R.string.okay))
            .theme(theme).build().show();
        } else {
            // Items other than the column one go to the default handling, and its result is
            // returned.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
