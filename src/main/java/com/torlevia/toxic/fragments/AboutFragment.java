/*
 * Shows an about screen of four cards whose background follows the current theme, and turns taps
 * on four link views into analytics events plus outside view intents. onViewCreated colours the
 * cards and registers this fragment as the click listener for all four links. onClick then picks
 * the target by view id. Each visit to the screen is logged in onResume, so coming back from
 * another app counts as a new visit.
 */
package com.torlevia.toxic.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.torlevia.toxic.AnalyticsHelper;
import com.torlevia.toxic.R;
import com.torlevia.toxic.TrackerName;
import com.torlevia.toxic.utils.ThemeHelper;

public final class AboutFragment extends Fragment implements View.OnClickListener {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager. The inflated tree is returned
        // and later handed to onViewCreated.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // All four card ids must exist in fragment_about. Otherwise the lookups return null and
        // the colour calls below throw.
        CardView card1 = (CardView) view.findViewById(R.id.cardview1);
        CardView card2 = (CardView) view.findViewById(R.id.cardview2);
        CardView card3 = (CardView) view.findViewById(R.id.cardview3);
        CardView card4 = (CardView) view.findViewById(R.id.cardview4);

        // The theme type is read once per view creation, so a theme change shows here only after
        // the view is rebuilt.
        int themeType = ThemeHelper.getThemeType(getActivity());

        // themes 2 and 0 use light cards, all others dark ones
        if (themeType == 2 || themeType == 0) {
            card1.setCardBackgroundColor(getResources().
                    getColor(R.color.cardview_light_background));
            card2.setCardBackgroundColor(getResources().
                    getColor(R.color.cardview_light_background));
            card3.setCardBackgroundColor(getResources().
                    getColor(R.color.cardview_light_background));
            card4.setCardBackgroundColor(getResources().
                    getColor(R.color.cardview_light_background));
        } else {
            card1.setCardBackgroundColor(getResources().
                    getColor(R.color.cardview_dark_background));
            card2.setCardBackgroundColor(getResources().
                    getColor(R.color.cardview_dark_background));
            card3.setCardBackgroundColor(getResources().
                    getColor(R.color.cardview_dark_background));
            card4.setCardBackgroundColor(getResources().
                    getColor(R.color.cardview_dark_background));
        }

        // One listener serves all four links, and onClick tells them apart by view id. Each id
        // wired here needs a matching case there.
        view.findViewById(R.id.visitbigdxthemes).setOnClickListener(this);
        view.findViewById(R.id.gplusbigdx).setOnClickListener(this);
        view.findViewById(R.id.followbigdx).setOnClickListener(this);
        view.findViewById(R.id.visitbigdxblog).setOnClickListener(this);
    }

    // reports the opened screen to analytics
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                .send(new HitBuilders.EventBuilder("UI", "Open")
                        .setLabel("about").build());
    }

    @Override
    public final void onClick(View view) {
        // Each case logs a UX Button event with its own label before starting an ACTION_VIEW
        // intent, so the event is sent whether or not an app takes the intent.
        switch (view.getId()) {
            case R.id.visitbigdxthemes:
                AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button")
                                .setLabel("visit_examplestudio_playstore").build());
                // Resolving a market: URI depends on an app that handles that scheme being
                // installed on the device.
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://search?q=pub:examplestudio")));
                break;
            case R.id.gplusbigdx:
                AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button")
                                .setLabel("gplus_examplestudio").build());
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(
                                "https://plus.google.com/+ExampleDesigner")));
                break;
            case R.id.followbigdx:
                AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button")
                                .setLabel("follow_examplestudio").build());
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(
                                "http://www.twitter.com/_examplestudio_")));
                break;
            case R.id.visitbigdxblog:
                AnalyticsHelper.getInstance().getTracker(TrackerName.APP)
                        .send(new HitBuilders.EventBuilder("UX", "Button")
                                .setLabel("visit_examplestudio_blog").build());
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(
                                "https://plus.google.com/+ExampleDesigner/")));
                break;
            // Ids not listed are ignored, so any other view wired to this listener does nothing on
            // a tap.
            default:
                break;
        }
    }
}
