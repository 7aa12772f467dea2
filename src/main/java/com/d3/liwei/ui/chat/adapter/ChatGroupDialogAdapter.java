/*
 * Lists labels with a check icon, where curPos decides which single row shows the checked image.
 * Taps on the icon go to the base adapter's child-click listener.
 */
package com.d3.liwei.ui.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.LabelBean;

//选择标签分组
public class ChatGroupDialogAdapter extends BaseQuickAdapter<LabelBean.ColorfulLabelsBean, BaseViewHolder> {
    public ChatGroupDialogAdapter() {
        super(R.layout.item_chat_group_dialog);
    }

    /**
     * Row showing the checked icon; -1 matches no position, so nothing is checked at first.
     */
    public int curPos = -1;

    @Override
    protected void convert(BaseViewHolder helper, LabelBean.ColorfulLabelsBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // Registers the icon for child-click events, which the owner handles to change curPos.
        helper.addOnClickListener(R.id.iv_group_check);
        if (curPos == helper.getLayoutPosition()) {
            helper.setImageResource(R.id.iv_group_check, R.mipmap.ic_check_press);
        } else {
            helper.setImageResource(R.id.iv_group_check, R.mipmap.ic_check_normal);
        }
    }
}
