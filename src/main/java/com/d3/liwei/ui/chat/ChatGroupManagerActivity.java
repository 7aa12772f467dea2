/*
 * Shows the current user's labels as a vertical list, fetched from the user-labels endpoint with
 * the manage feature type. Tapping a row opens ChatGroupSelectUserActivity with that label's name
 * and system flag as extras, and the add row opens EditGroupDialog. A GroupUpdateBus event
 * triggers a fresh fetch, so the list reloads after the select screen posts one on a successful
 * save.
 */
package com.d3.liwei.ui.chat;

import android.content.Intent;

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
import com.d3.liwei.ui.chat.adapter.ChatGroupManagerAdapter;
import com.d3.liwei.ui.chat.dialog.EditGroupDialog;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupManagerActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private ChatGroupManagerAdapter mChatGroupManagerAdapter;

    private LabelBean labelBean;
    private LabelBean.ColorfulLabelsBean label;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_manager;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);

        mChatGroupManagerAdapter = new ChatGroupManagerAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mChatGroupManagerAdapter.bindToRecyclerView(mRvList);
        // The position indexes the adapter's current data, which getLabels replaces on each
        // successful fetch; the two extras use the keys ChatGroupSelectUserActivity reads back in
        // its initView.
        mChatGroupManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            LabelBean.ColorfulLabelsBean groupBean = mChatGroupManagerAdapter.getData().get(position);
            Intent intent = new Intent(ChatGroupManagerActivity.this, ChatGroupSelectUserActivity.class);
            intent.putExtra("groupName", groupBean.getName());
            intent.putExtra("groupSystem", groupBean.isSystem());
            startActivity(intent);
        });
        getLabels();
    }

    /**
     * Reloads the labels whenever a GroupUpdateBus is posted, which ChatGroupSelectUserActivity
     * does after its batch save returns code 200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUpdateBus(GroupUpdateBus groupUpdateBus) {
        getLabels();
    }

    private void getLabels() {
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_MANAGE_LABEL);
        // The {id} placeholder in the URL is filled with the current user id; the feature type
        // differs from the select screen's request, which asks with the select label type.
        OkUtil.get(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo info) {
                // Any code other than 200 leaves the shown list unchanged; label keeps the first
                // entry and stays as it was when the returned list is empty.
                if (info.code == 200) {
                    labelBean = GsonUtil.fromJson(info.data, LabelBean.class);
                    mChatGroupManagerAdapter.setNewData(labelBean.getColorfulLabels());
                    if (!labelBean.getColorfulLabels().isEmpty())
                        label = labelBean.getColorfulLabels().get(0);
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoad();
            }
        });
    }

    @OnClick(R.id.rl_add_group)
    public void onViewClicked() {
        EditGroupDialog editGroupDialog = new EditGroupDialog(this);
        editGroupDialog.show();
    }
}
