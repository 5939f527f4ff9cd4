/*
 * Tests the icon request flow. Three launchable apps are registered, the request page lists the
 * two the pack lacks, and both are checked. The request button then zips their icons with an
 * appfilter and mails the zip with the apps' names and components, or shows a snackbar when no
 * mail app can take it. The work runs in the background, so each test waits in real time for its
 * result before checking that the progress dialog is gone.
 */
package com.torlevia.toxic;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.torlevia.toxic.fragments.IconRequestFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestTest extends AppTest {
    /**
     * Builds a launcher entry with the package, activity class and label the request page reads.
     * applicationInfo carries the package as well.
     */
    static ResolveInfo app(String packageName, String activity, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        return info;
    }

    /** Two apps the pack lacks and one (the camera) it has. */
    @Before
    public void installApps() {
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo app : new ResolveInfo[]{app("org.example.alpha", "org.example.alpha.Main", "Alpha"),
                app("org.example.beta", "org.example.beta.Start", "Beta"),
                app("com.android.camera2", "com.android.camera.CameraLauncher", "Camera")}) {
            // Each entry is returned for the MAIN/LAUNCHER intent, so a query for launchable apps
            // finds all three.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(launchable, app);
        }
    }

    void openRequestPageAndCheckAll() {
        launch();
        drawer(R.id.nav_request);
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("request")
                .getView();
        // Only Alpha and Beta are listed, because the camera activity already has an icon in the
        // pack.
        assertEquals(2, list.getCount());
        assertEquals("Alpha", list.getItemAtPosition(0));
        assertEquals("Beta", list.getItemAtPosition(1));
        // The list items are plain label strings, and checking both positions picks both apps for
        // the request.
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        activity.findViewById(R.id.fab_request).performClick();
    }

    /** The progress dialog was shown and is gone. */
    void assertProgressDismissed() {
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The content text shows that the latest dialog is the request progress dialog and not
        // some other dialog.
        assertEquals(activity.getString(R.string.request_progress), progress.getContentView().getText().toString());
        assertFalse(progress.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_ICON"));
    }

    @Test
    public void requestZipsCheckedAppsAndMailsThem() throws Exception {
        openRequestPageAndCheckAll();
        // Peeking leaves the started intent in place for nextStarted below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertProgressDismissed();

        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Each app appears in the mail body as its label, a newline, and then its ComponentInfo
        // string.
        assertTrue(text.contains("Alpha\nComponentInfo{org.example.alpha/org.example.alpha.Main}"));
        assertTrue(text.contains("Beta\nComponentInfo{org.example.beta/org.example.beta.Start}"));
        // The attachment URI's path is read as a local file path, and the zip must sit directly in
        // iconRequestDir.
        File zip = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(IconRequestFragment.iconRequestDir), zip.getParentFile());
        List<String> entries = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            file.stream().forEach(entry -> entries.add(entry.getName()));
        }
        // The entries are sorted before comparing, so their order in the zip does not matter. The
        // expected list is appfilter.xml plus one png per app, named from its package with dots
        // turned into underscores.
        Collections.sort(entries);
        assertEquals("[appfilter.xml, org_example_alpha.png, org_example_beta.png]", entries.toString());
    }

    @Test
    public void requestWithoutMailAppShowsSnackbar() throws Exception {
        // With checkActivities on, the mail intent finds no handler, so the request ends with the
        // no-email snackbar instead of a started activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        openRequestPageAndCheckAll();
        // snackbar idles the main looper on each poll, so the result that the background work
        // posts gets to run.
        await(() -> snackbar() != null);
        assertProgressDismissed();
        assertEquals(activity.getString(R.string.system_no_email_client), snackbar());
    }
}
