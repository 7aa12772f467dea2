/*
 * Shows one paginated list of the current user's orders, filtered by the status label the fragment
 * was created with. newInstance stores type and userId in the arguments, and initView reads them
 * back and loads page 0. Pull-to-refresh and the adapter's load-more both adjust the shared page
 * counter and then call getList. Answers for page 0 replace the list, and later pages append to
 * it.
 */
package com.d3.liwei.ui.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseFragment;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.OrderListBean;
import com.d3.liwei.ui.setting.adapter.OrderAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;

import java.util.HashMap;
import java.util.Map;

public class OrderBaseFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    private String type;
    private String userId;
    private OrderAdapter mBaseQuickAdapter;

    /**
     * Arguments survive re-creation of the fragment, which is why type and userId go through the
     * Bundle.
     */
    public static OrderBaseFragment newInstance(String type, String userId) {
        OrderBaseFragment fragment = new OrderBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_base;
    }

    @Override
    protected void initView() {
        type = getArguments().getString("type");
        userId = getArguments().getString("userId");
        mBaseQuickAdapter = new OrderAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        mBaseQuickAdapter.bindToRecyclerView(mRvList);
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting to 0 makes the next answer replace the list instead of appending.
            page = 0;
            getList();
        });
        mBaseQuickAdapter.setOnLoadMoreListener(() -> {
            // Raised before the request so that getList sends the next page number.
            page++;
            getList();
        }, mRvList);
        page = 0;
        getList();
    }

    /**
     * Pages are zero-based.
     */
    private int page = 0;
    /**
     * Also serves as the threshold for detecting the last page.
     */
    private int size = 10;

    private void getList() {
        // An answer for a page that is no longer the current one (a refresh came in between) is
        // dropped.
        int curPage = page;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("status", type);
        OkUtil.get(AppUrl.USER_ORDER_LIST.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Example: page 2 is loading and the user pulls to refresh, so page becomes 0. The
                // late page-2 answer finds 0 != 2 and returns without touching the list or the
                // spinner.
                if (curPage != page) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (bInfo.code == 200) {
                     OrderListBean orderListBean= GsonUtil.fromJson(bInfo.data, OrderListBean.class);
                    if (page == 0) {
                        mBaseQuickAdapter.setNewData(orderListBean.getOrders());
                    } else {
                        mBaseQuickAdapter.addData(orderListBean.getOrders());
                    }
                    // A short page marks the end. With size 10, a page of 7 orders ends loading. A
                    // page of exactly 10 asks once more, and an empty next page then ends it.
                    if (orderListBean.getOrders().size() < size) {
                        mBaseQuickAdapter.loadMoreEnd(true);
                    } else {
                        mBaseQuickAdapter.loadMoreComplete();
                    }
                } else {
                    // A non-200 answer also stops further load-more.
                    mBaseQuickAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFail(String error) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A lost next page is asked for again when the list is scrolled to its end.
                if (curPage == page && page > 0) {
                    page--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }
        });
    }
}
