/*
 * Drives MainActivity through its drawer, home cards, launcher cards, contact page and about page.
 * It checks page titles, fragment tags, which floating buttons show and the intents each action
 * starts. install adds a bare package to the shadow package manager so that code checking for an
 * app finds it.
 */
package com.torlevia.toxic;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTest {
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void drawerOpensEachPageAndBackReturnsHome() {
        launch();
        int[] items = {R.id.nav_launchers, R.id.nav_icons, R.id.nav_request, R.id.nav_contact,
                R.id.nav_about, R.id.nav_home};
        String[] titles = {"Launchers", "Icons", "Request", "Contact", "About", "Home"};
        String[] tags = {"launchers", "icons", "request", "contact", "about", "home"};
        int[] fabs = {0, 0, R.id.fab_request, R.id.fab_contact, 0, R.id.fab_home};
        // Each pass opens one page and then presses back, so every page is reached from Home and
        // back must land on Home with its button shown.
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            assertEquals(titles[i], title());
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tags[i]));
            // A 0 entry marks a page that has no floating button of its own to check.
            assertTrue(fabs[i] == 0 || shown(fabs[i]));
            activity.onBackPressed();
            idle(0);
            assertEquals("Home", title());
            assertTrue(shown(R.id.fab_home));
        }
        // The last item is Home itself, so that back press leaves the app and the activity is
        // finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeCardsOpenTheirLinks() {
        launch();
        // While the package behind card 0 is absent, that card opens a web link. Once the package
        // is installed, the same card opens MuzeiSettings.
        clickCard(0);
        assertEquals(Uri.parse("https://plus.google.com/+ExampleDesigner"), nextStarted().getData());
        clickCard(2);
        assertEquals(activity.getString(R.string.home_link1), nextStarted().getDataString());

        install("net.nurik.roman.muzei");
        clickCard(0);
        assertEquals("com.torlevia.toxic.muzei.MuzeiSettings",
                nextStarted().getComponent().getClassName());

        // checkActivities makes starting an intent that nothing resolves fail. Card 1's link
        // therefore has nowhere to go, and the playstore snackbar shows instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        clickCard(1);
        assertEquals(activity.getString(R.string.playstore), snackbar());
    }

    @Test
    public void launchersInstalledFirstAndApply() {
        // Only the first launcher is installed before launch, and it comes out as card 0, so
        // installed launchers are listed first.
        install("com.anddoes.launcher");
        launch();
        drawer(R.id.nav_launchers);
        clickCard(0);
        Intent apply = nextStarted();
        assertEquals("Apex", apply.getStringExtra("extra_name"));
        // ApplyActivity is built by hand from the card's intent because the shadow only records
        // starts. For an installed launcher it sends that launcher's theme intent naming this
        // package, then finishes.
        ApplyActivity applier = Robolectric.buildActivity(ApplyActivity.class, apply).setup().get();
        Intent sent = shadowOf(applier).getNextStartedActivity();
        assertEquals("com.anddoes.launcher.SET_THEME", sent.getAction());
        assertEquals("com.torlevia.toxic",
                sent.getStringExtra("com.anddoes.launcher.THEME_PACKAGE_NAME"));
        assertTrue(applier.isFinishing());

        // Card 1's launcher is not installed, so applying it opens a market details URI for that
        // package instead.
        clickCard(1);
        apply = nextStarted();
        assertEquals("ADW", apply.getStringExtra("extra_name"));
        applier = Robolectric.buildActivity(ApplyActivity.class, apply).setup().get();
        assertEquals("market://details?id=org.adw.launcher",
                shadowOf(applier).getNextStartedActivity().getDataString());
    }

    @Test
    public void cardsListedOnceWhenViewIsMadeAgain() {
        launch();
        // Detaching and attaching rebuilds the page's view. The counts of 6 home cards and 3
        // launcher cards show that items is not filled a second time.
        assertEquals(6, cardsAfterReattach("home"));
        drawer(R.id.nav_launchers);
        assertEquals(3, cardsAfterReattach("launchers"));
    }

    int cardsAfterReattach(String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment page = manager.findFragmentByTag(tag);
        // commitNow runs each transaction at once, so the view is removed and made again before
        // the count is read.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        idle(0);
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void contactFabMailsTypedText() {
        launch();
        drawer(R.id.nav_contact);
        ((EditText) activity.findViewById(R.id.editText)).setText("More icons, please");
        activity.findViewById(R.id.fab_contact).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the mail
        // is read from there.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("More icons, please", mail.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.social_twitter).performClick();
        assertEquals(activity.getString(R.string.app_twitter), nextStarted().getDataString());
    }

    @Test
    public void aboutCardsFollowThemeAndButtonsOpenLinks() {
        launch();
        drawer(R.id.nav_about);
        CardView card = (CardView) activity.findViewById(R.id.cardview1);
        // The theme type defaults to 0, the light theme, so the card background must be the light
        // card colour.
        assertEquals(activity.getResources().getColor(R.color.cardview_light_background),
                card.getCardBackgroundColor().getDefaultColor());
        activity.findViewById(R.id.followbigdx).performClick();
        assertEquals("http://www.twitter.com/_examplestudio_", nextStarted().getDataString());
        // Following a link leaves the app open.
        assertFalse(activity.isFinishing());
    }
}
