/*
 * Reveals four home icons and drops each one in with a DropOut animation whose length grows per
 * icon. HomeFragment posts it half a second after resuming.
 */
package com.torlevia.toxic.fragments;

import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlevia.toxic.R;

final class HomeIconAnimator implements Runnable {
    final HomeFragment fragment;

    HomeIconAnimator(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The icons are found through the activity, so they must exist in its view tree when this
        // runs. A missing id gives null and the calls below throw.
        ImageView view = (ImageView) fragment.getActivity().findViewById(R.id.home_icon_1);
        ImageView view2 = (ImageView) fragment.getActivity().findViewById(R.id.home_icon_2);
        ImageView view3 = (ImageView) fragment.getActivity().findViewById(R.id.home_icon_3);
        ImageView view4 = (ImageView) fragment.getActivity().findViewById(R.id.home_icon_4);

        // The icons are made visible before animating, so icons hidden in the layout appear as
        // they drop.
        view.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        view4.setVisibility(View.VISIBLE);

        // All four animations start together with durations of 500, 1000, 1500 and 2000 ms, so
        // icon 1 lands at 0.5 s and icon 4 at 2 s.
        YoYo.AnimationComposer composer1 = YoYo.with(Techniques.DropOut);
        composer1.duration(500L);
        composer1.playOn(view);
        YoYo.AnimationComposer composer2 = YoYo.with(Techniques.DropOut);
        composer2.duration(1000L);
        composer2.playOn(view2);
        YoYo.AnimationComposer composer3 = YoYo.with(Techniques.DropOut);
        composer3.duration(1500L);
        composer3.playOn(view3);
        YoYo.AnimationComposer composer4 = YoYo.with(Techniques.DropOut);
        composer4.duration(2000L);
        composer4.playOn(view4);
    }
}
