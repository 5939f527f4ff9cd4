/*
 * Finishes the activity with RESULT_OK and an Intent that carries the icon twice: as a decoded
 * Bitmap under "icon" and as a ShortcutIconResource. The launcher that started the activity can
 * then read either form.
 */
package com.torlevia.toxic.core.icon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

/**
 * Hands the chosen icon back to the launcher that asked for it.
 */
public final class IconApplier {
    public static void apply(Activity activity, int iconId) {
        Intent result = new Intent();
        result.putExtra("icon", BitmapFactory.decodeResource(activity.getResources(), iconId));
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, iconId));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
