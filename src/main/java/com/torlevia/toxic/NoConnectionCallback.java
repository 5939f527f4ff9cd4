/*
 * Single-button dialog callback that dismisses the dialog it is attached to when its button is
 * pressed.
 */
package com.torlevia.toxic;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The no-connection dialog's button: closes it.
 */
final class NoConnectionCallback implements MaterialDialog.SingleButtonCallback {
    final MainActivity activity;

    NoConnectionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Runs for every DialogAction, because which is not checked.
        dialog.dismiss();
    }
}
