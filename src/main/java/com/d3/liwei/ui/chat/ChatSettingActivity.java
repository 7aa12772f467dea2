/*
 * Chat settings for one peer, whose id comes from the "userId" extra and is kept in withId.
 * initView binds the views, wires the handlers, then loads the peer's name and the current
 * settings, which set the switches and the burn-after-reading label. Each setting request goes to
 * settingUrl of its endpoint with settingBody plus one field. Switches change at once when tapped,
 * and the reply confirms or reverts them. Accepted changes post ChatListBus. A new background is
 * uploaded to S3 first and then sent by setBackground, which also patches the cached chat list.
 */
package com.d3.liwei.ui.chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ChatDetailSettingBean;
import com.d3.liwei.bean.ChatListBean;
import com.d3.liwei.bean.UserProfile;
import com.d3.liwei.bean.bus.ChatListBus;
import com.d3.liwei.bean.bus.UpdateBackBus;
import com.d3.liwei.ui.chat.dialog.EditChatBackgroundDialog;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.ui.orcamera.Camera2Activity;
import com.d3.liwei.util.GlideEngine;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.BaseDialog;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天设置 for the conversation with the "userId" extra: top chat, mute, burn-after-reading days,
 * background, shield and blacklist. Each switch sends its own request and flips back when the
 * request is refused.
 */
public class ChatSettingActivity extends BaseActivity {

    /**
     * Parallel to VANISH_TEXTS: dialog item i sends VANISH_DAYS[i], e.g. "3天" at index 2 sends 3.
     * Both arrays must keep the same length and order.
     */
    private static final int[] VANISH_DAYS = {0, 1, 3, 7};
    private static final String[] VANISH_TEXTS = {"关闭", "1天", "3天", "7天"};

    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_vanish;
    private Switch sw_top;
    private Switch sw_receiving;
    private Switch sw_shield;
    private Switch sw_black;

    /**
     * The peer's id, used in every URL, in every request body and in the profile link.
     */
    private String withId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        withId = getIntent().getStringExtra("userId");
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_vanish = findViewById(R.id.tv_vanish);
        sw_top = findViewById(R.id.sw_top);
        sw_receiving = findViewById(R.id.sw_receiving);
        sw_shield = findViewById(R.id.sw_shield);
        sw_black = findViewById(R.id.sw_black);

