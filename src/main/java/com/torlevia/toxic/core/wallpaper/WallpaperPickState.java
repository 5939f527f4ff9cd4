package com.torlevia.toxic.core.wallpaper;

public final class WallpaperPickState {
    // reset by every intent MainActivity handles
    public static boolean picking;
}
