/*
 * Handles a pick in the single-choice column dialog. It logs the chosen index, stores one, two or
 * three columns in ColumnPrefs, detaches and reattaches the fragment tagged "wallpaper" so its
 * view is rebuilt with the new count, and then closes the dialog.
 */
package com.torlevia.toxic.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.TrackerName;
import com.torlevia.toxic.utils.ColumnPrefs;

final class ColumnChangeCallback implements MaterialDialog.ListCallbackSingleChoice {
    final WallpaperListFragment fragment;

    ColumnChangeCallback(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onSelection(MaterialDialog dialog, View view, int which,
                                     CharSequence text) {
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).send(
                new HitBuilders.EventBuilder("UX", "Wallpaper Column Change").setLabel(Integer.toString(which)).build());

        // Maps the zero-based index to a count: 0 gives 1 column, 1 gives 2, and any other index
        // gives 3.
        if (which == 0) {
            ColumnPrefs.setColumns(this.fragment.getActivity(), 1);
        } else if (which == 1) {
            ColumnPrefs.setColumns(this.fragment.getActivity(), 2);
        } else {
            ColumnPrefs.setColumns(this.fragment.getActivity(), 3);
        }

        Fragment currFragment = this.fragment.getFragmentManager().findFragmentByTag("wallpaper");
        FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
        // Detach and attach in one transaction tear down and recreate the view, so onViewCreated
        // runs again and reads the newly stored count.
        ft.detach(currFragment);
        ft.attach(currFragment);
        ft.commit();
        dialog.dismiss();
        return true;
    }
}
