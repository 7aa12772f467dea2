/*
 * Keeps the button's view alpha in step with its state. Each change to pressed, enabled or either
 * effect flag calls updateAlpha, which chooses 0.5 or 1 from the current state. Both flags default
 * to true and are changed through the interface setters.
 */
package com.d3.liwei.view.qmui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按下或不可用时变半透明的Button，两种效果可分别关闭。
 */
public class QMUIAlphaButton extends Button implements QMUIAlphaViewInf {

    private static final float ALPHA_NORMAL = 1f;
    private static final float ALPHA_PRESSED = 0.5f;
    private static final float ALPHA_DISABLED = 0.5f;

    private boolean mChangeAlphaWhenPress = true;
    private boolean mChangeAlphaWhenDisable = true;

    public QMUIAlphaButton(Context context) {
        super(context);
    }

    public QMUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The alpha is reapplied at once, so turning an effect off while the button is pressed or
     * disabled takes effect immediately.
     */
    @Override
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mChangeAlphaWhenPress = changeAlphaWhenPress;
        updateAlpha();
    }

    @Override
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mChangeAlphaWhenDisable = changeAlphaWhenDisable;
        updateAlpha();
    }

    @Override
    public void setPressed(boolean pressed) {
        // super runs first because updateAlpha reads isPressed, which shows the new state only
        // after that call.
        super.setPressed(pressed);
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }

    /**
     * Disabled wins over pressed; with both effects off the button stays opaque.
     */
    private void updateAlpha() {
        if (!isEnabled()) {
            setAlpha(mChangeAlphaWhenDisable ? ALPHA_DISABLED : ALPHA_NORMAL);
        } else if (isPressed()) {
            setAlpha(mChangeAlphaWhenPress ? ALPHA_PRESSED : ALPHA_NORMAL);
        } else {
            setAlpha(ALPHA_NORMAL);
        }
    }
}
