/*
 * Shows the activity_setting layout with a light status bar and sends clicks on the ll_black,
 * ll_report and ll_chat rows through one handler.
 */
package com.d3.liwei.ui.mine;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

public class SssActivity extends BaseActivity {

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
     * ButterKnife binds all three ids to this one method, and the switch on the view id tells the
     * rows apart.
     */
    @OnClick({R.id.ll_black, R.id.ll_report, R.id.ll_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_black:
                break;
            case R.id.ll_report:
                break;
            case R.id.ll_chat:
                break;
        }
    }
}
