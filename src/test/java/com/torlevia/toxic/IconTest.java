/*
 * Tests the icons page: its two category tabs, the icon dialog that opens from a grid tap or a
 * search suggestion, and picker mode. In picker mode a chosen icon is returned to the caller as a
 * shortcut icon resource and the activity finishes. The helpers read the latest dialog's icon
 * name, click a cell of the current pager page, check the returned result, and ask the icons
 * search provider for the first suggestion's intent data.
 */
package com.torlevia.toxic;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torlevia.toxic.core.icon.IconPrefs;
import com.torlevia.toxic.core.icon.IconRepository;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IconTest extends AppTest {
    String dialogIconName() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.getCustomView().findViewById(R.id.icon_name)).getText().toString();
    }

    void clickIcon(int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        GridView grid = (GridView) pager.getChildAt(pager.getCurrentItem());
        // performItemClick goes through the grid's item click listener as a tap would, with the
        // cell's view, its position and id 0.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        idle(0);
    }

    void assertReturned(String drawable) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent.ShortcutIconResource icon = shadowOf(activity).getResultIntent()
                .getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The full resource name is checked, package and drawable type included, not just the icon
        // name.
        assertEquals("com.torlevia.toxic:drawable/" + drawable, icon.resourceName);
    }

    Uri suggestion(String text) {
        // The typed text is the last path segment of a search_suggest_query URI, and the first
        // row's intent data is the URI that opens that icon.
        Cursor rows = activity.getContentResolver().query(Uri.parse(
                "content://com.torlevia.toxic.icons/search_suggest_query/" + text), null, null, null, null);
        assertTrue(rows.moveToFirst());
        return Uri.parse(rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
    }

    @Test
    public void iconsPageShowsCategoriesAndIconDialog() {
        launch();
        drawer(R.id.nav_icons);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Apps", pager.getAdapter().getPageTitle(0));
        assertEquals("System", pager.getAdapter().getPageTitle(1));
        // Position 1 on the first page is expected to be the mail icon.
        clickIcon(1);
        assertEquals("mail", dialogIconName());
    }

    @Test
    public void pickerWaitsForIconsThenReturnsChosenIcon() {
        // icons is cleared so the picker starts with nothing read. Putting the saved list back
        // later acts as the read finishing.
        ArrayList icons = IconRepository.icons;
        IconRepository.icons = null;
        start(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON"));
        assertEquals("Loading", title());
        // After three seconds with icons still null, the title is still Loading, so the page keeps
        // waiting.
        idle(3000);
        assertEquals("Loading", title());
        IconRepository.icons = icons;
        // Once the list is back, the next three seconds of idling let the waiting page see it and
        // switch to the Icons title.
        idle(3000);
        assertEquals("Icons", title());
        // The pick action turns on pickerMode, which the pickerOff setup cleared before the test.
        assertTrue(IconPrefs.pickerMode);
        clickIcon(2);
        assertReturned("music");
    }

    @Test
    public void searchSuggestionOpensIconDialog() {
        launch();
        Uri clock = suggestion("clo");
        // newIntent hands the suggestion's URI to the running activity, which opens the dialog for
        // that icon.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, clock));
        assertEquals("clock", dialogIconName());

        // An icon name with no match gives the not-found snackbar instead of a dialog.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("content://com.torlevia.toxic.icons/icon/none")));
        assertEquals(activity.getString(R.string.icon_dialog_not_found), snackbar());
    }

    @Test
    public void searchSuggestionInPickerModeReturnsIcon() {
        // ACTION_PICK with an image type is a second way into picker mode, and there a suggestion
        // returns the icon instead of opening a dialog.
        start(new Intent(Intent.ACTION_PICK).setType("image/*"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, suggestion("phone")));
        assertReturned("phone");
    }
}
