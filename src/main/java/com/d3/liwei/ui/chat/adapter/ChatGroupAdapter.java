/*
 * Renders a horizontal list of label chips in which one position is drawn as selected. The
 * selected chip gets white text and a background chosen by whether the label is a system label and
 * by its exact name; every other chip gets the normal grey style.
 */
package com.d3.liwei.ui.chat.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.LabelBean;

//标签
public class ChatGroupAdapter extends BaseQuickAdapter<LabelBean.ColorfulLabelsBean, BaseViewHolder> {
    /**
     * Position of the selected chip, compared with each holder's layout position. It starts at 0,
     * so the first chip is selected until this is changed and the rows are bound again.
     */
    public int selected = 0;

    public ChatGroupAdapter() {
        super(R.layout.item_chat_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean.ColorfulLabelsBean item) {
        helper.setText(R.id.tv_item, item.getName());
        // Both branches set background and text colour, because a recycled holder may carry the
        // selected style from another position.
        if (selected == helper.getLayoutPosition()) {
            // For system labels, the name "活动师" gets its own background and all other names share
            // one.
            if (item.isSystem()) {
                helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                if (item.getName().equals("活动师")) {
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_activity);
                } else {
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_press);
                }
            } else {
                // User labels match four fixed names to their own backgrounds; any other name uses
                // the shared "other" background.
                if (item.getName().equals("密友")) {
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_miyou);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                } else if (item.getName().equals("家人")) {
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_jiaren);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                } else if (item.getName().equals("校友")) {
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_xiaoyou);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                } else if (item.getName().equals("领导")) {
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_lingdao);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                } else {
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_other);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                }
            }
        } else {
            helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_chat_group_normal);
            helper.setTextColor(R.id.tv_item, Color.parseColor("#3D4147"));
        }
    }
}
