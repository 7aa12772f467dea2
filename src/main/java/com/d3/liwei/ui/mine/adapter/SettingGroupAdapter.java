/*
 * Lists labels by name and shows a check icon only on the row whose layout position equals
 * selected.
 */
package com.d3.liwei.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.LabelBean;

public class SettingGroupAdapter extends BaseQuickAdapter<LabelBean.ColorfulLabelsBean, BaseViewHolder> {

    public SettingGroupAdapter(){
        super(R.layout.item_setting_group);
    }

    /**
     * -1 means no row is checked. Whoever changes this must refresh the adapter to redraw the
     * icons.
     */
    public int selected = -1;

    @Override
    protected void convert(BaseViewHolder helper, LabelBean.ColorfulLabelsBean item) {
        helper.setText(R.id.tv_title, item.getName());
        if (helper.getLayoutPosition() == selected){
            helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_event_type);
        }else {
            // Resource id 0 clears the image, so a recycled row never keeps an old check.
            helper.setImageResource(R.id.iv_check, 0);
        }
    }


}
