/*
 * Checks that the ripple views draw a visible ripple after a tap and pass the click on. It
 * inflates a real layout holding a RippleView and a RippleViewFullAlpha, taps each at its centre
 * and draws 45 frames 10 ms apart on separate bitmaps. It compares pixels at the tap point, then
 * idles the looper so the delayed clicks arrive. A second test resizes a ripple between taps so
 * that drawing after the resize runs at the new size.
 */
package com.torlarex.apptools.views.rippleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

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
        // Idling the main looper lets the inflated layout finish, so the ripples have a size
        // before they are tapped.
        ShadowLooper.idleMainLooper();
        RippleViewFullAlpha[] ripples = {activity.findViewById(R.id.rv_swap),
                activity.findViewById(R.id.unit_top_view_ripple_layout)};
        // RippleView fits the RippleViewFullAlpha array, so the one tapAndDraw helper serves both
        // kinds.
        assertEquals(RippleView.class, ripples[0].getClass());
        assertEquals(RippleViewFullAlpha.class, ripples[1].getClass());
        // Lambdas can only capture effectively final locals, so the flags live in an array.
        boolean[] clicked = new boolean[2];
        ripples[0].setOnClickListener(view -> clicked[0] = true);
        ripples[1].setOnClickListener(view -> clicked[1] = true);
        for (RippleViewFullAlpha ripple : ripples) {
            // The circle covers the tap point in the middle of the ripple and is gone once it has
            // ended.
            Bitmap[] frames = tapAndDraw(ripple);
            int x = ripple.getWidth() / 2;
            int y = ripple.getHeight() / 2;
            // Frame 20 is drawn about 200 ms after the release, while the ripple runs, and frame
            // 44 about 440 ms after, when it has ended. The centre pixel must therefore differ
            // between them.
            assertNotEquals(frames[44].getPixel(x, y), frames[20].getPixel(x, y));
        }
        // The click listeners are only checked after a further second of looper time, so the click
        // arrives later than the tap itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(clicked[0] && clicked[1]);

        // Made in code, with the context alone, it takes a tap as well.
        long now = SystemClock.uptimeMillis();
        // No assertion follows; the test fails only if a view built from the context alone throws
        // on a touch.
        new RippleView(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void aRevealingRippleAfterAResizeDrawsTheViewAsItIsNow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // rv_type is set to "1", the type the test's name calls revealing.
        RippleView ripple = new RippleView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.rv_type, "1").build());
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(ripple);
        // The second pass taps again at 200 after a tap at 100, so the ripple must draw the view
        // at its current size.
        for (int size : new int[]{100, 200}) {
            // Laid out and drawn in software as a window is, which builds the view's cache anew
            // at its new size.
            parent.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            parent.layout(0, 0, size, size);
            parent.draw(new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
            tapAndDraw(ripple);
        }
    }

    /** Taps the middle of the view, then draws each frame on a canvas of its own, as the platform's frames are. */
    private static Bitmap[] tapAndDraw(RippleViewFullAlpha ripple) {
        int x = ripple.getWidth() / 2;
        int y = ripple.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press at the same point, which the ripple receives as
        // a tap.
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 45 frames at 10 ms each cover about 440 ms after the tap.
        Bitmap[] frames = new Bitmap[45];
        for (int frame = 0; frame < frames.length; frame++) {
            frames[frame] = Bitmap.createBitmap(ripple.getWidth(), ripple.getHeight(), Bitmap.Config.ARGB_8888);
            ripple.draw(new Canvas(frames[frame]));
            // Advancing the looper 10 ms after each draw lets the animation step forward before
            // the next frame is drawn.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        return frames;
    }
}
