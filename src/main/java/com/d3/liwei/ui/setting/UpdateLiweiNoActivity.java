/*
 * Lets the user choose a new username. Each edit of the input field updates a remaining-character
 * count and runs a local format check. If the text passes and differs from the current name, it
 * asks the server whether the name is free. The confirm button is enabled only by a positive
 * answer for the text still in the field. Tapping it sends a PATCH with the new name and the user
 * id. Success shows a dialog that closes the screen with RESULT_OK; a server refusal shows a
 * dialog with the server's message.
 */
package com.d3.liwei.ui.setting;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.BaseDialog;
import com.d3.liwei.view.ClearEditText;
import com.d3.liwei.view.TopBar;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateLiweiNoActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_nickname)
    ClearEditText mEtNickname;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Current name from the launching intent. When the extra is absent this is null, equals never
     * matches it, and every valid edit goes to the server.
     */
    private String username;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_liwei_no;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        username = getIntent().getStringExtra("username");
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = mEtNickname.getText().toString().length();
                // The count is 30 minus the untrimmed length, so 12 typed characters show 18 and
                // spaces count too.
                mTvAmount.setText("" + (30 - len));
                if (judge()) {
                    // This compares the untrimmed text while judge trims, so the current name with
                    // a leading space is not treated as the current name here.
                    if (mEtNickname.getText().toString().equals(username)){
                        tv_ok.setBackgroundResource(R.drawable.shape_main_normal_10);
                        tv_ok.setEnabled(false);
                        tv_hint.setText("与目前用户名一样");
                        tv_hint.setTextColor(Color.parseColor("#ff0000"));
                    } else{
                        // Each accepted edit sends its own availability request; the button stays
                        // off until the answer for the text now in the field arrives.
                        tv_ok.setBackgroundResource(R.drawable.shape_main_normal_10);
                        tv_ok.setEnabled(false);
                        judgeUser(mEtNickname.getText().toString());
                    }

                } else {
                    tv_ok.setBackgroundResource(R.drawable.shape_main_normal_10);
                    tv_ok.setEnabled(false);
                    tv_hint.setText("立位号应是1-30位字母数字,点号,下划线和连接符的组合");
                    tv_hint.setTextColor(Color.parseColor("#ff0000"));
                }
            }
        });
        // Each edit first turns the button off, and only judgeUser's success path turns it back
        // on, so a click reaches editNickName only after a positive check of the text now shown.
        tv_ok.setOnClickListener(v -> {
            editNickName();
        });

    }

    /**
     * The button is enabled only when the server answers code 200 with data true. Any other answer
     * counts as already taken, and a failed request leaves it off. An answer for text no longer in
     * the field is dropped.
     */
    private void judgeUser(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("username", name);
        OkUtil.getNoToken(AppUrl.ACCOUNT_CHECK_NAME, map, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo info) {
                if (!name.equals(mEtNickname.getText().toString())) return;
                // The code is checked first, so data is read as a boolean only on a 200 answer.
                if (info.code == 200 && info.data.getAsBoolean()) {
                    tv_ok.setBackgroundResource(R.drawable.shape_main_press_10);
                    tv_ok.setEnabled(true);
                    tv_hint.setText("用户名可以使用");
                    tv_hint.setTextColor(Color.parseColor("#4CAF50"));
                } else {
                    tv_ok.setBackgroundResource(R.drawable.shape_main_normal_10);
                    tv_ok.setEnabled(false);
                    tv_hint.setText("已存在立位号");
                    tv_hint.setTextColor(Color.parseColor("#ff0000"));
                }
            }

            @Override
            public void onFail(String info) {
                if (!name.equals(mEtNickname.getText().toString())) return;
                tv_ok.setBackgroundResource(R.drawable.shape_main_normal_10);
                tv_ok.setEnabled(false);
                tv_hint.setText("请检查网络");
                tv_hint.setTextColor(Color.parseColor("#ff0000"));
            }
        });
    }


    /**
     * Local pre-check before any server call. The trimmed text must be non-empty, start with a
     * lowercase ASCII letter and not end with a dot. For example "abc" passes, "Abc" and "abc."
     * fail, and "   " fails because trimming leaves it empty; characters in between are not
     * checked.
     */
    private boolean judge() {
        if (mEtNickname.getText().length() == 0) return false;
        String content = mEtNickname.getText().toString().trim();
        if (content.isEmpty()) return false;
        if (content.charAt(0) < 'a' || content.charAt(0) > 'z') return false;
        return content.charAt(content.length() - 1) != '.';
    }


    /**
     * Sends the untrimmed field text as the new username; the user id goes both into the JSON body
     * and into the URL's {userId} placeholder.
     */
    private void editNickName() {
        JsonObject rootJson = new JsonObject();
        String nickname = mEtNickname.getText().toString();
        rootJson.addProperty("username", nickname);
        rootJson.addProperty("userId", ConstantManager.getUserId());
        // Each callback below calls hideLoad, so the loading indicator is cleared on every
        // outcome.
        showLoad();
        OkUtil.patchJson(AppUrl.USER_PERSONAL_USERNAME.replace("{userId}", ConstantManager.getUserId()), rootJson.toString(), new OkUtil.OnDataListener() {

            @Override
            public void onSuccess(BInfo info) {
                hideLoad();
                // A 204 reply, with no body content, counts as success just like 200.
                if (info.code == 200 || info.code == 204) {
                    new BaseDialog.Builder(UpdateLiweiNoActivity.this)
                            .setTitle("成功")
                            .setMessage("已更改立位号为" + nickname)
                            .setPositiveButton("OK", (dialog, which) -> {
                                // The dialog cannot be cancelled, so only this button closes it,
                                // and the caller always receives RESULT_OK after a successful
                                // change.
                                setResult(RESULT_OK);
                                finish();
                            }).setCancelable(false).create().show();
                } else {
                    new BaseDialog.Builder(UpdateLiweiNoActivity.this)
                            .setTitle("失败")
                            .setMessage(info.message)
                            .setPositiveButton("OK", (dialog, which) -> {
                                dialog.dismiss();
                            }).setCancelable(false).create().show();
                }
            }

            @Override
            public void onFail(String info) {
                // A failed request only hides the loader: no message is shown, and the screen
                // stays open with the button state unchanged.
                hideLoad();
            }
        });
    }
}
