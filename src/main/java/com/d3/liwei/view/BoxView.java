/*
 * Draws a one-pixel black frame and a red box drawn with 2:1 slanted edges and white front edges.
 * setData stores the box's three dimensions, scales them down when the largest is too big for the
 * view, and then invalidates. onDraw then draws the frame and the box from those fields. The
 * view's size comes from its measure spec, and px200 is used before the first measure.
 */
package com.d3.liwei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.d3.liwei.R;

public class BoxView extends View {
    private Context mContext;

    private Paint mPaint = new Paint();

    private int allWidth;
    private int allHeight;

    private int mBoxLength;
    private int mBoxWidth;
    private int mBoxHeight;
    private int mCenterX;
    private int mCenterY;

    public BoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        allWidth = (int) mContext.getResources().getDimension(R.dimen.px200);
        allHeight = (int) mContext.getResources().getDimension(R.dimen.px200);
    }

    public BoxView(Context context) {
        this(context, null);
    }

    public BoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
        drawBox(canvas, mCenterX, mCenterY, mBoxLength, mBoxWidth, mBoxHeight);
    }

    private void drawFrame(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);

        int left = (int) paint.getStrokeWidth();
        int top = (int) paint.getStrokeWidth();
        // Each side is inset by the one-pixel stroke width.
        canvas.drawRect(left, top, allWidth - left, allHeight - top, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        allWidth = MeasureSpec.getSize(widthMeasureSpec);
        allHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(allWidth, allHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(int nowLen, int nowWidth, int nowHeight) {
        mBoxHeight = nowHeight;
        mBoxLength = nowLen;
        mBoxWidth = nowWidth;
        // The centre comes from the current size, so setData must run after measuring for the box
        // to follow the real view size.
        mCenterX = allWidth / 2;
        mCenterY = allHeight / 2;
        int max = Math.max(nowLen, nowWidth);
        max = Math.max(max, nowHeight);
        // All three dimensions are divided by one floored factor. With width 200 and dimensions
        // 300, 150 and 90, max*4 = 1200 and num = 6, giving 50, 25 and 15. A max*4 of 300 gives
        // num 1, which leaves them unchanged.
        if (max * 4 > allWidth) {
            int num = max * 4 / allWidth;
            mBoxLength = nowLen / num;
            mBoxWidth = nowWidth / num;
            mBoxHeight = nowHeight / num;
        }
        invalidate();
    }

    private void drawBox(Canvas canvas, int x, int y, int wX1, int wZ1, int hY1) {
        // (newX, newY) is the front bottom corner. The left face runs wX1 left and wX1/2 up from
        // it, the right face runs wZ1 right and wZ1/2 up, and every face rises by hY1. With x=100,
        // y=100, wX1=40, wZ1=20 and hY1=30, the corner is (120, 130) and the top reaches y=70.
        int newX = x + wX1 - wZ1;
        int newY = (int) (y + (wX1 * 0.5 + wZ1 * 0.5));

        Path path1 = new Path();
        path1.moveTo(newX, newY);
        path1.lineTo(newX - wX1, (float) (newY - (wX1 * 0.5)));
        path1.lineTo(newX - wX1, (float) (newY - hY1 - (wX1 * 0.5)));
        path1.lineTo(newX, newY - hY1 * 1);
        path1.close();

        Paint mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.RED);
        canvas.drawPath(path1, mPaint1);

        path1 = new Path();
        path1.moveTo(newX, newY);
        path1.lineTo(newX + wZ1, (float) (newY - wZ1 * 0.5));
        path1.lineTo(newX + wZ1, (float) (newY - hY1 - (wZ1 * 0.5)));
        path1.lineTo(newX, newY - hY1 * 1);
        canvas.drawPath(path1, mPaint1);

        // The top face joins the front top corner, the left and right top corners, and a back
        // corner offset by both widths.
        Path path2 = new Path();
        path2.moveTo(newX, newY - hY1);
        path2.lineTo(newX - wX1, (float) (newY - hY1 - (wX1 * 0.5)));
        path2.lineTo(newX - wX1 + wZ1, (float) ((newY - hY1) - (wX1 * 0.5 + wZ1 * 0.5)));
        path2.lineTo(newX + wZ1, (float) (newY - hY1 - wZ1 * 0.5));
        canvas.drawPath(path2, mPaint1);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        //前方竖直棱边
        canvas.drawLine(newX, newY, newX, newY - hY1, mPaint);
        //顶面左侧棱边
        canvas.drawLine(newX, newY - hY1, newX - wX1, (float) (newY - hY1 - (wX1 * 0.5)), mPaint);
        //顶面右侧棱边
        canvas.drawLine(newX, newY - hY1, newX + wZ1, (float) (newY - hY1 - (wZ1 * 0.5)), mPaint);
    }
}
