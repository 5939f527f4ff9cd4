/*
 * Tells whether a package is installed by asking the PackageManager for it and returning one of
 * two string resources.
 */
package com.torlevia.toxic.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torlevia.toxic.R;

public final class PackageUtils {
    /**
     * The installed or not_installed label of a package.
     */
    public static String getInstallState(Context context, String packageName) {
        try {
            // Only the lookup's success matters here. A missing package throws
            // NameNotFoundException, and that choice returns not_installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return context.getString(R.string.installed);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.not_installed);
        }
    }
}
