/*
 * Lists address suggestions from a map search, one key and address per row, and shows a check icon
 * on the single chosen row. Tapping a row stores its position in pos and rebinds all rows.
 */
package com.d3.liwei.ui.event.adapter;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;

public class EventAddressAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder> {

    /**
     * -1 means no row is chosen, because no layout position is negative.
     */
    public int pos = -1;

    public EventAddressAdapter() {
        super(R.layout.item_event_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo item) {

        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_address, item.getAddress());

        if (pos == helper.getLayoutPosition()) {
            helper.setGone(R.id.iv_check, true);
        } else {
            helper.setGone(R.id.iv_check, false);
        }

        helper.itemView.setOnClickListener(view -> {
            // The position is read at tap time, not at bind time, so it stays correct after rows
            // shift.
            pos = helper.getLayoutPosition();
            notifyDataSetChanged();
        });

    }
}
