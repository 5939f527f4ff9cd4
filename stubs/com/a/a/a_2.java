/* Stand-in for Crashlytics (not served): each reported throwable goes to the log. */
package com.a.a;

import android.util.Log;

public final class a_2 {
    private static final a_2 instance = new a_2();
    public final Core c = new Core();

    public static a_2 d() {
        return instance;
    }

    public static void a(Throwable throwable) {
        instance.c.a(throwable);
    }

    public static final class Core {
        public void a(Throwable throwable) {
            Log.e("Crashlytics", "non-fatal", throwable);
        }
    }
}
