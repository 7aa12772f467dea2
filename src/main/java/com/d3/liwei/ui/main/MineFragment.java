/*
 * Shows the current user's profile header and their event list, with swipe-to-refresh. getUserInfo
 * fetches the profile and saves its raw data string through SPUtil under PROFILE_DADA.
 * showUserInfo only ever renders from that saved string, so cached data appears at once and is
 * redrawn when a newer reply arrives. getEventList loads one page of events into MineEventAdapter,
 * replacing what it held. Swipe-to-refresh and the UpdateProfileBus and EventAddBus events start
 * these loads again. MineFragment_ViewBinding injects the view fields and clears them on unbind,
 * which is why the async callbacks check them for null.
 */
package com.d3.liwei.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.adapter.MineEventAdapter;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseFragment;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventListInfo;
import com.d3.liwei.bean.UserProfile;
import com.d3.liwei.bean.bus.EventAddBus;
import com.d3.liwei.bean.bus.UpdateProfileBus;
import com.d3.liwei.lookimage.ImagePreview;
import com.d3.liwei.ui.mine.EditProfitActivity;
import com.d3.liwei.ui.mine.FocusFanActivity;
import com.d3.liwei.ui.mine.PersonDetailActivity;
import com.d3.liwei.ui.mine.SettingActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class MineFragment extends BaseFragment {


    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_focus_num)
    TextView mTvFocusNum;
    @BindView(R.id.tv_fan_num)
    TextView mTvFanNum;
    @BindView(R.id.tv_user_sign)
    TextView mTvUserSign;
    @BindView(R.id.tv_user_desc)
    TextView mTvUserDesc;
    @BindView(R.id.tv_edit_info)
    TextView mTvEditInfo;
    @BindView(R.id.civ_head)
    ImageView civ_head;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.sw_list)
    SwipeRefreshLayout sw_list;

    private MineEventAdapter mMineEventAdapter;
    /**
     * Page index and page size sent with each event-list request. The shown code only sets page to
     * 0, so every load asks for the first 10 entries.
     */
    private int page = 0;
    private int size = 10;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * The cached profile is drawn before the network call starts. The adapter must exist before
     * getEventList runs, because that call's success callback writes into it.
     */
    @Override
    protected void initView() {
        showUserInfo();
        getUserInfo();
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMineEventAdapter = new MineEventAdapter();
        // Set before binding so the adapter is configured before it renders any rows.
        mMineEventAdapter.isMine=true;
        mMineEventAdapter.bindToRecyclerView(rv_list);
        // A refresh reloads both the profile and the events. Only getEventList's callbacks stop
        // the spinner; getUserInfo never touches it.
        sw_list.setOnRefreshListener(() -> {
            getUserInfo();
            getEventList();
        });
        getEventList();
    }

    /**
     * The profile was changed elsewhere. MAIN thread mode keeps the later view updates on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(UpdateProfileBus updateProfileBus) {
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventAddBus eventAddBus) {
        // Reset to the first page, because setNewData replaces the list rather than appending to
        // it.
        page=0;
        getEventList();
    }

    /**
     * civ_head is bound to this method but has no case here. Once a cached profile exists,
     * showUserInfo installs its own click listener on that view, replacing this one.
     */
    @OnClick({R.id.iv_setting, R.id.ll_desc, R.id.ll_fan, R.id.ll_focus, R.id.tv_edit_info, R.id.civ_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_desc:
                Intent personIntent = new Intent(getActivity(), PersonDetailActivity.class);
                personIntent.putExtra("userId", ConstantManager.getUserId());
                startActivity(personIntent);
                break;
            case R.id.ll_fan:
                Intent fanIntent = new Intent(getActivity(), FocusFanActivity.class);
                fanIntent.putExtra("userId", ConstantManager.getUserId());
                // One activity serves both rows: the fan row sends type 2 and the focus row sends
                // type 1, each with the current user's id.
                fanIntent.putExtra("type", 2);
                startActivity(fanIntent);
                break;
            case R.id.ll_focus:
                Intent focusIntent = new Intent(getActivity(), FocusFanActivity.class);
                focusIntent.putExtra("userId", ConstantManager.getUserId());
                focusIntent.putExtra("type", 1);
                startActivity(focusIntent);
                break;
            case R.id.tv_edit_info:
                Intent editIntent = new Intent(getActivity(), EditProfitActivity.class);
                startActivity(editIntent);
                break;
        }
    }

    /**
     * Requests the current user's profile, with the same id filled into the {id} slot of the URL
     * and sent as viewingUserId.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_PROFILE.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo info) {
                // mTvUsername can be null here because unbind clears it, and this reply may arrive
                // after the view is gone and the fragment detached.
                if (200 == info.code && mTvUsername != null) {
                    // The raw data string is stored rather than a parsed object, so showUserInfo
                    // must be able to parse it back into UserProfile with Gson.
                    SPUtil.put(getActivity(), AppParam.PROFILE_DADA, info.data.toString());
                    showUserInfo();
                }
            }

            @Override
            public void onFail(String msg) {
                // Only the failure path hides the loading indicator.
                hideLoad();
            }
        });
    }

    /**
     * Renders the header from the stored profile string. If nothing is stored yet, such as before
     * the first successful fetch, it returns and leaves the views as inflated.
     */
    private void showUserInfo() {
        String string = SPUtil.getString(getActivity(), AppParam.PROFILE_DADA);
        if (TextUtils.isEmpty(string)){
            return;
        }
        UserProfile userProfile = GsonUtil.fromJson(string, UserProfile.class);
        mTvFanNum.setText(userProfile.getFollowerNumber());
        mTvFocusNum.setText(userProfile.getFollowingNumber());

        mTvUsername.setText(userProfile.getUsername());
        mTvUserDesc.setText(userProfile.getPersonalData());
        // When the label equals the literal "编辑资料", the user's name is shown in its place; any
        // other label is shown as is.
        if (userProfile.getLabel().equals("编辑资料")){
            mTvUserSign.setText(userProfile.getName());
        }else {
            mTvUserSign.setText(userProfile.getLabel());
        }

        // Each render starts a new avatar download with the "user" key. The circular image is
        // loaded into civ_head only when that download's callback fires.
        S3Util.downloadFile(getActivity(),userProfile.getAvatarUrl(),"user", (String fileUrl) -> ImgUtil.loadCir(getActivity(),fileUrl,civ_head));
        // The listener captures this render's userProfile. An empty avatar URL previews the
        // bundled default head image; otherwise the URL is previewed under the same "user" key.
        civ_head.setOnClickListener((View v) -> {
            if(TextUtils.isEmpty(userProfile.getAvatarUrl())){
                ImagePreview
                        .getInstance()
                        .setContext(getActivity())
                        .setIndex(0) //点击的图片的下标
                        .setImage(R.mipmap.ic_def_head1)
                        //所有需要显示的图片
                        .setEnableClickClose(true)
                        .setEnableDragClose(true)
                        .setShowCloseButton(true)
                        .setShowDownButton(false)
                        .setShowIndicator(true)
                        .setErrorPlaceHolder(R.drawable.load_failed)
                        .start();
            } else {
                ImagePreview
                        .getInstance()
                        .setContext(getActivity())
                        .setIndex(0) //点击的图片的下标
                        .setImage(userProfile.getAvatarUrl(),"user")
                        //所有需要显示的图片
                        .setEnableClickClose(true)
                        .setEnableDragClose(true)
                        .setShowCloseButton(true)
                        .setShowDownButton(false)
                        .setShowIndicator(true)
                        .setErrorPlaceHolder(R.drawable.load_failed)
                        .start();
            }
        });
    }

    /**
     * Requests one page of the user's events, with the id filled into the {userId} slot and also
     * sent as viewingUserId.
     */
    private void getEventList() {
        Map<String, Object> params = new HashMap<>();
        params.put("profile", true);
        params.put("page", page);
        params.put("size", size);
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_EVENT_STATES_LIST.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo info) {
                // sw_list is null once the bindings are cleared, so the spinner is stopped only
                // while the view still exists.
                if (sw_list != null) {
                    sw_list.setRefreshing(false);
                }
                if (200 == info.code) {
                    // A 200 reply is parsed into EventListInfo, and its event states replace the
                    // adapter's contents. Other codes leave the list unchanged.
                    EventListInfo eventListInfo = GsonUtil.fromJson(info.data, EventListInfo.class);
                    mMineEventAdapter.setNewData(eventListInfo.getEventStates());
                }
            }

            @Override
            public void onFail(String msg) {
                if (sw_list != null) {
                    sw_list.setRefreshing(false);
                }
            }
        });
    }
}
