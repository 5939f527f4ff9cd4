package com.torlevia.toxic.core.icon;

public final class IconPrefs {
    // on while a launcher's icon picker shows the icons: a chosen icon goes back to it
    public static boolean pickerMode;

    public static void setPickerMode(boolean on) {
        pickerMode = on;
    }
}
