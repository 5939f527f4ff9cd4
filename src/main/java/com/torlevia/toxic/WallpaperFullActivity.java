/*
 * Reads a WallpaperItem from the serializable extra wallpaper_activity_data, titles the screen
 * with its name and shows its image through the shared ImageLoader. Pressing the set button loads
 * the bitmap again through ImageLoader and passes it to WallpaperManager, then confirms with a
 * toast.
 */
package com.torlevia.toxic;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torlevia.toxic.core.wallpaper.WallpaperItem;

import java.io.IOException;

/**
 * Shows one wallpaper; its button sets it as the device's wallpaper.
 */
public class WallpaperFullActivity extends Activity implements View.OnClickListener {
    WallpaperItem wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_full);
        // Callers must supply this extra. Without it, wallpaper is null and
        // setTitle(wallpaper.name) throws.
        wallpaper = (WallpaperItem) getIntent().getSerializableExtra("wallpaper_activity_data");
        setTitle(wallpaper.name);
        ImageLoader.getInstance().displayImage(wallpaper.url,
                (ImageView) findViewById(R.id.wallpaper_image));
        findViewById(R.id.wallpaper_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // loadImage works asynchronously. Only onLoadingComplete is overridden, so a failed load
        // sets nothing and shows no message.
        ImageLoader.getInstance().loadImage(wallpaper.url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap image) {
                try {
                    // setBitmap can throw IOException. It is logged to Crashlytics, and the toast
                    // is then skipped because it comes after this call.
                    WallpaperManager.getInstance(WallpaperFullActivity.this).setBitmap(image);
                    Toast.makeText(WallpaperFullActivity.this, R.string.wallpaper_set,
                            Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Crashlytics.logException(e);
                }
            }
        });
    }
}
