/*
 * Binds each event entry to the item_mine_event row, filling in the title, start time, street, an
 * optional banner, a status text and an emoji image. Tapping the row opens EventDetailActivity for
 * that event. The delete control sends a DELETE request, and on a 200 or 204 reply the entry is
 * removed from the list.
 */
package com.d3.liwei.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventListInfo;
import com.d3.liwei.ui.event.EventDetailActivity;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.TimeUtil;
import com.google.gson.JsonObject;

/**
 * 我的活动 adapter
 */

public class MineEventAdapter extends BaseQuickAdapter<EventListInfo.EventStatesBean, BaseViewHolder> {

    /**
     * Read on every bind. BaseQuickAdapter's setGone treats its boolean as "visible", so true
     * shows the right-hand view and false sets it GONE.
     */
    public boolean isMine;

    public MineEventAdapter() {

        super(R.layout.item_mine_event);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EventListInfo.EventStatesBean item) {
        if (isMine) {
            helper.setGone(R.id.right, true);
        } else {
            helper.setGone(R.id.right, false);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, TimeUtil.getShortTime3(item.getStartTime()));
        helper.setText(R.id.tv_place, item.getStreet());
        // An empty or null banner hides the top status bar; otherwise the bar is shown with the
        // banner text.
        if (TextUtils.isEmpty(item.getBanner())) {
            helper.setGone(R.id.ll_top_status, false);
        } else {
            helper.setGone(R.id.ll_top_status, true);
            helper.setText(R.id.tv_top_status, item.getBanner());
        }

        // Only FULL and EVENT_ENDED get a status text. Any other relationship clears the text, so
        // a reused row never keeps an old status.
        if (item.getRelationship().equals("FULL")) {
            helper.setText(R.id.tv_status, "已满员");
        } else if (item.getRelationship().equals("EVENT_ENDED")) {
            helper.setText(R.id.tv_status, "已结束");
        } else {
            helper.setText(R.id.tv_status, "");
        }

        helper.setImageResource(R.id.iv_content, EmojiUtil.getEmo(item.getEmoji()));
        helper.setOnClickListener(R.id.content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EventDetailActivity.class);
                // The detail screen receives the event state id under eventId, with isShow set to
                // true.
                intent.putExtra("eventId", item.getEventStateId());
                intent.putExtra("isShow", true);
                mContext.startActivity(intent);
            }
        });

        helper.setOnClickListener(R.id.ll_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteEvent(item);
            }
        });
    }

    /**
     * The URL is USER_EVENT_DETAIL with {userId} replaced by the current user id and the event
     * state id appended, and the body is an empty JSON object. A failure or any other code leaves
     * the list unchanged.
     */
    private void deleteEvent(final EventListInfo.EventStatesBean item) {
        final JsonObject jsonObject = new JsonObject();

        OkUtil.deleteJson(AppUrl.USER_EVENT_DETAIL.replace("{userId}", ConstantManager.getUserId()) +
                item.getEventStateId(), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200 || bInfo.code == 204) {
                    // Removes the entry by equality with the bound item, then redraws the whole
                    // list rather than a single row.
                    mData.remove(item);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }


}
