package com.d3.liwei.ui.event.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;

/**
 * 投诉类型: one row per complaint type, shown as the server names it.
 */
public class EventComplaintsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EventComplaintsAdapter() {
        super(R.layout.item_event_complaints);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
