/*
 * Runs a search screen. It starts in a preview mode: search() asks the account search endpoint for
 * up to three users, events and private chats and shows each group in its own section. A group's
 * "more" row appears only when the group came back full. Tapping a "more" row sets moreType, and
 * initAdapter() swaps the preview for one paged list with a fresh adapter, which searchMore()
 * fills ten rows at a time. In either mode, each text change sends a new request. Shared state is
 * moreType, page and mBaseQuickAdapter, and searchMore() depends on initAdapter() having created
 * that adapter first.
 */
package com.d3.liwei.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.SearchBean;
import com.d3.liwei.ui.chat.adapter.SearchChatAdapter;
import com.d3.liwei.ui.chat.adapter.SearchEventAdapter;
import com.d3.liwei.ui.chat.adapter.SearchUserAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    @BindView(R.id.ll_user)
    LinearLayout mLlUser;
    @BindView(R.id.rv_user)
    RecyclerView mRvUser;
    @BindView(R.id.ll_more_user)
    LinearLayout mLlMoreUser;
    @BindView(R.id.ll_event)
    LinearLayout mLlEvent;
    @BindView(R.id.rv_event)
    RecyclerView mRvEvent;
    @BindView(R.id.ll_more_event)
    LinearLayout mLlMoreEvent;
    @BindView(R.id.ll_chat)
    LinearLayout mLlChat;
    @BindView(R.id.rv_chat)
    RecyclerView mRvChat;
    @BindView(R.id.ll_more_chat)
    LinearLayout mLlMoreChat;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    //用于判断是否显示全部列表
    @BindView(R.id.scroll_all)
    NestedScrollView mScrollAll;

    @BindView(R.id.rv_base)
    RecyclerView mRvBase;
    @BindView(R.id.ll_base)
    LinearLayout ll_base;
    @BindView(R.id.tv_base)
    TextView tv_base;
    //0全部1用户2活动3私聊；
    private int moreType;
    /**
     * Zero-based page for searchMore(); reset to 0 for each new query or list and raised by one on
     * each load-more.
     */
    private int page = 0;
    /**
     * Null until initAdapter() runs, which is why afterTextChanged only calls searchMore() when
     * moreType is above 0.
     */
    private BaseQuickAdapter mBaseQuickAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    private SearchUserAdapter mSearchUserAdapter;
    private SearchEventAdapter mSearchEventAdapter;
    private SearchChatAdapter mSearchChatAdapter;

    /**
     * Binds the three preview adapters to their lists, then loads a first preview with an empty
     * query.
     */
    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);

        mSearchEventAdapter = new SearchEventAdapter();
        mRvEvent.setLayoutManager(new LinearLayoutManager(this));
        mSearchEventAdapter.bindToRecyclerView(mRvEvent);

        mSearchChatAdapter= new SearchChatAdapter();
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        mSearchChatAdapter.bindToRecyclerView(mRvChat);

        mSearchUserAdapter= new SearchUserAdapter();
        mRvUser.setLayoutManager(new LinearLayoutManager(this));
        mSearchUserAdapter.bindToRecyclerView(mRvUser);

        mEtSearch.setCursorVisible(true);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String q = mEtSearch.getText().toString().trim();
                // In list mode the page goes back to 0 so that the reply replaces the rows instead
                // of being appended to the old query's results.
                if (moreType > 0){
                    page = 0;
                    searchMore(q);
                }else {
                    search(q);
                }
            }
        });
        search("");
    }

    /**
     * Asks for page 0 with size 3 and type "all" in one request, so one reply fills all three
     * preview sections.
     */
    private void search(String q) {

        Map<String,Object> map = new HashMap<>();
        map.put("page","0");
        map.put("size","3");
        map.put("q",q);
        map.put("type","all");
        // The {userId} placeholder in the endpoint is replaced with the current user's id.
        OkUtil.get(AppUrl.ACCOUNT_SEARCH.replace("{userId}", ConstantManager.getUserId()), map, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo s) {
                // A code other than 200, like onFail, leaves every section as it was.
                if (s.code == 200) {
                    SearchBean searchBean = GsonUtil.fromJson(s.data, SearchBean.class);
                    if (searchBean.eventStateSearches != null && searchBean.eventStateSearches.size()>0){
                        mLlEvent.setVisibility(View.VISIBLE);
                        mSearchEventAdapter.setNewData(searchBean.eventStateSearches);
                        // A full group of 3 means more rows may exist, so the "more" row is shown.
                        // For example, 2 events hide it and 3 show it, even when 3 is the whole
                        // result.
                        if (searchBean.eventStateSearches.size() == 3){
                            mLlMoreEvent.setVisibility(View.VISIBLE);
                        }else {
                            mLlMoreEvent.setVisibility(View.GONE);
                        }
                    }else {
                        mLlEvent.setVisibility(View.GONE);
                    }
                    if (searchBean.userAllSearches != null && searchBean.userAllSearches.size()>0){
                        mLlUser.setVisibility(View.VISIBLE);
                        mSearchUserAdapter.setNewData(searchBean.userAllSearches);
                        if (searchBean.userAllSearches.size() ==3){
                            mLlMoreUser.setVisibility(View.VISIBLE);
                        }else {
                            mLlMoreUser.setVisibility(View.GONE);
                        }
                    }else {
                        mLlUser.setVisibility(View.GONE);
                    }
                    if (searchBean.privateChatSearches != null && searchBean.privateChatSearches.size()>0){
                        mLlChat.setVisibility(View.VISIBLE);
                        mSearchChatAdapter.setNewData(searchBean.privateChatSearches);
                        if (searchBean.privateChatSearches.size() == 3){
                            mLlMoreChat.setVisibility(View.VISIBLE);
                        }else {
                            mLlMoreChat.setVisibility(View.GONE);
                        }
                    }else {
                        mLlChat.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Cancel closes the screen. Each "more" row picks its list type (1 users, 2 events, 3 private
     * chats) and then switches to list mode.
     */
    @OnClick({R.id.tv_cancel, R.id.ll_more_user, R.id.ll_more_event, R.id.ll_more_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_more_user:
                moreType = 1;
                initAdapter();
                break;
            case R.id.ll_more_event:
                moreType = 2;
                initAdapter();
                break;
            case R.id.ll_more_chat:
                moreType = 3;
                initAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the preview, shows the single list, and titles it for moreType. It builds a new
     * adapter each time, so rows from an earlier list are dropped.
     */
    private void initAdapter() {
        mScrollAll.setVisibility(View.GONE);
        ll_base.setVisibility(View.VISIBLE);
        mRvBase.setLayoutManager(new LinearLayoutManager(this));
        if (moreType == 1){
            tv_base.setText("用户");
            mBaseQuickAdapter = new SearchUserAdapter();
        }else if (moreType == 2){
            tv_base.setText("活动");
            mBaseQuickAdapter = new SearchEventAdapter();
        }else if (moreType == 3){
            tv_base.setText("私聊");
            mBaseQuickAdapter = new SearchChatAdapter();
        }
        mBaseQuickAdapter.bindToRecyclerView(mRvBase);
        // On load-more, the next page is requested with the current text.
        mBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page +=1;
                String q = mEtSearch.getText().toString();
                searchMore(q);
            }
        });
        // Starts the new list at page 0 before its first request.
        page = 0;
        searchMore(mEtSearch.getText().toString());
    }

    /**
     * Fetches one page of 10 for the chosen type. Page 0 replaces the list and later pages append
     * to it.
     */
    private void searchMore(String q) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("size","10");
        map.put("q",q);
        // With moreType at 0 no type is sent, but the shown code only calls this method after
        // moreType has been set.
        if (moreType == 1){
            map.put("type","all-users");
        }else if (moreType == 2){
            map.put("type","event-state");
        }else if (moreType == 3){
            map.put("type","private-chat");
        }
        // The page this request asks for; the field moves on while the reply is on its way.
        final int reqPage = page;
        OkUtil.get(AppUrl.ACCOUNT_SEARCH.replace("{userId}", ConstantManager.getUserId()), map, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo s) {
                if (s.code == 200){
                    SearchBean searchBean = GsonUtil.fromJson(s.data, SearchBean.class);
                    int dataSize = 0;
                    // Each of the three groups is checked, and the last non-empty one decides
                    // dataSize.
                    if (reqPage == 0){
                        if (searchBean.eventStateSearches != null && searchBean.eventStateSearches.size()>0){
                            dataSize = searchBean.eventStateSearches.size();
                            mBaseQuickAdapter.setNewData(searchBean.eventStateSearches);
                        }
                        if (searchBean.userAllSearches != null && searchBean.userAllSearches.size()>0){
                            dataSize = searchBean.userAllSearches.size();
                            mBaseQuickAdapter.setNewData(searchBean.userAllSearches);
                        }
                        if (searchBean.privateChatSearches != null && searchBean.privateChatSearches.size()>0){
                            dataSize = searchBean.privateChatSearches.size();
                            mBaseQuickAdapter.setNewData(searchBean.privateChatSearches);
                        }
                        // No match clears the rows of the previous query.
                        if (dataSize == 0){
                            mBaseQuickAdapter.setNewData(null);
                        }
                    }else {
                        if (searchBean.eventStateSearches != null && searchBean.eventStateSearches.size()>0){
                            dataSize = searchBean.eventStateSearches.size();
                            mBaseQuickAdapter.addData(searchBean.eventStateSearches);
                        }
                        if (searchBean.userAllSearches != null && searchBean.userAllSearches.size()>0){
                            dataSize = searchBean.userAllSearches.size();
                            mBaseQuickAdapter.addData(searchBean.userAllSearches);
                        }
                        if (searchBean.privateChatSearches != null && searchBean.privateChatSearches.size()>0){
                            dataSize = searchBean.privateChatSearches.size();
                            mBaseQuickAdapter.addData(searchBean.privateChatSearches);
                        }
                    }
                    // Fewer than 10 rows means the last page: 7 rows stop loading, while 10 rows
                    // allow one more request, which ends loading if it comes back empty.
                    if (dataSize < 10){
                        mBaseQuickAdapter.loadMoreEnd();
                    }else {
                        mBaseQuickAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
