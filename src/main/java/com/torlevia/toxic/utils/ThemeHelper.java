package com.torlevia.toxic.utils;

import android.app.Activity;
import android.content.Context;

import com.torlevia.toxic.R;

/**
 * Keeps the theme type (0 light, 1 dark) in the preferences and gives an activity its theme.
 */
public final class ThemeHelper {
    private static final String PREFS = "theme";
    private static final String KEY = "theme_type";

    public static void setThemeType(Context context, int type) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, type).apply();
    }

    public static int getThemeType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0);
    }

    // type 0 is the light theme; any other type the dark one
    public static void applyTheme(Activity activity) {
        activity.setTheme(getThemeType(activity) == 0 ? R.style.AppTheme_Light : R.style.AppTheme_Dark);
    }
}
