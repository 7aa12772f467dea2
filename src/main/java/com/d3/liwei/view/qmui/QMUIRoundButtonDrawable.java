package com.d3.liwei.view.qmui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * QMUIRoundButton的圆角背景。
 * Colour, gradient and stroke are set through GradientDrawable; the radii are set on the fields
 * and applied with setRadius().
 */
public class QMUIRoundButtonDrawable extends GradientDrawable {

    int mRadius;
    int mRadiusTopLeft;
    int mRadiusTopRight;
    int mRadiusBottomLeft;
    int mRadiusBottomRight;

    /**
     * The attributes are not read: the button sets everything through the methods above.
     */
    public QMUIRoundButtonDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super();
    }

    /**
     * Uses one radius for all corners when the four are equal, else each corner its own.
     */
    public void setRadius() {
        if (mRadiusTopLeft == mRadius && mRadiusTopRight == mRadius
                && mRadiusBottomLeft == mRadius && mRadiusBottomRight == mRadius) {
            setCornerRadius(mRadius);
        } else {
            // Two values per corner: top-left, top-right, bottom-right, bottom-left.
            setCornerRadii(new float[]{mRadiusTopLeft, mRadiusTopLeft, mRadiusTopRight, mRadiusTopRight,
                    mRadiusBottomRight, mRadiusBottomRight, mRadiusBottomLeft, mRadiusBottomLeft});
        }
    }
}
