package com.torlevia.toxic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Tells the first start of this version apart from the later ones.
 */
public final class FirstRunChecker {
    private static final String KEY = "version_code";

    /**
     * Returns 0 on the first start of this version (and keeps the version), 1 on every later one.
     */
    public static int check(Context context, SharedPreferences pref) {
        int version;
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            version = 0;
        }
        if (pref.getInt(KEY, -1) == version) {
            return 1;
        }
        pref.edit().putInt(KEY, version).apply();
        return 0;
    }
}
