/* Stand-in for Google Analytics (not served): the event builder under its other name. */
package com.google.android.gms.analytics;

public class p extends HitBuilders.EventBuilder {
    public p(String category, String action) {
        super(category, action);
    }
}
