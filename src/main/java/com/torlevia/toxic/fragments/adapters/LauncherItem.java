/*
 * Holds one launcher card's name, its icon resource, and whether that launcher is installed.
 */
package com.torlevia.toxic.fragments.adapters;

public final class LauncherItem {
    public final String name;
    public final int icon;
    public final boolean installed;

    public LauncherItem(String name, int icon, boolean installed) {
        this.name = name;
        this.icon = icon;
        this.installed = installed;
    }
}
