/*
 * Shows emoji in pages, where each item is a list of emoji keys laid out as a five-column grid in
 * its own nested list. Tapping an emoji posts a RequestEventAddBus carrying that key on the
 * default EventBus, so any subscriber gets the pick without holding this adapter.
 */
package com.d3.liwei.ui.event.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.bus.RequestEventAddBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EventEmoji2Adapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {

    public int type;

    public EventEmoji2Adapter() {
        super(R.layout.item_event_emoji2);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<String> item) {
        RecyclerView rv_list2 = helper.getView(R.id.rv_list2);
        // A new grid and inner adapter are built on every bind, so a reused row never keeps an
        // earlier page's keys.
        rv_list2.setLayoutManager(new GridLayoutManager(mContext, 5));
        EventEmojiAdapter eventEmojiAdapter = new EventEmojiAdapter();
        eventEmojiAdapter.bindToRecyclerView(rv_list2);
        eventEmojiAdapter.setNewData(item);
        eventEmojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new RequestEventAddBus(eventEmojiAdapter.getData().get(position)));
        });
    }
}
