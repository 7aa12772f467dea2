/*
 * Binds emoji keys to images looked up through EmojiUtil, and type decides whether a caption from
 * names is shown.
 */
package com.d3.liwei.ui.event.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.util.EmojiUtil;

import java.util.List;

public class EventEmojiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int type;
    public List<String> names;

    public EventEmojiAdapter() {
        super(R.layout.item_event_emoji);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setImageResource(R.id.iv_emoji, EmojiUtil.getEmo(item));

        // Type 0 hides the caption and type 1 shows names at the row's layout position, so names
        // must match the data in order and length.
        if (type == 0) {
            helper.setGone(R.id.tv_emoji, false);
        } else if (type == 1) {
            helper.setGone(R.id.tv_emoji, true);
            helper.setText(R.id.tv_emoji, names.get(helper.getLayoutPosition()));
        }

    }
}
