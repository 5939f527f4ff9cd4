/*
 * Placeholder screen that shows the activity's shared spinner while its view exists and hides it
 * again when that view is torn down. It also logs an open event on each resume.
 */
package com.torlevia.toxic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.R;
import com.torlevia.toxic.TrackerName;

public final class LoadingFragment extends Fragment {
    ProgressBar progressBar;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The spinner is looked up through the activity rather than this fragment's view, so it
        // lives outside this layout and outlasts it.
        this.progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).send(
                new HitBuilders.EventBuilder("UI", "open").setLabel("loading").build());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // INVISIBLE hides the spinner but keeps its layout space, unlike the GONE used by the
        // retry screens.
        this.progressBar.setVisibility(View.INVISIBLE);
    }
}
