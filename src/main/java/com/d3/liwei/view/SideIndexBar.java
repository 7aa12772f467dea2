/*
 * Lays out the INDEX_ITEMS entries in equal vertical slots across the padded height. onDraw and
 * onTouchEvent share one slot height from getItemHeight, so the letter drawn in a slot is the one
 * a touch there reports. mCurrentIndex is set by touches and read by onDraw to pick the darker
 * colour. The overlay and the listener are both optional and are skipped when null.
 */
package com.d3.liwei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 联系人列表右侧的字母索引条(A…Z、#)。按住或滑过某个字母时回调该字母，
 * 并在浮层TextView上放大显示，松手后浮层隐藏。
 */
public class SideIndexBar extends View {

    /**
     * The order of this array sets each letter's position value and its slot, from top to bottom.
     */
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor = Color.parseColor("#666666");
    private final int mTextTouchedColor = Color.parseColor("#323232");
    /**
     * The letter under the finger, -1 when not touched.
     */
    private int mCurrentIndex = -1;
    private TextView mOverlayTextView;
    private OnIndexChangedListener mOnIndexChangedListener;

    public interface OnIndexChangedListener {
        /**
         * @param index    the letter touched, e.g. "A" or "#"
         * @param position its place in the bar, 0 for "A"
         */
        void onIndexChanged(String index, int position);
    }

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 浮层，触摸时显示当前字母
     */
    public void setOverlayTextView(TextView overlayTextView) {
        this.mOverlayTextView = overlayTextView;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.mOnIndexChangedListener = listener;
    }

    private float getItemHeight() {
        // Example: a 540px bar with no padding gives 540 / 27 = 20px per letter.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // With text align set to CENTER, x is the horizontal middle of the padded width.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            mPaint.setColor(i == mCurrentIndex ? mTextTouchedColor : mTextColor);
            // Each letter is centred vertically in its slot.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(INDEX_ITEMS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = getItemHeight();
                // Before layout the slot height is 0; the touch is consumed but ignored, which
                // also avoids dividing by zero.
                if (itemHeight <= 0) {
                    return true;
                }
                // Example: y = 105 with no top padding and 20px slots gives index 5, which is "F".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // The index is clamped, so dragging above the bar picks "A" and dragging below it
                // picks "#".
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // Callbacks and the redraw happen only when the slot changes, so moving within one
                // letter does not repeat them.
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mOverlayTextView != null) {
                        mOverlayTextView.setVisibility(VISIBLE);
                        mOverlayTextView.setText(INDEX_ITEMS[index]);
                    }
                    if (mOnIndexChangedListener != null) {
                        mOnIndexChangedListener.onIndexChanged(INDEX_ITEMS[index], index);
                    }
                    invalidate();
                }
                // Returning true for the DOWN event keeps the following MOVE and UP events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        // Other actions fall through to View's default handling.
        return super.onTouchEvent(event);
    }
}
