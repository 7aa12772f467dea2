/*
 * Handles the first step of both password recovery and mobile binding. The type from the intent
 * (default 1) picks the title and hint, and the user enters a mobile number. The confirm button is
 * enabled only at exactly 11 characters. On click the number is trimmed, checked for emptiness and
 * format, and FindPwdCodeActivity is opened with it and the type, plus username and password when
 * binding. The screen stays open until a ResPasswordBus event arrives.
 */
package com.d3.liwei.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.bean.bus.ResPasswordBus;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.util.StringUtils;
import com.d3.liwei.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPwdTelActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    private int type;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_tel)
    LinearLayout mLlTel;
    @BindView(R.id.tv_title_hint)
    TextView mTvTitleHint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd_tel;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra(AppParam.TYPE, 1);
        StatusBarUtil.setLightMode(this);

        if (type == 1) {
            mTvTitle.setText("找回密码");
            mTvTitleHint.setText("请填写您要找回密码的手机号");
        } else {
            mTvTitle.setText("需要绑定手机号");
            mTvTitleHint.setText("请填写您要绑定的手机号码");
        }

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only exactly 11 characters enable the button; for example, 10 or 12 characters
                // leave it disabled.
                if (mEtPhone.getText().length() > 0 && mEtPhone.getText().length() == 11) {
                    mTvOk.setBackgroundResource(R.drawable.shape_main_press_10);
                    mTvOk.setEnabled(true);
                } else {
                    mTvOk.setBackgroundResource(R.drawable.shape_main_normal_10);
                    mTvOk.setEnabled(false);
                }
            }
        });

        mTvOk.setOnClickListener(view -> {
            // The number is trimmed before validation, so surrounding spaces still count toward
            // the 11-character enable check but are removed before the number is checked and sent.
            String mobile = mEtPhone.getText().toString().trim();

            if (StringUtils.isEmpty(mobile)) {
                this.show("请输入手机号");
                return;
            }
            if (!StringUtils.validatePhone(mobile)) {
                this.show("手机号格式不正确");
                return;
            }

            if (type == 1) {
                //找回密码 短信
                Intent intent = new Intent(this, FindPwdCodeActivity.class);
                intent.putExtra(AppParam.MOBILE, mobile);
                intent.putExtra(AppParam.TYPE, 1);
                startActivity(intent);
            } else {
                //绑定
                Intent intent = new Intent(this, FindPwdCodeActivity.class);
                intent.putExtra(AppParam.MOBILE, mobile);
                intent.putExtra(AppParam.TYPE, 2);
                // Binding passes on the password and username this screen was launched with; they
                // are null if it was launched without them.
                intent.putExtra(AppParam.PASSWORD, getIntent().getStringExtra(AppParam.PASSWORD));
                intent.putExtra(AppParam.USERNAME, getIntent().getStringExtra(AppParam.USERNAME));
                startActivity(intent);
            }
        });
    }

    /**
     * The code screen posts this event after a successful verification, so this screen closes once
     * the reset screen opens. Main-thread delivery lets finish run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetBack(ResPasswordBus resetBus) {
        finish();
    }


}
