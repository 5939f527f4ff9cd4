/*
 * Stores the change interval as one total of minutes, split across an hours picker (0–23) and a
 * minutes picker (0–59). onCreate reads the stored total, or the muzei_interval_default integer
 * when none is stored, and sets both pickers and the HH:MM label from it. Every picker change
 * rebuilds the total from both pickers, saves it under KEY and refreshes the label.
 */
package com.torlevia.toxic.muzei;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torlevia.toxic.R;

/**
 * How often Muzei changes the wallpaper: hours and minutes, kept in the preferences and shown as
 * HH:MM.
 */
public class MuzeiSettings extends Activity implements NumberPicker.OnValueChangeListener {
    static final String KEY = "interval_minutes";
    NumberPicker hours;
    NumberPicker minutes;
    TextView interval;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muzei_settings);
        prefs = getSharedPreferences("muzei", Context.MODE_PRIVATE);
        int kept = prefs.getInt(KEY, getResources().getInteger(R.integer.muzei_interval_default));

        interval = (TextView) findViewById(R.id.muzei_interval);
        interval.setTypeface(TypefaceCache.loadTypeface(this, "fonts/DejaVuSans-ExtraLight.ttf"));
        hours = (NumberPicker) findViewById(R.id.muzei_hours);
        hours.setMaxValue(23);
        // The total is split by 60: 180 gives 3 hours and 0 minutes, and 185 gives 3 and 5.
        hours.setValue(kept / 60);
        hours.setOnValueChangedListener(this);
        minutes = (NumberPicker) findViewById(R.id.muzei_minutes);
        minutes.setMaxValue(59);
        minutes.setValue(kept % 60);
        minutes.setOnValueChangedListener(this);
        show(kept);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // Both pickers are read instead of using newValue, because this one listener serves both
        // of them. Hours 3 and minutes 5 give 185.
        int chosen = hours.getValue() * 60 + minutes.getValue();
        // The saved total is what the next onCreate reads back in place of the default.
        prefs.edit().putInt(KEY, chosen).apply();
        show(chosen);
    }

    void show(int minutesTotal) {
        // Hours and minutes are each padded with padTwoDigits and joined by a colon, so 185 is
        // shown from the parts 3 and 5.
        interval.setText(TwoDigitFormat.padTwoDigits(minutesTotal / 60) + ":"
                + TwoDigitFormat.padTwoDigits(minutesTotal % 60));
    }
}
