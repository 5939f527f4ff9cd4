/*
 * A wallpaper's name and image URL, Serializable so it can travel in an Intent extra.
 */
package com.torlevia.toxic.core.wallpaper;

import java.io.Serializable;

public final class WallpaperItem implements Serializable {
    public final String name;
    public final String url;

    public WallpaperItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
