/*
 * Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout), which no
 * registry serves. Written from the app's callers (resetStatus) and its row layouts.
 */
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose content slides left to show the right menu behind it. The views are named by the
 * attributes contentView and rightMenuView (read by name, so the app declares them); without them
 * the first child is the content and the second the right menu. canLeftSwipe (default true) allows
 * the swipe; fraction (default 0.3) is the part of the menu width past which a released swipe
 * opens the menu.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    private int mContentViewId;
    private int mRightMenuViewId;
    private boolean mCanLeftSwipe = true;
    private float mFraction = 0.3f;

    private View mContentView;
    private View mRightView;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library also reads leftMenuView and canRightSwipe, but this stub ignores both.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                switch (attrs.getAttributeName(i)) {
                    case "contentView":
                        mContentViewId = attrs.getAttributeResourceValue(i, 0);
                        break;
                    case "rightMenuView":
                        mRightMenuViewId = attrs.getAttributeResourceValue(i, 0);
                        break;
                    case "canLeftSwipe":
                        mCanLeftSwipe = attrs.getAttributeBooleanValue(i, true);
                        break;
                    case "fraction":
                        mFraction = attrs.getAttributeFloatValue(i, 0.3f);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = mContentViewId != 0 ? findViewById(mContentViewId) : getChildAt(0);
        mRightView = mRightMenuViewId != 0 ? findViewById(mRightMenuViewId) : getChildAt(1);
    }

    private void findViews() {
        if (mContentView == null) {
            mContentView = getChildAt(0);
        }
        if (mRightView == null && getChildCount() > 1) {
            mRightView = getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findViews();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
            height = mContentView.getMeasuredHeight();
        }
        height += getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && mContentView != null) {
            width = mContentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        }
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mContentView && child.getVisibility() != GONE) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width), childHeightSpec);
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentRight = left;
        if (mContentView != null) {
            contentRight = getWidth() - getPaddingRight();
            mContentView.layout(left, top, contentRight, top + mContentView.getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContentView) {
                continue;
            }
            if (child == mRightView) {
                child.layout(contentRight, top, contentRight + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                // This stub gives any child other than the content and right menu a zero-size
                // frame, so a left menu, which the library can show, never appears.
                child.layout(0, 0, 0, 0);
            }
        }
        if (getScrollX() > menuWidth()) {
            scrollTo(menuWidth(), 0);
        }
    }

    private int menuWidth() {
        return mRightView == null || mRightView.getVisibility() == GONE ? 0 : mRightView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // While open, a touch on the still visible content closes the menu instead.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mCanLeftSwipe && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mCanLeftSwipe && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    int scroll = (int) (getScrollX() - (ev.getX() - mLastX));
                    scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging && getScrollX() > menuWidth() * mFraction) {
                    scrollTo(menuWidth(), 0);
                } else {
                    resetStatus();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() < menuWidth()) {
                    resetStatus();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Closes the menu. */
    public void resetStatus() {
        scrollTo(0, 0);
    }
}
