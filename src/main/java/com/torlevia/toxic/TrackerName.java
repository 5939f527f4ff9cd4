package com.torlevia.toxic;

/**
 * The analytics trackers the app reports to.
 */
public enum TrackerName {
    APP
}
