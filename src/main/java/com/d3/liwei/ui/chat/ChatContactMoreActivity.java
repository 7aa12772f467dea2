/*
 * A menu screen with two rows: one opens the phone contacts screen and the other opens group
 * management. The click handler maps each row's id to the activity it starts.
 */
package com.d3.liwei.ui.chat;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

public class ChatContactMoreActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_contact_more;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // getStringExtra gives null when the intent has no "userId" extra.
        userId = getIntent().getStringExtra("userId");
    }

    @OnClick({R.id.rl_tel, R.id.rl_group})
    public void onViewClicked(View view) {
        // Clicks from any other id fall through the switch and start nothing.
        switch (view.getId()) {
            case R.id.rl_tel:
                Intent intent = new Intent(this, ChatMobileContactActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_group:
                Intent intent1 = new Intent(this, ChatGroupManagerActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
