package com.torlevia.toxic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;

/**
 * Applies the pack in the launcher named by extra_name: its own apply intent when it is installed,
 * else its store page.
 */
public class ApplyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the launcher_* arrays are parallel: one index a launcher
        int i = Arrays.asList(getResources().getStringArray(R.array.launcher_titles))
                .indexOf(getIntent().getStringExtra("extra_name"));
        String launcher = getResources().getStringArray(R.array.launcher_packages)[i];
        Intent intent;
        if (getIntent().getBooleanExtra("extra_installed", false)) {
            intent = new Intent(getResources().getStringArray(R.array.launcher_apply_actions)[i])
                    .setPackage(launcher)
                    .putExtra(getResources().getStringArray(R.array.launcher_apply_extras)[i],
                            getPackageName())
                    // Nova reads the pack's type too; the others ignore it
                    .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO");
        } else {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + launcher));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Crashlytics.logException(e);
        }
        finish();
    }
}
