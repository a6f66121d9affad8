/*
 * A RelativeLayout that draws an expanding translucent circle when touched. Touch events,
 * including those passing to children through onInterceptTouchEvent, go to a GestureDetector. When
 * the detector reports, startRipple fixes the center and maximum radius, sets rippling and
 * invalidates. draw then paints one growing frame per call and posts frameRunnable frameRate ms
 * later to request the next one, until frameIndex × frameRate reaches rippleDuration. Type 1 also
 * cuts a growing disc out of the drawing cache in the later part of the ripple. An optional zoom
 * animation is rebuilt on every size change, and a tap is also forwarded to a ListView parent's
 * item listener.
 */
package com.torlarex.apptools.views.rippleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torlarex.apptools.R;

public class RippleViewFullAlpha extends RelativeLayout {

    private int viewWidth, viewHeight;
    private int rippleColor;
    /**
     * Recomputed at the start of each ripple in startRipple.
     */
    private float maxRadius = 0;

    /**
     * Serves both as the delay between frames in ms and as the ms each frame advances the ripple;
     * with the default 400 ms duration that gives 40 frames.
     */
    private int frameRate = 10;
    private int rippleDuration = 400;
    private int rippleAlpha = 90;
    /**
     * 1 means centered plus a cache cutout, 2 uses the full larger side as radius, and any other
     * value uses half of it.
     */
    private int rippleType;
    private int ripplePadding;
    private boolean centered;


    private boolean rippling = false;

    /**
     * Frames drawn in the current ripple; cacheFrame and cacheDuration track the type-1 cutout
     * phase, where -1 means that phase has not started.
     */
    private int frameIndex = 0;
    private int cacheFrame = 0;
    private int cacheDuration = -1;

    private float centerX = -1;
    private float centerY = -1;

    private Bitmap cacheBitmap;
    private GestureDetector gestureDetector;

    private boolean zoomEnabled;
    private ScaleAnimation zoomAnimation;
    private float zoomScale;
    private int zoomDuration;
    private Handler handler;

    private Paint paint;

    public RippleViewFullAlpha(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RippleViewFullAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RippleViewFullAlpha(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);

    }


