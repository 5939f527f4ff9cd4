/* Stand-in for Google Analytics' Tracker (not served): each hit goes to the log. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String name;
    private final Map fields = new HashMap();

    public Tracker(String name) {
        this.name = name;
    }

    /** Sets a field sent with every later hit, such as "&cd", the screen name. */
    public void set(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit: the tracker's fields and the hit's own. */
    public void send(Map hit) {
        Map sent = new HashMap(fields);
        sent.putAll(hit);
        Log.i("Analytics", name + " " + sent);
    }
}
