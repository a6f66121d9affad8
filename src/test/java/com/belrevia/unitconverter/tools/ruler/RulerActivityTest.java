/*
 * Draws the ruler view onto a Canvas that records its lines, on a 320 dpi screen. It checks that
 * the left edge gets a tick every millimetre and the right edge a tick every eighth of an inch.
 * Both spacings must derive from the display's dpi, and both scales must reach the bottom of the
 * view.
 */
package com.belrevia.unitconverter.tools.ruler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulerActivityTest {

    /** Keeps the lines the ruler draws: {startX, y, stopX}. */
    static class LineCanvas extends Canvas {
        final List<float[]> lines = new ArrayList<>();

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Only startY is kept as y; the checks place each tick along the view's height by it.
            lines.add(new float[]{startX, startY, stopX});
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void ticksAreSpacedByTheDisplaysDotsPerInch() {
        Activity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The ruler is the second child of the layout's root view.
        View ruler = content.getChildAt(1);
        LineCanvas canvas = new LineCanvas();
        ruler.draw(canvas);

        float dpi = activity.getResources().getDisplayMetrics().ydpi;
        assertEquals(320f, dpi, 0.01f);
        // 320 / 2.54 ≈ 125.98 px per centimetre, so a millimetre tick comes every ≈ 12.6 px.
        float pixelsPerCentimetre = 320 / 2.54f;
        float width = ruler.getWidth();
        float lastCentimetre = 0, lastInch = 0;
        int millimetres = 0, eighths = 0;
        for (float[] line : canvas.lines) {
            // A line starting at x = 0 belongs to the metric scale; any other belongs to the inch
            // scale, which must end at the view's right edge.
            if (line[0] == 0) {
                // Left edge: a tick per millimetre, the longest at each whole centimetre.
                assertEquals(millimetres * pixelsPerCentimetre / 10, line[1], 0.01f);
                if (millimetres % 10 == 0) lastCentimetre = line[1];
                millimetres++;
            } else {
                // Right edge: a tick per eighth of an inch.
                assertEquals(width, line[2], 0.01f);
                // An eighth of an inch is 320 / 8 = 40 px, so the n-th right tick sits at 40n.
                assertEquals(eighths * 320 / 8f, line[1], 0.01f);
                if (eighths % 8 == 0) lastInch = line[1];
                eighths++;
            }
        }
        assertEquals(ruler.getHeight(), lastCentimetre + pixelsPerCentimetre, pixelsPerCentimetre);
        assertEquals(ruler.getHeight(), lastInch + 320, 320);
        // Ticks run from 0 mm to the last that fits; a 1000 px view holds 79.4 mm, so 79 + 1 = 80
        // ticks.
        assertEquals((int) (ruler.getHeight() / pixelsPerCentimetre * 10) + 1, millimetres);
    }
}
