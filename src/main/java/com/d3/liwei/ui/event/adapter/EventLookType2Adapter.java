/*
 * Lists colored labels by name, with a check icon that reflects each label's isSelect flag. No
 * click handling is set here, so whoever changes isSelect must refresh the list.
 */
package com.d3.liwei.ui.event.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.LabelBean;

public class EventLookType2Adapter extends BaseQuickAdapter<LabelBean.ColorfulLabelsBean, BaseViewHolder> {

    public EventLookType2Adapter() {
        super(R.layout.item_event_look_type2);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean.ColorfulLabelsBean item) {

        helper.setText(R.id.tv_name, item.getName());

        if (item.isSelect) {
            helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_press);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_normal);
        }

    }
}
