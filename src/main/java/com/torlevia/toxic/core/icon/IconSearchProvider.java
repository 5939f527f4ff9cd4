/*
 * Answers from IconRepository.icons, which ThemeApp fills on a background thread at start, so
 * every query returns an empty cursor until that read ends. Each row uses the resource id as both
 * _ID and icon, and a content URI under this provider's authority as intent data. That URI comes
 * back into query in exact-match mode. The write methods change nothing and report nothing.
 */
package com.torlevia.toxic.core.icon;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

/**
 * Search suggestions over the pack's icons. search_suggest_query/TEXT lists the icons whose name
 * holds TEXT; icon/NAME, each row's intent data, is that icon's own row.
 */
public final class IconSearchProvider extends ContentProvider {
    private static final String[] COLUMNS = {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        List<String> path = uri.getPathSegments();
        // Empty when the icons are unread or the path has fewer than two segments, e.g. a query
        // URI ending in search_suggest_query with no text after it.
        if (IconRepository.icons == null || path.size() < 2) {
            return cursor;
        }
        // Any first segment other than icon is a substring search over every category.
        boolean row = path.get(0).equals("icon");
        // The text is lowercased before comparing but names are not. For example, query CAM
        // becomes cam and matches camera and camera_alt, while exact mode matches only a name
        // equal to cam.
        String text = path.get(1).toLowerCase();
        for (Object o : IconRepository.icons) {
            IconRepository.Category category = (IconRepository.Category) o;
            for (int i = 0; i < category.names.size(); i++) {
                String name = (String) category.names.get(i);
                if (row ? name.equals(text) : name.contains(text)) {
                    cursor.addRow(new Object[]{category.ids.get(i), name, category.ids.get(i),
                            "content://" + uri.getAuthority() + "/icon/" + name});
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
