/*
 * Builds a multiple-choice list when its view is created. It gathers the component strings from
 * appfilter.xml, asks the PackageManager for every launcher activity, and keeps those whose
 * component string is not in that set. The ResolveInfo goes into apps and the label into the
 * adapter, at the same index. The request FAB, found on the hosting activity, collects the checked
 * positions, tells the activity the request has started and runs a RequestTask. RequestTask reads
 * iconRequestDir, which is set here, so the view must be created before a request runs.
 */
package com.torlevia.toxic.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.R;
import com.torlevia.toxic.TrackerName;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The installed apps that res/xml/appfilter.xml has no icon for; the request FAB sends the checked
 * ones through the activity (RequestCallback).
 */
public final class IconRequestFragment extends Fragment implements View.OnClickListener {
    // the app's own folder the request's icons, appfilter snippet and zip are written to
    public static String iconRequestDir;
    // ResolveInfo of the listed apps, in the list's order
    final ArrayList apps = new ArrayList();
    ListView listView;

    /**
     * Gives the form ComponentInfo{package/class}, e.g.
     * ComponentInfo{com.example.app/com.example.app.Main}. This same string is matched against
     * appfilter components and written into the request.
     */
    static String component(ActivityInfo activity) {
        return "ComponentInfo{" + activity.packageName + "/" + activity.name + "}";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        return listView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        iconRequestDir = new File(getActivity().getExternalFilesDir(null), "IconRequest").getPath();
        // a view made again lists the apps afresh
        apps.clear();
        HashSet themed = new HashSet();
        // A parse error is logged and ends the scan. Components read before it still count as
        // themed, so apps listed after the failure point show up in the list.
        XmlResourceParser parser = getResources().getXml(R.xml.appfilter);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    themed.add(parser.getAttributeValue(null, "component"));
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            parser.close();
        }

        ArrayList names = new ArrayList();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo app : getActivity().getPackageManager()
                .queryIntentActivities(launchable, 0)) {
            // Only apps missing from appfilter.xml are kept. apps and names grow together, so list
            // position i is apps.get(i).
            if (!themed.contains(component(app.activityInfo))) {
                apps.add(app);
                names.add(app.loadLabel(getActivity().getPackageManager()).toString());
            }
        }
        listView.setAdapter(new ArrayAdapter(getActivity(),
                android.R.layout.simple_list_item_multiple_choice, names));

        // The FAB is in the activity's layout, not in this fragment's view, so it is looked up
        // through getActivity().
        getActivity().findViewById(R.id.fab_request).setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP).send(
                new HitBuilders.EventBuilder("UI", "Open").setLabel("request").build());
    }

    @Override
    public final void onClick(View view) {
        ArrayList chosen = new ArrayList();
        // Positions absent from the sparse array read as false. Walking apps in order keeps chosen
        // in list order, and an empty selection still starts a task with an empty list.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < apps.size(); i++) {
            if (checked.get(i)) {
                chosen.add(apps.get(i));
            }
        }
        // The host activity must implement RequestCallback, or this cast throws.
        RequestCallback callback = (RequestCallback) getActivity();
        // Called on the UI thread before the task starts. The result arrives later through
        // onRequestFinished.
        callback.onRequestStarted();
        new RequestTask(getActivity().getPackageManager(), callback, chosen).execute();
    }
}
