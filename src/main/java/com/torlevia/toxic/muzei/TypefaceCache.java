/*
 * Loads each asset typeface once per name and serves later requests from one static map.
 */
package com.torlevia.toxic.muzei;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceCache {
    private static final Map cache = new HashMap();
    public static Typeface loadTypeface(Context context, String name)
    {
        // Locking across the check, load and put stops concurrent callers from each creating the
        // same typeface.
        synchronized (cache) {
            if (cache.containsKey(name)) {
                return (Typeface)cache.get(name);
            }

            Typeface t = Typeface.createFromAsset(context
                    .getApplicationContext().getAssets(), name);
            cache.put(name, t);

            return t;
        }
    }
}
