/*
 * Handles a drawer selection in a fixed order: check the item, close the drawer, then post the
 * delayed page change.
 */
package com.torlevia.toxic;

import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

/**
 * Checks the chosen drawer item, which NavigationDelayRunnable opens once the drawer has closed.
 */
final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // This must come first: NavigationDelayRunnable picks the page from getCheckedItem.
        item.setChecked(true);
        activity.drawerLayout.closeDrawers();
        MainActivity.postNavigationDelayed(activity);
        // Returning true has the item shown as selected.
        return true;
    }
}
