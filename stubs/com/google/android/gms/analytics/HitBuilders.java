/* Stand-in for Google Analytics' HitBuilders (not served): builds an event hit's fields. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map hit = new HashMap();

        public EventBuilder(String category, String action) {
            hit.put("&t", "event");
            hit.put("&ec", category);
            hit.put("&ea", action);
        }

        /** The event's label. */
        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        /** The hit's fields, for Tracker.send. */
        public Map build() {
            return new HashMap(hit);
        }
    }
}
