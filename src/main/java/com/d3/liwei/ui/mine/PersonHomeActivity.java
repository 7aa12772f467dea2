/*
 * Shows a user's home page, with the profile header and that user's event list, and lets the
 * viewer follow or unfollow, chat, share, preview the avatar or open related screens. initView
 * reads the target userId from the intent and then starts two independent requests: getUserInfo
 * fills the header and stores userProfile, and getEventList fills the adapter. The follow, share
 * and avatar actions read userProfile, so they do nothing until the profile request has succeeded.
 * Follow changes and the three EventBus events all end by calling getUserInfo again, so the header
 * is redrawn from fresh server data rather than patched locally.
 */
package com.d3.liwei.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.adapter.MineEventAdapter;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventListInfo;
import com.d3.liwei.bean.UserProfile;
import com.d3.liwei.bean.bus.GroupUpdateBus;
import com.d3.liwei.bean.bus.UpdateOtherNameBus;
import com.d3.liwei.bean.bus.UpdateProfileBus;
import com.d3.liwei.lookimage.ImagePreview;
import com.d3.liwei.ui.chat.ChatActivity;
import com.d3.liwei.ui.chat.dialog.SettingGroupMemberDialog;
import com.d3.liwei.ui.event.dialog.ShareMsgDialog;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.BaseDialog;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonHomeActivity extends BaseActivity {

    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.civ_head)
    ImageView mCivHead;
    @BindView(R.id.tv_edit_info)
    TextView mTvEditInfo;
    @BindView(R.id.tv_focus_num)
    TextView mTvFocusNum;
    @BindView(R.id.ll_focus)
    LinearLayout mLlFocus;
    @BindView(R.id.tv_fan_num)
    TextView mTvFanNum;
    @BindView(R.id.ll_fan)
    LinearLayout mLlFan;
    @BindView(R.id.ll_desc)
    LinearLayout mLlDesc;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_user_sign)
    TextView mTvUserSign;
    @BindView(R.id.tv_user_desc)
    TextView mTvUserDesc;
    @BindView(R.id.tv_focus_status)
    TextView mTvFocusStatus;
    @BindView(R.id.iv_chat)
    ImageView mIvChat;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_setting_other)
    ImageView mIvSettingOther;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.sw_list)
    SwipeRefreshLayout sw_list;
    /**
     * Id of the profile being shown, taken from the "userId" intent extra; it is substituted into
     * both request URLs and forwarded to the detail, follow and settings screens.
     */
    private String userId;

    private MineEventAdapter mMineEventAdapter;
    /**
     * Null until the first successful profile response, then replaced on every reload; click
     * handlers and follow calls return early while it is null.
     */
    private UserProfile userProfile;
    /**
     * Nothing in this class changes page, so every load, including swipe-to-refresh, requests page
     * 0 with 10 items and replaces the list.
     */
    private int page = 0;
    private int size = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_home;
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        ll_head.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        StatusBarUtil.setLightMode(this);
        // The caller must supply the "userId" extra: a null value makes the equals call below
        // throw.
        userId = getIntent().getStringExtra("userId");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mMineEventAdapter = new MineEventAdapter();
        mMineEventAdapter.bindToRecyclerView(rv_list);
        sw_list.setOnRefreshListener(() -> getEventList());
        // Viewing one's own page shows the edit and settings entries and hides chat, share and
        // follow; any other user gets only the per-user settings icon in place of the general one.
        if (userId.equals(ConstantManager.getUserId())) {//我
            mTvEditInfo.setVisibility(View.VISIBLE);
            mIvChat.setVisibility(View.GONE);
            mIvShare.setVisibility(View.GONE);
            mTvFocusStatus.setVisibility(View.GONE);
            mIvSetting.setVisibility(View.VISIBLE);
            mIvSettingOther.setVisibility(View.GONE);
        } else {
            mIvSettingOther.setVisibility(View.VISIBLE);
            mIvSetting.setVisibility(View.GONE);
        }

        // This check runs after the branch above, so when MainActivity.isNeedFirst is false, chat
        // and share are hidden even on another user's page.
        if (!MainActivity.isNeedFirst) {
            mIvChat.setVisibility(View.GONE);
            mIvShare.setVisibility(View.GONE);
        }
        getUserInfo();
        getEventList();
    }

    /**
     * Loads the profile of userId and binds it to the header, passing the logged-in user as
     * viewingUserId. It is called at start-up, after follow changes and on each subscribed bus
     * event.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_PROFILE.replace("{id}", userId), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // A non-200 code leaves the header and userProfile unchanged.
                if (bInfo.code == 200) {
                    userProfile = GsonUtil.fromJson(bInfo.data, UserProfile.class);
                    mTvFocusNum.setText(userProfile.getFollowingNumber());
                    mTvFanNum.setText(userProfile.getFollowerNumber());
                    mTvUsername.setText(userProfile.getUsername());
                    mTvUserDesc.setText(userProfile.getPersonalData());
                    mTvUserSign.setText(userProfile.getName());
                    // The avatar key is resolved under the "user" location first, and the image is
                    // loaded into the head view only inside the callback.
                    S3Util.downloadFile(PersonHomeActivity.this, userProfile.getAvatarUrl(), "user", url-> {
                        ImgUtil.load(PersonHomeActivity.this, url, mCivHead);
                    });
                    mTvFocusStatus.setText(userProfile.getLabel());
                    // When already followed, the button keeps the server-supplied label in the
                    // outlined style. Otherwise it uses the filled style and its text is
                    // overwritten with the fixed follow caption.
                    if (userProfile.isIsFollowing()) {
                        mTvFocusStatus.setTextColor(Color.parseColor("#7E61ED"));
                        mTvFocusStatus.setBackgroundResource(R.drawable.shape_main_stoke_17);
                    } else {
                        mTvFocusStatus.setTextColor(Color.parseColor("#ffffff"));
                        mTvFocusStatus.setBackgroundResource(R.drawable.shape_main_press_17);
                        mTvFocusStatus.setText("关注");
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // A failure only hides the loading indicator; the header keeps whatever it showed
                // before.
                hideLoad();
            }
        });
    }

    /**
     * Fetches the shown user's event states and replaces the adapter's data. The refresh spinner
     * is stopped on both success and failure so a pull-to-refresh never stays spinning.
     */
    private void getEventList() {
        Map<String, Object> params = new HashMap<>();
        params.put("profile", true);
        params.put("page", page);
        params.put("size", size);
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_EVENT_STATES_LIST.replace("{userId}", userId), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Guards the case where the bound view is no longer available when the response
                // arrives.
                if (sw_list != null) {
                    sw_list.setRefreshing(false);
                }
                if (bInfo.code == 200) {
                    EventListInfo eventListInfo = GsonUtil.fromJson(bInfo.data, EventListInfo.class);
                    mMineEventAdapter.setNewData(eventListInfo.getEventStates());
                }
            }

            @Override
            public void onFail(String error) {
                if (sw_list != null) {
                    sw_list.setRefreshing(false);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_desc, R.id.iv_setting, R.id.ll_focus, R.id.ll_fan, R.id.tv_edit_info, R.id.tv_focus_status, R.id.iv_chat, R.id.civ_head, R.id.iv_share, R.id.iv_setting_other})
    public void onViewClicked(View view) {
        // Each clickable view bound above is handled by one case here; follow, share and avatar
        // preview depend on a loaded userProfile.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_desc:
                Intent intentDesc = new Intent(this, PersonDetailActivity.class);
                intentDesc.putExtra("userId", userId);
                startActivity(intentDesc);
                break;
            case R.id.iv_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_focus:
                Intent focusIntent = new Intent(this, FocusFanActivity.class);
                focusIntent.putExtra("userId", userId);
                // FocusFanActivity gets the same userId with type 1 from the following count and
                // type 2 from the follower count.
                focusIntent.putExtra("type", 1);
                startActivity(focusIntent);
                break;
            case R.id.ll_fan:
                Intent fanIntent = new Intent(this, FocusFanActivity.class);
                fanIntent.putExtra("userId", userId);
                fanIntent.putExtra("type", 2);
                startActivity(fanIntent);
                break;
            case R.id.tv_edit_info:
                Intent infoIntent = new Intent(this, EditProfitActivity.class);
                startActivity(infoIntent);
                break;
            case R.id.tv_focus_status:
                // Taps before the profile has loaded are ignored, because the follow state is not
                // known yet.
                if (userProfile == null) {
                    return;
                }
                // Unfollowing needs confirmation in a dialog before cancelFocusUser runs, while
                // following is sent at once.
                if (userProfile.isIsFollowing()) {
                    new BaseDialog.Builder(PersonHomeActivity.this).setTitle("取消关注").setMessage("是否确认取消关注" + userProfile.getUsername() + "?")
                            .setPositiveButton("确认", (dialog, which) -> {
                                dialog.dismiss();
                                cancelFocusUser();
                            }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .create().show();

                } else {
                    focusUser();
                }
                break;
            case R.id.iv_chat:
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("with", userId);
                startActivity(chatIntent);
                break;
            case R.id.civ_head:
                if (userProfile != null) {
                    // An empty avatar URL previews the bundled default head image. Otherwise the
                    // URL is previewed with the same "user" location used when loading the header
                    // image.
                    if (TextUtils.isEmpty(userProfile.getAvatarUrl())) {
                        ImagePreview
                                .getInstance()
                                .setContext(this)
                                .setIndex(0)
                                .setImage(R.mipmap.ic_def_head1)
                                .setEnableClickClose(true)
                                .setEnableDragClose(true)
                                .setShowCloseButton(true)
                                .setShowDownButton(false)
                                .setShowIndicator(true)
                                .setErrorPlaceHolder(R.drawable.load_failed)
                                .start();
                    } else {
                        ImagePreview
                                .getInstance()
                                .setContext(this)
                                .setIndex(0)
                                .setImage(userProfile.getAvatarUrl(), "user")
                                .setEnableClickClose(true)
                                .setEnableDragClose(true)
                                .setShowCloseButton(true)
                                .setShowDownButton(false)
                                .setShowIndicator(true)
                                .setErrorPlaceHolder(R.drawable.load_failed)
                                .start();
                    }
                }
                break;
            case R.id.iv_share: {
                // The share payload is built from the loaded profile, so nothing is shared before
                // it arrives.
                if (userProfile == null) {
                    return;
                }
                ShareMsgDialog shareMsgDialog = new ShareMsgDialog(this);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("avatarUrl", userProfile.getAvatarUrl());
                jsonObject.addProperty("displayName", userProfile.getName());
                jsonObject.addProperty("username", userProfile.getUsername());
                jsonObject.addProperty("userId", userProfile.getId());
                // The profile is sent as a message of type 10 whose body is a JSON object with the
                // avatarUrl, displayName, username and userId fields.
                shareMsgDialog.msgType = 10;
                shareMsgDialog.msgBody = jsonObject.toString();
                shareMsgDialog.show();
            }
            break;
            case R.id.iv_setting_other: {
                Intent intent2 = new Intent(this, PersonSettingActivity.class);
                intent2.putExtra("userId", userId);
                startActivity(intent2);
            }
            break;
        }
    }

    /**
     * Each subscribed bus event is delivered on the main thread and simply reloads the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUpdateBus(GroupUpdateBus groupUpdateBus) {
        getUserInfo();
    }

    /**
     * Posts a follow relation from the logged-in user to the shown profile. Codes 200, 201 and 202
     * all count as success and trigger a profile reload; other codes and failures change nothing.
     */
    private void focusUser() {
        if (userProfile == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("followerId", ConstantManager.getUserId());
        jsonObject.addProperty("followingId", userProfile.getId());
        OkUtil.postJson(AppUrl.USER_FOCUS, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200 || bInfo.code == 201 || bInfo.code == 202) {
                    getUserInfo();
                    // Only code 202 additionally opens SettingGroupMemberDialog, which is given
                    // the followed user's id.
                    if (bInfo.code == 202) {
                        SettingGroupMemberDialog editGroupDialog = new SettingGroupMemberDialog(PersonHomeActivity.this);
                        editGroupDialog.show();
                        editGroupDialog.followingId = userProfile.getId();
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(UpdateProfileBus updateProfileBus) {
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOther(UpdateOtherNameBus updateOtherNameBus) {
        getUserInfo();
    }

    /**
     * Removes the follow relation. Both ids are appended to the URL path and also sent as a JSON
     * body. Only code 200 reloads the profile, so any other result leaves the button unchanged.
     */
    private void cancelFocusUser() {
        if (userProfile == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("followerId", ConstantManager.getUserId());
        jsonObject.addProperty("followingId", userProfile.getId());
        OkUtil.deleteJson(AppUrl.USER_FOCUS_CANCEL + ConstantManager.getUserId() + "/" + userProfile.getId(), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    getUserInfo();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
