/*
 * Adds no behaviour of its own to RippleViewFullAlpha; each constructor passes straight to the
 * matching one.
 */
package com.torlarex.apptools.views.rippleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ripple layout that the app's layouts use: RippleViewFullAlpha under the name they give,
 * styled by the same RippleView attributes.
 */
public class RippleView extends RippleViewFullAlpha {

    public RippleView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor with the XML attributes.
     */
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
