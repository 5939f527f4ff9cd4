/*
 * A single process-wide instance, reached through getInstance, keeps trackers in a map keyed by
 * TrackerName and returns the same Tracker object for a name on every later call.
 */
package com.torlevia.toxic;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Hands out one tracker per name, made on first use.
 */
public final class AnalyticsHelper {
    private static final AnalyticsHelper instance = new AnalyticsHelper();
    private final HashMap trackers = new HashMap();

    public static AnalyticsHelper getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads asking for a name at the same time cannot each build and store
     * their own tracker. The tracker is built from the constant's name(), e.g. APP.
     */
    public synchronized Tracker getTracker(TrackerName name) {
        Tracker tracker = (Tracker) trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker(name.name());
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
