package com.torlarex.apptools.views.rippleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belrevia.unitconverter.R;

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
        activity.setContentView(R.layout.form_currency_conversion);
        ShadowLooper.idleMainLooper();
        RippleViewFullAlpha[] ripples = {activity.findViewById(R.id.rv_swap),
                activity.findViewById(R.id.unit_top_view_ripple_layout)};
        assertEquals(RippleView.class, ripples[0].getClass());
        assertEquals(RippleViewFullAlpha.class, ripples[1].getClass());
        boolean[] clicked = new boolean[2];
        ripples[0].setOnClickListener(view -> clicked[0] = true);
        ripples[1].setOnClickListener(view -> clicked[1] = true);
        for (RippleViewFullAlpha ripple : ripples) {
            int x = ripple.getWidth() / 2;
            int y = ripple.getHeight() / 2;
            long now = SystemClock.uptimeMillis();
            ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Each frame is drawn on a canvas of its own, as the platform's frames are: the circle
            // covers the tap point in the middle of the ripple and is gone once it has ended.
            Bitmap[] frames = new Bitmap[45];
            for (int frame = 0; frame < frames.length; frame++) {
                frames[frame] = Bitmap.createBitmap(ripple.getWidth(), ripple.getHeight(), Bitmap.Config.ARGB_8888);
                ripple.draw(new Canvas(frames[frame]));
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            assertNotEquals(frames[44].getPixel(x, y), frames[20].getPixel(x, y));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(clicked[0] && clicked[1]);
    }
}
