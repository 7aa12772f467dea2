/*
 * Shows a bottom-sheet list of people to share a message with, switching between recent private
 * chats and the full contact list. Each list is fetched once, converted to contact items, and
 * cached, and `showData` sorts whichever list is current into lettered sections for the adapter
 * and side index bar. Typing filters the cached list of the active tab by name. Tapping a person
 * posts `msgType`/`msgBody` to them, and the dialog closes on success.
 */
package com.d3.liwei.ui.event.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ChatListBean;
import com.d3.liwei.bean.ContactsAllBean;
import com.d3.liwei.ui.event.adapter.EventInviteAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SoftKeyBoardListener;
import com.d3.liwei.util.ToastUtil;
import com.d3.liwei.view.SectionItemDecoration;
import com.d3.liwei.view.SideIndexBar;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMsgDialog extends Dialog {

    private Context mContext;
    private BaseActivity mBaseActivity;
    private OnClickTypeListener mOnClickTypeListener;
    private RecyclerView mRvList;
    private TextView mTvCenter;
    private SideIndexBar mSideIndexBar;
    private EventInviteAdapter mEventInviteAdapter;
    private SectionItemDecoration mSectionItemDecoration;
    /**
     * The caller must set `msgBody` and `msgType` before an item is tapped, since `sendMsg` reads
     * them at that moment.
     */
    public String msgBody;
    public int msgType;
    private ImageView iv_search;
    private LinearLayout ll_search2;

    public void setOnClickTypeListener(
            OnClickTypeListener onClickTypeListener) {
        this.mOnClickTypeListener = onClickTypeListener;
    }

    public ShareMsgDialog(Context context) {
        super(context, R.style.customDialog);
        this.mContext = context;
        // The context must be a `BaseActivity`, otherwise this cast throws. The activity is used
        // for the keyboard listener and the loading indicator.
        mBaseActivity = ((BaseActivity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_msg);
        Window dialogWindow = getWindow();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        EditText mEtSearch = findViewById(R.id.et_search);
        mRvList = findViewById(R.id.rv_list);
        mSideIndexBar = findViewById(R.id.side_bar);
        mTvCenter = findViewById(R.id.tv_center);
        iv_search = findViewById(R.id.iv_search);
        ll_search2 = findViewById(R.id.ll_search2);
        TextView tv_pri_chat = findViewById(R.id.tv_pri_chat);
        TextView tv_contact = findViewById(R.id.tv_contact);

        // While the keyboard is up, the search icon replaces the placeholder layout `ll_search2`.
        SoftKeyBoardListener.setListener(mBaseActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                mEtSearch.setCursorVisible(true);
                iv_search.setVisibility(View.VISIBLE);
                ll_search2.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide() {
                mEtSearch.setCursorVisible(false);
                // On hide, the placeholder comes back only when the field is empty, so typed text
                // stays visible with its icon.
                if(TextUtils.isEmpty(mEtSearch.getText().toString())){
                    iv_search.setVisibility(View.GONE);
                    ll_search2.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearch.setCursorVisible(false);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or whitespace-only query restores the active tab's full cached list. If
                // that list is not loaded yet, it is null and `showData` shows an empty list.
                String search = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    if (curPos == 0) {
                        showData(mChatContacts);
                    } else {
                        showData(mContacts);
                    }
                } else {
                    List<ContactsAllBean.ContactsBean> contactBeans = new ArrayList<>();
                    List<ContactsAllBean.ContactsBean> allContactBeans = new ArrayList<>();
                    if (curPos == 0) {
                        if (mChatContacts != null) {
                            allContactBeans.addAll(mChatContacts);
                        }
                    } else {
                        if (mContacts != null) {
                            allContactBeans.addAll(mContacts);
                        }
                    }
                    for (int i = 0; i < allContactBeans.size(); i++) {
                        // The match is a case-sensitive substring test on the display name. For
                        // example, "an" matches "Zhang" but not "ANNA".
                        if (allContactBeans.get(i).getName().contains(search)) {
                            contactBeans.add(allContactBeans.get(i));
                        }
                    }
                    showData(contactBeans);
                }
            }
        });

        // Switching tabs uses the cache if present, otherwise it fetches. `curPos` is set right
        // after, and it is already set before any asynchronous reply arrives.
        tv_contact.setOnClickListener(view -> {
            tv_contact.setBackgroundResource(R.drawable.bg_white_30);
            tv_pri_chat.setBackgroundResource(0);
            getContactList();
            curPos = 1;
        });
        tv_pri_chat.setOnClickListener(view -> {
            tv_pri_chat.setBackgroundResource(R.drawable.bg_white_30);
            tv_contact.setBackgroundResource(0);
            getChatList();
            curPos = 0;
        });

        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setHasFixedSize(true);
        mEventInviteAdapter = new EventInviteAdapter();
        mEventInviteAdapter.bindToRecyclerView(mRvList);

        mEventInviteAdapter.setLayoutManager(linearLayoutManager);
        mSideIndexBar.setOverlayTextView(mTvCenter);
        // Dragging the side index scrolls the list to the first item of the touched section.
        mSideIndexBar.setOnIndexChangedListener((section, position) -> mEventInviteAdapter.scrollToSection(section));

        // Tapping a row sends the message immediately to that row's id.
        mEventInviteAdapter.setOnItemClickListener((adapter, view, position) -> {
            String withId = mEventInviteAdapter.getData().get(position).getId();
            sendMsg(withId);
        });
        // Submit only dismisses, just like cancel.
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.btnCancel).setOnClickListener(view -> dismiss());

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1100);// 高度
        dialogWindow.setGravity(Gravity.BOTTOM);// 靠底部显示
        dialogWindow.setAttributes(lp);
        // The chat tab is loaded first, which matches `curPos` starting at 0.
        getChatList();
    }

    /**
     * Posts one chat message from the current user to `withId`, using the caller-set type and
     * body.
     */
    public void sendMsg(String withId){
        JsonObject object = new JsonObject();
        object.addProperty("msg_type", msgType);
        object.addProperty("msg_body",msgBody);
        object.addProperty("from", ConstantManager.getUserId());
        object.addProperty("to", withId);
        // The loading indicator is hidden on both success and failure, so it never stays on screen
        // after a reply.
        mBaseActivity.showLoad();
        OkUtil.postJson(AppUrl.CHAT_SEND_MSG, object, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                mBaseActivity.hideLoad();
                // On a code other than 200 the dialog stays open without a message, so another
                // person can be tapped.
                if (bInfo.code == 200){
                    ToastUtil.toast("分享成功");
                    dismiss();
                }
            }

            @Override
            public void onFail(String errorObj) {
                mBaseActivity.hideLoad();
            }
        });
    }

    public interface OnClickTypeListener {
        void onClickType(SuggestionResult.SuggestionInfo info);
    }

    /**
     * `curPos` is 0 for the chat tab and 1 for the contacts tab. A null cache means that tab has
     * not been fetched yet.
     */
    private int curPos;
    private List<ContactsAllBean.ContactsBean> mChatContacts;
    private List<ContactsAllBean.ContactsBean> mContacts;

    /**
     * Loads recent chats starting from timestamp 0, filters them, maps them to contact items, and
     * caches the result. Later calls reuse the cache without any network request.
     */
    private void getChatList() {
        if (mChatContacts != null) {
            showData(mChatContacts);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", 0);
        OkUtil.get(AppUrl.CHAT_LIST.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    List<ChatListBean> chatListBeans = GsonUtil.toList(bInfo.users, ChatListBean.class);
                    List<ChatListBean> chatListBeans1 = new ArrayList<>();
                    for (int i = 0; i < chatListBeans.size(); i++) {
                        ChatListBean chatListBean = chatListBeans.get(i);
                        // Chats with `message_receiving` equal to 2 are dropped. Chats with a
                        // nonzero `vanish_chat` are kept only while they are within that many days
                        // of `msg_id`.
                        if (chatListBean.getMessage_receiving() != 2) {
                            // `msg_id` is compared as a millisecond time. For example, with
                            // `vanish_chat` 1 the window is 86,400,000 ms, so a chat is kept only
                            // if `msg_id` is less than a day before now.
                            if (chatListBean.getVanish_chat() == 0 || chatListBean.getVanish_chat() * 1000 * 60 * 60 * 24 > System.currentTimeMillis() - chatListBean.getMsg_id()) {
                                chatListBeans1.add(chatListBean);
                            }
                        }
                    }
                    List<ContactsAllBean.ContactsBean> contactsBeans = new ArrayList<>();
                    for (int i = 0; i < chatListBeans1.size(); i++) {
                        // The chat named "通知中心" is left out. Each other chat becomes a contact
                        // whose id is the chat partner, and its nickname is used when the name is
                        // empty.
                        if (!chatListBeans1.get(i).getName().equals("通知中心")) {
                            ContactsAllBean.ContactsBean contactsBean = new ContactsAllBean.ContactsBean();
                            contactsBean.setId(chatListBeans1.get(i).getWith());
                            if (TextUtils.isEmpty(chatListBeans1.get(i).getName())) {
                                contactsBean.setName(chatListBeans1.get(i).getNickname());
                            } else {
                                contactsBean.setName(chatListBeans1.get(i).getName());
                            }
                            contactsBean.setAvatarUrl(chatListBeans1.get(i).getAvatar_url());
                            contactsBeans.add(contactsBean);
                        }
                    }
                    // The cache is a new list, so a later in-place sort in `showData` reorders
                    // only this cache.
                    ShareMsgDialog.this.mChatContacts = new ArrayList<>();
                    ShareMsgDialog.this.mChatContacts.clear();
                    ShareMsgDialog.this.mChatContacts.addAll(contactsBeans);
                    showData(ShareMsgDialog.this.mChatContacts);
                }
            }

            @Override
            public void onFail(String errorObj) {

            }
        });
    }

    /**
     * Loads the user's contacts with fixed query values and caches them for tab switches and
     * searching.
     */
    private void getContactList() {
        if (mContacts != null) {
            showData(mContacts);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", "-1");
        params.put("size", "-1");
        params.put("label", "全部");
        params.put("system", "true");

        OkUtil.get(AppUrl.USER_CONTACTS.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    ContactsAllBean contactsAllBean = GsonUtil.fromJson(bInfo.data, ContactsAllBean.class);
                    ShareMsgDialog.this.mContacts = new ArrayList<>();
                    ShareMsgDialog.this.mContacts.clear();
                    // The cache holds a copy of the references, but the response's own list is
                    // what gets displayed and sorted this time.
                    ShareMsgDialog.this.mContacts.addAll(contactsAllBean.getContacts());
                    showData(contactsAllBean.getContacts());
                }
            }

            @Override
            public void onFail(String errorObj) {

            }
        });
    }

    /**
     * Replaces the list contents and section headers with `data`, sorting it in place first.
     */
    private void showData(List<ContactsAllBean.ContactsBean> data) {
        // The old decoration is removed so that headers from an earlier list are not drawn on top
        // of the new ones.
        if (this.mSectionItemDecoration != null) {
            this.mRvList.removeItemDecoration(this.mSectionItemDecoration);
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        //使用sort方法对list排序,o1所指的数排在前面升序
        Collections.sort(data, (o1, o2) -> {
            // Sections sort in ascending string order, with "#" always last. For example, sections
            // B, #, A come out as A, B, #, and two "#" items compare equal.
            String section1 = o1.getSection();
            String section2 = o2.getSection();
            if (section1.equals("#")) {//放到最后
                return section2.equals("#") ? 0 : 1;
            } else if (section2.equals("#")) {//放到最后
                return -1;
            } else {
                return o1.getSection().compareTo(o2.getSection());
            }

        });
        // The decoration is built from the already-sorted list, so its headers line up with the
        // rows the adapter shows.
        this.mSectionItemDecoration = new SectionItemDecoration(mContext, data);
        mRvList.addItemDecoration(mSectionItemDecoration);
        mEventInviteAdapter.setNewData(data);
    }
}
