/*
 * Binds the home chat list. Each row shows a coloured ring for the contact's group, an avatar, an
 * unread badge, an event emoji, a name, a preview line and a sound icon, inside a swipe menu with
 * delete and sound actions. The public label field holds the group currently used as a filter and
 * decides when the ring appears. Tapping a row opens the matching screen and then marks the
 * conversation read on the server. The sound action toggles message receiving, and delete removes
 * the row once the server accepts. Read and receiving changes post a ChatListBus event.
 */
package com.d3.liwei.ui.chat.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ChatListBean;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.bean.MsgType;
import com.d3.liwei.bean.bus.ChatListBus;
import com.d3.liwei.ui.chat.ChatActivity;
import com.d3.liwei.ui.chat.ChatNoticeActivity;
import com.d3.liwei.ui.chat.ChatShieldActivity;
import com.d3.liwei.ui.event.EventDetailActivity;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.TimeUtil;
import com.d3.liwei.view.CircularProgressView;
import com.google.gson.JsonObject;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页聊天list
 */
public class ChatListAdapter extends BaseQuickAdapter<ChatListBean, BaseViewHolder> {
    public ChatListAdapter() {
        super(R.layout.item_chat_list);
    }
    /**
     * Group filter that convert consults; when it is null, actor rows still get the fixed ring
     * gradient and other rows get no ring.
     */
    public LabelBean.ColorfulLabelsBean label;
    @Override
    protected void convert(BaseViewHolder helper, ChatListBean item) {
        CircularProgressView circularProgressView = helper.getView(R.id.cirProgress);
        // Ring rules for actor rows: with no filter, or with a filter other than 活动师, the ring is
        // always shown with one fixed gradient. Under the 活动师 filter it appears only when the
        // row's own label is a custom group, meaning not empty and none of 活动师, 陌生人, 关注, 粉丝 or 好友.
        // Its colours then come from the group name, with a default pair for names not listed.
        if(item.isIs_actor()){
            if(label!=null){
                if(label.getName().equals("活动师")){
                    if(!TextUtils.isEmpty(item.getLabel())&&!item.getLabel().equals("活动师")&&!item.getLabel().equals("陌生人")&&!item.getLabel().equals("关注")&&!item.getLabel().equals("粉丝")&&!item.getLabel().equals("好友")){
                        circularProgressView.setVisibility(View.VISIBLE);
                        if(item.getLabel().equals("密友")){
                            circularProgressView.setProgColor1(Color.parseColor("#9D6CE6"), Color.parseColor("#6464EA"));
                        }else if(item.getLabel().equals("家人")){
                            circularProgressView.setProgColor1(Color.parseColor("#FF7E77"), Color.parseColor("#FD4763"));
                        }else if(item.getLabel().equals("校友")){
                            circularProgressView.setProgColor1(Color.parseColor("#FAD961"), Color.parseColor("#F76B1C"));
                        }else if(item.getLabel().equals("领导")){
                            circularProgressView.setProgColor1(Color.parseColor("#0078F3"), Color.parseColor("#0043E2"));
                        }else {
                            circularProgressView.setProgColor1(Color.parseColor("#74E17C"), Color.parseColor("#169F6E"));
                        }
                    }else {
                        circularProgressView.setVisibility(View.GONE);
                    }

                }else {
                    circularProgressView.setVisibility(View.VISIBLE);
                    circularProgressView.setProgColor1(Color.parseColor("#FA006D"), Color.parseColor("#4B6BFD"));
                }
            }else {
                circularProgressView.setVisibility(View.VISIBLE);
                circularProgressView.setProgColor1(Color.parseColor("#FA006D"), Color.parseColor("#4B6BFD"));
            }
        }else {
            // Non-actor rows need both a filter and a label. The ring is hidden for the four
            // built-in relations and for the group already being filtered. With filter 家人, a row
            // labelled 家人 shows no ring, while a row labelled 密友 shows it in the 密友 colours.
            if(!TextUtils.isEmpty(item.getLabel())&&label!=null){
                if(!item.getLabel().equals("陌生人")&&!item.getLabel().equals("关注")&&!item.getLabel().equals("粉丝")&&!item.getLabel().equals("好友")&&!item.getLabel().equals(label.getName())){
                    circularProgressView.setVisibility(View.VISIBLE);
                    if(item.getLabel().equals("密友")){
                        circularProgressView.setProgColor1(Color.parseColor("#9D6CE6"), Color.parseColor("#6464EA"));
                    }else if(item.getLabel().equals("家人")){
                        circularProgressView.setProgColor1(Color.parseColor("#FF7E77"), Color.parseColor("#FD4763"));
                    }else if(item.getLabel().equals("校友")){
                        circularProgressView.setProgColor1(Color.parseColor("#FAD961"), Color.parseColor("#F76B1C"));
                    }else if(item.getLabel().equals("领导")){
                        circularProgressView.setProgColor1(Color.parseColor("#0078F3"), Color.parseColor("#0043E2"));
                    }else {
                        circularProgressView.setProgColor1(Color.parseColor("#74E17C"), Color.parseColor("#169F6E"));
                    }
                }else {
                    circularProgressView.setVisibility(View.GONE);
                }

            }else {
                circularProgressView.setVisibility(View.GONE);
            }
        }

        // The default avatar is set first, so a recycled holder never shows the previous row's
        // picture while the download runs.
        ImgUtil.load(mContext,R.mipmap.ic_def_head1, helper.getView(R.id.iv_head));//默认头像
        // The row the holder shows now: an avatar that arrives for an earlier row is dropped.
        helper.itemView.setTag(R.id.iv_head, item);

        // Type 999 rows get a fixed icon and skip the avatar download entirely; goChat opens
        // ChatShieldActivity for the same type.
        if(item.getMsg_type()==999){
            ImgUtil.load(mContext,R.mipmap.ic_msg_shield, helper.getView(R.id.iv_head));//消息免打扰
        }else {
            S3Util.downloadFile(mContext, item.getAvatar_url(), "user", url -> {
                if (helper.itemView.getTag(R.id.iv_head) == item)
                    ImgUtil.load(mContext, url, helper.getView(R.id.iv_head));
            });
        }

        // Any positive unread count shows the badge with the full number, so 150 unread shows 150
        // just as 5 shows 5; zero hides the badge.
        helper.setText(R.id.tv_msg_count, item.getNum_unread_msgs() + "");//消息未读数量
        if (item.getNum_unread_msgs() > 99) {
            helper.setGone(R.id.tv_msg_count, true);
        } else if (item.getNum_unread_msgs() > 0) {
            helper.setGone(R.id.tv_msg_count, true);
        } else {
            helper.setGone(R.id.tv_msg_count, false);
        }

        if (TextUtils.isEmpty(item.getEmoji())) {
            helper.setGone(R.id.iv_emoji, false);
        } else {
            helper.setGone(R.id.iv_emoji, true);
            helper.setImageResource(R.id.iv_emoji, EmojiUtil.getEmo(item.getEmoji()));
            // The emoji click opens the event detail for the row's event state id; the listener is
            // set only when the row has an emoji.
            helper.setOnClickListener(R.id.iv_emoji, v -> {
                Intent intent = new Intent(mContext, EventDetailActivity.class);
                intent.putExtra("eventId", item.getEvent_state_id());
                intent.putExtra("isShow", true);
                mContext.startActivity(intent);
            });
        }

        // The name falls back to the nickname when empty, though notice-type rows overwrite it
        // below with the raw name.
        if (TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_name, item.getNickname());
        } else {
            helper.setText(R.id.tv_name, item.getName());
        }

