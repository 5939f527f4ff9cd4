/*
 * Builds the home screen: a header above a grid of cards filled from resource arrays, with
 * optional small cards placed before the large ones, and an icon animation that runs shortly after
 * each resume. onViewCreated fills the shared cards list, loads it into the adapter, picks a grid
 * layout, attaches the header and sets this fragment as the card listener. HomeSpanSizeLookup
 * reads the same cards list to size grid cells, so the list order must match the adapter order.
 * onCardClick maps a tapped position to a fixed action, shifting positions when small cards are
 * off.
 */
package com.torlevia.toxic.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.R;
import com.torlevia.toxic.TrackerName;
import com.torlevia.toxic.fragments.adapters.CardAdapter;
import com.torlevia.toxic.fragments.adapters.CardItem;
import com.torlevia.toxic.fragments.adapters.HomeCardListener;
import com.torlevia.toxic.muzei.MuzeiSettings;
import com.torlevia.toxic.utils.PackageUtils;

import java.util.ArrayList;

public final class HomeFragment extends Fragment implements HomeCardListener {
    /**
     * Shared with HomeSpanSizeLookup, which indexes it by adapter position. It is raw-typed and is
     * filled only with CardItem objects.
     */
    final ArrayList cards = new ArrayList();
    CardAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Created anew on each resume. runnable is the task posted to it, and it is removed again on
     * pause and on destroy.
     */
    Handler handler;
    Runnable runnable;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);


        RecyclerViewHeader header = (RecyclerViewHeader) view.findViewById(R.id.header);

        // The arrays are read in parallel by index: titles[i] pairs with buttons[i], and
        // titles2[i] with images[i] and buttons2[i]. A missing resource id yields -1.
        TypedArray buttons = getResources().obtainTypedArray(R.array.home_small_button_image);
        String[] titles = getResources().getStringArray(R.array.home_small_title);
        TypedArray images = getResources().obtainTypedArray(R.array.home_image);
        TypedArray buttons2 = getResources().obtainTypedArray(R.array.home_button_image);
        String[] titles2 = getResources().getStringArray(R.array.home_title);

        // Small cards are added first, so they take positions 0 to n-1 and the large cards follow
        // them. A view made again starts from an empty list.
        cards.clear();
        // home_small_cards acts as a switch: 1 adds the small cards, and any other value leaves
        // them out. For example, with 2 small and 4 large titles the list holds 6 items, with the
        // small ones at 0 and 1.
        if (getResources().getInteger(R.integer.home_small_cards) == 1) {
            for (int i = 0; i < titles.length; i++) {
                cards.add(new CardItem(titles[i], buttons.getResourceId(i, -1)));
            }
        }

        for (int i = 0; i < titles2.length; i++) {
            cards.add(new CardItem(titles2[i], images.getResourceId(i, -1),
                    buttons2.getResourceId(i, -1)));
        }

        adapter = new CardAdapter(getActivity());
        adapter.items.clear();
        adapter.items.addAll(cards);
        adapter.notifyDataSetChanged();

        // With small cards on, a two-column grid lets two small cards share a row while
        // HomeSpanSizeLookup widens the others. Otherwise every card takes one cell of a grid with
        // column_count_card_home columns.
        if (getResources().getInteger(R.integer.home_small_cards) == 1) {
            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                    getResources().getInteger(R.integer.column_count_card_home)));
        }

        // attach the header to the recycler view, which needs a vertical layout manager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The header can only be attached once the layout manager is set, which is why
        // setLayoutManager runs above this block.
        if (layoutManager == null) {
            throw new IllegalStateException("Be sure to call RecyclerViewHeader constructor after setting your RecyclerView's LayoutManager.");
        }
        // The class tests are exact, so a subclass of LinearLayoutManager or GridLayoutManager is
        // rejected, while any StaggeredGridLayoutManager subclass passes.
        if (layoutManager.getClass() != LinearLayoutManager.class && layoutManager.getClass() != GridLayoutManager.class
                && !(layoutManager instanceof StaggeredGridLayoutManager)) {
            throw new IllegalArgumentException("Currently RecyclerViewHeader supports only LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager.");
        }
        // GridLayoutManager extends LinearLayoutManager, so both grids built above are checked
        // here. They are created with the default vertical orientation and pass.
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() != LinearLayoutManager.VERTICAL) {
                throw new IllegalArgumentException("Currently RecyclerViewHeader supports only VERTICAL orientation LayoutManagers.");
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager
                && ((StaggeredGridLayoutManager) layoutManager).getOrientation() != StaggeredGridLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Currently RecyclerViewHeader supports only VERTICAL orientation StaggeredGridLayoutManagers.");
        }
        header.recyclerView = recyclerView;
        header.attached = true;
        // reversed follows the layout manager's reverse flag. The grids built here keep the
        // default of not reversed, so it ends up false.
        header.reversed = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).getReverseLayout()
                : layoutManager instanceof StaggeredGridLayoutManager
                ? ((StaggeredGridLayoutManager) layoutManager).getReverseLayout() : false;
        // Alignment and header setup both use recyclerView and the flags assigned just above.
        header.setupAlignment(recyclerView);
        header.setupHeader(recyclerView);

        // Cards pass taps back to onCardClick through this listener.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The TypedArrays are recycled only after their ids have been copied into the cards. The
        // titles are plain String arrays and need no recycling.
        images.recycle();
        buttons.recycle();
        buttons2.recycle();
    }

    // reports the opened screen and starts the icon animation
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                .send(new HitBuilders.EventBuilder("UI", "Open")
                        .setLabel("home").build());

        handler = new Handler();
        runnable = new HomeIconAnimator(this);
        // The animation starts 500 ms after resume. Each resume replaces the previous Handler and
        // runnable with new ones.
        handler.postDelayed(runnable, 500);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The null check covers the case where onResume never ran, so no handler was created.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Repeats the removal done in onPause. Removing a task that is no longer queued has no
        // effect.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public final void onCardClick(int pos) {
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                .send(new HitBuilders.EventBuilder("UX", "Home Card")
                        .setLabel(Integer.toString(pos)).build());

        // without the two small cards the positions start at the large cards
        if (getResources().getInteger(R.integer.home_small_cards) == 0) {
            pos = pos + 2;
        }
        // Positions 0 and 1 are the small cards and 2 to 5 the large ones. Any other position
        // matches no case and does nothing.
        switch (pos) {
            case 0:
                // The install-state text from PackageUtils is compared with the installed string
                // resource. A match opens the settings activity, and anything else opens an
                // outside page.
                if (PackageUtils.getInstallState(getActivity(), "net.nurik.roman.muzei").equals(
                        getActivity().getString(R.string.installed))) {
                    startActivity(new Intent(getActivity(), MuzeiSettings.class));
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                                "https://plus.google.com/+ExampleDesigner")));
                    } catch (ActivityNotFoundException anfe) {
                        // Each failure path shows the same playstore message in a Snackbar
                        // anchored on the fragment's view.
                        Snackbar.make(getView(),
                                getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                try {
                    // Builds a market: URI for this app's own listing from the package name at run
                    // time.
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="
                            + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Snackbar.make(getView(),
                            getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
                }
                break;
            case 2:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(getString(R.string.home_link1))));
                } catch (ActivityNotFoundException anfe) {
                    Snackbar.make(getView(), getString(R.string.playstore),
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
            case 3:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(getString(R.string.home_link2))));
                } catch (ActivityNotFoundException anfe) {
                    Snackbar.make(getView(), getString(R.string.playstore),
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
            case 4:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(getString(R.string.home_link3))));
                } catch (ActivityNotFoundException e) {
                    Snackbar.make(getView(),
                            getString(R.string.playstore),
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
            case 5:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(getString(R.string.home_link4))));
                } catch (ActivityNotFoundException e) {
                    Snackbar.make(getView(),
                            getString(R.string.playstore),
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
