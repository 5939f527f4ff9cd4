package com.torlevia.toxic.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.q;
import com.google.android.gms.analytics.p;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.TrackerName;
import com.torlevia.toxic.utils.ColumnPrefs;

/**
 * Saves the chosen column count and rebuilds the wallpaper fragment so its layout manager picks up
 * the new value.
 */
final class ColumnChangeCallback implements q {
    final WallpaperListFragment fragment;

    ColumnChangeCallback(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean a(f fragment, int which) {
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).a(
                new p("UX", "Wallpaper Column Change").a(Integer.toString(which)).a());

        // Choice index is zero-based: 0 becomes 1 column, 1 becomes 2, any other index becomes 3.
        if (which == 0) {
            ColumnPrefs.setColumns(this.fragment.D, 1);
        } else if (which == 1) {
            ColumnPrefs.setColumns(this.fragment.D, 2);
        } else {
            ColumnPrefs.setColumns(this.fragment.D, 3);
        }

        // Finds the list by the "wallpaper" tag used by replaceFragment; a different tag gives a
        // null fragment here.
        Fragment currFragment = this.fragment.C.a("wallpaper");
        FragmentTransaction ft = this.fragment.C.a();
        // Detaching then reattaching in one transaction recreates the view, so the new column
        // count is read again.
        ft.b(currFragment);
        ft.c(currFragment);
        ft.d();
        fragment.dismiss();
        return true;
    }
}
