package com.torlevia.toxic.utils;

import android.content.Context;

/**
 * The number of wallpaper columns the user chose, 2 until a choice is made.
 */
public final class ColumnPrefs {
    private static final String PREFS = "wallpaper";
    private static final String KEY = "columns";

    public static int getColumns(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 2);
    }

    public static void setColumns(Context context, int columns) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, columns).apply();
    }
}
