/*
 * Shows a grid of launcher cards built from three parallel resource arrays: titles, package names
 * and icons. Installed launchers are listed first and the rest after them, each group in array
 * order. The same items go into this fragment's list and are copied into the adapter. The adapter
 * reports taps back through onCardClick, which reads this fragment's list by position, so both
 * lists must keep the same order. A tap logs an event and starts ApplyActivity with the launcher's
 * name and installed flag.
 */
package com.torlevia.toxic.fragments;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.ApplyActivity;
import com.torlevia.toxic.R;
import com.torlevia.toxic.TrackerName;
import com.torlevia.toxic.fragments.adapters.HomeCardListener;
import com.torlevia.toxic.fragments.adapters.LauncherAdapter;
import com.torlevia.toxic.fragments.adapters.LauncherItem;
import com.torlevia.toxic.utils.PackageUtils;

import java.util.ArrayList;

public final class LauncherListFragment extends Fragment implements HomeCardListener {
    /**
     * Positions here match the adapter's positions; onCardClick relies on that.
     */
    final ArrayList items = new ArrayList();
    RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launcher_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // All three arrays are read with the same index i, so the package and icon arrays need at
        // least as many entries as the titles array.
        String[] titles = getResources().getStringArray(R.array.launcher_titles);
        String[] packages = getResources().getStringArray(R.array.launcher_packages);
        TypedArray icons = getResources().obtainTypedArray(R.array.launcher_card_icons);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);
        // The column count comes from an integer resource, not from the column preference the
        // wallpaper list uses.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_count_card_launcher)));

        int i = 0;
        // A view made again starts from an empty list.
        items.clear();
        // The first pass adds only installed launchers and the second adds only the others. For
        // example, with titles A, B, C where only B is installed, the order becomes B, A, C.
        while (i < titles.length) {
            if (PackageUtils.getInstallState(getActivity(), packages[i]).equals(getString(R.string.installed))) {
                // getResourceId yields -1 when the entry at i holds no resource.
                items.add(new LauncherItem(titles[i], icons.getResourceId(i, -1), true));
            }
            i++;
        }

        i = 0;
        while (i < titles.length) {
            if (!PackageUtils.getInstallState(getActivity(), packages[i]).equals(getString(R.string.installed))) {
                items.add(new LauncherItem(titles[i], icons.getResourceId(i, -1), false));
            }
            i++;
        }

        LauncherAdapter adapter = new LauncherAdapter(getActivity());

        adapter.items.clear();
        adapter.items.addAll(this.items);
        adapter.notifyDataSetChanged();

        adapter.listener = this;
        this.recyclerView.setAdapter(adapter);
        // The TypedArray is recycled only after the last getResourceId call, because it must not
        // be read once recycled.
        icons.recycle();
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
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
                new HitBuilders.EventBuilder("UI", "Open").setLabel("launcher").build());
    }

    @Override
    public final void onCardClick(int position) {
        // The position indexes this fragment's list, whose order matches the adapter's.
        final String name = ((LauncherItem) this.items.get(position)).name;
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).send(
                new HitBuilders.EventBuilder("UX", "View Launcher").setLabel(name).build());

        Intent intent = new Intent(getActivity(), ApplyActivity.class);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_installed", ((LauncherItem) this.items.get(position)).installed);
        getActivity().startActivity(intent);
    }
}