    /**
     * Cuts a circle of the given radius around the ripple center out of the cached drawing
     */
    private Bitmap createRippleBitmap(int radius) {
        Bitmap output = Bitmap.createBitmap(cacheBitmap.getWidth(), cacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect((int) (centerX - radius), (int) (centerY - radius),
                (int) (centerX + radius), (int) (centerY + radius));

        paint.setAntiAlias(true);

        // Clears the output to transparent, so only the circle drawn next gives SRC_IN anything to
        // keep.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // SRC_IN keeps source pixels only where the destination already has coverage, so the
        // cached drawing shows inside the circle and nowhere else.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination use the same rect, so cached pixels stay in place, limited to the
        // circle's bounding square.
        canvas.drawBitmap(cacheBitmap, rect, rect, paint);

        return output;
    }


    private void startRipple(float x, float y) {
        // A touch while a ripple is running is ignored; it does not restart the ripple.
        if (!rippling) {

            if (zoomEnabled) {
                this.startAnimation(zoomAnimation);
            }

            // Example: a 200×100 view with padding 10 gives max(200,100)=200, halved to 100, minus
            // 10 = 90; with type 2 it gives 200 − 10 = 190.
            maxRadius = Math.max(viewWidth, viewHeight);

            if (rippleType != 2)
                maxRadius /= 2;
            maxRadius -= ripplePadding;

            // Centered views and type 1 always grow from the measured center; all others grow from
            // the touch point.
            if (!centered && rippleType != 1) {
                centerX = x;
                centerY = y;
            } else {
                centerX = getMeasuredWidth() / 2;
                centerY = getMeasuredHeight() / 2;
            }

            rippling = true;
            // The cache is captured anew for every type-1 ripple, so it shows the view as it is now;
            // a cache kept from an earlier ripple is freed by the view once its size changes.
            if (rippleType == 1) {
                cacheBitmap = getDrawingCache(true);
            }
            invalidate();
        }
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        // In the layout editor the method returns before any setup, so paint, handler and gesture
        // detector stay unset there.
        if (isInEditMode())
            return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        rippleColor = a.getColor(R.styleable.RippleView_rv_color, getResources().getColor(R.color.rippleColor));
        rippleType = a.getInt(R.styleable.RippleView_rv_type, 0);
        zoomEnabled = a.getBoolean(R.styleable.RippleView_rv_zoom, false);
        centered = a.getBoolean(R.styleable.RippleView_rv_centered, false);
        rippleDuration = a.getInteger(R.styleable.RippleView_rv_rippleDuration, rippleDuration);
        frameRate = a.getInteger(R.styleable.RippleView_rv_framerate, frameRate);
        rippleAlpha = a.getInteger(R.styleable.RippleView_rv_alpha, rippleAlpha);
        ripplePadding = a.getDimensionPixelSize(R.styleable.RippleView_rv_ripplePadding, 0);
        handler = new Handler();

        zoomScale = a.getFloat(R.styleable.RippleView_rv_zoomScale, 1.03f);
        zoomDuration = a.getInt(R.styleable.RippleView_rv_zoomDuration, 200);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);
        paint.setAlpha(rippleAlpha);
        // A ViewGroup skips its own draw pass by default. Without this line the draw override, and
        // with it the ripple, would not run.
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new FullAlphaGestureListener(this));
        // Needed so getDrawingCache in startRipple has a cached image for type 1.
        setDrawingCacheEnabled(true);
        setClickable(true);
    }

    /**
     * Dispatch clicks and long clicks to AdapterView parent
     *
     * @param isLongClickListener If dispatchListItemClick was caused by an AdapterView long click
     */
    void dispatchListItemClick(boolean isLongClickListener) {
        // Only a ListView that is the direct parent is notified. Its position comes from
        // getPositionForView and its id from getItemIdAtPosition.
        if (this.getParent() instanceof ListView) {
            int position = ((ListView) this.getParent()).getPositionForView(this);
            long id = ((ListView) this.getParent()).getItemIdAtPosition(position);
            if (isLongClickListener) {
                if (((ListView) this.getParent()).getOnItemLongClickListener() != null) {
                    ((ListView) this.getParent()).getOnItemLongClickListener().onItemLongClick(((ListView) this.getParent()), this, position, id);
                }
            } else {
                if (((ListView) this.getParent()).getOnItemClickListener() != null) {
                    ((ListView) this.getParent()).getOnItemClickListener().onItemClick(((ListView) this.getParent()), this, position, id);
                }
            }
        }
    }


    /**
     * Posted by draw after each frame; the invalidate leads to the next draw call, which advances
     * the ripple one step.
     */
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {

            invalidate();
        }
    };

    /**
     * The first frame still uses the paint's old color; the paint takes rippleColor at the end of
     * that frame's draw.
     */
    public void startRippleWithColor(float xValue, float yValue, int color) {
        rippleColor = color;
        startRipple(xValue, yValue);
    }

    public void startRippleFromEvent(MotionEvent event) {
        startRipple(event.getX(), event.getY());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (rippling) {
            // Example with the defaults: frame 40 gives 40 × 10 = 400 ≥ 400, so the ripple stops.
            // The final invalidate redraws the view without a circle.
            if (rippleDuration <= frameIndex * frameRate) {
                rippling = false;
                frameIndex = 0;
                cacheDuration = -1;
                cacheFrame = 0;

                invalidate();

            } else {
                handler.postDelayed(frameRunnable, frameRate);

                // Radius grows linearly with time: with maxRadius 90 at frame 20, 90 × 200 / 400 =
                // 45.
                canvas.drawCircle(centerX, centerY, maxRadius * (((float) frameIndex * frameRate) / rippleDuration), paint);
                paint.setColor(getResources().getColor(android.R.color.holo_red_light));


                if (rippleType == 1 && cacheBitmap != null) {
                    // The cutout phase starts at the first frame past 40 %: frame 17 gives 170/400
                    // = 0.425, so cacheDuration = 400 − 170 = 230 ms.
                    if ((((float) frameIndex * frameRate) / rippleDuration) > 0.4f) {
                        if (cacheDuration == -1) {
                            cacheDuration = rippleDuration - frameIndex * frameRate;
                        }

                        cacheFrame++;

                        // The cutout radius runs from near 0 up to maxRadius over those remaining
                        // ms; the first cutout is 90 × 10 / 230, about 3 px.
                        Bitmap output = createRippleBitmap((int) (maxRadius * (((float) cacheFrame * frameRate) / cacheDuration)));
                        canvas.drawBitmap(output, 0, 0, paint);
                        // Each frame's cutout bitmap is freed as soon as it is drawn, so there are
                        // no per-frame bitmaps waiting for garbage collection.
                        output.recycle();
                    }
                }
                paint.setColor(rippleColor);


                if (rippleType == 1 && ((((float) frameIndex * frameRate) / rippleDuration) > 0.6f)) {

                }
                frameIndex++;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs this view's own touch handling on every event it may intercept, so ripples start
        // even over children. Returning the default result means events are not taken from those
        // children.
        onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // Scales around the center. REVERSE with one repeat grows the view and then shrinks it
        // back, 2 × zoomDuration in all (400 ms by default).
        zoomAnimation = new ScaleAnimation(1f, zoomScale, 1f, zoomScale, w / 2, h / 2);
        zoomAnimation.setDuration(zoomDuration);
        zoomAnimation.setRepeatMode(Animation.REVERSE);
        zoomAnimation.setRepeatCount(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        // When the detector reports the event, the ripple starts at the event's position and a
        // plain item click goes to a ListView parent. The event is then still given to the default
        // handling.
        if (gestureDetector.onTouchEvent(event)) {
            startRippleFromEvent(event);
            dispatchListItemClick(false);
        }
        return super.onTouchEvent(event);
    }

    public void setCustomAlpha(int customAlpha) {
        this.rippleAlpha = customAlpha;
    }

    public void setCustomRippleColor(int customRippleColor) {
        // The paint takes the new color at the end of the next frame drawn.
        this.rippleColor = customRippleColor;
    }

}
