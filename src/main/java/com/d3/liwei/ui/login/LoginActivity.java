/*
 * Runs a login screen with two modes that tabs switch between: account name plus password, or
 * phone number plus SMS code. Text watchers on the four input fields enable and style the login
 * button only when the visible mode's fields are filled, and each tab handler applies the same
 * rule when it switches. Tapping login first requires the agreement checkbox and saves that
 * acceptance. It then runs the phone flow, or the account flow, which checks the name with one
 * request before signIn posts the credentials. A successful reply stores the token, user id and
 * username in preferences and in ConstantManager's static fields, then opens MainActivity and
 * finishes; a 60-second timer limits repeated SMS requests and is cancelled in onDestroy.
 */
package com.d3.liwei.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.LoginInfo;
import com.d3.liwei.ui.WebActivity;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SPUtil;
import com.d3.liwei.util.SoftInputUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.util.StringUtils;
import com.d3.liwei.util.ToastUtil;
import com.d3.liwei.util.UuidUtil;
import com.d3.liwei.view.BaseDialog;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_login)
    TextView mBtLogin;
    @BindView(R.id.tv_tab_liwei)
    TextView mTvTabLiwei;
    @BindView(R.id.view_liwei)
    View mViewLiwei;
    @BindView(R.id.tv_tab_tel)
    TextView mTvTabTel;
    @BindView(R.id.view_tel)
    View mViewTel;
    @BindView(R.id.lin_main)
    LinearLayout mLinMain;
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.ll_liwei)
    LinearLayout mLlLiwei;
    @BindView(R.id.ll_tel)
    LinearLayout mLlTel;
    @BindView(R.id.et_liwei)
    EditText mEtLiwei;
    @BindView(R.id.iv_account_tel)
    ImageView mIvAccountTel;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_message_code)
    LinearLayout mLlMessageCode;
    @BindView(R.id.et_smsCode)
    EditText mEtSmsCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.ll_pwd)
    LinearLayout mLlPwd;
    @BindView(R.id.tv_pwd_forget)
    TextView mTvPwdForget;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_watch)
    ImageView mIvWatch;
    @BindView(R.id.tv_shift)
    TextView mTvShift;

    @BindView(R.id.tv_shift1)
    TextView mTvShift1;

    /**
     * Restored from the AGREE preference in initView and saved as true on each login tap that
     * passes the check; an unchecked box stops login before any request is made.
     */
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    /**
     * Created on the first successful SMS request and reused afterwards, so each later start()
     * restarts the same 60-second countdown; onDestroy cancels it and clears the field.
     */
    private MyCountDownTimer mMyCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        boolean isToken = getIntent().getBooleanExtra("isToken", false);
        if (isToken) {
            new BaseDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("该账户登录信息已失效，请重新登录").setPositiveButton("好的", (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();
        }

        // The stored agreement flag defaults to false, so the box starts unchecked until a login
        // has once passed the agreement check.
        boolean isAgree = (boolean) SPUtil.get(this, AppParam.AGREE, false);
        cb_agree.setChecked(isAgree);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only while the phone block is visible; in account mode the account-name and
                // password watchers decide the button state.
                if (mLlTel.getVisibility() == View.VISIBLE) {
                    // An empty phone field greys out and disables the get-code button, and any
                    // non-empty text enables it; the phone format is checked later, in getSmsCode.
                    if (mEtPhone.getText().length() == 0) {
                        mTvGetCode.setBackgroundResource(R.drawable.shape_login_message);
                        mTvGetCode.setTextColor(Color.parseColor("#999999"));
                        mTvGetCode.setEnabled(false);
                    } else {
                        mTvGetCode.setBackgroundResource(R.drawable.shape_login_message2);
                        mTvGetCode.setTextColor(Color.parseColor("#7E61ED"));
                        mTvGetCode.setEnabled(true);
                    }

                    // Login needs a non-empty phone and a code of exactly 4 characters: phone
                    // "138" with code "123" leaves the button disabled, and code "1234" enables
                    // it.
                    if (mEtPhone.getText().length() > 0 && mEtSmsCode.getText().length() == 4) {
                        mBtLogin.setBackgroundResource(R.drawable.shape_main_press_10);
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setBackgroundResource(R.drawable.shape_main_normal_10);
                        mBtLogin.setEnabled(false);
                    }
                }
            }
        });

        // Applies the same phone-mode login rule, rerun when the code changes, so whichever of the
        // two fields completes the pair enables the button.
        mEtSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mLlTel.getVisibility() == View.VISIBLE) {
                    if (mEtPhone.getText().length() > 0 && mEtSmsCode.getText().length() == 4) {
                        mBtLogin.setBackgroundResource(R.drawable.shape_main_press_10);
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setBackgroundResource(R.drawable.shape_main_normal_10);
                        mBtLogin.setEnabled(false);
                    }
                }
            }
        });

        mEtLiwei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Account mode enables login only when both name and password are non-empty; the
                // format check on the name waits until login runs.
                if (mEtLiwei.getText().length() == 0 || mEtPwd.getText().length() == 0) {
                    mBtLogin.setBackgroundResource(R.drawable.shape_main_normal_10);
                    mBtLogin.setEnabled(false);
                } else {
                    mBtLogin.setBackgroundResource(R.drawable.shape_main_press_10);
                    mBtLogin.setEnabled(true);
                }
            }
        });

        // Mirrors the account-name watcher, so the button reflects both fields whichever one
        // changed last.
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mEtLiwei.getText().length() == 0 || mEtPwd.getText().length() == 0) {
                    mBtLogin.setBackgroundResource(R.drawable.shape_main_normal_10);
                    mBtLogin.setEnabled(false);
                } else {
                    mBtLogin.setBackgroundResource(R.drawable.shape_main_press_10);
                    mBtLogin.setEnabled(true);
                }
            }
        });
    }

    /**
     * One ButterKnife click handler for all eight listed ids, dispatched by view id.
     */
    @OnClick({R.id.tv_tab_liwei, R.id.tv_tab_tel, R.id.tv_get_code, R.id.tv_pwd_forget, R.id.tv_login, R.id.iv_watch, R.id.tv_shift, R.id.tv_shift1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_watch: {
                // The eye icon's selected state records whether the password is shown: selected
                // means the visible-password input type, and unselected means masked.
                if (mIvWatch.isSelected()) {
                    mIvWatch.setSelected(false);
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mIvWatch.setSelected(true);
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor after the last character once the input type has changed.
                mEtPwd.setSelection(mEtPwd.getText().length());
                break;
            }
            // Account tab: its underline and dark text mark it active, the SMS-code row and phone
            // block are hidden, and the password row and account block are shown.
            case R.id.tv_tab_liwei:
                mViewTel.setVisibility(View.INVISIBLE);
                mViewLiwei.setVisibility(View.VISIBLE);
                mLlMessageCode.setVisibility(View.GONE);
                mLlPwd.setVisibility(View.VISIBLE);
                mTvTabLiwei.setTextColor(Color.parseColor("#3D4147"));
                mTvTabTel.setTextColor(Color.parseColor("#CACBCD"));
                mLlLiwei.setVisibility(View.VISIBLE);
                mLlTel.setVisibility(View.GONE);
                // The button follows this mode's fields, as the watchers keep it.
                mBtLogin.setEnabled(mEtLiwei.getText().length() > 0 && mEtPwd.getText().length() > 0);
                mBtLogin.setBackgroundResource(mBtLogin.isEnabled() ? R.drawable.shape_main_press_10 : R.drawable.shape_main_normal_10);
                break;
            // Phone tab: the reverse layout, with the button checked again by the phone rule of a
            // non-empty phone and a 4-character code.
            case R.id.tv_tab_tel:
                mViewTel.setVisibility(View.VISIBLE);
                mViewLiwei.setVisibility(View.INVISIBLE);
                mLlMessageCode.setVisibility(View.VISIBLE);
                mLlPwd.setVisibility(View.GONE);
                mTvTabTel.setTextColor(Color.parseColor("#3D4147"));
                mTvTabLiwei.setTextColor(Color.parseColor("#CACBCD"));
                mLlTel.setVisibility(View.VISIBLE);
                mLlLiwei.setVisibility(View.GONE);
                mBtLogin.setEnabled(mEtPhone.getText().length() > 0 && mEtSmsCode.getText().length() == 4);
                mBtLogin.setBackgroundResource(mBtLogin.isEnabled() ? R.drawable.shape_main_press_10 : R.drawable.shape_main_normal_10);
                break;
            case R.id.tv_get_code://获取验证码
                getSmsCode();
                break;
            case R.id.tv_login://登录

                SoftInputUtil.hideSoftKeyboard(this);
                if (!cb_agree.isChecked()) {
                    ToastUtil.toastLong("请先同意用户协议及隐私政策");
                    return;
                }
                // The acceptance is saved only after the checkbox check passes, so the next
                // initView shows the box checked.
                SPUtil.put(this, AppParam.AGREE, true);


                // The mode is chosen by whether the phone block is visible, the same flag the
                // phone watchers test.
                if (mLlTel.getVisibility() == View.VISIBLE) {
                    loginTel();
                } else {
                    login();
                }
                break;
            case R.id.tv_pwd_forget://忘记密码
                Intent intent1 = new Intent(this, FindPwdTelActivity.class);
                // TYPE 1 opens the recovery screen from the forgot-password link. Code 202 in
                // signIn uses TYPE 2 instead.
                intent1.putExtra(AppParam.TYPE, 1);
                startActivity(intent1);
                break;
            case R.id.tv_shift://用户协议
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("title", "用户协议");
                intent2.putExtra("url", AppUrl.URL_User_agreement);
                startActivity(intent2);
                break;
            case R.id.tv_shift1://隐私协议
                Intent intent3 = new Intent(this, WebActivity.class);
                intent3.putExtra("title", "隐私协议");
                intent3.putExtra("url", AppUrl.URL_Privacy_agreement);
                startActivity(intent3);
                break;
        }
    }

    /**
     * 账号登录
     */
    private void login() {
        String username = mEtLiwei.getText().toString();
        String password = mEtPwd.getText().toString();

        if (StringUtils.isEmpty(username)) {
            ToastUtil.toastLong("请输入立位号");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.toastLong("请输入密码");
            return;
        }
        // The message states the name rule: 1 to 30 letters, digits, dots, underscores or hyphens,
        // starting with a lowercase letter, not ending with a dot and with no consecutive dots.
        if (!StringUtils.validateLiwei(username)) {
            ToastUtil.toastLong("用户名只能是1-30位字母数字、点号、下划线和连字符的组合，且必须以小写字母开头，不能以点号结尾，不能有连续的点号");
            return;
        }

        // The loading indicator stays up on success. signIn takes over and hides it after the
        // sign-in reply.
        showLoad();

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        OkUtil.getNoToken(AppUrl.ACCOUNT_CHECK_NAME, params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    signIn();
                } else {
                    hideLoad();
                    ToastUtil.toastLong("用户名只能是1-30位字母数字、点号、下划线和连字符的组合，且必须以小写字母开头，不能以点号结尾，不能有连续的点号");
                }
            }

            @Override
            public void onFail(String error) {
                // On a request failure only the loading indicator is hidden; no message is shown
                // here.
                hideLoad();
            }
        });


    }

    /**
     * 账号登录
     */
    private void signIn() {
        // Reads both fields again instead of taking them from login, so the request carries what
        // the fields hold when signIn runs.
        String username = mEtLiwei.getText().toString();
        String password = mEtPwd.getText().toString();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", username);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("deviceType", "android");
        // Sends the fixed device type "android" with a device id from UuidUtil, the same two
        // fields the phone sign-in sends.
        jsonObject.addProperty("deviceToken", UuidUtil.getUuid(LoginActivity.this));

        showLoad();
        OkUtil.postJsonNoToken(AppUrl.ACCOUNT_SIGN_IN, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                // Code 200 means signed in: the LoginInfo parsed from data goes both into
                // preferences and into ConstantManager before MainActivity opens and this screen
                // finishes.
                if (bInfo.code == 200) {
                    LoginInfo loginInfo = GsonUtil.fromJson(bInfo.data, LoginInfo.class);
                    show("登录成功");
                    SPUtil.put(LoginActivity.this, AppParam.TOKEN, loginInfo.token);
                    SPUtil.put(LoginActivity.this, AppParam.USERID, loginInfo.userId);
                    SPUtil.put(LoginActivity.this, AppParam.USERNAME, loginInfo.username);
                    ConstantManager.token = loginInfo.token;
                    ConstantManager.userId = loginInfo.userId;
                    ConstantManager.userName = loginInfo.username;
                    Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent1);
                    finish();
                } else if (bInfo.code == 202) {
                    Intent intent1 = new Intent(LoginActivity.this, FindPwdTelActivity.class);
                    intent1.putExtra(AppParam.TYPE, 2);
                    intent1.putExtra(AppParam.PASSWORD, password);
                    intent1.putExtra(AppParam.USERNAME, username);
                    startActivity(intent1);
                } else {
                    ToastUtil.MyToast("用户名或密码错误");
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    /**
     * 手机号登录
     */
    private void loginTel() {
        // Follows the same check-then-post pattern as the account flow but with one request. It
        // checks for an empty phone, then an empty code, then the phone format, and then posts the
        // mobile number and captcha.
        String tel = mEtPhone.getText().toString();
        String captcha = mEtSmsCode.getText().toString();
        if (StringUtils.isEmpty(tel)) {
            ToastUtil.toastLong("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(captcha)) {
            ToastUtil.toastLong("请输入验证码");
            return;
        }
        if (!StringUtils.validatePhone(tel)) {
            ToastUtil.toastLong("手机号格式错误,请重新输入");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", tel);
        jsonObject.addProperty("captcha", captcha);
        jsonObject.addProperty("deviceType", "android");
        jsonObject.addProperty("deviceToken", UuidUtil.getUuid(LoginActivity.this));

        showLoad();
        OkUtil.postJsonNoToken(AppUrl.ACCOUNT_SIGN_IN_TEL, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                // Success is handled exactly as in signIn, storing the same three values in both
                // places before MainActivity opens.
                if (bInfo.code == 200) {
                    LoginInfo loginInfo = GsonUtil.fromJson(bInfo.data, LoginInfo.class);
                    show("登录成功");
                    SPUtil.put(LoginActivity.this, AppParam.TOKEN, loginInfo.token);
                    SPUtil.put(LoginActivity.this, AppParam.USERID, loginInfo.userId);
                    SPUtil.put(LoginActivity.this, AppParam.USERNAME, loginInfo.username);
                    ConstantManager.token = loginInfo.token;
                    ConstantManager.userId = loginInfo.userId;
                    ConstantManager.userName = loginInfo.username;
                    Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent1);
                    finish();
                } else {
                    ToastUtil.MyToast("验证码错误");
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // Validates the phone as loginTel does, then asks ACCOUNT_SEND_SMS for a code without a
        // token.
        String tel = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(tel)) {
            ToastUtil.toastLong("请输入手机号");
            return;
        }
        if (!StringUtils.validatePhone(tel)) {
            ToastUtil.toastLong("手机号格式错误,请重新输入");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", tel);

        showLoad();
        OkUtil.getNoToken(AppUrl.ACCOUNT_SEND_SMS, params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                // The countdown starts only on code 200, so a failed send leaves the get-code
                // button available for another try.
                if (bInfo.code == 200) {
                    if (mMyCountDownTimer == null) {
                        // 60000 ms in total with 1000 ms ticks; onTick shows whole seconds left,
                        // so 45500 ms remaining displays "45s".
                        mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
                    }

                    // Shows the server's own message instead of a fixed text.
                    show(bInfo.message);
                    mMyCountDownTimer.start();
                } else {
                    ToastUtil.toastLong("发送失败，请稍后重新发送");
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    /**
     * As an inner class it uses the activity's mTvGetCode. While running it relabels the get-code
     * button with the seconds left and makes it unclickable, and onFinish restores the "send code"
     * label and clickability.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("发送验证码");
            mTvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(false);
                // Integer division drops the remainder, so 1999 ms remaining shows "1s".
                mTvGetCode.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching this screen's views once it is destroyed.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
            mMyCountDownTimer = null;
        }
    }
}
