/*
 * Follows the path from the first home card to MuzeiSettings and checks that a chosen interval is
 * kept for a new instance of that activity.
 */
package com.torlevia.toxic;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torlevia.toxic.muzei.MuzeiSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MuzeiTest extends AppTest {
    static String shownInterval(MuzeiSettings settings) {
        return ((TextView) settings.findViewById(R.id.muzei_interval)).getText().toString();
    }

    @Test
    public void homeCardOpensSettingsThatKeepTheInterval() {
        PackageInfo muzei = new PackageInfo();
        muzei.packageName = "net.nurik.roman.muzei";
        // The first home card opens MuzeiSettings only when this package is installed, so it is
        // added to the shadow package manager first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(muzei);
        launch();
        clickCard(0);
        Intent open = nextStarted();
        MuzeiSettings settings = Robolectric.buildActivity(MuzeiSettings.class, open).setup().get();
        // 03:00 means the total read at start is 180 minutes.
        assertEquals("03:00", shownInterval(settings));

        NumberPicker minutes = (NumberPicker) settings.findViewById(R.id.muzei_minutes);
        minutes.setValue(5);
        // Setting a NumberPicker's value in code does not call its listener, so the test calls the
        // listener through the shadow to act as a user change.
        shadowOf(minutes).getOnValueChangeListener().onValueChange(minutes, 0, 5);
        assertEquals("03:05", shownInterval(settings));

        // A new activity built from the same intent must read the saved 185 minutes back from the
        // preferences.
        settings = Robolectric.buildActivity(MuzeiSettings.class, open).setup().get();
        assertEquals("03:05", shownInterval(settings));
        assertEquals(5, ((NumberPicker) settings.findViewById(R.id.muzei_minutes)).getValue());
    }
}
