/*
 * Lets the user pick contacts to put into one label group, named by the groupName and groupSystem
 * extras from the manager screen. A horizontal strip of labels is fetched first; its first entry,
 * or any tapped entry, decides which contacts getList loads into the vertical list, sorted by
 * section with a side index and section headers. Typing in the search box filters the loaded
 * contacts by name, and the top bar's right action sends the ids of ticked rows to the batch group
 * endpoint, then posts GroupUpdateBus and closes.
 */
package com.d3.liwei.ui.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ContactsAllBean;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.bean.bus.GroupUpdateBus;
import com.d3.liwei.ui.chat.adapter.ChatGroupAdapter;
import com.d3.liwei.ui.event.adapter.EventInviteAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SoftKeyBoardListener;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.SectionItemDecoration;
import com.d3.liwei.view.SideIndexBar;
import com.d3.liwei.view.TopBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatGroupSelectUserActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_label)
    RecyclerView mRvLabel;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.side_bar)
    SideIndexBar mSideIndexBar;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_search2)
    LinearLayout ll_search2;
    private EventInviteAdapter mEventInviteAdapter;
    private ChatGroupAdapter mChatGroupAdapter;
    private SectionItemDecoration mSectionItemDecoration;

    private LabelBean labelBean;
    private ContactsAllBean contactsAllBean;

    /**
     * Name and system flag of the group being edited, read from the intent; setNewGroup sends them
     * as the target label, while label below only chooses which contacts to list.
     */
    private String groupName;
    private boolean groupSystem;


    private int page = 0;
    private LabelBean.ColorfulLabelsBean label;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_select_user;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);

        groupName = getIntent().getStringExtra("groupName");
        groupSystem = getIntent().getBooleanExtra("groupSystem", false);

        mChatGroupAdapter = new ChatGroupAdapter();
        mRvLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mChatGroupAdapter.bindToRecyclerView(mRvLabel);
        // Storing the position in the adapter's selected field and redrawing every row moves the
        // highlight; the contacts for the tapped label then replace the list.
        mChatGroupAdapter.setOnItemClickListener((adapter, view, position) -> {
            mChatGroupAdapter.selected = position;
            label = mChatGroupAdapter.getData().get(position);
            mChatGroupAdapter.notifyDataSetChanged();
            page = 0;
            getList();
        });
        getLabels();
        // When the keyboard opens, the search icon replaces the placeholder layout; when it
        // closes, the placeholder returns only if the box is empty, so typed text stays visible.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                mEtSearch.setCursorVisible(true);
                iv_search.setVisibility(View.VISIBLE);
                ll_search2.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide() {
                mEtSearch.setCursorVisible(false);
                String search = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(search)) {
                    iv_search.setVisibility(View.GONE);
                    ll_search2.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearch.setCursorVisible(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setHasFixedSize(true);

        mEventInviteAdapter = new EventInviteAdapter();
        mEventInviteAdapter.isHasCheck = true;
        mEventInviteAdapter.bindToRecyclerView(mRvList);
        mEventInviteAdapter.setLayoutManager(linearLayoutManager);

        mSideIndexBar.setOverlayTextView(mTvCenter);
        // mTvCenter is handed to the side bar as its overlay view, and an index change scrolls the
        // contact list to that section.
        mSideIndexBar.setOnIndexChangedListener((index, position) -> mEventInviteAdapter.scrollToSection(index));

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // contacts are not loaded yet
                if (contactsAllBean == null) {
                    return;
                }
                // The filter is a case-sensitive substring match on name over the full loaded
                // list, not the previously filtered one: with names Dan and Andy, searching an
                // keeps only Dan. An empty trimmed query restores the whole list.
                String search = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    mEventInviteAdapter.setNewData(contactsAllBean.getContacts());
                } else {
                    ArrayList<ContactsAllBean.ContactsBean> contactBeans = new ArrayList<>();
                    for (int i = 0; i < contactsAllBean.getContacts().size(); i++) {
                        if (contactsAllBean.getContacts().get(i).getName().contains(search))
                            contactBeans.add(contactsAllBean.getContacts().get(i));
                    }
                    mEventInviteAdapter.setNewData(contactBeans);
                }
                // The section headers follow the rows now shown.
                mRvList.removeItemDecoration(mSectionItemDecoration);
                mSectionItemDecoration = new SectionItemDecoration(ChatGroupSelectUserActivity.this, mEventInviteAdapter.getData());
                mRvList.addItemDecoration(mSectionItemDecoration);
            }
        });

        mTopBar.setRightClick(v -> setNewGroup());
    }

    /**
     * Requests labels with the select feature type; only a 200 response with at least one label
     * sets label to the first one and loads its contacts, so with no labels the contact list stays
     * empty.
     */
    private void getLabels() {
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_SELECT_LABEL);
        OkUtil.get(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo info) {
                if (info.code == 200) {
                    labelBean = GsonUtil.fromJson(info.data, LabelBean.class);
                    mChatGroupAdapter.setNewData(labelBean.getColorfulLabels());
                    if (!labelBean.getColorfulLabels().isEmpty()) {
                        label = labelBean.getColorfulLabels().get(0);
                        getList();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoad();
            }
        });
    }

    /**
     * Needs label to be set, which getLabels and the label click both do first. page and size go
     * as the string -1, and system goes as the label's boolean.
     */
    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", "-1");
        params.put("size", "-1");
        params.put("label", label.getName());
        params.put("system", label.isSystem());
        showLoad();
        OkUtil.get(AppUrl.USER_CONTACTS.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo info) {
                hideLoad();
                if (info.code == 200) {
                    contactsAllBean = GsonUtil.fromJson(info.data, ContactsAllBean.class);

                    // The old decoration is removed before a new one is built, so headers from an
                    // earlier label's list are not drawn on top of the new ones.
                    if (mSectionItemDecoration != null)
                        mRvList.removeItemDecoration(mSectionItemDecoration);

                    // Sorts in place by section text with # after every other section; for example
                    // sections B, #, A come out as A, B, #. The decoration and the adapter are
                    // then both built from this sorted list.
                    Collections.sort(contactsAllBean.getContacts(), (t1, t2) -> {
                        String t1Section = t1.getSection();
                        String t2Section = t2.getSection();
                        if (t1Section.equals("#"))
                            return t2Section.equals("#") ? 0 : 1;
                        if (t2Section.equals("#"))
                            return -1;
                        return t1.getSection().compareTo(t2.getSection());
                    });

                    mSectionItemDecoration = new SectionItemDecoration(ChatGroupSelectUserActivity.this, contactsAllBean.getContacts());
                    mRvList.addItemDecoration(mSectionItemDecoration);
                    mEventInviteAdapter.setNewData(contactsAllBean.getContacts());
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoad();
            }
        });
    }

    /**
     * Only rows in the adapter's current data are checked, so while a search filter is active,
     * ticked contacts hidden by it are not sent.
     */
    private void setNewGroup() {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < mEventInviteAdapter.getData().size(); i++)
            if (mEventInviteAdapter.getData().get(i).isSelect)
                jsonArray.add(mEventInviteAdapter.getData().get(i).getId());
        // With nothing ticked, a message is shown and no request is made.
        if (jsonArray.size() == 0) {
            show("请至少选择一位成员");
            return;
        }

        // The body carries the group name, the ticked ids, the group's system flag and the current
        // user id, sent as a PATCH to the batch endpoint for that user.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("label", groupName);
        jsonObject.add("labeledUserIds", jsonArray);
        jsonObject.addProperty("system", groupSystem);
        jsonObject.addProperty("userId", ConstantManager.getUserId());

        showLoad();
        OkUtil.patchJson(AppUrl.USER_SET_GROUP_BATCH.replace("{id}", ConstantManager.getUserId()), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo info) {
                hideLoad();
                // On success GroupUpdateBus makes the manager screen reload its labels before this
                // screen closes; any other code shows the server message and keeps the screen
                // open.
                if (info.code == 200) {
                    EventBus.getDefault().post(new GroupUpdateBus());
                    finish();
                } else {
                    show(info.message);
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoad();
            }
        });
    }
}
