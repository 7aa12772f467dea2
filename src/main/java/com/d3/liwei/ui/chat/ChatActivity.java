/*
 * Shows a one-to-one chat with the user whose id arrives in the "with" intent extra, combining
 * server history, a local database cache and live EventBus socket events. On start it loads the
 * own profile, then the partner's profile and any chat background, and fetches the latest
 * messages, which are filtered, stored locally and read back from the database page by page.
 * Incoming messages from the partner are fetched in full, appended and marked read. Text, emoji,
 * voice and photo messages all go through sendMsg and are appended only after the server accepts
 * them. A Handler loop keeps refreshing the adapter until the screen is destroyed.
 */
package com.d3.liwei.ui.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ChatDetailSettingBean;
import com.d3.liwei.bean.ChatListBean;
import com.d3.liwei.bean.ChatMsgBean;
import com.d3.liwei.bean.MsgType;
import com.d3.liwei.bean.SocketBean;
import com.d3.liwei.bean.SocketSendBean;
import com.d3.liwei.bean.UserProfile;
import com.d3.liwei.bean.bus.UpdateBackBus;
import com.d3.liwei.ui.chat.adapter.ChatAdapter;
import com.d3.liwei.ui.chat.dialog.ChatEmojiDialog;
import com.d3.liwei.ui.event.EventDetailActivity;
import com.d3.liwei.ui.orcamera.Camera2Activity;
import com.d3.liwei.util.DbController;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SPUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.RecordImageView;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_chat_setting)
    ImageView mIvChatSetting;
    @BindView(R.id.rvChat)
    RecyclerView mRvChat;
    @BindView(R.id.iv_send_emoji)
    ImageView mIvSendEmoji;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_chat_take)
    ImageView mIvChatTake;
    @BindView(R.id.iv_chat_send)
    ImageView mIvChatSend;
    @BindView(R.id.llMain)
    LinearLayout mLlMain;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_chat_speak)
    RecordImageView mIvChatSpeak;
    @BindView(R.id.tv_reset_time)
    TextView mTvResetTime;
    @BindView(R.id.pb_time)
    ProgressBar mPbTime;
    @BindView(R.id.rl_record)
    LinearLayout mRlRecord;
    @BindView(R.id.ll_event)
    LinearLayout ll_event;
    @BindView(R.id.iv_event)
    ImageView iv_event;
    @BindView(R.id.iv_chat_backgroud)
    ImageView iv_chat_backgroud;
    /**
     * Holds the shown messages in ascending id order, oldest first and newest at the end; the two
     * profile requests also set the avatar URLs and partner id on it.
     */
    private ChatAdapter mChatAdapter;
    private UserProfile otherUserProfile;
    /**
     * Database page index, starting at 0; each pull-to-refresh raises it by one, and getList reads
     * whatever page it holds at the time the response arrives.
     */
    private int page = 0;
    /**
     * Partner's user id from the "with" extra; it is the filter for incoming socket events, shared
     * chat-list entries and every request, and it must not be null because it is the receiver of
     * equals calls.
     */
    private String withId;

    @Override
    protected int getLayoutId() {
        isNeedStatus = true;
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        // Asks for microphone access up front because the speak button records voice messages;
        // request code 100 is only used here.
        if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
        }
        StatusBarUtil.setLightMode1(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        withId = getIntent().getStringExtra("with");
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        mChatAdapter = new ChatAdapter(new ArrayList<>());
        mChatAdapter.bindToRecyclerView(mRvChat);
        // Pulling down loads the next older page from the local database, not from the server.
        mRefreshLayout.setOnRefreshListener(() -> {
            page++;
            List<ChatMsgBean> chatMsgBeans = DbController.getInstance(this).queryPage(page, withId);
            if (chatMsgBeans.size() > 0) {
                // The page is sorted ascending by id so that, inserted at index 0, it sits above
                // the current messages in chronological order.
                Collections.sort(chatMsgBeans, (t1, t2) -> Long.compare(t1.getId(), t2.getId()));
                mChatAdapter.addData(0, chatMsgBeans);
                // Keeps the newest of the inserted older messages in view, which is the row just
                // above the previous top; with 20 rows inserted that is position 19.
                mRvChat.scrollToPosition(chatMsgBeans.size() - 1);
            }
            // The spinner is stopped even when the page is empty, but page has still been raised,
            // so later pulls keep asking for further pages.
            mRefreshLayout.setRefreshing(false);
        });
        // The own-profile request also starts the partner-profile request on success, so both
        // avatar URLs end up on the adapter; getList runs in parallel.
        getUserInfo();
        getList();
        // The first adapter refresh waits one second; after that the handler re-posts itself at a
        // shorter interval.
        handler.sendEmptyMessageDelayed(0, 1 * 1000);
        mRvChat.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A smaller bottom than before, as when the soft keyboard opens, would hide the newest
            // messages, so the list is scrolled back to its last item once the new layout is done.
            if (bottom < oldBottom) {
                mRvChat.post(() -> {
                    if (mChatAdapter.getItemCount() > 0)
                        mRvChat.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                });
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Swaps the voice button for the send button whenever the box holds text, so an
                // empty text message can only be sent by tapping the send button while it is
                // hidden.
                if (mEtContent.getText().length() > 0) {
                    mIvChatSpeak.setVisibility(View.GONE);
                    mIvChatSend.setVisibility(View.VISIBLE);
                } else {
                    mIvChatSpeak.setVisibility(View.VISIBLE);
                    mIvChatSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mIvChatSpeak.setOnFinishedRecordListener(new RecordImageView.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int recordTime) {
                // The recorded file is uploaded first; only when the upload callback returns a URL
                // is that URL sent as a sound message.
                S3Util.upLoadFile(ChatActivity.this, "private-chat", audioPath, url -> sendMsg(MsgType.MSG_SOUND, url));

            }

            @Override
            public void onTouchStatus(int status) {
                // Status 1 shows the recording overlay and status 2 hides it; any other status
                // leaves it as it is.
                if (status == 1) {
                    mRlRecord.setVisibility(View.VISIBLE);
                } else if (status == 2) {
                    mRlRecord.setVisibility(View.GONE);
                }

            }

            @Override
            public void onRecordProgress(int recordTime) {
                mPbTime.setProgress(recordTime);
                mTvResetTime.setText(recordTime + "\'");
            }
        });

    }

    /**
     * Re-applies the chat background after an UpdateBackBus event by looking up the partner's
     * entry in the shared ConstantManager chat list; nothing happens if the list is null or empty
     * or holds no entry for withId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBack(UpdateBackBus updateBackBus) {
        if (ConstantManager.schatListBeans == null || ConstantManager.schatListBeans.size() <= 0) {
            return;
        }
        for (int i = 0; i < ConstantManager.schatListBeans.size(); i++) {
            ChatListBean chatListBean = ConstantManager.schatListBeans.get(i);
            if (withId.equals(chatListBean.getWith())) {
                if (!TextUtils.isEmpty(ConstantManager.schatListBeans.get(i).getChat_background())) {
                    // The download is asynchronous: the view is made visible at 80% opacity
                    // straight away and the image is loaded into it once the callback supplies the
                    // URL.
                    S3Util.downloadFile(ChatActivity.this, ConstantManager.schatListBeans.get(i).getChat_background(), "user", url -> {
                        ImgUtil.load(this, url, iv_chat_backgroud);
                    });
                    iv_chat_backgroud.setVisibility(View.VISIBLE);
                    iv_chat_backgroud.setAlpha(0.8f);
                } else {
                    // An empty background value clears the old image and hides the view, so a
                    // removed background disappears without reopening the chat.
                    iv_chat_backgroud.setImageResource(0);
                    iv_chat_backgroud.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Socket events carry only an id, so messages from the open partner are fetched in full
     * through getDetail; events from any other sender are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(SocketBean socketBean) {
        if (socketBean.getFrom().equals(withId)) {
            getDetail(socketBean.getId(), socketBean.getFrom(), ConstantManager.getUserId());
        }
    }

    /**
     * Fetches the own profile, as seen by the own user, only to take its avatar URL; on code 200
     * it chains to getFromUserInfo, and on failure the chain stops after hideLoad.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_PROFILE.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    UserProfile userProfile = GsonUtil.fromJson(bInfo.data, UserProfile.class);
                    mChatAdapter.ownHeadUrl = userProfile.getAvatarUrl();
                    getFromUserInfo();
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });

    }

    /**
     * Reads the partner's event emoji and background from the shared chat list, then fetches the
     * partner's profile for avatar, id and title.
     */
    private void getFromUserInfo() {
        if (ConstantManager.schatListBeans != null && ConstantManager.schatListBeans.size() > 0) {
            for (int i = 0; i < ConstantManager.schatListBeans.size(); i++) {
                ChatListBean chatListBean = ConstantManager.schatListBeans.get(i);
                if (withId.equals(chatListBean.getWith())) {
                    if (!TextUtils.isEmpty(chatListBean.getEmoji())) {
                        ll_event.setVisibility(View.VISIBLE);
                        iv_event.setImageResource(EmojiUtil.getEmo(chatListBean.getEmoji()));
                        // The click handler captures this chat-list entry, so it opens the event
                        // state id that was current when the profile loaded.
                        iv_event.setOnClickListener(v -> {
                            Intent intent = new Intent(this, EventDetailActivity.class);
                            intent.putExtra("eventId", chatListBean.getEvent_state_id());
                            intent.putExtra("isShow", true);
                            startActivity(intent);
                        });

                    }
                    if (!TextUtils.isEmpty(ConstantManager.schatListBeans.get(i).getChat_background())) {
                        iv_chat_backgroud.setVisibility(View.VISIBLE);
                        iv_chat_backgroud.setAlpha(0.8f);
                        S3Util.downloadFile(ChatActivity.this, ConstantManager.schatListBeans.get(i).getChat_background(), "user", url -> {
                            ImgUtil.load(this, url, iv_chat_backgroud);
                        });
                    }
                    break;
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("viewingUserId", ConstantManager.getUserId());
        // Same profile endpoint as getUserInfo, but with withId in the path while the viewer stays
        // the own user.
        OkUtil.get(AppUrl.USER_PROFILE.replace("{id}", withId), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    otherUserProfile = GsonUtil.fromJson(bInfo.data, UserProfile.class);
                    mChatAdapter.fromHeadUrl = otherUserProfile.getAvatarUrl();
                    mChatAdapter.fromId = otherUserProfile.getId();
                    // Redraws the rows already shown, since they may have been bound before the
                    // partner's avatar and id were known.
                    mChatAdapter.notifyDataSetChanged();
                    mTvTitle.setText(otherUserProfile.getName());
                    // When the own user does not follow the partner, the stranger endpoint is told
                    // about this sender and receiver.
                    if (!otherUserProfile.isIsFollowing()) {
                        goStranger();
                    }

                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }
    //陌生人

    private void goStranger() {
        // Posts the own id as sender and the partner as receiver; a successful response changes
        // nothing on screen.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("senderId", ConstantManager.getUserId());
        jsonObject.addProperty("receiverId", withId);
        OkUtil.postJson(AppUrl.USER_STRANGER, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {

                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    //接收到的socket
    private void getDetail(long id, String from, String to) {
        // Asks the server for the message by its socket id, with the partner as from and the own
        // user as to.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        OkUtil.postJson(AppUrl.CHAT_MSG, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    // This response carries the message in its msg field rather than in data,
                    // unlike the profile responses.
                    ChatMsgBean chatMsgBean = GsonUtil.fromJson(bInfo.msg, ChatMsgBean.class);
                    mChatAdapter.addData(chatMsgBean);
                    mRvChat.scrollToPosition(mChatAdapter.getData().size() - 1);
                    // Marks the conversation read as soon as an incoming message is shown, because
                    // the user is looking at this chat.
                    msgRead(chatMsgBean);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    //聊天背景样式详情设置

    private void getSettingDetail() {
        OkUtil.get(AppUrl.USER_CHAT_SET_DETAIL.replace("{senderId}", ConstantManager.getUserId()).replace("{receiverId}", withId), null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    ChatDetailSettingBean mChatDetailSettingBean = GsonUtil.fromJson(bInfo.data, ChatDetailSettingBean.class);
                    if (!TextUtils.isEmpty(mChatDetailSettingBean.getReceiverAvatarUrl())) {

                    }

                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    //列表
    private void getList() {
        JsonObject jsonObject = new JsonObject();
        // The current time in milliseconds is sent as the id, with a size of 50, together with
        // both user ids.
        jsonObject.addProperty("id", System.currentTimeMillis());
        jsonObject.addProperty("size", 50);
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("withUser", withId);
        OkUtil.postJson(AppUrl.CHAT_DETAIL, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    List<ChatMsgBean> chatMsgBeans = GsonUtil.toList(bInfo.msgs, ChatMsgBean.class);
                    List<ChatMsgBean> chatMsgBeanss = new ArrayList<>();
                    for (int i = 0; i < chatMsgBeans.size(); i++) {
                        // Messages whose type is outside the jude set are dropped before they
                        // reach the database or the screen.
                        if (jude(chatMsgBeans.get(i).getMsg_type())) {
                            chatMsgBeanss.add(chatMsgBeans.get(i));
                        }
                    }
                    if (chatMsgBeanss.size() > 0) {
                        // Stored messages are read back through the database page rather than
                        // shown from the response directly, so the list holds the same rows that
                        // pull-to-refresh pages are drawn from.
                        DbController.getInstance(ChatActivity.this).insert(chatMsgBeanss);
                        List<ChatMsgBean> chatMsgBeanqq = DbController.getInstance(ChatActivity.this).queryPage(page, withId);
                        Collections.sort(chatMsgBeanqq, (t1, t2) -> Long.compare(t1.getId(), t2.getId()));
                        // Replaces the whole adapter list and then scrolls to its last, newest
                        // item.
                        mChatAdapter.setNewData(chatMsgBeanqq);
                        mRvChat.scrollToPosition(chatMsgBeanqq.size() - 1);
                    }

                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Accepts only the fixed list of numeric message type codes written out below; every other
     * code returns false.
     */
    private boolean jude(int msg_type) {
        if (msg_type == 1 || msg_type == 2 || msg_type == 3 || msg_type == 4 || msg_type == 5 || msg_type == 6 ||
                msg_type == 7 || msg_type == 8 || msg_type == 10 || msg_type == 13 || msg_type == 15 ||
                msg_type == 16 || msg_type == 17 || msg_type == 18 || msg_type == 43) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts the message and, only on an accepted code, appends a locally built copy with the
     * server-returned id instead of reloading the list.
     */
    public void sendMsg(int msg_type, String msg_body) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_type", msg_type);
        jsonObject.addProperty("msg_body", msg_body);
        jsonObject.addProperty("from", ConstantManager.getUserId());
        jsonObject.addProperty("to", withId);
        OkUtil.postJson(AppUrl.CHAT_SEND_MSG, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                // Codes 200, 203 and 204 all count as sent; the code itself is kept on the bean as
                // its send status, while any other code leaves the input text in place.
                if (bInfo.code == 200 || bInfo.code == 203 || bInfo.code == 204) {
                    // Clearing the text also switches the send button back to the voice button
                    // through the text watcher.
                    mEtContent.setText("");
                    ChatMsgBean chatMsgBean = new ChatMsgBean();
                    chatMsgBean.setFrom(ConstantManager.getUserId());
                    chatMsgBean.setTo(withId);
                    chatMsgBean.setId(bInfo.id);
                    chatMsgBean.setMsg_type(msg_type);
                    chatMsgBean.setMsg_body(msg_body);
                    chatMsgBean.setSendStatus(bInfo.code);
                    mChatAdapter.addData(chatMsgBean);
                    // A SocketSendBean event is posted after each accepted send, the same event
                    // msgRead posts after marking messages read.
                    EventBus.getDefault().post(new SocketSendBean());
                    mRvChat.scrollToPosition(mChatAdapter.getData().size() - 1);
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_chat_send, R.id.iv_chat_setting, R.id.iv_send_emoji, R.id.iv_chat_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_chat_setting:
                Intent intent = new Intent(this, ChatSettingActivity.class);
                intent.putExtra("userId", withId);
                startActivity(intent);
                break;
            case R.id.iv_chat_send:
                // Sends the raw text, including leading and trailing spaces, as a text message.
                sendMsg(MsgType.MSG_TXT, mEtContent.getText().toString());
                break;
            case R.id.iv_send_emoji:
                ChatEmojiDialog chatEmojiDialog = new ChatEmojiDialog(this);
                chatEmojiDialog.setOnClickTypeListener(type -> {
                    // The chosen emoji is sent before the recent list is updated, and the list
                    // update does not wait for the send to succeed.
                    sendMsg(MsgType.MSG_EMOJI, type);

                    // remember recently used emoji, newest first
                    String recEmj = SPUtil.getString(ChatActivity.this, "REC_EMOJI");
                    List<String> strings = new ArrayList<>();
                    if (!TextUtils.isEmpty(recEmj)) {
                        strings = GsonUtil.toList(recEmj, String.class);
                    }
                    // An emoji already in the list keeps its old position, so only first-time
                    // picks move to the front; the list is saved as JSON under REC_EMOJI.
                    if (!strings.contains(type)) {
                        strings.add(0, type);
                        SPUtil.put(ChatActivity.this, "REC_EMOJI", GsonUtil.toString(strings));
                    }
                });
                chatEmojiDialog.show();
                break;
            case R.id.iv_chat_take:
                Intent intent1 = new Intent(this, Camera2Activity.class);
                // The camera writes to a fixed file in external storage, and onActivityResult
                // rebuilds the same path, so both must stay identical.
                intent1.putExtra("outputFilePath", Environment.getExternalStorageDirectory().getPath() + "/send.jpg");
                intent1.putExtra("isChatSend", true);
                // Request code 199 must match the check in onActivityResult.
                startActivityForResult(intent1, 199);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored, so nothing is uploaded or sent.
        if (requestCode == 199 && resultCode == RESULT_OK) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/send.jpg";
            S3Util.upLoadFile(this, "private-chat", path, url -> {
                // message body: url|file size|base64 thumbnail
                long size = getFileSize(new File(path));
                String bmp = ChatActivity.this.revitionImageSize(path, 50, 50);
                String msgbody = url + "|" + size + "|" + bmp;
                sendMsg(MsgType.MSG_IMAGE, msgbody);
            });
        }
    }

    /**
     * Returns 0 when the file does not exist or cannot be opened; otherwise the size is what
     * available reports for a fresh stream on the file.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Builds a small Base64 JPEG thumbnail of the image. It first reads only the bounds, then
     * picks the smallest power-of-two sample size whose shifted width and height both fit the
     * limits, decodes with it and compresses at quality 60.
     */
    public String revitionImageSize(String path, int maxWidth, int maxHeight) {
        BufferedInputStream in = null;
        Bitmap bitmap = null;
        String result = "";
        ByteArrayOutputStream baos = null;


        try {
            in = new BufferedInputStream(new FileInputStream(new File(path)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int i = 0;
            while (true) {
                // Each step halves both sides; for a 4000 by 3000 image with 50 by 50 limits, i =
                // 6 gives 62 by 46, still too wide, and i = 7 gives 31 by 23, so inSampleSize
                // becomes 128.
                if ((options.outWidth >> i <= maxWidth)
                        && (options.outHeight >> i <= maxHeight)) {
                    in = new BufferedInputStream(new FileInputStream(new File(path)));
                    // The file is reopened because the bounds pass closed the first stream.
                    options.inSampleSize = (int) Math.pow(2.0D, i);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    break;
                }
                i += 1;
            }
        } catch (Exception e) {
            // Any failure while opening or decoding returns null, which then ends up as the text
            // "null" in the image message body.
            return null;
        }
        // If decoding yields no bitmap, the method returns the empty result it started with.
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                        baos = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (baos != null) {
            try {
                baos.flush();
                baos.close();
                baos = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Sends a PATCH marking everything from the partner to the own user as read; on code 200 it
     * posts a SocketSendBean event so listeners elsewhere can update.
     */
    private void msgRead(ChatMsgBean chatMsgBean) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", withId);
        jsonObject.addProperty("to", ConstantManager.getUserId());
        OkUtil.patchJson(AppUrl.CHAT_MSG_READ_ALL, jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    EventBus.getDefault().post(new SocketSendBean());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    // refreshes the adapter every 100 ms
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Guards against a tick arriving before initView has created the adapter.
            if (mChatAdapter != null) {
                mChatAdapter.refresh();
            }
            // Re-posts itself every time, so the loop keeps running until onDestroy removes it.
            handler.sendEmptyMessageDelayed(0, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // Calls super first; the loop is stopped right after, so no refresh tick runs once the
        // screen is gone.
        super.onDestroy();
        // Ends the refresh loop, so it does not keep the closed screen and its adapter alive.
        handler.removeCallbacksAndMessages(null);
    }
}
