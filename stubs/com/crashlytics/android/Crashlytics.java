/* Stand-in for Crashlytics (not served): each reported throwable goes to the log. */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    /**
     * Made eagerly, so getInstance works without Fabric setup, unlike the library.
     */
    private static final Crashlytics instance = new Crashlytics();
    public final CrashlyticsCore core = new CrashlyticsCore();

    public static Crashlytics getInstance() {
        return instance;
    }

    public static void logException(Throwable throwable) {
        instance.core.logException(throwable);
    }

    public static final class CrashlyticsCore {
        public void logException(Throwable throwable) {
            Log.e("Crashlytics", "non-fatal", throwable);
        }
    }
}
