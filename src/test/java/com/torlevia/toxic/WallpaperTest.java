/*
 * Runs the wallpaper paths with the feed served for the whole class: the home button opens the
 * first category's two cards, the drawer shows a no-connection dialog when offline, a one-column
 * choice swaps the grid for a plain list and saves it, a card opens the full viewer whose button
 * sets the system wallpaper, and a SET_WALLPAPER intent loads and then shows the list.
 */
package com.torlevia.toxic;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torlevia.toxic.core.wallpaper.WallpaperCache;
import com.torlevia.toxic.utils.ColumnPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WallpaperTest extends AppTest {
    // served before the app starts, which loads it
    @BeforeClass
    public static void feedServed() throws Exception {
        serveFeed();
    }

    @AfterClass
    public static void feedStopped() {
        stopFeed();
    }

    /**
     * Blocks until the cache holds the feed, so the clicks that follow see loaded data and not a
     * Retry page.
     */
    void launchWithFeed() throws Exception {
        launch();
        await(() -> WallpaperCache.data != null);
    }

    RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row not laid out, so this only works after
     * the list has laid out that position.
     */
    String cardTitle(int position) {
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.card_title)).getText().toString();
    }

    @Test
    public void homeFabOpensFirstCategory() throws Exception {
        launchWithFeed();
        activity.findViewById(R.id.fab_home).performClick();
        idle(0);
        assertEquals("Wallpapers", title());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Lime", cardTitle(0));
        assertEquals("Teal", cardTitle(1));
    }

    @Test
    public void drawerWithoutConnectionShowsDialog() {
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // With no active network the drawer choice is refused: a dialog opens and the page stays
        // Home.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        drawer(R.id.nav_wallpapers);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.noconnection), dialog.getTitleView().getText());
        assertTrue(dialog.isShowing());
        assertEquals("Home", title());
    }

    @Test
    public void columnsChoiceRebuildsList() throws Exception {
        launchWithFeed();
        activity.findViewById(R.id.fab_home).performClick();
        idle(0);
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_item_columns, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(0);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(0);
        // Both checks are needed: GridLayoutManager extends LinearLayoutManager, so the second
        // check alone would also pass for a grid.
        assertFalse(list().getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list().getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(1, ColumnPrefs.getColumns(activity));
    }

    @Test
    public void wallpaperOpensFullViewWhichSetsIt() throws Exception {
        launchWithFeed();
        activity.findViewById(R.id.fab_home).performClick();
        idle(0);
        clickCard(1);
        // Robolectric only records started activities, so the viewer is built by hand from the
        // intent the card click sent.
        Intent full = nextStarted();
        WallpaperFullActivity viewer = Robolectric.buildActivity(WallpaperFullActivity.class, full)
                .setup().get();
        viewer.findViewById(R.id.wallpaper_set).performClick();
        final WallpaperManager wallpapers = WallpaperManager.getInstance(viewer);
        // Setting the wallpaper finishes later, so this waits until the shadow manager holds a
        // system bitmap.
        await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(96, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(viewer.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperIntentLoadsThenShowsList() throws Exception {
        // This is the same intent as in RetryTest, but with the feed served it ends on the list
        // instead of Retry.
        start(new Intent("android.intent.action.SET_WALLPAPER"));
        assertEquals("Loading", title());
        await(() -> WallpaperCache.data != null);
        idle(3000);
        assertEquals("Wallpapers", title());
        assertNotNull(list());
    }
}
