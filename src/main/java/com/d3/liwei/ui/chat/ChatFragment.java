/*
 * Shows the chat conversation list, filtered by a horizontal row of chat labels, and offers user
 * search, a QR scan for ticket verification and shortcuts to contacts and group editing. Labels
 * are fetched first, and each successful label fetch selects the first label and then fetches the
 * conversation list. That list folds every entry whose message_receiving is 2 into one placeholder
 * row, and showSelectedLabel then filters it into the list adapter. EventBus handlers for socket
 * traffic, chat-list changes and group updates refetch from the server, while a notice-read event
 * only resets a row locally. Every list refresh ends by posting the summed unread count as a
 * ReadMessageBus, and the websocket manager is initialised in initView and disconnected in
 * onDestroy.
 */
package com.d3.liwei.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseFragment;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.BUserId;
import com.d3.liwei.bean.ChatListBean;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.bean.SocketBean;
import com.d3.liwei.bean.SocketSendBean;
import com.d3.liwei.bean.bus.ChatListBus;
import com.d3.liwei.bean.bus.GroupUpdateBus;
import com.d3.liwei.bean.bus.NoticeReadBus;
import com.d3.liwei.bean.bus.ReadMessageBus;
import com.d3.liwei.ui.chat.adapter.ChatGroupAdapter;
import com.d3.liwei.ui.chat.adapter.ChatListAdapter;
import com.d3.liwei.ui.chat.dialog.EditGroupDialog;
import com.d3.liwei.ui.chat.dialog.HomeMoreDialog;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.MyWsManager;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.ToastUtil;
import com.d3.liwei.view.BaseDialog;
import com.d3.liwei.view.ClearEditText;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天Fragment
 */
