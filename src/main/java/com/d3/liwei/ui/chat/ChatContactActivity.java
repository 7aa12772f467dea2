/*
 * Shows the user's contacts for one label at a time, grouped under letter sections, with a side
 * index bar and a name search. initView wires the views and calls getLabels; on success that picks
 * the first label and calls getList, and tapping another label calls getList again for it. getList
 * stores the response in contactsAllBean, sorts it by section and rebuilds the section decoration.
 * The search watcher filters that stored list locally, without a new request, and rebuilds the
 * decoration for the rows it shows.
 */
package com.d3.liwei.ui.chat;

import android.content.Intent;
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
import com.d3.liwei.ui.chat.adapter.ChatGroupAdapter;
import com.d3.liwei.ui.event.adapter.EventInviteAdapter;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SoftKeyBoardListener;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.SectionItemDecoration;
import com.d3.liwei.view.SideIndexBar;
import com.d3.liwei.view.TopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChatContactActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.rv_label)
    RecyclerView mRvLabel;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;


    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.ll_search2)
    LinearLayout ll_search2;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.side_bar)
    SideIndexBar mSideIndexBar;
    private ChatGroupAdapter mChatGroupAdapter;
    private EventInviteAdapter mEventInviteAdapter;

    private int page = 0;

    private SectionItemDecoration mSectionItemDecoration;

    private LabelBean labelBean;

    /**
     * Current label; getList reads its name and system flag, so it must be set before any getList
     * call, which both callers do.
     */
    private LabelBean.ColorfulLabelsBean label;
    /**
     * Null until the first successful getList; the search watcher does nothing while it is null.
     */
    private ContactsAllBean contactsAllBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_contact;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        mChatGroupAdapter = new ChatGroupAdapter();
        // Labels scroll sideways in a single row above the vertical contact list.
        mRvLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mChatGroupAdapter.bindToRecyclerView(mRvLabel);
        // Marking the tapped position as selected and redrawing the whole adapter moves the
        // highlight, then the contacts are reloaded for the new label.
        mChatGroupAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            mChatGroupAdapter.selected = position;
            label = mChatGroupAdapter.getData().get(position);
            mChatGroupAdapter.notifyDataSetChanged();

            page=0;
            getList();
        });
        getLabels();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setHasFixedSize(true);

        mEventInviteAdapter = new EventInviteAdapter();
        mEventInviteAdapter.bindToRecyclerView(mRvList);
        // The adapter also gets the layout manager; its scrollToSection is what the side index bar
        // calls.
        mEventInviteAdapter.setLayoutManager(linearLayoutManager);
        // While the user drags the index bar, the letter under the finger appears in mTvCenter.
        mSideIndexBar.setOverlayTextView(mTvCenter);
        mSideIndexBar.setOnIndexChangedListener((section, position) -> mEventInviteAdapter.scrollToSection(section));
        mEventInviteAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactsAllBean.ContactsBean contactsBean = mEventInviteAdapter.getData().get(position);
            Intent intent = new Intent(this, PersonHomeActivity.class);
            // The contact's id is passed under the key "userId".
            intent.putExtra("userId", contactsBean.getId());
            startActivity(intent);
        });

        // A shown keyboard swaps the placeholder row for the search icon; a hidden keyboard swaps
        // them back only if the field is empty, so a typed query stays visible.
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
                if(TextUtils.isEmpty(mEtSearch.getText().toString())){
                    iv_search.setVisibility(View.GONE);
                    ll_search2.setVisibility(View.VISIBLE);
                }
            }
        });

        // The cursor stays hidden until the keyboard opens.
        mEtSearch.setCursorVisible(false);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // contacts are not loaded yet
                if (contactsAllBean == null) {
                    return;
                }
                // The match is a case-insensitive substring test on the name, e.g. "AN" keeps
                // "Anna" and "Ivan".
                String search = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    // An empty or blank query restores the full cached list.
                    mEventInviteAdapter.setNewData(contactsAllBean.getContacts());
                } else {
                    ArrayList<ContactsAllBean.ContactsBean> contactBeans = new ArrayList<>();
                    for (int i = 0; i < contactsAllBean.getContacts().size(); i++) {
                        if (contactsAllBean.getContacts().get(i).getName().toLowerCase().contains(search.toLowerCase()))
                            contactBeans.add(contactsAllBean.getContacts().get(i));
                    }
                    mEventInviteAdapter.setNewData(contactBeans);
                }
                // The section headers follow the rows now shown.
                mRvList.removeItemDecoration(mSectionItemDecoration);
                mSectionItemDecoration = new SectionItemDecoration(ChatContactActivity.this, mEventInviteAdapter.getData());
                mRvList.addItemDecoration(mSectionItemDecoration);
            }
        });
        // The top bar's right button opens the more-options screen.
        mTopBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatContactActivity.this, ChatContactMoreActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Loads the contact labels. On code 200 the first label, if any, becomes current and its
     * contacts are loaded. Any other code changes nothing.
     */
    private void getLabels() {
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_CONTACT);
        OkUtil.get(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    labelBean = GsonUtil.fromJson(bInfo.data, LabelBean.class);
                    mChatGroupAdapter.setNewData(labelBean.getColorfulLabels());
                    if (!labelBean.getColorfulLabels().isEmpty()) {
                        label =  labelBean.getColorfulLabels().get(0);
                        getList();
                    }
                }
            }


            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });

    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        // Page and size go out as the strings "-1", so this request is not paged.
        params.put("page", "-1");
        params.put("size", "-1");
        params.put("label", label.getName());
        params.put("system",label.isSystem());
        OkUtil.get(AppUrl.USER_CONTACTS.replace("{id}", ConstantManager.getUserId()), params,
                new OkUtil.OnDataListener() {
                    @Override
                    public void onSuccess(BInfo bInfo) {
                        if (bInfo.code == 200) {
                            contactsAllBean = GsonUtil.fromJson(bInfo.data, ContactsAllBean.class);
                            // There is no decoration on the first load, hence the null check; on
                            // later loads the old one must go or headers would be drawn twice.
                            if (null != mSectionItemDecoration) {
                                mRvList.removeItemDecoration(mSectionItemDecoration);
                            }
                            // the "#" section is placed after all letters
                            Collections.sort(contactsAllBean.getContacts(), (t1, t2) -> {
                                // Sections are compared as strings, so ["B", "#", "A"] sorts to
                                // ["A", "B", "#"].
                                String section1 = t1.getSection();
                                String section2 = t2.getSection();
                                if (section1.equals("#")) {
                                    return section2.equals("#") ? 0 : 1;
                                } else if (section2.equals("#")) {
                                    return -1;
                                } else {
                                    return t1.getSection().compareTo(t2.getSection());
                                }


                            });
                            // The decoration is built from the sorted list, so its headers match
                            // the order the adapter shows.
                            mSectionItemDecoration = new SectionItemDecoration(ChatContactActivity.this, contactsAllBean.getContacts());
                            mRvList.addItemDecoration(mSectionItemDecoration);
                            mEventInviteAdapter.setNewData(contactsAllBean.getContacts());
                        }
                    }

                    // A failed load leaves the previous list, decoration and cache as they were.
                    @Override
                    public void onFail(String error) {
                    }
                });
    }

}
