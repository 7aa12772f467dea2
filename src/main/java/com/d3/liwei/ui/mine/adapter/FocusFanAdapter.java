/*
 * Binds each follow-relationship row and turns taps into follow or unfollow requests. A row shows
 * the user's name, username and avatar, and a status button whose look depends on the item's
 * following flag. Tapping the row opens the person's home screen for that user id. Tapping the
 * button follows the user straight away, or asks for confirmation first when the user is already
 * followed. Follow and unfollow both send the current user as follower and the row's user as
 * following; only a successful unfollow changes the item and redraws the list.
 */
package com.d3.liwei.ui.mine.adapter;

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
import com.d3.liwei.view.BaseDialog;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

public class FocusFanAdapter extends BaseQuickAdapter<FocusFanBean.RelationshipsBean, BaseViewHolder> {

    public FocusFanAdapter(){
        super(R.layout.item_focus_fan);
    }

    public int selectNum;

    @Override
    protected void convert(BaseViewHolder helper, FocusFanBean.RelationshipsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_desc, item.getUsername());
        // The avatar arrives later through a callback, so the image is set after convert has
        // returned, and only while the row still shows this user.
        helper.getView(R.id.civ_head).setTag(R.id.civ_head, item);
        S3Util.downloadFile(mContext, item.getAvatarUrl(), "user", data -> {
            // The check compares object identity, so a recycled holder that has since been bound
            // to another user ignores this late result.
            if (helper.getView(R.id.civ_head).getTag(R.id.civ_head) == item)
                ImgUtil.loadCir(mContext, data, helper.getView(R.id.civ_head));
        });
        // A followed user shows the server-provided label on the normal shape in dark text; anyone
        // else shows the fixed follow text in white on the pressed shape.
        if (item.isIsFollowing()){
            helper.setBackgroundRes(R.id.tv_focus_status, R.drawable.shape_focus_normal);
            helper.setTextColor(R.id.tv_focus_status, Color.parseColor("#3D4147"));
            helper.setText(R.id.tv_focus_status, item.getLabel());
        }else {
            helper.setBackgroundRes(R.id.tv_focus_status, R.drawable.shape_focus_press);
            helper.setTextColor(R.id.tv_focus_status, Color.parseColor("#FFFFFF"));
            helper.setText(R.id.tv_focus_status, "关注");
        }

        // Listeners are set again on each bind, so each one captures the item the holder currently
        // shows.
        helper.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, PersonHomeActivity.class);
            intent.putExtra("userId", item.getId());
            mContext.startActivity(intent);
        });

        helper.setOnClickListener(R.id.tv_focus_status, view -> {
            // The flag is read at click time, not bind time, so a row updated by cancelFocusUser
            // offers follow on its next tap.
            if (item.isIsFollowing()){
                //弹出框
                new BaseDialog.Builder(mContext)
                        .setTitle("取消关注")
                        .setMessage("是否确认取消关注"+ item.getUsername() +"?")
                        .setPositiveButton("确认", (dialog, button) -> {
                            // The dialog closes before the request goes out; the request's outcome
                            // is never shown in it.
                            dialog.dismiss();
                            cancelFocusUser(item);
                        }).setNegativeButton("取消", (dialog, button) -> dialog.dismiss())
                        .create().show();
            }else {
                focusUser(item);
            }
        });

    }

    private void focusUser(FocusFanBean.RelationshipsBean item){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("followerId", ConstantManager.getUserId());
        jsonObject.addProperty("followingId", item.getId());
        OkUtil.postJson(AppUrl.USER_FOCUS, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo data) {
                // The codes 200, 201 and 202 count as success. Any other code, and any failure
                // (onFail is empty), is dropped with no feedback.
                if (data.code == 200 || data.code == 201 || data.code == 202){
                    EventBus.getDefault().post(new GroupUpdateBus());
                    if (data.code == 202){
                        // Code 202 also opens the group-setting dialog and hands it the id of the
                        // user just followed.
                        SettingGroupMemberDialog editGroupDialog = new SettingGroupMemberDialog(mContext);
                        editGroupDialog.show();
                        editGroupDialog.followingId = item.getId();
                    }
                }
            }
            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void cancelFocusUser(FocusFanBean.RelationshipsBean item){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("followerId", ConstantManager.getUserId());
        jsonObject.addProperty("followingId", item.getId());
        // The ids go both in the path and in the JSON body; for example, user 7 unfollowing user
        // 42 calls USER_FOCUS_CANCEL followed by "7/42".
        OkUtil.deleteJson(AppUrl.USER_FOCUS_CANCEL + ConstantManager.getUserId()+"/"+ item.getId(), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo data) {
                if (data.code == 200){
                    // The flag is cleared locally and every row is rebound, so this button
                    // switches to the follow look without reloading.
                    item.setIsFollowing(false);
                    notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(String msg) {
            }
        });
    }


}
