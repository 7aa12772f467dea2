/*
 * Shows a contact screen with a horizontal row of label chips above a two-column grid of the
 * contacts the server returns for the selected label. getLabels fills the chips and selects the
 * first one, which starts getList. Chip clicks and the grid's load-more also call getList, which
 * pages through the server ten rows at a time. The label and page fields shape each request, and
 * mContacts keeps every row loaded so far so the search box can filter locally. A keyboard
 * listener swaps the search icon and the placeholder layout as the keyboard opens and closes.
 */
package com.d3.liwei.ui.event;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ContactAllBean;
import com.d3.liwei.bean.ContactBean;
import com.d3.liwei.bean.ContactRecBean;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.ui.chat.adapter.ChatGroupAdapter;
import com.d3.liwei.ui.event.adapter.LiContactAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SoftKeyBoardListener;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiContactActivity extends BaseActivity {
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
    /**
     * Adapter for the label chips; its selected field receives the clicked position before the
     * chips are redrawn.
     */
    private ChatGroupAdapter mLivactorTypeAdapter;
    private LiContactAdapter mLiContactAdapter;
    /**
     * Last parsed label response from getLabels.
     */
    private LabelBean labelBean;
    /**
     * The selected label, also copied into mLiContactAdapter.label; both are always assigned
     * together.
     */
    private LabelBean.ColorfulLabelsBean label;
    /**
     * Zero-based page index sent as the page parameter; it is reset to 0 whenever the grid is
     * rebuilt rather than extended.
     */
    private int page = 0;
    /** Every row loaded for the selected label, which the search filters. */
    private final List<ContactBean> mContacts = new ArrayList<>();


    @Override
    protected int getLayoutId() { return R.layout.activity_li_contact;}

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);

        mLivactorTypeAdapter = new ChatGroupAdapter();
        mRvLabel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mLivactorTypeAdapter.bindToRecyclerView(mRvLabel);
        // Selecting a chip restarts paging at 0, so the response replaces the grid and mContacts
        // instead of appending to the previous label's rows.
        mLivactorTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            mLivactorTypeAdapter.selected = position;
            label = mLivactorTypeAdapter.getData().get(position);
            mLiContactAdapter.label = label;
            mLivactorTypeAdapter.notifyDataSetChanged();
            page = 0;
            getList();
        });

        // The success callback of this request uses mLiContactAdapter, which is only created
        // below, so it relies on the answer arriving after initView returns.
        getLabels();

        mLiContactAdapter = new LiContactAdapter();
        mRvList.setLayoutManager(new GridLayoutManager(this, 2));
        mLiContactAdapter.bindToRecyclerView(mRvList);
        // The page is advanced before the fetch because getList sends the current value; a
        // failed fetch steps it back.
        mLiContactAdapter.setOnLoadMoreListener(() -> {
            page++;
            getList();

        });

        // While the keyboard is open, the search icon shows and the placeholder hides. When it
        // closes, the placeholder returns only if the box is empty, so a typed query stays
        // visible.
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
                if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    iv_search.setVisibility(View.GONE);
                    ll_search2.setVisibility(View.VISIBLE);
                }
            }
        });

        // The cursor starts hidden and is then toggled by the keyboard listener above.
        mEtSearch.setCursorVisible(false);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // An empty query reloads page 0 from the server. Any other query matches names
            // case-insensitively against every row loaded for the label, so deleting characters
            // brings rows back. Load-more is turned off so later pages cannot append into a
            // filtered result.
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a query of only spaces count as empty, so it reloads page 0
                // instead of filtering. For example, with loaded names Anna, Hannah and Bob, the
                // query AN becomes an and keeps Anna and Hannah.
                String search = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    page = 0;
                    getList();
                } else {
                    List<ContactBean> contactBeans = new ArrayList<>();
                    // Only rows already fetched are searched; contacts on pages not yet loaded
                    // cannot match.
                    for (int i = 0; i < mContacts.size(); i++) {
                        if (mContacts.get(i).getName().toLowerCase().contains(search.toLowerCase()))
                            contactBeans.add(mContacts.get(i));
                    }
                    mLiContactAdapter.setNewData(contactBeans);
                    mLiContactAdapter.setEnableLoadMore(false);
                }

            }
        });

    }

    /**
     * Loads the labels and auto-selects the first. With no labels nothing is selected or loaded.
     */
    private void getLabels() {
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_LIVACTOR);
        // The {id} placeholder in the URL is replaced by the current user id.
        OkUtil.get(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()),
                params, new OkUtil.OnDataListener() {
                    @Override
                    public void onSuccess(BInfo bInfo) {
                        if (bInfo.code == 200) {
                            labelBean = GsonUtil.fromJson(bInfo.data, LabelBean.class);
                            // The chip list is replaced before the empty check, so an empty answer
                            // still clears the old chips.
                            mLivactorTypeAdapter.setNewData(labelBean.getColorfulLabels());
                            if (labelBean.getColorfulLabels().isEmpty()) return;
                            label = labelBean.getColorfulLabels().get(0);
                            mLiContactAdapter.label = label;
                            getList();
                        }
                    }

                    // A failure only hides the loading indicator; no label gets chosen, so getList
                    // is never reached from here.
                    @Override
                    public void onFail(String error) { hideLoad(); }
                });
    }


    /**
     * Loads nothing until label is set, by getLabels or by a chip click. A page with fewer than 10
     * rows ends load-more. For example, with 23 contacts pages 0 and 1 return 10 each and page 2
     * returns 3, which ends it. An answer for a label that is no longer selected is dropped.
     */
    private void getList() {
        if (label == null) return;
        // Captured so both callbacks can tell, by reference, whether another chip was chosen while
        // this request was in flight.
        LabelBean.ColorfulLabelsBean asked = label;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The page size of 10 is also the threshold used below to detect the last page.
        params.put("size", "10");
        params.put("label", label.getName());
        params.put("system", label.isSystem());

        OkUtil.get(AppUrl.USER_CONTACTS_LI.replace("{id}", ConstantManager.getUserId()),
                params, new OkUtil.OnDataListener() {
                    @Override
                    public void onSuccess(BInfo bInfo) {
                        if (bInfo.code == 200 && asked == label) {
                            ContactAllBean contactAllBean = GsonUtil.fromJson(bInfo.data, ContactAllBean.class);
                            // page is read when the answer arrives, not when the request was sent.
                            // Page 0 clears mContacts so the search list matches what the grid
                            // shows.
                            if (page == 0) mContacts.clear();
                            mContacts.addAll(contactAllBean.getLivactorContacts());
                            if (page == 0) mLiContactAdapter.setNewData(contactAllBean.getLivactorContacts());
                            else mLiContactAdapter.addData(contactAllBean.getLivactorContacts());
                            // loadMoreEnd stops further load-more calls, while loadMoreComplete
                            // lets the next scroll trigger one.
                            if (contactAllBean.getLivactorContacts().size() < 10) mLiContactAdapter.loadMoreEnd();
                            else mLiContactAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // The failed page is asked for again on the next load-more.
                        if (page > 0 && asked == label) {
                            page--;
                            mLiContactAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Fetches a page of recommended friends into the same grid, using the shared page counter and
     * no label. Page 0 replaces the grid and later pages append. It neither touches mContacts nor
     * ends or completes load-more, and it ignores failures.
     */
    private void getRecList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", "10");

        OkUtil.get(AppUrl.USER_CONTACTS_REC.replace("{id}", ConstantManager.getUserId()),
                params, new OkUtil.OnDataListener() {
                    @Override
                    public void onSuccess(BInfo bInfo) {
                        if (bInfo.code == 200) {
                            ContactRecBean contactRecBean = GsonUtil.fromJson(bInfo.data, ContactRecBean.class);
                            if (page == 0) mLiContactAdapter.setNewData(contactRecBean.getRecommendedFriends());
                            else mLiContactAdapter.addData(contactRecBean.getRecommendedFriends());
                        }
                    }

                    @Override
                    public void onFail(String error) { }
                });
    }

}
