/*
 * Binds event search results into rows of the shared search-user item layout, each showing an
 * emoji image resolved from the item's emoji code plus the event title, with a tap opening that
 * event's detail screen.
 */
package com.d3.liwei.ui.chat.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.SearchBean;
import com.d3.liwei.ui.event.EventDetailActivity;
import com.d3.liwei.util.EmojiUtil;

public class SearchEventAdapter extends BaseQuickAdapter<SearchBean.EventStateSearchesBean, BaseViewHolder> {
    public int pos=-1;
    public SearchEventAdapter() {
        super(R.layout.item_search_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.EventStateSearchesBean item) {
        helper.setImageResource(R.id.iv_head, EmojiUtil.getEmo(item.emoji));
        helper.setText(R.id.tv_name, item.title);
        helper.setText(R.id.tv_name, item.title);
        // The listener is replaced on every bind, so a recycled row always opens the event it
        // currently shows; the id goes under "eventId" with "isShow" set to true.
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, EventDetailActivity.class);
            intent.putExtra("eventId",item.eventStateId);
            intent.putExtra("isShow",true);
            mContext.startActivity(intent);
        });
    }
}
