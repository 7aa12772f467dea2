/*
 * Runs the account screen for the signed-in user. It loads the phone number and the username
 * through two separate requests, opens the sharing and username-change screens, and handles
 * sign-out. getUserInfo starts both requests together, and each one fills its own text view, so
 * they can arrive in either order or not at all. userProfile stays null until the profile answers,
 * so the username extra and signOut fall back to the values stored at sign-in until then. Sign-out
 * stops the socket connection, finishes the activities, reports the sign-out, clears local state
 * and opens the login screen.
 */
package com.d3.liwei.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.BaseApp;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.PersonDataBean;
import com.d3.liwei.bean.UserProfile;
import com.d3.liwei.ui.login.LoginActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.MyWsManager;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SPUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.BaseDialog;
import com.d3.liwei.view.TopBar;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class AccountInfoActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_liwei)
    TextView tv_liwei;
    @BindView(R.id.tv_tel)
    TextView tv_tel;

    /**
     * Assigned only when the profile request returns code 200. A later refresh replaces it the
     * same way.
     */
    private UserProfile userProfile;
    /**
     * Assigned only on a 200 answer from the personal-data request. Here it is used only to fill
     * tv_tel.
     */
    private PersonDataBean mPersonDataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // Data loads once each time the screen is created, and again after a successful return
        // from the username screen.
        getUserInfo();
    }

    private void getUserInfo() {
        // Both requests send this same map, which names the current user as the viewer. Each URL
        // has the user id put in place of its {id} placeholder.
        Map<String, Object> params = new HashMap<>();
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_PERSONAL_DATA.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {

            @Override
            public void onSuccess(BInfo bInfo) {
                // Any other code, like any failure, leaves tv_tel with its previous text, because
                // both callbacks ignore those cases.
                if (bInfo.code == 200) {
                    mPersonDataBean = GsonUtil.fromJson(bInfo.data, PersonDataBean.class);
                    tv_tel.setText(mPersonDataBean.getMobile());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });

        OkUtil.get(AppUrl.USER_PROFILE.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {

            @Override
            public void onSuccess(BInfo bInfo) {
                // On a non-200 code userProfile keeps its earlier value, which may still be null.
                if (bInfo.code == 200) {
                    userProfile = GsonUtil.fromJson(bInfo.data, UserProfile.class);
                    tv_liwei.setText(userProfile.getUsername());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @OnClick({R.id.rl_invite, R.id.rl_account, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_invite:
                Intent intent = new Intent(this, ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_account:
                Intent intent1 = new Intent(AccountInfoActivity.this, UpdateLiweiNoActivity.class);
                // Until the profile has answered, the name stored at sign-in stands for it.
                intent1.putExtra("username", userProfile == null ? ConstantManager.getUserName() : userProfile.getUsername());
                // onActivityResult checks for request code 50 to refresh the displayed name after
                // it has been changed.
                startActivityForResult(intent1, 50);
                break;
            case R.id.tv_exit:
                new BaseDialog.Builder(this)
                        .setTitle("退出")
                        .setMessage("是否确认退出该账户？")
                        .setPositiveButton("确认", (dialog, which) -> {
                            dialog.dismiss();
                            // The shared socket connection is stopped before the session is torn
                            // down, so it does not outlive the signed-out user.
                            MyWsManager.getInstance().stopConnect();
                            BaseApp.getInstance().finishAllActivities();
                            // signOut reads the username, id, user id and stored token right away,
                            // so it has to run before SPUtil.clear and the ConstantManager reset
                            // below empty them. Started once every screen is finishing, its call
                            // is tagged with none, so no onDestroy cancels it.
                            signOut();
                            SPUtil.clear(this);
                            // The in-memory session values are emptied alongside the stored ones,
                            // so later reads through ConstantManager find no user, city or token.
                            ConstantManager.userId = "";
                            ConstantManager.userName = "";
                            ConstantManager.curCity = "";
                            ConstantManager.token = "";
                            Intent intent2 = new Intent(this, LoginActivity.class);
                            startActivity(intent2);
                            finish();
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Reports sign-out for this device with the stored token; postJsonNoToken is the request
     * variant used, and the response is not acted on. Before the profile has
     * answered, the name and id stored at sign-in are sent.
     */
    private void signOut() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", userProfile == null ? ConstantManager.getUserName() : userProfile.getUsername());
        // getId comes from the profile when it has loaded; otherwise the stored user id is sent.
        jsonObject.addProperty("userId", userProfile == null ? ConstantManager.getUserId() : userProfile.getId());
        jsonObject.addProperty("deviceType", "android");
        jsonObject.addProperty("token", SPUtil.getString(BaseApp.mContext, AppParam.TOKEN));
        showLoad();
        OkUtil.postJsonNoToken(AppUrl.ACCOUNT_SIGN_OUT, jsonObject, new OkUtil.OnDataListener() {

            @Override
            public void onSuccess(BInfo bInfo) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return under code 50 triggers a reload. If the user backs out, the
        // shown values stay as they are.
        if (requestCode == 50 && resultCode == RESULT_OK) {
            getUserInfo();
        }
    }
}
