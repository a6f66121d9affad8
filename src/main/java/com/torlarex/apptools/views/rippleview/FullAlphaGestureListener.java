/*
 * Turns GestureDetector callbacks into ripple and click calls on the one RippleViewFullAlpha it
 * was built for.
 */
package com.torlarex.apptools.views.rippleview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The gesture listener of a RippleViewFullAlpha: a tap starts the ripple at the touch point, and a
 * long press starts it and passes the long click on to a ListView parent.
 */
class FullAlphaGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final RippleViewFullAlpha rippleView;

    FullAlphaGestureListener(RippleViewFullAlpha rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        rippleView.startRippleFromEvent(event);
        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        rippleView.startRippleFromEvent(event);
        rippleView.dispatchListItemClick(true);
    }
}
