/*
 * Lets the user type a message and send it by email, or open one of four web pages whose addresses
 * are kept in string resources. onViewCreated wires a send button that lives in the activity, plus
 * four link views, to the same onClick. onClick logs an analytics event and then either builds a
 * send intent from the typed text or calls openUrl. The message field is emptied when the view is
 * built and again in onStop, so text does not carry over between visits.
 */
package com.torlevia.toxic.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.R;
import com.torlevia.toxic.TrackerName;

public final class ContactFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onViewCreated and read by onClick and onStop, so those depend on the view having been
     * created first.
     */
    EditText editText;
    FloatingActionButton fab;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The button is looked up through the activity rather than the fragment's own view, so it can sit
        // outside this fragment's layout.
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab_contact);
        // The listener is set again on every view creation, so the button's clicks go to the
        // fragment whose view was created most recently.
        fab.setOnClickListener(this);

        editText = (EditText) view.findViewById(R.id.editText);
        editText.setText("");

        view.findViewById(R.id.web_chrome).setOnClickListener(this);
        view.findViewById(R.id.social_gplus).setOnClickListener(this);
        view.findViewById(R.id.social_twitter).setOnClickListener(this);
        view.findViewById(R.id.web_blog).setOnClickListener(this);
    }

    // reports the opened screen to analytics
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                .send(new HitBuilders.EventBuilder("UI", "Open")
                        .setLabel("contact").build());
    }

    // clears the message field
    @Override
    public final void onStop() {
        super.onStop();
        editText.setText("");
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_contact:
                AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button")
                                .setLabel("contact_email").build());
                // The text is read at click time, so an empty field sends an email with an empty
                // body.
                String text = editText.getText().toString();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // EXTRA_EMAIL takes an array of recipients. Here it holds a single address from
                // the app_email resource.
                i.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{getActivity().getResources().getString(R.string.app_email)});
                i.putExtra(Intent.EXTRA_SUBJECT, "Theme Support for "
                        + getActivity().getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser offers every app that accepts text/plain, and it is started through
                // the activity rather than the fragment.
                getActivity().startActivity(Intent.createChooser(i, "Send eMail.."));
                break;
            case R.id.web_chrome:
                AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button")
                                .setLabel("visit_website").build());
                openUrl(getString(R.string.app_website));
                break;
            case R.id.social_gplus:
                AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button")
                                .setLabel("visit_gplus").build());
                openUrl(getString(R.string.app_gplus));
                break;
            case R.id.social_twitter:
                AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button")
                                .setLabel("visit_twitter").build());
                openUrl(getString(R.string.app_twitter));
                break;
            case R.id.web_blog:
                AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button")
                                .setLabel("visit_blog").build());
                openUrl(getString(R.string.app_blog));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW. Any RuntimeException, such as
     * ActivityNotFoundException when nothing can open it, is printed and reported to Crashlytics
     * rather than ending the app, so the tap then has no visible effect.
     */
    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Crashlytics.getInstance().core.logException(e);
        }
    }
}
