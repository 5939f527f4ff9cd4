/*
 * Downloads the whole feed body through a fixed-size buffer and parses it with org.json into one
 * WallpaperData per category, each holding WallpaperItems. ThemeApp assigns the returned list to
 * data, so a fetch that throws leaves data unchanged.
 */
package com.torlevia.toxic.core.wallpaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The wallpaper feed's categories, once loaded.
 */
public final class WallpaperCache {
    // WallpaperData, one a category; null until a fetch succeeds
    public static volatile ArrayList data;

    /**
     * Reads the feed {"categories": [{"name", "wallpapers": [{"name", "url"}]}]}; each image URL
     * is taken relative to the feed's own.
     */
    public static ArrayList fetch(String feedUrl) throws IOException, JSONException {
        URL feed = new URL(feedUrl);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = feed.openStream();
        try {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and only the n bytes actually read on each pass
            // are copied.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            // Closed in finally so a failed read still releases the stream.
            in.close();
        }
        // The bytes are decoded as UTF-8 only after the full body is read, so a character split
        // across two buffer reads stays whole. A missing key throws JSONException, and no partial
        // list is returned.
        JSONArray categories = new JSONObject(bytes.toString("UTF-8")).getJSONArray("categories");
        ArrayList result = new ArrayList();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            JSONArray items = category.getJSONArray("wallpapers");
            WallpaperData data = new WallpaperData(category.getString("name"));
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                // A relative url resolves against the feed's URL, e.g. feed .../walls/feed.json
                // with url img/x.jpg gives .../walls/img/x.jpg. An absolute url is kept as given.
                data.wallpapers.add(new WallpaperItem(item.getString("name"),
                        new URL(feed, item.getString("url")).toString()));
            }
            result.add(data);
        }
        return result;
    }
}
