/*
 * Settings menu for the logged-in user, where each of four rows starts one screen: about, account,
 * certificate list or orders. getEntryStatus holds a separate routing flow. It queries the entry
 * status of the logged-in user and picks one of three certification screens from the status
 * string, and falls back to the certification center when the response code is not 200 or the
 * request fails.
 */
package com.d3.liwei.ui.mine;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EntryBean;
import com.d3.liwei.ui.setting.AboutActivity;
import com.d3.liwei.ui.setting.AccountInfoActivity;
import com.d3.liwei.ui.setting.CertApplyIngActivity;
import com.d3.liwei.ui.setting.CertCenterActivity;
import com.d3.liwei.ui.setting.CertDetailActivity;
import com.d3.liwei.ui.setting.CertListActivity;
import com.d3.liwei.ui.setting.OrderActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
    }

    /**
     * The auth row goes straight to CertListActivity; the status-based routing in getEntryStatus
     * is not reached from these clicks.
     */
    @OnClick({R.id.rl_about, R.id.rl_account, R.id.rl_auth, R.id.rl_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_account:
                Intent aIntent = new Intent(this, AccountInfoActivity.class);
                startActivity(aIntent);
                break;
            case R.id.rl_auth: {
                Intent intent2 = new Intent(this, CertListActivity.class);
                startActivity(intent2);
                break;
            }
            case R.id.rl_order:
                Intent orderIntent = new Intent(this, OrderActivity.class);
                startActivity(orderIntent);
                break;
        }
    }

    /**
     * Requests the entry status with the logged-in user's id and opens exactly one screen per
     * response, so the caller sees a navigation rather than a return value.
     */
    private void getEntryStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.ENTRY_ACTOR, params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    EntryBean entryBean = GsonUtil.fromJson(bInfo.data, EntryBean.class);
                    // "FAIL_ENTRY" reopens the certification center with isFail set to true.
                    // "FIRST_TIME_ENTRY" shows the application-in-progress screen. Any other
                    // status opens the detail screen with the parsed bean as the "data" extra.
                    if (entryBean.getStatus().equals("FAIL_ENTRY")) {
                        //失败, 重新申请
                        Intent intent = new Intent(SettingActivity.this, CertCenterActivity.class);
                        intent.putExtra("isFail", true);
                        startActivity(intent);
                    } else if (entryBean.getStatus().equals("FIRST_TIME_ENTRY")) {
                        Intent intent2 = new Intent(SettingActivity.this, CertApplyIngActivity.class);
                        startActivity(intent2);
                    } else {
                        Intent intent3 = new Intent(SettingActivity.this, CertDetailActivity.class);
                        // Passing the bean through putExtra requires EntryBean to be Serializable
                        // or Parcelable.
                        intent3.putExtra("data", entryBean);
                        startActivity(intent3);
                    }
                } else {
                    // A non-200 code and a failed request both open the certification center
                    // without the isFail flag.
                    Intent intent = new Intent(SettingActivity.this, CertCenterActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String error) {
                Intent intent = new Intent(SettingActivity.this, CertCenterActivity.class);
                startActivity(intent);
            }
        });
    }

}
