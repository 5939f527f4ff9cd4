/*
 * Shown when wallpaper data is unavailable, with a message and a retry button. A tap hides both
 * and shows the activity's spinner. If WallpaperCache.data is already filled, it goes straight to
 * WallpaperListFragment with the first cached entry's wallpapers. Otherwise it asks ThemeApp to
 * reload and posts a RetryRunnable to check again five seconds later. The handler is shared by
 * onClick, which posts that check, and onDestroyView, which drops it.
 */
package com.torlevia.toxic.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.MainActivity;
import com.torlevia.toxic.R;
import com.torlevia.toxic.ThemeApp;
import com.torlevia.toxic.TrackerName;
import com.torlevia.toxic.core.wallpaper.WallpaperCache;
import com.torlevia.toxic.core.wallpaper.WallpaperData;

public final class RetryFragment extends Fragment implements OnClickListener {
    /**
     * Holds the delayed cache check; its queue is cleared in onDestroyView.
     */
    Handler handler = new Handler();
    TextView messageText;
    ProgressBar progressBar;
    Button retryButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper_retry, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        this.messageText = (TextView) view.findViewById(R.id.text_retry);
        this.retryButton = (Button) view.findViewById(R.id.button_retry);
        this.progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);
        this.retryButton.setOnClickListener(this);
        // The message is replaced only when arguments exist and hold a value under this key;
        // otherwise the layout's own text stays.
        if (!(args == null || args.get("") == null)) {
            this.messageText.setText(args.getString(""));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).send(
                new HitBuilders.EventBuilder("UI", "Open").setLabel("retry").build());
    }

    public final void onClick(View view) {
        this.progressBar.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.INVISIBLE);
        this.messageText.setVisibility(View.INVISIBLE);
        // Fast path: the data already arrived, so there is no reload and no wait.
        if (WallpaperCache.data != null) {
            this.progressBar.setVisibility(View.GONE);
            Fragment wallFrag = new WallpaperListFragment();
            Bundle b = new Bundle();
            // Only index 0 of the cache is used, so the cached list must hold at least one entry
            // here.
            b.putSerializable("WallpaperFrag_data", ((WallpaperData) WallpaperCache.data.get(0)).wallpapers);
            wallFrag.setArguments(b);
            ((MainActivity) getActivity()).replaceFragment(wallFrag, "wallpaper", true, 2, getString(R.string.drawer_wallpaper));
            return;
        }
        // The spinner stays visible through the wait until RetryRunnable replaces the screen.
        this.progressBar.setVisibility(View.VISIBLE);
        ThemeApp.reloadWallpapers();
        // A single check after 5000 ms; if the cache is still empty, RetryRunnable swaps in a
        // fresh RetryFragment, whose button allows another try.
        this.handler.postDelayed(new RetryRunnable(this), 5000L);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Spinner is hidden on teardown because it lives in the activity and would otherwise keep
        // showing. A pending check is dropped with it, as it would act for a screen that is gone.
        this.progressBar.setVisibility(View.GONE);
        this.handler.removeCallbacksAndMessages(null);
    }
}
