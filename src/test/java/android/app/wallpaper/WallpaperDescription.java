package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a method that SDK 35
 * never calls; android-all 15 lacks it, and the shadow cannot load without it.
 */
public final class WallpaperDescription {
}
