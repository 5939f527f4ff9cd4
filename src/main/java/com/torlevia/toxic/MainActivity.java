/*
 * Runs the app's main screen: a toolbar, a navigation drawer, three floating buttons and one
 * fragment container whose page is swapped by replaceFragment or replaceFragmentSilently. Each
 * swap stores the drawer position in selectedIndex, sets the toolbar's scroll mode and title, and
 * then updateFabForTitle picks the visible floating button by comparing that title with the drawer
 * strings. Incoming intents (search-suggestion views, set-wallpaper and icon-pick actions) reach
 * handleIntent from both onCreate and onNewIntent, and some schedule delayed runnables that
 * onDestroy cancels. Position, title and scroll mode survive recreation through the saved-state
 * bundle, while listCache and currentActivity are static and shared. The icon-request callbacks
 * show a dialog and later hand the request archive to a mail chooser.
 */
package com.torlevia.toxic;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlevia.toxic.core.icon.IconApplier;
import com.torlevia.toxic.core.icon.IconPrefs;
import com.torlevia.toxic.core.icon.IconRepository;
import com.torlevia.toxic.core.wallpaper.ConnectivityUtils;
import com.torlevia.toxic.core.wallpaper.WallpaperCache;
import com.torlevia.toxic.core.wallpaper.WallpaperData;
import com.torlevia.toxic.core.wallpaper.WallpaperPickState;
import com.torlevia.toxic.dialog.IconDialogFragment;
import com.torlevia.toxic.dialog.IconGridLoader;
import com.torlevia.toxic.fragments.HomeFragment;
import com.torlevia.toxic.fragments.IconRequestFragment;
import com.torlevia.toxic.fragments.IconsPagerFragment;
import com.torlevia.toxic.fragments.LoadingFragment;
import com.torlevia.toxic.fragments.RequestCallback;
import com.torlevia.toxic.fragments.RetryFragment;
import com.torlevia.toxic.fragments.WallpaperListFragment;
import com.torlevia.toxic.util.FabScrollBehavior;
import com.torlevia.toxic.util.FirstRunChecker;
import com.torlevia.toxic.utils.ThemeHelper;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        RequestCallback {

    // Variables
    public static WallpaperData listCache;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so a
     * newer activity's reference is not wiped by an older one being destroyed.
     */
    public static Activity currentActivity;
    /**
     * Raw list taken from WallpaperCache.data when the home button opens the wallpaper page; only
     * its first element is used.
     */
    public ArrayList wallpapers;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    FloatingActionButton homeFab;
    FloatingActionButton requestFab;
    FloatingActionButton contactFab;
    ActionBar actionBar;
    /**
     * True when the current page lets the toolbar scroll away; saved and restored so the toolbar
     * flags match the page after recreation.
     */
    boolean scrollable;
    ProgressBar progressSpinner;

    // Variables
    int selectedIndex;
    private final String tag = "MainActivity";
    /**
     * Kept for the icon-request dialog, which onRequestStarted shows and onRequestFinished finds
     * again under the tag "DIALOG_ICON".
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private final String listCacheKey = "list_cache";
    /**
     * Created with the activity, so it posts to the main thread; used only by
     * postNavigationDelayed.
     */
    Handler handler = new Handler();
    /**
     * Holds the 3000 ms loading runnables posted by handleIntent.
     */
    private Handler delayedHandler = new Handler();
    /**
     * Bundle keys shared by onSaveInstanceState, onCreate and onRestoreInstanceState; a changed
     * key means a saved value is no longer found.
     */
    private String stateSelectedKey = "state_selected";
    private String stateSelectedTitleKey = "state_selected_title";
    private String stateSelectedCollapseKey = "state_selected_collapse";

    static void postNavigationDelayed(MainActivity activity) {
        // Schedules a NavigationDelayRunnable for the given activity 150 ms later; onDestroy drops
        // it if it has not run yet.
        activity.handler.postDelayed(new NavigationDelayRunnable(activity), 150L);
    }

    static int clearSelectedIndex(MainActivity activity) {
        // 99 marks "no drawer item": onRestoreInstanceState skips checking a menu item for it, and
        // onBackPressed treats it like any non-home page.
        activity.selectedIndex = 99;
        return 99;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the chosen theme is in place before any
        // view is inflated.
        setTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AnalyticsHelper.getInstance()
                // Set tracker to use
                .getTracker(TrackerName.APP)

                        // Set screen name
                .set("&cd", "MainActivity");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With the menu icon in place of the up arrow, a tap arrives in onOptionsItemSelected
            // as android.R.id.home and opens the drawer.
            actionBar.setHomeAsUpIndicator(R.drawable.app_ic_drawer_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // On API 19 and lower the status bar is made translucent and tinted with primary_dark
        // through SystemBarTintManager.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);

            com.readystatesoftware.systembartint.SystemBarTintManager tintManager =
                    new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.primary_dark);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Drawer item taps go to NavigationItemListener, which gets this activity.
        navigationView.setNavigationItemSelectedListener(
                new NavigationItemListener(this));
        progressSpinner = (ProgressBar) findViewById(R.id.base_progressSpinner);
        homeFab = (FloatingActionButton) findViewById(R.id.fab_home);
        requestFab = (FloatingActionButton) findViewById(R.id.fab_request);
        contactFab = (FloatingActionButton) findViewById(R.id.fab_contact);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Starts pinned; replaceFragment and onRestoreInstanceState change it later.
        scrollable = false;

        // Must be set before handleIntent and onClick run, since both reach code that reads
        // currentActivity.
        currentActivity = this;

        if (savedInstanceState == null) {

            // A fresh start shows home directly rather than through replaceFragment, so
            // selectedIndex keeps its default 0 and the button, title, pinned toolbar and button
            // behavior are set up by hand below.
            fragmentManager.beginTransaction().replace(R.id.container, new HomeFragment(), "home").commit();
            homeFab.setVisibility(View.VISIBLE);
            actionBar.setTitle(getString(R.string.drawer_home));

            ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).
                    setScrollFlags(0);
            homeFab.setOnClickListener(this);
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) homeFab.getLayoutParams();
            params.setBehavior(new FabScrollBehavior());

            // The preference file is named after the theme_title string.
            SharedPreferences pref = getSharedPreferences(
                    getResources().getString(R.string.theme_title), Context.MODE_PRIVATE);
            // When FirstRunChecker.check returns 0, the image loader caches are emptied and the
            // changelog dialog is shown once for this start.
            if (FirstRunChecker.check(this, pref) == 0) {

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.clearMemoryCache();
                imageLoader.clearDiskCache();

                // Show changelog
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title(R.string.changelog)
                        .customView(R.layout.dialog_changelog, false)
                        .positiveText(getResources().getString(R.string.close))
                        .theme(getDialogTheme())
                        .build();

                WebView changelogView = (WebView) dialog.getCustomView().findViewById(
                        R.id.webview);

                // Theme type 0 loads the light changelog page and any other value the dark one;
                // the transparent background lets the dialog color show through.
                int themeType = ThemeHelper.getThemeType(this);
                changelogView.setBackgroundColor(getResources().getColor(
                        R.color.transparent));

                if (themeType == 0) {
                    changelogView.loadUrl("file:///android_asset/changelog_light.html");
                } else {
                    changelogView.loadUrl("file:///android_asset/changelog_dark.html");
                }

                final GridView iconGrid = (GridView) dialog.getCustomView().findViewById(
                        R.id.icon_grid);
                // Column count comes from a resource so it can differ by screen configuration.
                iconGrid.setNumColumns(getResources().getInteger(
                        R.integer.column_count_icon_dialog));
                iconGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                // The loader is given the grid, the dialog and this activity before execute fills
                // the grid.
                IconGridLoader iconGridLoader = new IconGridLoader(iconGrid, dialog);
                iconGridLoader.activity = this;
                iconGridLoader.execute();

                dialog.show();

            }
        }
        else {
            // On recreation the wallpaper list and drawer position come back from the bundle; if
            // no list was saved, listCache becomes null.
            listCache = (WallpaperData) savedInstanceState
                    .get(listCacheKey);

            selectedIndex = savedInstanceState.getInt(
                    stateSelectedKey);
        }

        // An extra LICENSED equal to 1 shows a long toast; a missing extra reads as 0 and shows
        // nothing.
        if (getIntent().getIntExtra("LICENSED", 0) == 1) {
            Toast.makeText(this, getString(R.string.licensed), Toast.LENGTH_LONG).show();
        }

        // Handles the launching intent on every create, fresh or recreated.
        handleIntent(getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sends an "open" event to the analytics tracker on each start, not only on creation.
        AnalyticsHelper.getInstance()
                // Set tracker to use
                .getTracker(TrackerName.APP)
                .send(new HitBuilders.EventBuilder("UX", "open").setLabel("MainActivity").build());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the theme each time the activity comes back to the front.
        ThemeHelper.applyTheme(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing pending may act on a destroyed activity, and the static field lets it go.
        handler.removeCallbacksAndMessages(null);
        delayedHandler.removeCallbacksAndMessages(null);
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only stored when present; onCreate then reads null for it.
        if (listCache != null)
            outState.putSerializable(listCacheKey,
                    listCache);

        // String.valueOf turns a null title into the text "null", which then matches no drawer
        // title when restored.
        outState.putString(stateSelectedTitleKey, String.valueOf(
                actionBar.getTitle()));
        outState.putInt(stateSelectedKey, selectedIndex);
        outState.putBoolean(stateSelectedCollapseKey, scrollable);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing position falls back to 0, the home item.
        selectedIndex = savedInstanceState.getInt(stateSelectedKey, 0);

        actionBar.setTitle(savedInstanceState.getString(stateSelectedTitleKey,
                "Home"));
        // Restoring through the title means the button set follows whatever title was showing,
        // such as only the request button when it equals drawer_request.
        updateFabForTitle(savedInstanceState.getString(stateSelectedTitleKey,
                "Home"));

        Menu navigationViewMenu = navigationView.getMenu();
        // Position 99 has no drawer item; any other value must be a valid index into the drawer
        // menu.
        if (selectedIndex != 99) {
            navigationViewMenu.getItem(selectedIndex).setChecked(true);
        }

        scrollable = savedInstanceState.getBoolean(stateSelectedCollapseKey);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                toolbar.getLayoutParams();

        // Scrollable pages use SCROLL with ENTER_ALWAYS: the toolbar slides away on scroll down
        // and returns on any upward scroll.
        if (scrollable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        else {
            params.setScrollFlags(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Closing the drawer consumes the press; the page check below does not run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }

        // If main fragment not loaded
        if (selectedIndex != 0) {
            // Any page other than position 0, including the retry page at 99, goes back to home
            // with item 0 checked; the loading page also uses 0, so back from it takes the default
            // path.
            replaceFragment(new HomeFragment(), "home", false, 0,
                    getString(R.string.drawer_home));
            navigationView.getMenu().getItem(0).setChecked(true);
        }

        else {
            // If back key pressed
            super.onBackPressed();
        }
    }

    /**
     * Swaps the page and then syncs toolbar, title, drawer position and buttons; those steps are
     * skipped if the commit throws.
     */
    public final void replaceFragment(Fragment fragment, String tag, boolean scrollable,
                                      int index, String title) {
        FragmentTransaction transaction = super.
                getSupportFragmentManager()
                .beginTransaction();

        this.scrollable = scrollable;

        // Pages are never put on the back stack, so onBackPressed relies on selectedIndex rather
        // than popping fragments.
        transaction.disallowAddToBackStack();
        // Replace the current fragment
        transaction.replace(R.id.container, fragment, tag);
        // Commit the transaction
        try {
            // A failed commit is handed to Crashlytics, and the toolbar, title and buttons
            // stay as they are.
            transaction.commit();
        } catch (Exception e) {
            Crashlytics.logException(e);
            return;
        }

        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams();
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams)
                toolbar.getLayoutParams();

        // A consumed fling with negative velocity asks the app bar behavior to expand, so each new
        // page starts with the toolbar in view.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) appBarParams.getBehavior();
        behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, -1000, true);
        if (scrollable) {
            toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        else {
            toolbarParams.setScrollFlags(0);
        }


        // Position and title change only after a successful commit; for example, opening the
        // wallpaper page sets 2 and the drawer_wallpaper title.
        selectedIndex = index;
        actionBar.setTitle(title);

        updateFabForTitle(title);
    }

    /**
     * Unlike replaceFragment, this does no app bar fling and does not report commit failures. It is
     * used while handling incoming intents.
     */
    public final void replaceFragmentSilently(Fragment fragment, String tag, boolean scrollable,
                                              int index, String title) {
        FragmentTransaction transaction = super.
                getSupportFragmentManager()
                .beginTransaction();

        this.scrollable = scrollable;

        transaction.disallowAddToBackStack();
        // Replace the current fragment
        transaction.replace(R.id.container, fragment, tag);
        // Commit the transaction
        try {
            transaction.commit();
        } catch (Exception ignored) {
            // As in replaceFragment, a failed commit leaves position, title and buttons as they
            // were.
            return;
        }


        selectedIndex = index;
        actionBar.setTitle(title);

        updateFabForTitle(title);
    }

    /**
     * Chooses the visible button by exact match against three drawer strings; any other title,
     * such as the retry title, hides all three.
     */
    private void updateFabForTitle(String title) {
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams)
                        homeFab.getLayoutParams();
        // A new behavior object is made on each call but only attached on the home page, so the
        // home button reacts to scrolling there alone.
        FabScrollBehavior fabBehavior = new FabScrollBehavior();

        // Only this branch sets a click listener here, and onClick handles only the home button's
        // id.
        if (title.equals(getString(R.string.drawer_home))) {
            params.setBehavior(fabBehavior);
            requestFab.setVisibility(View.GONE);
            contactFab.setVisibility(View.GONE);
            homeFab.setVisibility(View.VISIBLE);
            homeFab.setImageResource(R.drawable.home_fab_icon);
            homeFab.setOnClickListener(this);
        }
        else if (title.equals(getString(R.string.drawer_request))) {
            // Without a behavior the home button's layout no longer responds to scrolling, which
            // matters because it is hidden on these pages.
            params.setBehavior(null);
            homeFab.setVisibility(View.GONE);
            contactFab.setVisibility(View.GONE);
            requestFab.setVisibility(View.VISIBLE);
            requestFab.setImageResource(R.drawable.request_fab_icon);
        }
        else if (title.equals(getString(R.string.drawer_contact))) {
            params.setBehavior(null);
            homeFab.setVisibility(View.GONE);
            requestFab.setVisibility(View.GONE);
            contactFab.setVisibility(View.VISIBLE);
            contactFab.setImageResource(R.drawable.contact_fab_icon);
        }
        else {
            params.setBehavior(null);
            requestFab.setVisibility(View.GONE);
            homeFab.setVisibility(View.GONE);
            contactFab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views other than fab_home fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.fab_home:
                // Offline taps log a "No Connection" event and show the dialog instead of changing
                // the page.
                if (!ConnectivityUtils.isConnected(currentActivity)) {
                    // Track event
                    AnalyticsHelper.getInstance()
                            // Set tracker to use
                            .getTracker(TrackerName.APP)
                            .send(new HitBuilders.EventBuilder("Event", "open").setLabel(
                                    "No Connection").build());

                    showNoConnectionDialog();
                }
                else if (WallpaperCache.data == null) {
                    // Connected but with no wallpaper data yet, the retry page opens at position
                    // 99, which leaves all drawer items as they were.
                    replaceFragment(new RetryFragment(), "retry", false, 99,
                            getString(R.string.retry));
                }
                else {
                    Fragment fragment = new WallpaperListFragment();

                    Bundle bundle = new Bundle();

                    // An empty WallpaperCache.data makes get(0) throw here.
                    wallpapers = WallpaperCache.data;
                    // This assumes WallpaperCache.data holds at least one entry; only its
                    // first element feeds the list fragment.
                    listCache = (WallpaperData) wallpapers.get(0);
                    bundle.putSerializable("WallpaperFrag_data",
                            listCache.wallpapers);

                    fragment.setArguments(bundle);

                    // Position 2 is the wallpaper drawer item and the page lets the toolbar scroll
                    // away.
                    replaceFragment(fragment, "wallpaper", true, 2,
                            getString(R.string.drawer_wallpaper));

                    Menu navigationViewMenu = navigationView.getMenu();
                    // selectedIndex is 2 at this point, set by the replaceFragment call above once
                    // its commit went through.
                    navigationViewMenu.getItem(selectedIndex).setChecked(true);
                }
                break;
        }
    }

    final void showNoConnectionDialog() {
        // Built with currentActivity, so it depends on that field being set; the OK button runs
        // NoConnectionCallback.
        new MaterialDialog.Builder(currentActivity)
                .title(getString(R.string.noconnection))
                .content(getString(R.string.noconnection_msg))
                .positiveText(R.string.okay)
                .onPositive(new NoConnectionCallback(this))
                .theme(getDialogTheme())
                .build().show();
    }

    public final Theme getDialogTheme() {
        // Theme type 0 gets the light dialogs; every other value the dark ones.
        return ThemeHelper.getThemeType(this) == 0 ?
                Theme.LIGHT :
                Theme.DARK;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The support activity lets fragments be committed again here, also after state was saved.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri iconUri = intent.getData();
            // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
            Cursor cursor = managedQuery(iconUri, null, null, null, null);
            // In picker mode the selected icon's resource id is handed to IconApplier; a null
            // cursor does nothing.
            if (IconPrefs.pickerMode) {
                if (cursor != null) {
                    cursor.moveToFirst();
                    // The icon column is read as a drawable resource id, which showIconDialog
                    // later passes to setImageResource.
                    int iconId = cursor.getInt(cursor.getColumnIndexOrThrow(
                            SearchManager.SUGGEST_COLUMN_ICON_1));
                    IconApplier.apply(this, iconId);
                }
            } else {
                // A null cursor, an empty result or a missing icon column all end in the catch and
                // show the not-found snackbar.
                try {
                    cursor.moveToFirst();
                    int iconId = cursor.getInt(cursor.getColumnIndexOrThrow(
                            SearchManager.SUGGEST_COLUMN_ICON_1));
                    String name = cursor.getString(cursor.getColumnIndex(
                            SearchManager.SUGGEST_COLUMN_TEXT_1));

                    showIconDialog(name, iconId);
                } catch (Exception ignored) {
                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.icon_dialog_not_found),
                            Snackbar.LENGTH_LONG).show();
                }
            }
        }
        // Reset for every intent, whatever its action.
        WallpaperPickState.picking = false;

        // Offline, only the dialog shows; online, a loading page appears and WallpaperLoadRunnable
        // runs after 3000 ms on delayedHandler.
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER)) {
            if (!ConnectivityUtils.isConnected(this)) {
                showNoConnectionDialog();
            } else {
                replaceFragmentSilently(new LoadingFragment(), "loading", false, 0, "Loading");
                delayedHandler.postDelayed(new WallpaperLoadRunnable(this), 3000);
            }
        }

        // Standard get-content and pick actions and two custom action strings all enter icon
        // picking.
        if (action != null && (action.equalsIgnoreCase(Intent.ACTION_GET_CONTENT) ||
                action.equalsIgnoreCase(Intent.ACTION_PICK) ||
                action.equalsIgnoreCase("org.adw.launcher.icons.ACTION_PICK_ICON") ||
                action.equalsIgnoreCase("com.novalauncher.THEME"))) {
            // With no icons loaded yet, a loading page is shown and IconLoadRunnable is posted for
            // 3000 ms later; picker mode is only turned on in the other branch.
            if (IconRepository.icons == null) {
                replaceFragmentSilently(new LoadingFragment(), "loading", false, 0, "Loading");
                delayedHandler.postDelayed(new IconLoadRunnable(this), 3000);
            } else {
                replaceFragmentSilently(new IconsPagerFragment(), "icons", true, 3,
                        getString(R.string.drawer_icons));

                Menu navigationViewMenu = navigationView.getMenu();
                // After a successful commit selectedIndex is 3, so drawer item 3 is checked; if
                // the commit failed, the previous position is used.
                navigationViewMenu.getItem(selectedIndex).setChecked(true);

                IconPrefs.setPickerMode(true);
            }
        }
    }

    /**
     * The icon dialog: the icon's name and image, and a close button.
     */
    public final void showIconDialog(String name, int iconId) {
        // Closing the dialog runs IconDialogCallback with this activity.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_icon, false)
                .theme(getDialogTheme())
                .positiveText(R.string.close)
                .onPositive(new IconDialogCallback(this))
                .build();

        View dialogView = dialog.getCustomView();

        TextView iconName = (TextView)
                dialogView.findViewById(R.id.icon_name);
        ImageView iconView = (ImageView)
                dialogView.findViewById(R.id.icon);

        iconName.setText(name);
        iconView.setImageResource(iconId);

        dialog.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing every item means the toolbar never shows options entries, whatever was added
        // before.
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button opens the drawer; other items go to the default
                // handling.
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void setTheme() {
        // A themetype resource of 0 stores theme type 0; any other value stores 1, which
        // getDialogTheme and the changelog then treat as dark.
        if (getResources().getInteger(R.integer.themetype) == 0) {
            ThemeHelper.setThemeType(this, 0);
        } else {
            ThemeHelper.setThemeType(this, 1);
        }

        ThemeHelper.applyTheme(this);
    }

    @Override
    public final void onRequestStarted() {
        // Shown under the tag "DIALOG_ICON" so onRequestFinished can find it; outside-touch
        // cancelling is only turned off if the dialog already exists at this point.
        DialogFragment dialog = new IconDialogFragment();
        dialog.show(fragmentManager, "DIALOG_ICON");
        if (dialog.getDialog() != null) {
            dialog.getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void onRequestFinished(StringBuilder reqContents) {
        // If no dialog is found under the tag, none is dismissed and the send still goes ahead.
        IconDialogFragment requestDialog = (IconDialogFragment)
                fragmentManager.findFragmentByTag("DIALOG_ICON");
        if (requestDialog != null) {
            requestDialog.dialog.dismiss();
        }

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        Uri zipUri = Uri.parse("file://" +
                IconRequestFragment.iconRequestDir +
                "/" +
                Build.DEVICE +
                "-" +
                Build.VERSION.RELEASE +
                ".zip");
        String emailAddress = getString(R.string.app_email);
        String[] addressArray = new String[]{emailAddress};

        sendIntent.setType("application/zip");
        sendIntent.putExtra(Intent.EXTRA_STREAM, zipUri);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, addressArray);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Icon Request" + " for " + getString(
                        R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, reqContents.toString());
        // Adds the new-task flag to the send intent.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no app to handle the chooser, the exception goes to Crashlytics and a snackbar
            // reports that no mail client is present.
            startActivity(Intent.createChooser(sendIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Crashlytics.getInstance().core.logException(ex);
            Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.system_no_email_client),
                    Snackbar.LENGTH_LONG).show();
        }
    }
}
