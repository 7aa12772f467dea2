/*
 * Per-user settings screen opened from another user's home page. It keeps the "userId" extra it
 * was started with and passes it on to whichever of its two rows is tapped: group setting or name
 * update.
 */
package com.d3.liwei.ui.mine;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

public class PersonSettingActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    /**
     * Copied from the starting intent. If the extra was absent it stays null and is forwarded as
     * null.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_setting;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        userId =  getIntent().getStringExtra("userId");
    }

    @OnClick({R.id.rl_update_setting, R.id.rl_setting_group})
    public void onViewClicked(View view) {
        // Both destinations receive the same "userId" extra, so they act on the user whose page
        // opened this screen.
        switch (view.getId()) {
            case R.id.rl_setting_group:{
                Intent intent = new Intent(this, SettingGroupActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
            }
            break;
            case R.id.rl_update_setting: {
                Intent intent = new Intent(this, UpdatePersonNameActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
            }
            break;
        }
    }

}
