/*
 * Lets the current user assign another user, whose id arrives in the "userId" intent extra, to one
 * of their group labels. Labels are fetched from the server into SettingGroupAdapter, and tapping
 * a row stores its index in the adapter's selected field. The top bar's right button sends that
 * label to the server as a PATCH. On success it broadcasts GroupUpdateBus and closes. Groups
 * created through EditGroupDialog are only appended to the local list; they reach the server if
 * they are then selected and saved.
 */
package com.d3.liwei.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.bean.bus.GroupUpdateBus;
import com.d3.liwei.ui.chat.dialog.EditGroupDialog;
import com.d3.liwei.ui.mine.adapter.SettingGroupAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingGroupActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.rl_add_group)
    RelativeLayout mRlAddGroup;
    private SettingGroupAdapter mSettingGroupAdapter;
    private LabelBean labelBean;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_group;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // The user being grouped: used as followingId in the request body and as the last segment
        // of the PATCH path.
        userId = getIntent().getStringExtra("userId");
        mSettingGroupAdapter = new SettingGroupAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mSettingGroupAdapter.bindToRecyclerView(mRvList);
        // Selection lives in the adapter's public selected field; notifyDataSetChanged redraws
        // every row so the previously chosen row is also repainted.
        mSettingGroupAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSettingGroupAdapter.selected = position;
            mSettingGroupAdapter.notifyDataSetChanged();
        });
        getLabels();
        mTopBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewGroup();
            }
        });
    }

    /**
     * Delivered on the main thread because getLabels replaces the adapter's data; the reload drops
     * any dialog-added groups that were not saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUpdateBus(GroupUpdateBus groupUpdateBus) {
        getLabels();
    }

    /**
     * 拿到分组标签
     */
    private void getLabels() {
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_SET_LABEL);
        // The {id} placeholder is filled with the current user's id, not the grouped user's.
        OkUtil.get(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    // Only code 200 replaces the list; selected is not reset here, so after a
                    // reload it points at whatever label now sits at that index.
                    labelBean = GsonUtil.fromJson(bInfo.data, LabelBean.class);
                    mSettingGroupAdapter.setNewData(labelBean.getColorfulLabels());
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    /**
     * 设置用户分组
     */
    private void setNewGroup() {
        // A negative index means no row is chosen, so a prompt is shown and no request is sent.
        if (mSettingGroupAdapter.selected < 0) {
            show("请选择分组");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The label is identified by name plus system flag, not by an id; a dialog-added group
        // goes out with system false.
        jsonObject.addProperty("label", mSettingGroupAdapter.getData().get(mSettingGroupAdapter.selected).getName());
        jsonObject.addProperty("system", mSettingGroupAdapter.getData().get(mSettingGroupAdapter.selected).isSystem());
        jsonObject.addProperty("followerId", ConstantManager.getUserId());
        jsonObject.addProperty("followingId", userId);
        showLoad();
        // Path is the base URL + current user id + "/" + grouped user id, for example base +
        // "A/B", while the body repeats both ids.
        OkUtil.patchJson(AppUrl.USER_FOCUS_CANCEL + ConstantManager.getUserId()
                + "/" + userId, jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                if (bInfo.code == 200) {
                    // Any other code shows the server message and keeps the screen open for
                    // another try.
                    EventBus.getDefault().post(new GroupUpdateBus());
                    finish();
                } else {
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    @OnClick(R.id.rl_add_group)
    public void onViewClicked() {
        EditGroupDialog editGroupDialog = new EditGroupDialog(this);
        editGroupDialog.setOnEditGroupNameListener(new EditGroupDialog.OnEditGroupNameListener() {
            @Override
            public void editFinish(String data) {
                // Created as a non-system label held only in the adapter until it is selected and
                // saved.
                LabelBean.ColorfulLabelsBean colorfulLabelsBean = new LabelBean.ColorfulLabelsBean(data, false);
                mSettingGroupAdapter.addData(colorfulLabelsBean);
            }
        });
        editGroupDialog.show();
        editGroupDialog.setRvGone();
    }
}
