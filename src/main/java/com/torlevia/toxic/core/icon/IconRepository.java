package com.torlevia.toxic.core.icon;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.crashlytics.android.Crashlytics;
import com.torlevia.toxic.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * The pack's icons by category, as res/xml/drawable.xml lists them.
 */
public final class IconRepository {
    // Category, in the list's order; null until read
    public static volatile ArrayList icons;

    public static final class Category {
        public final String title;
        // drawable names and their resource ids, in step
        public final ArrayList names = new ArrayList();
        public final ArrayList ids = new ArrayList();

        Category(String title) {
            this.title = title;
        }
    }

    /**
     * Reads the icons into icons in the background.
     */
    public static void load(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                icons = read(context);
            }
        }).start();
    }

    /**
     * Each <category title> and the <item drawable>s after it; a drawable the pack lacks is left
     * out.
     */
    public static ArrayList read(Context context) {
        ArrayList categories = new ArrayList();
        Resources res = context.getResources();
        XmlResourceParser parser = res.getXml(R.xml.drawable);
        try {
            Category category = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("category")) {
                    category = new Category(parser.getAttributeValue(null, "title"));
                    categories.add(category);
                } else if (parser.getName().equals("item") && category != null) {
                    String name = parser.getAttributeValue(null, "drawable");
                    int id = res.getIdentifier(name, "drawable", context.getPackageName());
                    if (id != 0) {
                        category.names.add(name);
                        category.ids.add(id);
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            parser.close();
        }
        return categories;
    }
}
