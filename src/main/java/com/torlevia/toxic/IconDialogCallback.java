/*
 * Single-button dialog callback that dismisses the dialog it is attached to when its button is
 * pressed.
 */
package com.torlevia.toxic;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The icon dialog's button: closes it.
 */
final class IconDialogCallback implements MaterialDialog.SingleButtonCallback {
    final MainActivity activity;

    IconDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Every DialogAction takes this path, because which is never checked.
        dialog.dismiss();
    }
}