        findViewById(R.id.ll_user).setOnClickListener(v -> {
            Intent intent = new Intent(this, PersonHomeActivity.class);
            intent.putExtra("userId", withId);
            startActivity(intent);
        });
        // A click has already flipped the switch, so its new state is what is sent.
        sw_top.setOnClickListener(v -> setTop(sw_top.isChecked()));
        // 免打扰 (1) and 屏蔽 (2) are two values of one setting; turning either off sends 0.
        sw_receiving.setOnClickListener(v -> setReceiving(sw_receiving.isChecked() ? 1 : 0, sw_receiving));
        sw_shield.setOnClickListener(v -> setReceiving(sw_shield.isChecked() ? 2 : 0, sw_shield));
        sw_black.setOnClickListener(v -> setBlack(sw_black.isChecked()));
        // The label changes only after the server accepts the chosen days.
        findViewById(R.id.rl_vanish).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("阅后即焚")
                .setItems(VANISH_TEXTS, (dialog, which) -> setVanish(VANISH_DAYS[which]))
                .show());
        findViewById(R.id.rl_background).setOnClickListener(v -> {
            EditChatBackgroundDialog dialog = new EditChatBackgroundDialog(this);
            dialog.setOnChooseListener(type -> {
                // The camera writes to backgroundPath, and request code 189 picks that file up in
                // onActivityResult.
                if (type == 1) {//拍照
                    Intent intent = new Intent(ChatSettingActivity.this, Camera2Activity.class);
                    intent.putExtra("outputFilePath", backgroundPath());
                    startActivityForResult(intent, 189);
                } else {//从相册选择
                    // One image, compressed and not cropped. The compressed path is what gets
                    // uploaded.
                    PictureSelector.create(ChatSettingActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .isEnableCrop(false)
                            .isCompress(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            });
            dialog.show();
        });

        // Only 确认 runs the delete; 取消 just closes the dialog.
        findViewById(R.id.rl_delete).setOnClickListener(v -> new BaseDialog.Builder(this)
                .setTitle("清空聊天记录").setMessage("是否确认清空与对方的聊天记录？")
                .setPositiveButton("确认", (dialog, which) -> {
                    deleteRecord();
                    dialog.dismiss();
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show());
        getUserInfo();
        getSettingDetail();
    }

    /**
     * 清空聊天记录: deletes every message with the peer, as the list's swipe delete does.
     */
    private void deleteRecord() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        // deleteAll is true and the id list is sent empty, with the peer named in deleteUserId.
        jsonObject.addProperty("deleteAll", true);
        jsonObject.addProperty("deleteIds", "");
        jsonObject.addProperty("deleteUserId", withId);
        OkUtil.deleteJson(AppUrl.USER_CHAT_DELETE_RECORD.replace("{userId}", ConstantManager.getUserId()), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Both 200 and 204 count as success and refresh the chat list; any other code
                // shows the server's message.
                if (bInfo.code == 200 || bInfo.code == 204) {
                    EventBus.getDefault().post(new ChatListBus());
                    show("聊天记录已清空");
                } else {
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * The same path is given to the camera and read back for upload, so both uses must go through
     * this method.
     */
    private String backgroundPath() {
        return getExternalFilesDir(null) + "/chat_background.jpg";
    }

    /**
     * Fills both placeholders, e.g. ".../{senderId}/{receiverId}" becomes the signed-in user's id
     * followed by withId.
     */
    private String settingUrl(String url) {
        return url.replace("{senderId}", ConstantManager.getUserId()).replace("{receiverId}", withId);
    }

    /**
     * A new object on each call, so each setter can add its own field without touching the others.
     */
    private JsonObject settingBody() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("senderId", ConstantManager.getUserId());
        jsonObject.addProperty("receiverId", withId);
        return jsonObject;
    }

    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_PROFILE.replace("{id}", withId), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    UserProfile userProfile = GsonUtil.fromJson(bInfo.data, UserProfile.class);
                    tv_name.setText(TextUtils.isEmpty(userProfile.getName()) ? userProfile.getUsername() : userProfile.getName());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    //聊天设置详情
    private void getSettingDetail() {
        // No query parameters; both ids are already in the path.
        OkUtil.get(settingUrl(AppUrl.USER_CHAT_SET_DETAIL), null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    ChatDetailSettingBean bean = GsonUtil.fromJson(bInfo.data, ChatDetailSettingBean.class);
                    // The default head shows until the S3 callback replaces it with the peer's
                    // avatar.
                    ImgUtil.load(ChatSettingActivity.this, R.mipmap.ic_def_head1, iv_head);
                    S3Util.downloadFile(ChatSettingActivity.this, bean.getReceiverAvatarUrl(), "user",
                            url -> ImgUtil.loadCir(ChatSettingActivity.this, url, iv_head));
                    sw_top.setChecked(bean.isTopChat());
                    // One field drives both switches: 0 leaves both off, 1 turns on 免打扰 only, and
                    // 2 turns on 屏蔽 only.
                    sw_receiving.setChecked(bean.getMessageReceiving() == 1);
                    sw_shield.setChecked(bean.getMessageReceiving() == 2);
                    sw_black.setChecked(bean.isBlocked());
                    showVanish(bean.getVanishChat());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void showVanish(int days) {
        // 0 shows "关闭" and any other value shows its days, e.g. 3 gives "3天" and 5 gives "5天".
        tv_vanish.setText(days == 0 ? "关闭" : days + "天");
    }

    //置顶聊天
    private void setTop(boolean top) {
        JsonObject jsonObject = settingBody();
        jsonObject.addProperty("topChat", top);
        OkUtil.patchJson(settingUrl(AppUrl.USER_CHAT_SET_TOP), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    EventBus.getDefault().post(new ChatListBus());
                } else {
                    // top is the state sent, so the switch is set back to the opposite state.
                    sw_top.setChecked(!top);
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                sw_top.setChecked(!top);
            }
        });
    }

    //消息接收: 0 接收, 1 免打扰, 2 屏蔽
    private void setReceiving(int messageReceiving, Switch clicked) {
        JsonObject jsonObject = settingBody();
        jsonObject.addProperty("messageReceiving", messageReceiving);
        OkUtil.patchJson(settingUrl(AppUrl.USER_CHAT_SET_RECEIVING), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    // Both switches are set from the accepted value, so at most one stays on. For
                    // example, turning 屏蔽 on while 免打扰 is on sends 2 and unchecks 免打扰.
                    sw_receiving.setChecked(messageReceiving == 1);
                    sw_shield.setChecked(messageReceiving == 2);
                    EventBus.getDefault().post(new ChatListBus());
                } else {
                    // Only the tapped switch is reverted, by flipping it back from its current
                    // state.
                    clicked.setChecked(!clicked.isChecked());
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                clicked.setChecked(!clicked.isChecked());
            }
        });
    }

    //阅后即焚 (天)
    private void setVanish(int days) {
        JsonObject jsonObject = settingBody();
        jsonObject.addProperty("vanishChat", days);
        OkUtil.patchJson(settingUrl(AppUrl.USER_CHAT_SET_VANISH), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    showVanish(days);
                    EventBus.getDefault().post(new ChatListBus());
                } else {
                    // Nothing needs to be undone here, since the label has not changed yet.
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    //黑名单: 加入用 POST, 移出用 DELETE
    private void setBlack(boolean black) {
        OkUtil.OnDataListener listener = new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Adding and removing use different methods, so 200, 201 and 204 are all accepted.
                if (bInfo.code == 200 || bInfo.code == 201 || bInfo.code == 204) {
                    EventBus.getDefault().post(new ChatListBus());
                } else {
                    sw_black.setChecked(!black);
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                sw_black.setChecked(!black);
            }
        };
        if (black) {
            // The POST helper takes the JsonObject itself, while the DELETE helper takes its
            // string form.
            OkUtil.postJson(settingUrl(AppUrl.USER_CHAT_SET_BLACK), settingBody(), listener);
        } else {
            OkUtil.deleteJson(settingUrl(AppUrl.USER_CHAT_SET_BLACK), settingBody().toString(), listener);
        }
    }

    /**
     * 聊天壁纸: the cached chat list gets the new url first, because ChatActivity redraws its
     * background from that cache on UpdateBackBus.
     */
    private void setBackground(String url) {
        JsonObject jsonObject = settingBody();
        jsonObject.addProperty("chatBackground", url);
        OkUtil.patchJson(settingUrl(AppUrl.USER_CHAT_SET_BACKGROUND), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Ends the loader that onActivityResult showed before the upload.
                hideLoad();
                if (bInfo.code == 200) {
                    // Skipped when nothing is cached. Otherwise every cached entry whose "with"
                    // equals withId gets the new url.
                    if (ConstantManager.schatListBeans != null) {
                        for (ChatListBean chatListBean : ConstantManager.schatListBeans) {
                            if (withId.equals(chatListBean.getWith())) {
                                chatListBean.setChat_background(url);
                            }
                        }
                    }
                    EventBus.getDefault().post(new UpdateBackBus());
                    EventBus.getDefault().post(new ChatListBus());
                    show("设置成功");
                } else {
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture goes to the "user" bucket, which ChatActivity downloads the background from.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            showLoad();
            // maxSelectNum is 1, so the first result is the only picture.
            S3Util.upLoadFile(this, "user", result.get(0).getCompressPath(), this::setBackground);
        }
        // Code 189 is the camera request; its picture is already in the file backgroundPath names.
        if (requestCode == 189 && resultCode == RESULT_OK) {
            showLoad();
            S3Util.upLoadFile(this, "user", backgroundPath(), this::setBackground);
        }
    }
}
