package com.torlarex.apptools.views.rippleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RippleViewTest {

    @Test
    public void tapDrawsTheRippleAndReachesTheClickListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        RippleViewFullAlpha[] ripples = {new RippleView(activity, null), new RippleViewFullAlpha(activity, null)};
        int[] clicks = new int[1];
        for (RippleViewFullAlpha ripple : ripples) {
            layout.addView(ripple, new LinearLayout.LayoutParams(200, 100));
            ripple.setOnClickListener(view -> clicks[0]++);
        }
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();

        for (RippleViewFullAlpha ripple : ripples) {
            long now = SystemClock.uptimeMillis();
            ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 40, 0));
            ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 40, 0));
            // Each frame is drawn on a canvas of its own, as the platform's frames are: the circle
            // covers the tap point in the middle of the ripple and is gone once it has ended.
            Bitmap[] frames = new Bitmap[45];
            for (int frame = 0; frame < frames.length; frame++) {
                frames[frame] = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
                ripple.draw(new Canvas(frames[frame]));
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            assertNotEquals(0, Color.alpha(frames[20].getPixel(50, 40)));
            assertEquals(0, Color.alpha(frames[44].getPixel(50, 40)));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, clicks[0]);
    }
}
