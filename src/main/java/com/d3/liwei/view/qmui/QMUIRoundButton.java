/*
 * Button whose background is a QMUIRoundButtonDrawable built from the same attributes and style.
 * Its setters change that drawable's fill, gradient, corner radius and stroke after creation.
 */
package com.d3.liwei.view.qmui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.d3.liwei.R;

public class QMUIRoundButton extends QMUIAlphaButton {

    private QMUIRoundButtonDrawable bg;

    public QMUIRoundButton(Context context) {
        super(context);
        init(context, null, 0);
    }


    public QMUIRoundButton(Context context, AttributeSet attrs) {
        // Passing R.attr.QMUIButtonStyle as the default style lets a theme-level button style
        // apply when the XML gives none.
        super(context, attrs, R.attr.QMUIButtonStyle);
        init(context, attrs, R.attr.QMUIButtonStyle);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        bg = new QMUIRoundButtonDrawable(context, attrs, defStyleAttr);
        // The drawable must exist before it is installed here. Both alpha effects are then turned
        // off.
        setBackground();
        setChangeAlphaWhenDisable(false);
        setChangeAlphaWhenPress(false);
    }

    public void setColors(int[] colors) {

        // Sets the orientation before the colours, so the array is drawn as a left-to-right
        // gradient.
        bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        bg.setColors(colors);
    }

    public void setColor(int color) {
        bg.setColor(color);
    }

    /**
     * All four corners and the overall radius get the same value before the drawable is told to
     * apply them.
     */
    public void setRadius(int radius) {
        bg.mRadiusBottomLeft = radius;
        bg.mRadiusBottomRight = radius;
        bg.mRadiusTopLeft = radius;
        bg.mRadiusTopRight = radius;
        bg.mRadius = radius;
        bg.setRadius();
    }

    public void setStroke(int size, int color) {
        bg.setStroke(size, color);
    }

    public void setBackground() {
        // Installing a background can reset padding to the drawable's own padding. The four values
        // are captured first and restored afterwards.
        int[] padding = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
        // View.setBackground exists from API 16 (JELLY_BEAN). Older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(bg);
        } else {
            setBackgroundDrawable(bg);
        }
        setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
