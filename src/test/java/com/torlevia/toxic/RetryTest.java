/*
 * Checks the app when the wallpaper feed is down at start: the home button leads to a Retry page,
 * Retry loads the feed once it is served and opens the list, Back cancels a pending check, and a
 * SET_WALLPAPER intent ends on Retry.
 */
package com.torlevia.toxic;

import android.content.Intent;

import com.torlevia.toxic.core.wallpaper.WallpaperCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The feed server is down when the app starts. */
public class RetryTest extends AppTest {
    @Before
    public void noFeed() {
        // The cache is a static field that outlives each test, so it is cleared for every test to
        // start with no feed loaded.
        WallpaperCache.data = null;
    }

    @After
    public void feedStopped() {
        stopFeed();
    }

    @Test
    public void retryPageReloadsThenOpensList() throws Exception {
        launch();
        activity.findViewById(R.id.fab_home).performClick();
        idle(0);
        assertEquals("Retry", title());
        // The feed is served only now, after the first load failed, so the list can come only from
        // the Retry press.
        serveFeed();
        activity.findViewById(R.id.button_retry).performClick();
        await(() -> WallpaperCache.data != null);
        idle(5000);
        assertEquals("Wallpapers", title());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("wallpaper"));
    }

    @Test
    public void leavingRetryPageCancelsPendingCheck() {
        launch();
        activity.findViewById(R.id.fab_home).performClick();
        idle(0);
        activity.findViewById(R.id.button_retry).performClick();
        activity.onBackPressed();
        idle(5000);
        assertEquals("Home", title());
    }

    @Test
    public void setWallpaperIntentWithoutFeedShowsRetry() {
        start(new Intent("android.intent.action.SET_WALLPAPER"));
        assertEquals("Loading", title());
        idle(3000);
        assertEquals("Retry", title());
    }
}
