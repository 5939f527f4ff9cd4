package com.torlevia.toxic;

/**
 * Takes over from the SET_WALLPAPER loading page along the home FAB's path: the list when the feed
 * is loaded, else the retry page.
 */
final class WallpaperLoadRunnable implements Runnable {
    final MainActivity activity;

    WallpaperLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onClick(activity.homeFab);
    }
}
