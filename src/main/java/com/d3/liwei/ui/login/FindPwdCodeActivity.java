/*
 * Handles the second step, which is shared by password recovery and mobile binding. It requests an
 * SMS code for the mobile from the intent as soon as the screen opens, and the code entry view
 * starts the next action once input is complete. With type 1, the code is verified and
 * FindPwdActivity is opened with the mobile and code, and a ResPasswordBus event is posted so the
 * phone-entry screen closes. Any other type binds the mobile using the username and password from
 * the intent, stores the returned token and user id, and opens MainActivity. A 60-second countdown
 * blocks re-sending after each successful send.
 */
package com.d3.liwei.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.LoginInfo;
import com.d3.liwei.bean.bus.ResPasswordBus;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SPUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.VerifyCodeView;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FindPwdCodeActivity extends BaseActivity {
    private String mobile;
    /**
     * A value of 1 selects password recovery and anything else selects binding; a missing extra
     * defaults to 1.
     */
    private int type;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    /**
     * Created on the first successful send and reused for every later one; onDestroy cancels it.
     */
    private MyCountDownTimer mMyCountDownTimer;
    @BindView(R.id.tv_message)
    TextView tv_message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd_code;
    }

    @BindView(R.id.tv_mobile_hint)
    TextView mTvMobileHint;

    @BindView(R.id.et_code)
    VerifyCodeView mEtCode;

    @Override
    protected void initView() {
        mobile = getIntent().getStringExtra(AppParam.MOBILE);
        type = getIntent().getIntExtra(AppParam.TYPE, 1);
        mTvMobileHint.setText("短信验证码至  " + mobile);

        StatusBarUtil.setLightMode(this);

        // The first code is requested immediately on open. The text view lets the user ask again,
        // but each countdown tick makes it unclickable until the timer finishes.
        getSmsCode();
        mTvGetCode.setOnClickListener(view -> getSmsCode());

        mEtCode.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (type == 1) {
                    verifyCode(mEtCode.getEditContent());
                } else {
                    bindMobile();
                }

            }

            @Override
            public void invalidContent() {

            }
        });
    }

    private void bindMobile() {
        // In binding mode the phone-entry screen forwards the password and username. The captcha
        // is read from the entry view at the moment input completes.
        String password = getIntent().getStringExtra(AppParam.PASSWORD);
        String username = getIntent().getStringExtra(AppParam.USERNAME);
        String captcha = mEtCode.getEditContent();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("captcha", captcha);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("username", username);
        showLoad();
        OkUtil.postJsonNoToken(AppUrl.ACCOUNT_BIND_MOBILE, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                if (bInfo.code == 200) {
                    show("绑定成功");
                    LoginInfo loginInfo = GsonUtil.fromJson(bInfo.data, LoginInfo.class);
                    // The token and user id are persisted through SPUtil and also set on
                    // ConstantManager's static fields before MainActivity starts, so the screens
                    // opened next can read them.
                    SPUtil.put(FindPwdCodeActivity.this, AppParam.TOKEN, loginInfo.token);
                    SPUtil.put(FindPwdCodeActivity.this, AppParam.USERID, loginInfo.userId);
                    ConstantManager.token = loginInfo.token;
                    ConstantManager.userId = loginInfo.userId;
                    Intent intent = new Intent(FindPwdCodeActivity.this, MainActivity.class);
                    startActivity(intent);
                    FindPwdCodeActivity.this.finish();
                } else {
                    FindPwdCodeActivity.this.show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    private void getSmsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        showLoad();
        OkUtil.getNoToken(AppUrl.ACCOUNT_SEND_SMS, params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                if (bInfo.code == 200) {
                    if (mMyCountDownTimer == null) {
                        // The timer runs 60 * 1000 = 60000 ms with a 1000 ms tick. The label shows
                        // whole seconds left: with 45500 ms remaining, integer division gives 45.
                        mMyCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                    }
                    // The server message is shown on success as well, just before the countdown
                    // starts.
                    FindPwdCodeActivity.this.show(bInfo.message);
                    mMyCountDownTimer.start();
                } else {
                    FindPwdCodeActivity.this.show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    private void verifyCode(String code) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("captcha", code);
        OkUtil.postJsonNoToken(AppUrl.ACCOUNT_VERIFY_MOBILE, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Both 200 and 201 are accepted as a valid code here, while the other requests in
                // these screens accept only 200.
                if (bInfo.code == 200 || bInfo.code == 201) {
                    Intent intent = new Intent(FindPwdCodeActivity.this, FindPwdActivity.class);
                    intent.putExtra(AppParam.MOBILE, mobile);
                    intent.putExtra(AppParam.CAPTCHA, code);
                    startActivity(intent);
                    // FindPwdTelActivity subscribes to this event on the main thread and finishes
                    // itself, so going back from the reset screen skips the phone entry.
                    EventBus.getDefault().post(new ResPasswordBus());

                    FindPwdCodeActivity.this.finish();
                } else {
                    // A rejected code or a network failure only sets the message text. The entered
                    // code stays, and no loader is shown for this request.
                    tv_message.setText("验证错误");
                }
            }

            @Override
            public void onFail(String error) {
                tv_message.setText("验证错误");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and the final onFinish from touching mTvGetCode after the
        // activity is gone.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

    /**
     * This is a non-static inner class, so its callbacks can reach the activity's mTvGetCode
     * directly.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("重新发送");
            // Only onFinish makes the text clickable again, so a new request cannot be sent from
            // it during the countdown.
            mTvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null check guards ticks that arrive after the view field has been cleared.
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }
        }
    }

}
