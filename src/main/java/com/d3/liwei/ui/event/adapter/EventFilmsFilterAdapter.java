/*
 * Shows filter thumbnail bitmaps and puts a check mark on the row whose layout position equals
 * pos. pos starts at 0, and only the caller changes it, so the caller must refresh the list
 * afterwards.
 */
package com.d3.liwei.ui.event.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.ThumbnailBean;

public class EventFilmsFilterAdapter extends BaseQuickAdapter<ThumbnailBean, BaseViewHolder> {

    public int pos;

    public EventFilmsFilterAdapter() {
        super(R.layout.item_event_films_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThumbnailBean item) {

        helper.setImageBitmap(R.id.iv_filter, item.image);

        if (helper.getLayoutPosition() == pos) {
            helper.setGone(R.id.iv_filter_check, true);
        } else {
            helper.setGone(R.id.iv_filter_check, false);
        }

    }
}
