package com.torlevia.toxic.core.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of the feed and its wallpapers (WallpaperItem).
 */
public final class WallpaperData implements Serializable {
    public final String name;
    public final ArrayList wallpapers = new ArrayList();

    public WallpaperData(String name) {
        this.name = name;
    }
}
