/*
 * Shows a settings menu of three rows. The account row first asks the server for the user's entry
 * status and picks the next screen from the answer. The other two rows open CertCenter2Activity
 * directly. The status request sends the current user id from ConstantManager and navigates only
 * inside its callback, so no screen opens until the answer or the failure arrives.
 */
package com.d3.liwei.ui.setting;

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
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

import java.util.HashMap;
import java.util.Map;

public class CertListActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_list;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Only these three row ids reach the switch, and each case starts exactly one activity.
     */
    @OnClick({R.id.rl_account, R.id.rl_auth, R.id.rl_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_account:
                getEntryStatus();
                break;
            case R.id.rl_auth:
                Intent intentauth = new Intent(this, CertCenter2Activity.class);
                startActivity(intentauth);
                break;
            case R.id.rl_order:
                Intent intent2 = new Intent(this, CertCenter2Activity.class);
                startActivity(intent2);
                break;
        }
    }


    /**
     * Every outcome starts one screen. FAIL_ENTRY reopens the application form with isFail set.
     * FIRST_TIME_ENTRY opens CertApplyIngActivity. Any other status opens the detail screen with
     * the parsed bean. A non-200 code or a failed request opens the application form without the
     * flag.
     */
    private void getEntryStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.ENTRY_ACTOR, params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    EntryBean entryBean = GsonUtil.fromJson(bInfo.data, EntryBean.class);
                    if (entryBean.getStatus().equals("FAIL_ENTRY")) {//重新申请
                        Intent intent2 = new Intent(CertListActivity.this, CertCenterActivity.class);
                        intent2.putExtra("isFail", true);
                        startActivity(intent2);
                    } else if (entryBean.getStatus().equals("FIRST_TIME_ENTRY")) {//审核中
                        Intent intent2 = new Intent(CertListActivity.this, CertApplyIngActivity.class);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(CertListActivity.this, CertDetailActivity.class);
                        // EntryBean travels as an intent extra, so it must stay a type
                        // Intent.putExtra accepts, Serializable or Parcelable.
                        intent2.putExtra("data", entryBean);
                        startActivity(intent2);
                    }
                } else {
                    // A non-200 answer is handled like a failed request and opens the plain
                    // application form.
                    Intent intent2 = new Intent(CertListActivity.this, CertCenterActivity.class);
                    startActivity(intent2);
                }
            }

            @Override
            public void onFail(String error) {
                Intent intent2 = new Intent(CertListActivity.this, CertCenterActivity.class);
                startActivity(intent2);
            }
        });
    }
}
