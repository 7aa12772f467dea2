/*
 * Lists the contacts filed under one label. Each row shows a send-message button styled by the
 * list's label and a ring around the avatar colored by the contact's own label. It also shows the
 * avatar, name and username, and an emoji for a linked event. Taps open the event detail, a chat
 * or the person's home page, passing the contact's ids as extras. label must be set before any
 * bind, because every bind reads it.
 */
package com.d3.liwei.ui.event.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.bean.ContactBean;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.ui.chat.ChatActivity;
import com.d3.liwei.ui.event.EventDetailActivity;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.view.CircularProgressView;

public class LiContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    public LabelBean.ColorfulLabelsBean label;

    public LiContactAdapter() {
        super(R.layout.item_li_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {

        // System labels use the common send shape, except 活动师, which has its own. Other labels
        // pick a shape by name, with a fallback for any unlisted name.
        if (label.isSystem()) {
            helper.setBackgroundRes(R.id.tv_send_msg, R.drawable.shape_contact_send_msg);
            if (label.getName().equals("活动师")) {
                helper.setBackgroundRes(R.id.tv_send_msg, R.drawable.shape_livactor_type2_activity);
            }
        } else {
            if (label.getName().equals("密友")) {
                helper.setBackgroundRes(R.id.tv_send_msg, R.drawable.shape_livactor_type2_miyou);
            } else if (label.getName().equals("家人")) {
                helper.setBackgroundRes(R.id.tv_send_msg, R.drawable.shape_livactor_type2_jiaren);
            } else if (label.getName().equals("校友")) {
                helper.setBackgroundRes(R.id.tv_send_msg, R.drawable.shape_livactor_type2_xiaoyou);
            } else if (label.getName().equals("领导")) {
                helper.setBackgroundRes(R.id.tv_send_msg, R.drawable.shape_livactor_type2_lingdao);
            } else {
                helper.setBackgroundRes(R.id.tv_send_msg, R.drawable.shape_livactor_type2_other);
            }
        }


        // Whether the ring shows, and its colors, depend on whether the contact is an actor and on
        // the list's label.
        CircularProgressView cirProgress = helper.getView(R.id.cirProgress);

        if (item.isActor()) {
            // An actor under 活动师 gets a ring only when its own label is set and is not 陌生人, 关注, 粉丝
            // or 好友. Under any other list label, an actor always gets one fixed gradient pair.
            if (label.getName().equals("活动师")) {
                if (!TextUtils.isEmpty(item.getLabel()) &&
                        !item.getLabel().equals(label) &&
                        !item.getLabel().equals("陌生人") &&
                        !item.getLabel().equals("关注") &&
                        !item.getLabel().equals("粉丝") &&
                        !item.getLabel().equals("好友")) {
                    cirProgress.setVisibility(View.VISIBLE);
                    // Each of the four named labels has its own two-color gradient, and any other
                    // eligible label gets the fallback pair.
                    if (item.getLabel().equals("密友")) {
                        cirProgress.setProgColor1(Color.parseColor("#9D6CE6"), Color.parseColor("#6464EA"));
                    } else if (item.getLabel().equals("家人")) {
                        cirProgress.setProgColor1(Color.parseColor("#FF7E77"), Color.parseColor("#FD4763"));
                    } else if (item.getLabel().equals("校友")) {
                        cirProgress.setProgColor1(Color.parseColor("#FAD961"), Color.parseColor("#F76B1C"));
                    } else if (item.getLabel().equals("领导")) {
                        cirProgress.setProgColor1(Color.parseColor("#0078F3"), Color.parseColor("#0043E2"));
                    } else {
                        cirProgress.setProgColor1(Color.parseColor("#74E17C"), Color.parseColor("#169F6E"));
                    }
                } else {
                    cirProgress.setVisibility(View.GONE);
                }
            } else {
                cirProgress.setVisibility(View.VISIBLE);
                cirProgress.setProgColor1(Color.parseColor("#FA006D"), Color.parseColor("#4B6BFD"));
            }
        } else {
            // For a non-actor, the same excluded names hide the ring, and so does a label equal to
            // the list label's name. For example, under list label 家人, a contact labelled 家人 shows
            // no ring, while a contact labelled 校友 gets the 校友 gradient.
            if (!TextUtils.isEmpty(item.getLabel()) &&
                    !item.getLabel().equals(label) &&
                    !item.getLabel().equals("陌生人") &&
                    !item.getLabel().equals("关注") &&
                    !item.getLabel().equals("粉丝") &&
                    !item.getLabel().equals("好友") &&
                    !item.getLabel().equals(label.getName())) {
                cirProgress.setVisibility(View.VISIBLE);
                if (item.getLabel().equals("密友")) {
                    cirProgress.setProgColor1(Color.parseColor("#9D6CE6"), Color.parseColor("#6464EA"));
                } else if (item.getLabel().equals("家人")) {
                    cirProgress.setProgColor1(Color.parseColor("#FF7E77"), Color.parseColor("#FD4763"));
                } else if (item.getLabel().equals("校友")) {
                    cirProgress.setProgColor1(Color.parseColor("#FAD961"), Color.parseColor("#F76B1C"));
                } else if (item.getLabel().equals("领导")) {
                    cirProgress.setProgColor1(Color.parseColor("#0078F3"), Color.parseColor("#0043E2"));
                } else {
                    cirProgress.setProgColor1(Color.parseColor("#74E17C"), Color.parseColor("#169F6E"));
                }
            } else {
                cirProgress.setVisibility(View.GONE);
            }
        }


        //消息 联系人 头像
        helper.setImageResource(R.id.iv_head, R.mipmap.ic_def_head1);
        // The head keeps the url of the row's current contact, so that a reused row does not
        // show the avatar of an earlier contact whose download ends late.
        helper.getView(R.id.iv_head).setTag(R.id.iv_head, item.getAvatarUrl());
        // With an empty url, no download starts and the placeholder stays. The tag is still
        // overwritten above, so a late download meant for this row's previous contact is ignored.
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            String icon1 = item.getAvatarUrl();
            S3Util.downloadFile(mContext, icon1, "user", url -> {
                // The result is applied only if the head still carries this contact's url when the
                // download ends.
                if (icon1.equals(helper.getView(R.id.iv_head).getTag(R.id.iv_head)))
                    ImgUtil.loadHead(mContext, url, helper.getView(R.id.iv_head));
            });
        }
        //消息 联系人 名字
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_sign, item.getUsername());

        // The emoji section is shown only when the contact has an emoji key, and its image is
        // looked up by that key.
        if (TextUtils.isEmpty(item.getEmoji())) {
            helper.setGone(R.id.rl_event, false);
        } else {
            helper.setGone(R.id.rl_event, true);
            helper.setImageResource(R.id.iv_event,EmojiUtil.getEmo(item.getEmoji()));
        } 

        // The event detail screen gets the contact's emoji event id and isShow set to true.
        helper.setOnClickListener(R.id.iv_event, view -> {
            Intent eventDetailIntent = new Intent(mContext, EventDetailActivity.class);
            eventDetailIntent.putExtra("eventId", item.getEmojiEventId());
            eventDetailIntent.putExtra("isShow", true);
            mContext.startActivity(eventDetailIntent);
        });

        // The send button is hidden whenever the static MainActivity.isNeedFirst flag is false at
        // bind time.
        if (!MainActivity.isNeedFirst) {
            helper.setGone(R.id.tv_send_msg, false);
        }

        // The chat screen gets the contact's user id under the extra "with".
        helper.setOnClickListener(R.id.tv_send_msg, view -> {
            Intent chatIntent = new Intent(mContext, ChatActivity.class);
            chatIntent.putExtra("with", item.getUserId());
            mContext.startActivity(chatIntent);
        });


        // A tap anywhere else on the row opens the person's home page, keyed by "userId".
        helper.itemView.setOnClickListener(view -> {
            Intent personHomeIntent = new Intent(mContext, PersonHomeActivity.class);
            personHomeIntent.putExtra("userId", item.getUserId());
            mContext.startActivity(personHomeIntent);
        });


    }
}
