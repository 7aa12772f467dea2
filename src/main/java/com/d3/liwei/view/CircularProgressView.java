/*
 * Strokes one full oval, 2dp wide, inside the padded bounds, with a two-colour linear gradient.
 * The gradient runs along the diagonal of the oval's bounding rect. setProgColor1 swaps both
 * colours and requests a redraw. The shader is rebuilt inside onDraw, so it always fits the
 * current size.
 */
package com.d3.liwei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头像外的渐变色圆环，颜色表示与对方的关系(分组)。
 * The ring is drawn full; its colours run from the top-left to the bottom-right.
 */
public class CircularProgressView extends View {

    private final Paint mProgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    /**
     * Default colours, used until setProgColor1 is called.
     */
    private int mStartColor = Color.parseColor("#FA006D");
    private int mEndColor = Color.parseColor("#4B6BFD");

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgPaint.setStyle(Paint.Style.STROKE);
        // 圆环宽度2dp
        mProgPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置圆环的渐变色
     *
     * @param startColor 起始颜色(左上)
     * @param endColor   结束颜色(右下)
     */
    public void setProgColor1(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so the rect is inset by half the stroke width to
        // keep the whole ring inside the view. For example, a 6px stroke gives a 3px inset on each
        // side.
        float half = mProgPaint.getStrokeWidth() / 2f;
        mRectF.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // If the padding leaves no room, the rect is empty or inverted and nothing is drawn.
        if (mRectF.width() <= 0 || mRectF.height() <= 0) {
            return;
        }
        mProgPaint.setShader(new LinearGradient(mRectF.left, mRectF.top, mRectF.right, mRectF.bottom,
                mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawOval(mRectF, mProgPaint);
    }
}
