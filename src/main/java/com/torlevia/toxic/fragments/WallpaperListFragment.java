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

import com.afollestad.materialdialogs.ae;
import com.afollestad.materialdialogs.k;
import com.d.a.b.f_2;
import com.daimajia.a.a.b_2;
import com.daimajia.a.a.c_2;
import com.daimajia.a.a.d_2;
import com.google.android.gms.analytics.p;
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
import java.util.concurrent.ExecutorService;

/**
 * Grid of wallpapers whose column count comes from ColumnPrefs and can be changed from the menu.
 */
public final class WallpaperListFragment extends Fragment implements HomeCardListener {
    RecyclerView recyclerView;
    private ArrayList wallpapers;

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        k();
        j();
        // The list comes from the "WallpaperFrag_data" argument; the fragment needs that argument
        // present.
        this.wallpapers = (ArrayList) this.r.getSerializable("WallpaperFrag_data");
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wall_list, container, false);
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);

        // 1 column gives a plain list; 2 gives a 2-wide grid; any other stored value falls back to
        // 3.
        if (ColumnPrefs.getColumns(this.D) == 1) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.D));
        } else {
            if (ColumnPrefs.getColumns(this.D) == 2) {
                this.recyclerView.setLayoutManager(new GridLayoutManager(this.D, 2));
            } else {
                this.recyclerView.setLayoutManager(new GridLayoutManager(this.D, 3));
            }
        }

        WallpaperAdapter adapter = new WallpaperAdapter(this.D, this.wallpapers);

        adapter.listener = this;

        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        d_2 animator = c_2.a(b_2.SlideInUp);

        animator.c = 1000L;
        animator.a(this.recyclerView);
    }

    @Override
    public final void c() {
        super.c();
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).a(
                new p("UI", "Open").a("wallpaper").a());
    }

    @Override
    public final void onCardClick(int position) {
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).a(
                new p("UX", "View Wallpaper").a(((WallpaperItem) this.wallpapers.get(position)).name).a());
        // Stop the image loader's pending work before opening the full view
        com.d.a.b.l engine = f_2.a().c;
        // Each executor is shut down only when its flag is false; the pending task maps are
        // cleared either way.
        if (!engine.a.i_3) {
            ((ExecutorService) engine.b).shutdownNow();
        }
        if (!engine.a.j) {
            ((ExecutorService) engine.c).shutdownNow();
        }
        engine.e.clear();
        engine.f.clear();

        Intent intent = new Intent(this.D, WallpaperFullActivity.class);
        // The item is passed as Serializable, so WallpaperItem must stay serializable.
        intent.putExtra("wallpaper_activity_data", (Serializable) this.wallpapers.get(position));
        this.a(intent);
    }

    @Override
    public final void a(Menu menu) {
        this.D.getMenuInflater().inflate(R.menu.wall_menu, menu);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the columns item on the action bar.
        menu.findItem(R.id.menu_item_columns).setShowAsAction(2);
    }

    @Override
    public final boolean a(MenuItem item) {
        boolean handled = true;
        // Matches on the item's title text, so renaming the menu title breaks this branch.
        if (item.getTitle().equals("Columns")) {
            int theme = ThemeHelper.getThemeIndex(this.D) == 0 ? ae.a : ae.b;

            // Stored column count maps to a 1-based index: 1 to 1, 2 to 2, anything else to 3; the
            // dialog gets it minus one.
            int activatedIndex = 3;
            if (ColumnPrefs.getColumns(this.D) == 1) {
                activatedIndex = 1;
            } else {
                if (ColumnPrefs.getColumns(this.D) == 2) {
                    activatedIndex = 2;
                }
            }
            new k(this.D).a("Columns").a(this.f().getStringArray(R.array.column_options))
            .b("How many Columns would you like to view wallpapers")
            .a(activatedIndex - 1, new ColumnChangeCallback(this))
            .c(this.a(R.string.okay))
            .f(theme).g().show();
        } else {
            handled = super.a(item);
        }
        return handled;
    }
}
