/*
 * Draws a ruler at real size in onDraw, using two scales fixed in the constructor (pixels per inch
 * and per centimetre) and one shared Paint. The centimetre pass draws at the left edge with
 * left-aligned text. The inch pass switches the paint to right alignment, and onDraw switches it
 * back at the end so the next draw starts the same way.
 */
package com.belrevia.unitconverter.tools.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a ruler from the top of the view down: centimetres and millimetres on the left edge,
 * inches in eighths on the right edge. Distances come from the display's real dots per inch
 * (DisplayMetrics.ydpi), not from its density bucket.
 */
public class RulerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pixelsPerInch;
    private final float pixelsPerCentimetre;

    /**
     * The two-argument constructor is the one used when the view is inflated from a layout.
     */
    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pixelsPerInch = getResources().getDisplayMetrics().ydpi;
        pixelsPerCentimetre = pixelsPerInch / 2.54f;
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        // Tick lengths and text size are fractions of a centimetre, so they keep their physical
        // size: with ydpi 400 a centimetre is 400 / 2.54 ≈ 157.5 px and the text is about 52.5 px.
        paint.setTextSize(pixelsPerCentimetre / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Millimetre ticks: whole centimetres longest and numbered, half centimetres longer.
        for (int mm = 0; mm * pixelsPerCentimetre / 10 <= height; mm++) {
            float y = mm * pixelsPerCentimetre / 10;
            // With ydpi 400 the ticks are 15.75 px apart, and 47.2, 70.9 or 94.5 px long.
            float length = pixelsPerCentimetre * (mm % 10 == 0 ? 0.6f : mm % 5 == 0 ? 0.45f : 0.3f);
            canvas.drawLine(0, y, length, y, paint);
            if (mm % 10 == 0 && mm > 0)
                canvas.drawText(String.valueOf(mm / 10), length + 4, y + paint.getTextSize() / 3, paint);
        }
        // Eighth-inch ticks: whole inches longest and numbered, then halves, quarters, eighths.
        paint.setTextAlign(Paint.Align.RIGHT);
        // With ydpi 400 an eighth of an inch is 50 px, so a tick is drawn every 50 px until the
        // next one would pass the view's height.
        for (int eighth = 0; eighth * pixelsPerInch / 8 <= height; eighth++) {
            float y = eighth * pixelsPerInch / 8;
            float length = pixelsPerCentimetre * (eighth % 8 == 0 ? 0.6f : eighth % 4 == 0 ? 0.45f
                    : eighth % 2 == 0 ? 0.35f : 0.25f);
            canvas.drawLine(width - length, y, width, y, paint);
            if (eighth % 8 == 0 && eighth > 0)
                canvas.drawText(String.valueOf(eighth / 8), width - length - 4, y + paint.getTextSize() / 3, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
