/*
 * Checks starting the app with no feed: the home page's title, cards and delayed icons, the page
 * kept across a recreate, the toast a LICENSED extra brings, and a changelog dialog shown on the
 * first launch only.
 */
package com.torlevia.toxic;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torlevia.toxic.fragments.adapters.CardAdapter;
import com.torlevia.toxic.fragments.adapters.CardItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    /** Also the README's start command: prints what the home page shows. */
    @Test
    public void launcherOpensHomePage() {
        launch();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        List<String> cards = new ArrayList<>();
        // Titles are collected in adapter order, so the joined list below must match in both order
        // and count.
        for (Object item : ((CardAdapter) list.getAdapter()).items) {
            cards.add(((CardItem) item).title);
        }
        System.out.println("Home page: title \"" + title() + "\", cards " + cards);

        assertEquals("Home", title());
        assertEquals("[Muzei, Rate the pack, Follow us, Our blog, Support, More packs]",
                cards.toString());
        assertTrue(shown(R.id.fab_home));
        // The home icons are hidden at launch and appear only after idle(500); only icons 1 and 4
        // are checked.
        assertFalse(shown(R.id.home_icon_1));
        idle(500);
        assertTrue(shown(R.id.home_icon_1) && shown(R.id.home_icon_4));
        // A plain launch shows no toast, unlike the LICENSED extra test below.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationKeepsTitleAndFab() {
        launch();
        drawer(R.id.nav_contact);
        controller.recreate();
        // recreate replaces the activity instance, so the field is re-read; the old instance is
        // destroyed.
        activity = controller.get();
        idle(0);
        assertEquals("Contact", title());
        assertTrue(shown(R.id.fab_contact));
        assertFalse(shown(R.id.fab_home));
        // Drawer item 5 must stay checked, as the Contact entry chosen before the recreate.
        assertTrue(activity.navigationView.getMenu().getItem(5).isChecked());
    }

    @Test
    public void licensedExtraShowsToast() {
        start(new Intent(Intent.ACTION_MAIN).putExtra("LICENSED", 1));
        assertEquals(activity.getString(R.string.licensed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changelogOnFirstStartOfVersionOnly() throws Exception {
        launch();
        final MaterialDialog changelog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(changelog.isShowing());
        assertEquals("Changelog", changelog.getTitleView().getText().toString());
        WebView page = (WebView) changelog.getCustomView().findViewById(R.id.webview);
        assertEquals("file:///android_asset/changelog_light.html", shadowOf(page).getLastLoadedUrl());
        final GridView grid = (GridView) changelog.getCustomView().findViewById(R.id.icon_grid);
        // The grid's adapter is set later than the dialog opens, so the count waits for it.
        await(() -> grid.getAdapter() != null);
        assertEquals(6, grid.getAdapter().getCount());

        // A second launch of the same version adds no dialog, so one shown dialog in all means the
        // changelog appeared once.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
