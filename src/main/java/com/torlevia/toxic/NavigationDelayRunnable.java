/*
 * Runs after the drawer has closed, posted through MainActivity.postNavigationDelayed. It reads
 * the drawer's checked item and either swaps in the matching fragment through
 * MainActivity.replaceFragment, passing a tag, a flag, an index and the drawer title, or for
 * wallpapers hands off to the activity's click handling. It keeps no state of its own beyond the
 * activity it acts on.
 */
package com.torlevia.toxic;

import com.torlevia.toxic.fragments.AboutFragment;
import com.torlevia.toxic.fragments.ContactFragment;
import com.torlevia.toxic.fragments.HomeFragment;
import com.torlevia.toxic.fragments.IconRequestFragment;
import com.torlevia.toxic.fragments.IconsPagerFragment;
import com.torlevia.toxic.fragments.LauncherListFragment;

/**
 * Opens the page of the checked drawer item.
 */
final class NavigationDelayRunnable implements Runnable {
    final MainActivity activity;

    NavigationDelayRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The checked item is the one NavigationItemListener marked just before posting this. An
        // id not matched by any case changes nothing.
        switch (activity.navigationView.getCheckedItem().getItemId()) {
            case R.id.nav_home:
                activity.replaceFragment(new HomeFragment(), "home", false, 0,
                        activity.getString(R.string.drawer_home));
                break;
            case R.id.nav_launchers:
                activity.replaceFragment(new LauncherListFragment(), "launchers", true, 1,
                        activity.getString(R.string.drawer_launchers));
                break;
            // Index 2, between launchers (1) and icons (3), is never passed to replaceFragment
            // here. This case goes through MainActivity.onClick with the home FAB instead.
            case R.id.nav_wallpapers:
                // the home FAB's path: no-connection dialog, retry page or the list
                activity.onClick(activity.homeFab);
                break;
            case R.id.nav_icons:
                activity.replaceFragment(new IconsPagerFragment(), "icons", true, 3,
                        activity.getString(R.string.drawer_icons));
                break;
            case R.id.nav_request:
                activity.replaceFragment(new IconRequestFragment(), "request", true, 4,
                        activity.getString(R.string.drawer_request));
                break;
            case R.id.nav_contact:
                activity.replaceFragment(new ContactFragment(), "contact", false, 5,
                        activity.getString(R.string.drawer_contact));
                break;
            case R.id.nav_about:
                activity.replaceFragment(new AboutFragment(), "about", true, 6,
                        activity.getString(R.string.drawer_about));
                break;
        }
    }
}
