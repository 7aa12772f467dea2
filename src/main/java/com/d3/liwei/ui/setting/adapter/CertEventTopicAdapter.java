/*
 * Shows a list of topic strings, drawing each row in one of two styles depending on whether its
 * text is in the public selected list.
 */
package com.d3.liwei.ui.setting.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;

import java.util.ArrayList;

public class CertEventTopicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Rows are matched against this list by string equality, so duplicate topics share one
     * selection state. Changing the list does not redraw rows; they restyle only when next bound.
     */
    public ArrayList<String> selected = new ArrayList<>();

    public CertEventTopicAdapter() {
        super(R.layout.item_cert_event_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item, item);
        if (selected.contains(item)) {
            helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_event_topic_normal);
            helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
        } else {
            helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_event_topic_press);
            helper.setTextColor(R.id.tv_item, Color.parseColor("#101010"));
        }

    }
}