        helper.setText(R.id.tv_content, item.getMsg_body());
        // The time text is derived from the message id rather than from a separate time field.
        helper.setText(R.id.tv_time, TimeUtil.getShortTime3(item.getMsg_id()));////消息id


        // This replaces the preview set just above. Media types show a placeholder in angle
        // brackets, notice types reset both name and body, and all other types keep the body.
        if (item.getMsg_type() == MsgType.MSG_EVENT) {
            helper.setText(R.id.tv_content, "<活动状态>");
        } else if (item.getMsg_type() == MsgType.MSG_IMAGE) {
            helper.setText(R.id.tv_content, "<图片>");
        } else if (item.getMsg_type() == MsgType.MSG_SOUND) {
            helper.setText(R.id.tv_content, "<语音>");
        } else if (item.getMsg_type() == MsgType.MSG_CARD) {
            helper.setText(R.id.tv_content, "<名片>");
        } else if (item.getMsg_type() == MsgType.MSG_NOTICE || item.getMsg_type() == MsgType.MSG_23) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_content, item.getMsg_body());
        } else {
            helper.setText(R.id.tv_content, item.getMsg_body());
        }



        /**
         * 通知中心 聊天室消息可以设置声音提示用。 以及拒绝接收私密聊天消息用。
         */
        if (item.getMessage_receiving() == 0) {//接受
            helper.setImageResource(R.id.iv_sound, R.mipmap.ic_chat_list_sound);
        } else {//不接受
            helper.setImageResource(R.id.iv_sound, R.mipmap.ic_chat_list_sound1);
        }

        // The swipe layout is fetched so the sound action can close the menu before sending its
        // request; the delete action leaves the menu open.
        EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.es);
        //删除
        helper.setOnClickListener(R.id.ll_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChatRecord(item);
            }
        });
        //声音
        helper.setOnClickListener(R.id.ll_item_sound, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easySwipeMenuLayout.resetStatus();
                updateReceiving(item);
            }
        });

        helper.setOnClickListener(R.id.content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goChat(item);
            }
        });


    }

    /**
     * The name check runs before the type check, so a 通知中心 row opens ChatNoticeActivity whatever
     * its type. Read state is requested after every navigation,
     * including the shield list.
     */
    private void goChat(ChatListBean chatListBean) {
        if ("通知中心".equals(chatListBean.getName())) {
            Intent intent = new Intent(mContext, ChatNoticeActivity.class);
            intent.putExtra("with", chatListBean.getWith());
            mContext.startActivity(intent);
        } else if (chatListBean.getMsg_type() == 999) {
            Intent intent = new Intent(mContext, ChatShieldActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("with", chatListBean.getWith());
            mContext.startActivity(intent);
        }

        msgRead(chatListBean);
    }

    //设置已读取
    private void msgRead(ChatListBean chatListBean) {
        // Marks every message from this contact to the current user as read. Only on code 200 does
        // it zero the local unread count, redraw the whole list and post ChatListBus; failures
        // leave the badge as it was.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", chatListBean.getWith());
        jsonObject.addProperty("to", ConstantManager.getUserId());
        OkUtil.patchJson(AppUrl.CHAT_MSG_READ_ALL, jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo res) {
                if(res.code==200){
                    chatListBean.setNum_unread_msgs(0);//未读数量设置为0
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new ChatListBus());
                }
            }

            @Override
            public void onFail(String err) {

            }
        });

    }

    //更新 接受接受私密聊天消息，和声音提示
    private void updateReceiving(ChatListBean item) {
        // The new messageReceiving value is the opposite of the current one: 0 becomes 1 and any
        // other value becomes 0. Sender and receiver ids go into both the URL template and the
        // body. On code 200 only ChatListBus is posted; the item's own field is not changed here.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("senderId", ConstantManager.getUserId());
        jsonObject.addProperty("receiverId", item.getWith());
        if (item.getMessage_receiving() == 0) {
            jsonObject.addProperty("messageReceiving", 1);
        } else {
            jsonObject.addProperty("messageReceiving", 0);

        }
        OkUtil.patchJson(AppUrl.USER_CHAT_SET_RECEIVING.replace("{senderId}", ConstantManager.getUserId())
                .replace("{receiverId}", item.getWith()), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo res) {
                if (res.code == 200) {
                    EventBus.getDefault().post(new ChatListBus());
                }
            }

            @Override
            public void onFail(String err) {

            }
        });

    }

    //删除聊天记录
    private void deleteChatRecord(ChatListBean item) {
        // 通知中心 rows are never deleted. For all other rows a DELETE asks the server to clear all
        // messages exchanged with the contact named in deleteUserId.
        if ("通知中心".equals(item.getName())) {//通知中心不可删除

        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", ConstantManager.getUserId());
            jsonObject.addProperty("deleteAll", true);
            jsonObject.addProperty("deleteIds", "");
            jsonObject.addProperty("deleteUserId", item.getWith());
            OkUtil.deleteJson(AppUrl.USER_CHAT_DELETE_RECORD.replace("{userId}", ConstantManager.getUserId()), jsonObject.toString(), new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo res) {
                    // Both 200 and 204 count as success; the row is then dropped from the
                    // adapter's data and the list redrawn, while failures leave it in place.
                    if (res.code == 200 || res.code == 204) {
                        mData.remove(item);
                        notifyDataSetChanged();

                    }
                }

                @Override
                public void onFail(String err) {

                }
            });
        }
    }
}
