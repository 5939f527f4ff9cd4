package com.torlevia.toxic;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torlevia.toxic.core.icon.IconRepository;
import com.torlevia.toxic.core.wallpaper.WallpaperCache;

/**
 * Starts the image loader and reads the pack's icons and the wallpaper feed in the background.
 */
public class ThemeApp extends Application {
    // from the wallpaper_feed_url setting
    static String feedUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        feedUrl = getString(R.string.wallpaper_feed_url);
        IconRepository.load(this);
        reloadWallpapers();
    }

    /**
     * Fetches the feed in the background into WallpaperCache.data; a failed fetch leaves it as it
     * was.
     */
    public static void reloadWallpapers() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WallpaperCache.data = WallpaperCache.fetch(feedUrl);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        }).start();
    }
}
