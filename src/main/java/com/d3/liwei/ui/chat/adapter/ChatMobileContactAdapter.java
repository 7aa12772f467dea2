/*
 * Lists mobile contacts as relationship entries, each with name, username, avatar and a follow
 * button whose look depends on whether the current user already follows them. Tapping a row opens
 * the person's home page. Tapping the button follows them through focusUser, which on success
 * marks the item followed, redraws the list and posts GroupUpdateBus.
 */
package com.d3.liwei.ui.chat.adapter;

import android.content.Intent;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.FocusFanBean;
import com.d3.liwei.bean.bus.GroupUpdateBus;
import com.d3.liwei.ui.chat.dialog.SettingGroupMemberDialog;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机通讯录
 */
public class ChatMobileContactAdapter extends BaseQuickAdapter<FocusFanBean.RelationshipsBean, BaseViewHolder> {
    public int selected = 0;

    public ChatMobileContactAdapter() {
        super(R.layout.item_chat_mobile_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusFanBean.RelationshipsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_desc, item.getUsername());//用户名
        // The row the holder shows now: an avatar that arrives for an earlier row is dropped.
        helper.itemView.setTag(R.id.civ_head, item);
        S3Util.downloadFile(mContext, item.getAvatarUrl(), "user", url -> {
            if (helper.itemView.getTag(R.id.civ_head) == item)
                ImgUtil.loadCir(mContext, url, helper.getView(R.id.civ_head));
        });

        // Followed entries get the normal style with dark text and 已关注, and others get the pressed
        // style with white text and 关注, so the button also serves as the status label.
        if (item.isIsFollowing()) {
            helper.setBackgroundRes(R.id.tv_focus_status, R.drawable.shape_focus_normal);
            helper.setTextColor(R.id.tv_focus_status, Color.parseColor("#3D4147"));
            helper.setText(R.id.tv_focus_status, "已关注");
        } else {
            helper.setBackgroundRes(R.id.tv_focus_status, R.drawable.shape_focus_press);
            helper.setTextColor(R.id.tv_focus_status, Color.parseColor("#FFFFFF"));
            helper.setText(R.id.tv_focus_status, "关注");
        }

        // Row taps pass the entry's id as userId to the person's home page, whatever the follow
        // state.
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PersonHomeActivity.class);
            intent.putExtra("userId", item.getId());
            mContext.startActivity(intent);
        });

        helper.setOnClickListener(R.id.tv_focus_status, v -> {
            // The button does nothing for an entry already followed; this adapter has no unfollow
            // path.
            if (!item.isIsFollowing()) {
                focusUser(item);
            }
        });
    }

    /**
     * 关注: as FocusFanAdapter, a mutual follow (202) offers to put the new friend into a group.
     */
    private void focusUser(FocusFanBean.RelationshipsBean item) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("followerId", ConstantManager.getUserId());
        jsonObject.addProperty("followingId", item.getId());
        OkUtil.postJson(AppUrl.USER_FOCUS, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo data) {
                // Codes 200, 201 and 202 all count as success; anything else, or a failure, leaves
                // the button unchanged.
                if (data.code == 200 || data.code == 201 || data.code == 202) {
                    item.setIsFollowing(true);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new GroupUpdateBus());
                    if (data.code == 202) {
                        SettingGroupMemberDialog dialog = new SettingGroupMemberDialog(mContext);
                        dialog.show();
                        // followingId is assigned after show(), so anything the dialog does during
                        // show() still sees its earlier value.
                        dialog.followingId = item.getId();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
