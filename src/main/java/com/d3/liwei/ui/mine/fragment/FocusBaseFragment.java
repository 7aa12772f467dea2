/*
 * Loads one relationship list for a given user into a RecyclerView and reloads it on swipe or on a
 * GroupUpdateBus event. newInstance stores type and userId in the arguments. initView reads them
 * back, sets up the adapter and runs the first load, and getList picks the endpoint from type and
 * fills the adapter. The id from ConstantManager is sent as viewingUserId, while the listed user's
 * id goes into the path.
 */
package com.d3.liwei.ui.mine.fragment;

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
import com.d3.liwei.bean.FocusFanBean;
import com.d3.liwei.bean.bus.FocusFanAmountBus;
import com.d3.liwei.bean.bus.GroupUpdateBus;
import com.d3.liwei.ui.mine.adapter.FocusFanAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of FocusFanActivity: type 1 lists whom the user follows, type 2 the user's fans. Each
 * load posts both counts for the tab titles.
 */
public class FocusBaseFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private int type;
    private String userId;
    private FocusFanAdapter mFocusFanAdapter;

    /**
     * Use this rather than the constructor: initView reads both values from getArguments(), which
     * is null otherwise.
     */
    public static FocusBaseFragment newInstance(int type, String userId) {
        FocusBaseFragment fragment = new FocusBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_focus_base;
    }

    @Override
    protected void initView() {
        type = getArguments().getInt("type");
        userId = getArguments().getString("userId");
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        mFocusFanAdapter = new FocusFanAdapter();
        mFocusFanAdapter.bindToRecyclerView(mRvList);
        // Pull-to-refresh reruns the same request, and each callback stops the spinner.
        refreshLayout.setOnRefreshListener(this::getList);
        getList();
    }

    private void getList() {
        // Only type 1 picks the following list; any other value, 2 or not, loads followers.
        String url = type == 1 ? AppUrl.USER_FOLLOWING_LIST : AppUrl.USER_FOLLOWER_LIST;
        Map<String, Object> params = new HashMap<>();
        params.put("viewingUserId", ConstantManager.getUserId());
        // userId fills the {id} placeholder; a null userId makes String.replace throw
        // NullPointerException.
        OkUtil.get(url.replace("{id}", userId), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                refreshLayout.setRefreshing(false);
                // For any code other than 200, the old rows stay and no counts are posted.
                if (bInfo.code == 200) {
                    FocusFanBean focusFanBean = GsonUtil.fromJson(bInfo.data, FocusFanBean.class);
                    // setNewData replaces the rows rather than appending, so a refresh shows the
                    // list anew.
                    mFocusFanAdapter.setNewData(focusFanBean.getRelationships());
                    EventBus.getDefault().post(new FocusFanAmountBus(focusFanBean.getFollowingNumber(), focusFanBean.getFollowerNumber()));
                }
            }

            @Override
            public void onFail(String error) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    // A follow from a row changes who is followed, so the page reloads.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUpdateBus(GroupUpdateBus groupUpdateBus) {
        getList();
    }
}
