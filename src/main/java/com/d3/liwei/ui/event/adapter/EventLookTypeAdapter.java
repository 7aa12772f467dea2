package com.d3.liwei.ui.event.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.EventLookTypeBean;

/**
 * 谁可以看: the fixed audiences with their descriptions; the row at pos is checked.
 */
public class EventLookTypeAdapter extends BaseQuickAdapter<EventLookTypeBean, BaseViewHolder> {

    /**
     * Checked row, set by the dialog. -1 means no audience is chosen (labels are chosen instead).
     */
    public int pos = -1;

    public EventLookTypeAdapter() {
        super(R.layout.item_event_look_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventLookTypeBean item) {
        helper.setText(R.id.tv_name, item.type);
        helper.setText(R.id.tv_desc, item.desc);
        if (helper.getLayoutPosition() == pos) {
            helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_press);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_normal);
        }
    }
}
