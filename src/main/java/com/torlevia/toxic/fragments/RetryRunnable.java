/*
 * Runs the delayed check posted by RetryFragment. If the wallpaper cache is still empty, it
 * replaces the screen with a fresh RetryFragment tagged "retry". Otherwise it opens
 * WallpaperListFragment, tagged "wallpaper", with the first cached entry's wallpapers and hides
 * the spinner.
 */
package com.torlevia.toxic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torlevia.toxic.MainActivity;
import com.torlevia.toxic.R;
import com.torlevia.toxic.core.wallpaper.WallpaperCache;
import com.torlevia.toxic.core.wallpaper.WallpaperData;

import java.util.ArrayList;

final class RetryRunnable implements Runnable {
    final RetryFragment fragment;

    RetryRunnable(RetryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Fragment wallFrag = new WallpaperListFragment();
        Bundle b = new Bundle();
        ArrayList wallpapers = WallpaperCache.data;
        // The cache is read again here rather than trusting the earlier local copy, though both
        // refer to the same field.
        if (WallpaperCache.data == null) {
            ((MainActivity) this.fragment.getActivity()).replaceFragment(new RetryFragment(), "retry", false, 99, this.fragment.getString(R.string.retry));
            return;
        }
        b.putSerializable("WallpaperFrag_data", ((WallpaperData) wallpapers.get(0)).wallpapers);
        wallFrag.setArguments(b);
        ((MainActivity) this.fragment.getActivity()).replaceFragment(wallFrag, "wallpaper", true, 2, this.fragment.getString(R.string.drawer_wallpaper));
        // The spinner is hidden only on the success path, after the list has been swapped in.
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
