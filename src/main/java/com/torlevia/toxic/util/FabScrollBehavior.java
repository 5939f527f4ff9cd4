package com.torlevia.toxic.util;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Hides the floating button while the page scrolls down and shows it again on the way up.
 */
public final class FabScrollBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, FloatingActionButton fab,
                                       View directTarget, View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, FloatingActionButton fab, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type) {
        if (dyConsumed > 0) {
            // INVISIBLE, not the GONE that hide() leaves: the layout skips gone views' behaviors,
            // so the button would never come back
            fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton button) {
                    button.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0) {
            fab.show();
        }
    }
}
