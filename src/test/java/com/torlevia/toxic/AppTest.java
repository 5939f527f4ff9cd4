package com.torlevia.toxic;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torlevia.toxic.core.icon.IconPrefs;
import com.torlevia.toxic.core.icon.IconRepository;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as a launcher or another app does, and serves stubs/feed as the wallpaper
 * feed server when a test asks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    static HttpServer feed;
    static ArrayList lastIcons;

    @Before
    public void pickerOff() {
        IconPrefs.setPickerMode(false);
    }

    static void stopFeed() {
        if (feed != null) {
            feed.stop(0);
            feed = null;
        }
    }

    MainActivity launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits in real time for background work, running what it posts to the main thread. */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(done.call());
    }

    /**
     * Waits until this test's app has read the icons (a list other than the last test's), so its
     * late read overwrites nothing a test sets.
     */
    @Before
    public void iconsRead() throws Exception {
        await(() -> IconRepository.icons != null && IconRepository.icons != lastIcons);
        lastIcons = IconRepository.icons;
    }

    /** Serves stubs/feed at the wallpaper_feed_url setting's port. */
    static void serveFeed() throws IOException {
        // read from the resource file: the app may not be started yet
        Matcher setting = Pattern.compile("wallpaper_feed_url\">([^<]+)").matcher(new String(
                Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8"));
        setting.find();
        URI url = URI.create(setting.group(1));
        feed = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        feed.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(Paths.get("stubs/feed" + exchange.getRequestURI().getPath()));
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        feed.start();
    }

    void drawer(int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle(200);
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    boolean shown(int viewId) {
        return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    String snackbar() {
        idle(0);
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Clicks the card at a position of the page's list. */
    void clickCard(int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }
}
