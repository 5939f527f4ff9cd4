/*
 * doInBackground runs off the UI thread and walks the chosen ResolveInfo list in order. For each
 * app it appends the label and component to the text, adds an appfilter item, and renders the icon
 * to a PNG, recording each written file in files. appfilter.xml is then written and added last.
 * Every recorded file is copied into the zip. onPostExecute hands the text to the callback on the
 * UI thread.
 */
package com.torlevia.toxic.fragments;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes each chosen app's icon as a PNG and an appfilter snippet into iconRequestDir, zips them
 * into DEVICE-RELEASE.zip there, and hands the request text (each app's name and component) to
 * the callback.
 */
final class RequestTask extends AsyncTask<Void, Void, StringBuilder> {
    final PackageManager packageManager;
    final RequestCallback callback;
    final ArrayList apps;

    RequestTask(PackageManager packageManager, RequestCallback callback, ArrayList apps) {
        this.packageManager = packageManager;
        this.callback = callback;
        this.apps = apps;
    }

    @Override
    protected StringBuilder doInBackground(Void... none) {
        StringBuilder text = new StringBuilder();
        StringBuilder appfilter = new StringBuilder("<resources>\n");
        File dir = new File(IconRequestFragment.iconRequestDir);
        ArrayList files = new ArrayList();
        try {
            dir.mkdirs();
            for (Object o : apps) {
                ResolveInfo app = (ResolveInfo) o;
                String component = IconRequestFragment.component(app.activityInfo);
                // Dots become underscores to form the drawable name, e.g. com.example.app gives
                // com_example_app.png and drawable="com_example_app". Two activities of one
                // package map to the same file name.
                String drawable = app.activityInfo.packageName.replace('.', '_');
                text.append(app.loadLabel(packageManager)).append('\n').append(component)
                        .append("\n\n");
                appfilter.append("    <item component=\"").append(component)
                        .append("\" drawable=\"").append(drawable).append("\"/>\n");

                Drawable icon = app.loadIcon(packageManager);
                // The icon is stretched to 192x192 whatever its own size. ARGB_8888 keeps its
                // transparency.
                Bitmap bitmap = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
                icon.setBounds(0, 0, 192, 192);
                icon.draw(new Canvas(bitmap));
                File png = new File(dir, drawable + ".png");
                OutputStream out = new FileOutputStream(png);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                files.add(png);
            }
            File filter = new File(dir, "appfilter.xml");
            OutputStream out = new FileOutputStream(filter);
            // The closing tag is appended only here, after every item has been added.
            out.write(appfilter.append("</resources>\n").toString().getBytes("UTF-8"));
            out.close();
            files.add(filter);

            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir,
                    Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip")));
            byte[] buffer = new byte[8192];
            for (Object o : files) {
                File file = (File) o;
                // Entries use the bare file name, so the zip holds a flat list of the PNGs and
                // appfilter.xml.
                zip.putNextEntry(new ZipEntry(file.getName()));
                FileInputStream in = new FileInputStream(file);
                for (int n; (n = in.read(buffer)) != -1; ) {
                    zip.write(buffer, 0, n);
                }
                in.close();
                zip.closeEntry();
            }
            zip.close();
        } catch (IOException e) {
            // Any IOException stops the work at the point where it happened and is logged. The
            // text gathered so far is still returned, so the callback runs even when the files or
            // zip are incomplete.
            Crashlytics.logException(e);
        }
        return text;
    }

    @Override
    protected void onPostExecute(StringBuilder text) {
        callback.onRequestFinished(text);
    }
}
