/*
 * Builds an indeterminate MaterialDialog with progress(true, 0), themed by
 * MainActivity.getDialogTheme. It keeps the dialog in the public dialog field for the host to
 * reach. The cast requires MainActivity as the host.
 */
package com.torlevia.toxic.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torlevia.toxic.MainActivity;
import com.torlevia.toxic.R;

/**
 * The progress dialog shown while an icon request is prepared.
 */
public final class IconDialogFragment extends DialogFragment {
    public MaterialDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.request_progress)
                .progress(true, 0)
                .theme(((MainActivity) getActivity()).getDialogTheme())
                .build();
        return dialog;
    }
}