public class ChatFragment extends BaseFragment {

    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_search2)
    LinearLayout ll_search2;
    @BindView(R.id.iv_label)
    ImageView mIvLabel;
    @BindView(R.id.rv_label)
    RecyclerView mRvLabel;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.view_search)
    View view_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.hoscroll)
    HorizontalScrollView mHorScrollView;
    private ChatListAdapter mChatListAdapter;
    private ChatGroupAdapter mChatGroupAdapter;
    private boolean isHasEdit;
    /**
     * Last parsed label response; its colorful labels become the chips of the label row.
     */
    private LabelBean labelBean;
    /**
     * List built by getList after blocked conversations are folded into one row; showSelectedLabel
     * reads it for both the full and the filtered view, and it stays null until the first
     * successful getList.
     */
    private List<ChatListBean> chatListBeanss;


    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView() {

        // The conversation list scrolls vertically, while the label row set up below scrolls
        // horizontally.
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatListAdapter = new ChatListAdapter();
        mChatListAdapter.bindToRecyclerView(mRvList);

        // The label request is asynchronous, and its success callback calls getList, so
        // conversations are loaded only after the labels arrive.
        getLabels();

        mChatGroupAdapter = new ChatGroupAdapter();
        mRvLabel.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mChatGroupAdapter.bindToRecyclerView(mRvLabel);
        // Choosing a chip records its position, redraws the chips so the selection shows, hands
        // that label to the list adapter and refilters the list already fetched, with no network
        // call.
        mChatGroupAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            mChatGroupAdapter.selected = position;
            mChatGroupAdapter.notifyDataSetChanged();
            mChatListAdapter.label = mChatGroupAdapter.getData().get(mChatGroupAdapter.selected);
            showSelectedLabel();

        });

        getLabels();

        // Searches with the trimmed text of the search field; search opens the profile of the
        // first matching user.
        ll_search.setOnClickListener(v -> {
            String search = mEtSearch.getText().toString().trim();
            search(search);
        });
        rl_search.setOnClickListener(v -> {
            jumpActivity(SearchActivity.class);
        });

        iv_more.setOnClickListener(v -> {
            HomeMoreDialog homeDialog = new HomeMoreDialog(getActivity());
            homeDialog.setOnScanListener(new HomeMoreDialog.OnScanListener() {
                @Override
                public void clickFinish() {
                    // With camera permission the scanner starts with request code 1000, which
                    // onActivityResult handles; without it, permission is requested with code 100,
                    // and onRequestPermissionsResult starts the same scan once it is granted.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, 1000);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                    }
                }
            });
            homeDialog.show();
        });

        // All three socket callbacks are empty, so this fragment reacts to socket traffic only
        // through its EventBus handlers below.
        MyWsManager.getInstance().init(getActivity(), new MyWsManager.MyWsStatusListener() {
            @Override
            public void onMessageConnect() {

            }

            @Override
            public void onMessage(String text) {

            }

            @Override
            public void onMessageClose() {

            }
        });
    }

    /**
     * Each of these three events refetches the whole conversation list instead of patching the
     * rows on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(SocketBean socketBean) {
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSend(SocketSendBean socketBean) {
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatListBus(ChatListBus chatListBus) {
        getList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the init call in initView.
        MyWsManager.getInstance().disconnect();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        // The timestamp parameter is always sent as 0.
        params.put("timestamp", 0);
        // The user id is substituted into the URL template, and the conversations are read from
        // the users field of the response.
        OkUtil.get(AppUrl.CHAT_LIST.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    List<ChatListBean> chatListBeans = GsonUtil.toList(bInfo.users, ChatListBean.class);
                    chatListBeanss = new ArrayList<>();
                    boolean isHasShield = false;
                    // Example: entries A(1), B(2), C(2), D(0) by message_receiving give A, one
                    // placeholder carrying B's msg_id, then D; the placeholder sits where the
                    // first blocked entry was, and later blocked entries are dropped.
                    for (int i = 0; i < chatListBeans.size(); i++) {
                        ChatListBean chatListBean = chatListBeans.get(i);
                        if (chatListBean.getMessage_receiving() != 2) {
                            chatListBeanss.add(chatListBean);
                        } else {
                            if (!isHasShield) {
                                isHasShield = true;
                                ChatListBean chatListBean1 = new ChatListBean();
                                chatListBean1.setMsg_id(chatListBean.getMsg_id());
                                // Type 999 marks the synthetic row that stands for all blocked
                                // conversations.
                                chatListBean1.setMsg_type(999);
                                chatListBean1.setName("已屏蔽的人");
                                chatListBean1.setNickname("已屏蔽的人");
                                chatListBean1.setMsg_body("[不会有任何消息接收和提醒]");
                                chatListBeanss.add(chatListBean1);
                            }
                        }

                    }

                    // Must run before updateMsgCount, because that method sums the adapter's rows;
                    // the posted count therefore covers only the rows of the selected label.
                    showSelectedLabel();
                    // The whole list is also stored in ConstantManager.schatListBeans.
                    ConstantManager.schatListBeans = chatListBeanss;
                    updateMsgCount();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Shows the conversations of the selected label. The label named "全部", or none while the
     * labels have not arrived, shows the whole list kept in chatListBeanss. Any other label
     * builds a new filtered list and leaves chatListBeanss unchanged.
     */
    private void showSelectedLabel() {
        if(mChatGroupAdapter.getData().isEmpty() || mChatGroupAdapter.getData().get(mChatGroupAdapter.selected).getName().equals("全部")){
            mChatListAdapter.setNewData(chatListBeanss);
        }else{
            List<ChatListBean> chatListBeansss=new ArrayList<>();
            for(int i=0;i<chatListBeanss.size();i++){
                // Matching is a substring test on the JSON text of the entry's labels, so any
                // entry whose serialized labels contain the selected name is kept.
                String labels = GsonUtil.toString(chatListBeanss.get(i).getColorful_labels());
                if(labels.contains(mChatGroupAdapter.getData().get(mChatGroupAdapter.selected).getName())){
                    chatListBeansss.add(chatListBeanss.get(i));
                }
            }
            mChatListAdapter.setNewData(chatListBeansss);
        }
    }

    /**
     * Asks the account search for all users matching the text, with page and size both sent as -1,
     * and opens the first result's profile; a non-200 code or an empty or null result list shows
     * the same dialog saying the user does not exist.
     */
    private void search(String data) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", "-1");
        params.put("size", "-1");
        params.put("q", data);
        params.put("type", "all-users");
        OkUtil.get(AppUrl.ACCOUNT_SEARCH.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo b) {
                if (b.code == 200) {
                    BUserId bUserId = GsonUtil.fromJson(b.data, BUserId.class);
                    if (bUserId.userAllSearches != null && bUserId.userAllSearches.size() > 0) {
                        Intent intent = new Intent(getActivity(), PersonHomeActivity.class);
                        // Only the first result is used, even when several users match.
                        intent.putExtra("userId", bUserId.userAllSearches.get(0).userId);
                        startActivity(intent);
                    } else {
                        new BaseDialog.Builder(getActivity())
                                .setTitle("温馨提示")
                                .setMessage("用户不存在")
                                .setPositiveButton("好的", (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .create()
                                .show();
                    }

                } else {
                    new BaseDialog.Builder(getActivity())
                            .setTitle("温馨提示")
                            .setMessage("用户不存在")
                            .setPositiveButton("好的", (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void msgRead(ChatListBean chatListBean) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", chatListBean.getWith());
        jsonObject.addProperty("to", ConstantManager.getUserId());

        OkUtil.patchJson(AppUrl.CHAT_MSG_READ_ALL, jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {

                    chatListBean.setNum_unread_msgs(0);
                    mChatListAdapter.notifyDataSetChanged();
                    updateMsgCount();
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    /**
     * Zeroes the unread count of the first row named "通知中心" among the rows on screen, which may be
     * a label-filtered subset, then redraws and reposts the total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReadBus(NoticeReadBus noticeReadBus) {

        for (int i = 0; i < mChatListAdapter.getData().size(); i++) {
            if (mChatListAdapter.getData().get(i).getName().equals("通知中心")) {
                mChatListAdapter.getData().get(i).setNum_unread_msgs(0);
                break;
            }
        }
        mChatListAdapter.notifyDataSetChanged();
        updateMsgCount();
    }

    /**
     * Sums unread counts over the adapter's current rows and posts the total even when it is 0;
     * rows with 2, 0 and 5 unread post ReadMessageBus(7).
     */
    private void updateMsgCount() {
        int unread = 0;
        for (int i = 0; i < mChatListAdapter.getData().size(); i++) {
            unread += mChatListAdapter.getData().get(i).getNum_unread_msgs();
        }
        EventBus.getDefault().post(new ReadMessageBus(unread));
    }

    /**
     * Fetches the chat-feature labels for the current user; on code 200 it replaces the chips,
     * gives the list adapter the first chip and refetches the list, and on failure it only hides
     * the loading state.
     */
    private void getLabels() {
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_CHAT);
        OkUtil.get(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    labelBean = GsonUtil.fromJson(bInfo.data, LabelBean.class);
                    mChatGroupAdapter.setNewData(labelBean.getColorfulLabels());
                    // Index 0 is read right after setNewData, so the response is expected to
                    // contain at least one label.
                    mChatListAdapter.label = mChatGroupAdapter.getData().get(0);
                    getList();
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    /**
     * A group change reloads the labels, which in turn reloads the conversation list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUpdateBus(GroupUpdateBus groupUpdateBus) {
        getLabels();
    }

    /**
     * Contact opens the contact screen, add-group shows the group dialog, and the label icon
     * toggles the label row.
     */
    @OnClick({R.id.iv_chat_contact, R.id.iv_add_group, R.id.iv_label})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_contact:
                Intent intent = new Intent(getActivity(), ChatContactActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_add_group:
                EditGroupDialog editGroupDialog = new EditGroupDialog(getActivity());
                editGroupDialog.show();
                break;
            case R.id.iv_label:
                // The icon shows the below arrow while the row is hidden and the above arrow while
                // it is shown.
                if(mHorScrollView.getVisibility()==View.VISIBLE){
                    mHorScrollView.setVisibility(View.GONE);
                    mIvLabel.setImageResource(R.mipmap.ic_chat_below);
                }else{
                    mHorScrollView.setVisibility(View.VISIBLE);
                    mIvLabel.setImageResource(R.mipmap.ic_chat_above);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is the scanner request started from the more dialog or after the permission
        // grant.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The scanned text must be a JSON object with both ticketId and userId; anything
                // else, including text that does not parse, ends in the same format-error toast.
                String content = data.getStringExtra("codedContent");
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("ticketId") && jsonObject.has("userId")) {
                        verifyCode(jsonObject.getString("ticketId"), jsonObject.getString("userId"));
                    } else {
                        ToastUtil.MyToast("券码格式错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.MyToast("券码格式错误");
                }
            }
        }

    }

    /**
     * Verifies a scanned ticket for its owner, sending the current user as eventStatePublisherId,
     * with both ids also substituted into the URL.
     */
    private void verifyCode(String ticketId, String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ticketId", ticketId);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("eventStatePublisherId", ConstantManager.getUserId());

        OkUtil.postJson(AppUrl.TICKET_VERIFY.replace("{userId}", userId).replace("{ticketId}", ticketId), jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Both 200 and 201 count as success; the server's status string is shown when
                // present, and any other code shows the server message.
                if (bInfo.code == 200 || bInfo.code == 201) {
                    try {
                        JSONObject jsonObject = new JSONObject(bInfo.data.toString());
                        if (jsonObject.has("status")) {
                            ToastUtil.MyToast(jsonObject.getString("status"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.MyToast(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 100 is the camera request made when the scan was first tapped; a grant starts
            // the scanner, and a denial does nothing.
            case 100: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 1000);
                } else {
                    //权限拒绝

                }
                return;
            }
        }
    }
}
