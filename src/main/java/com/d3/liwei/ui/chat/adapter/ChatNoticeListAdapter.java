/*
 * Shows notification-center messages. Each bind parses the message body JSON into a ChatNoticeBean
 * and reads the avatar, emoji, event id, name, user ids and display text from it. Read status,
 * type and time come from the message itself. Taps lead to an applicant screen, an event detail or
 * a person's home page, depending on the message type and on which ids are present.
 */
package com.d3.liwei.ui.chat.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.bean.ChatMsgBean;
import com.d3.liwei.bean.ChatNoticeBean;
import com.d3.liwei.ui.chat.ChatMessageApplyActivity;
import com.d3.liwei.ui.event.EventDetailActivity;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.TimeUtil;

/**
 * 通知中心
 */
public class ChatNoticeListAdapter extends BaseQuickAdapter<ChatMsgBean, BaseViewHolder> {
    public ChatNoticeListAdapter() {
        super(R.layout.item_chat_notice_list);
    }

    public int pos = -1;

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgBean item) {
        // Parsing runs on every bind, and the click listeners below capture the bean, so each tap
        // uses the ids of the message bound at that time.
        ChatNoticeBean bean = GsonUtil.fromJson(item.getMsg_body(), ChatNoticeBean.class);//字段解析

        helper.setImageResource(R.id.iv_head, R.mipmap.ic_def_head1);
        // The row the holder shows now: an avatar that arrives for an earlier row is dropped.
        helper.itemView.setTag(R.id.iv_head, item);
        S3Util.downloadFile(mContext, bean.getAvatarUrl(), "user", url -> {
            if (helper.itemView.getTag(R.id.iv_head) == item)
                ImgUtil.load(mContext, url, helper.getView(R.id.iv_head));
        });

        // The tv_read view is shown when msg_status is 0 and hidden for any other value.
        if (item.getMsg_status() == 0) {
            helper.setGone(R.id.tv_read, true);
        } else {
            helper.setGone(R.id.tv_read, false);
        }

        if (TextUtils.isEmpty(bean.getEmoji())) {
            helper.setGone(R.id.iv_emoji, false);
        } else {
            helper.setGone(R.id.iv_emoji, true);
            helper.setImageResource(R.id.iv_emoji, EmojiUtil.getEmo(bean.getEmoji()));
            helper.setOnClickListener(R.id.iv_emoji, v -> {
                // The emoji tap is ignored when the notice carries no event id.
                if (!TextUtils.isEmpty(bean.getEventId())) {
                    Intent intent = new Intent(mContext, EventDetailActivity.class);
                    intent.putExtra("eventId", bean.getEventId());
                    intent.putExtra("isShow", true);
                    mContext.startActivity(intent);
                }

            });
        }

        helper.setOnClickListener(R.id.iv_head, view -> {//头像
            // userId is preferred over id; when both are empty the tap does nothing, so no page
            // opens with an empty user.
            String userId = "";
            if (!TextUtils.isEmpty(bean.getUserId())) {
                userId = bean.getUserId();
            } else if (!TextUtils.isEmpty(bean.getId())) {
                userId = bean.getId();
            }

            if (!TextUtils.isEmpty(userId)) {
                Intent intent = new Intent(mContext, PersonHomeActivity.class);
                intent.putExtra("userId", userId);
                mContext.startActivity(intent);
            }

        });

        helper.itemView.setOnClickListener(view -> {//跳转
            // Type 26 opens the applicant screen with the notice's userId, without the fallback to
            // id used elsewhere, and type 51 opens the event detail. Every other type goes to the
            // sender's home page, using the same id choice as the avatar tap.
            if (item.getMsg_type() == 26) {//申请成为活动师

                Intent intent = new Intent(mContext, ChatMessageApplyActivity.class);
                intent.putExtra("userId", bean.getUserId());
                mContext.startActivity(intent);
            } else if (item.getMsg_type() == 51) {

                Intent intent = new Intent(mContext, EventDetailActivity.class);
                intent.putExtra("eventId", bean.getEventId());
                intent.putExtra("isShow", true);
                mContext.startActivity(intent);
            } else {
                String userId = "";
                if (!TextUtils.isEmpty(bean.getUserId())) {
                    userId = bean.getUserId();
                } else if (!TextUtils.isEmpty(bean.getId())) {
                    userId = bean.getId();
                }

                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(mContext, PersonHomeActivity.class);
                    intent.putExtra("userId", userId);
                    mContext.startActivity(intent);
                }
            }

        });

        helper.setText(R.id.tv_name, bean.getName());
        // As in the chat list, the time text is derived from an id, here the message's own id.
        helper.setText(R.id.tv_time, TimeUtil.getShortTime3(item.getId()));

        // Type 26 shows fixed text; all other types show the text the notice carries for the
        // notification center.
        if (item.getMsg_type() == 26) {//申请成为活动师
            helper.setText(R.id.tv_content, "申请成为 活动师");
        } else {
            helper.setText(R.id.tv_content, bean.getMessageInNotificationCenter());
        }

    }
}
