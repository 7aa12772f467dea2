/*
 * Handles the last step of password recovery. The screen shows the mobile number and keeps the
 * captcha passed in by the code screen, then lets the user type a new password. It sends mobile,
 * captcha and password as JSON through OkUtil.patchNoTokenJson without a token. The confirm button
 * is enabled only once the password is long enough, and an eye icon toggles masking. On a 200
 * response it shows a message and closes; otherwise it shows the server's message and stays open.
 */
package com.d3.liwei.ui.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.google.gson.JsonObject;

public class FindPwdActivity extends BaseActivity {
    /**
     * Both values are read from the launching intent in initView and sent unchanged in the reset
     * request. They are null if the extras were not supplied.
     */
    private String mobile;
    private String captcha;
    @BindView(R.id.et_phone)
    TextView mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_watch)
    ImageView mIvWatch;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        mobile = getIntent().getStringExtra(AppParam.MOBILE);
        captcha = getIntent().getStringExtra(AppParam.CAPTCHA);
        mEtPhone.setText(mobile);

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check is strictly greater than 6: six characters keep the button disabled
                // and the seventh enables it. It runs after every edit, deletions included, so
                // shortening the text below seven disables the button again.
                if (mEtPwd.getText().length() > 6) {
                    mTvOk.setBackgroundResource(R.drawable.shape_main_press_10);
                    mTvOk.setEnabled(true);
                } else {
                    mTvOk.setBackgroundResource(R.drawable.shape_main_normal_10);
                    mTvOk.setEnabled(false);
                }
            }
        });
        mTvOk.setOnClickListener(view -> {
            //修改密码接口
            resetPwd();
        });

        // The icon's selected state tracks whether the password is shown. TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD masks it, TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (without a
        // class) shows it.
        mIvWatch.setOnClickListener(view -> {
            if (mIvWatch.isSelected()) {
                mIvWatch.setSelected(false);
                mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mIvWatch.setSelected(true);
                mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });
    }

    private void resetPwd() {
        String password = mEtPwd.getText().toString();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("captcha", captcha);
        jsonObject.addProperty("password", password);
        // The loader is hidden in both callbacks, so every finished request dismisses it whatever
        // the outcome.
        showLoad();
        OkUtil.patchNoTokenJson(AppUrl.ACCOUNT_RESET_PASSWORD, jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                // Only code 200 counts as success. Any other code leaves the screen open so the
                // user can edit the password and retry.
                if (bInfo.code == 200) {
                    FindPwdActivity.this.show("重置密码成功");
                    FindPwdActivity.this.finish();
                } else {
                    FindPwdActivity.this.show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                // The failure text is not shown to the user; only the loader disappears.
                hideLoad();
            }
        });
    }
}
