package com.torlevia.toxic.dialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torlevia.toxic.core.icon.IconRepository;
import com.torlevia.toxic.fragments.adapters.IconGridAdapter;

import java.util.ArrayList;

/**
 * Reads the pack's icons in the background and fills the changelog dialog's grid with them.
 */
public final class IconGridLoader extends AsyncTask<Void, Void, ArrayList> {
    // set by the caller before execute
    public Activity activity;
    final GridView grid;
    final MaterialDialog dialog;

    public IconGridLoader(GridView grid, MaterialDialog dialog) {
        this.grid = grid;
        this.dialog = dialog;
    }

    @Override
    protected ArrayList doInBackground(Void... none) {
        ArrayList ids = new ArrayList();
        for (Object category : IconRepository.read(activity)) {
            ids.addAll(((IconRepository.Category) category).ids);
        }
        return ids;
    }

    // a dialog closed meanwhile needs no icons
    @Override
    protected void onPostExecute(ArrayList ids) {
        if (dialog.isShowing()) {
            grid.setAdapter(new IconGridAdapter(activity, ids));
        }
    }
}
