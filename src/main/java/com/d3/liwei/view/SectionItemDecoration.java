/*
 * Puts letter headers into a RecyclerView of contacts. getItemOffsets reserves a 28dp gap above
 * every item that starts a section. onDraw fills that gap, for each child currently laid out, with
 * a light band and the section text 16dp from the left. Both steps ask isSectionStart, which reads
 * the shared data list by adapter position. The headers are drawn in onDraw, under the items, and
 * scroll with them.
 */
package com.d3.liwei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.bean.ContactsAllBean;

import java.util.List;

/**
 * 联系人列表的分组标题：每组第一个联系人上方画出该组的字母(A…Z、#)。
 * The list must be the adapter's list, sorted by section.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final List<ContactsAllBean.ContactsBean> mData;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private final int mSectionHeight;
    private final int mTextOffsetX;

    public SectionItemDecoration(Context context, List<ContactsAllBean.ContactsBean> data) {
        this.mData = data;
        mBgPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        mSectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                context.getResources().getDisplayMetrics());
        mTextOffsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
    }

    /**
     * True for the first item of each section.
     */
    private boolean isSectionStart(int position) {
        // getChildAdapterPosition returns -1 (NO_POSITION) for views with no adapter position, so
        // they are treated as not starting a section.
        if (mData == null || position < 0 || position >= mData.size()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        // TextUtils.equals treats two null sections as equal, so they do not start a new section.
        return !TextUtils.equals(mData.get(position).getSection(), mData.get(position - 1).getSection());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top offset is set; other items get no extra space.
        outRect.set(0, isSectionStart(position) ? mSectionHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isSectionStart(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band sits directly above the child's top margin, filling the gap that
            // getItemOffsets reserved.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mSectionHeight;
            c.drawRect(left, top, right, bottom, mBgPaint);
            String section = mData.get(position).getSection();
            // The measured text height is used to centre the text in the band.
            mTextPaint.getTextBounds(section, 0, section.length(), mTextBounds);
            // Example: an 84px band and text 30px tall put the baseline at bottom - (84 - 30) / 2
            // = bottom - 27.
            c.drawText(section, left + mTextOffsetX,
                    bottom - (mSectionHeight - mTextBounds.height()) / 2f, mTextPaint);
        }
    }
}
