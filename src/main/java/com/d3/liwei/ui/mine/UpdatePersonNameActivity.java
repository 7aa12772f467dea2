/*
 * Edits the name the current user shows for another user, identified by the "userId" intent extra.
 * The screen first loads that user's profile to prefill the name field and the round avatar. A
 * TextWatcher keeps a remaining-character counter up to date. The top bar's right button posts the
 * new name; on success the screen broadcasts UpdateOtherNameBus and closes.
 */
package com.d3.liwei.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.UserProfile;
import com.d3.liwei.bean.bus.UpdateOtherNameBus;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.ClearEditText;
import com.d3.liwei.view.TopBar;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改备注
 */
public class UpdatePersonNameActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.et_nickname)
    ClearEditText mEtNickname;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;

    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_update_name;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // The user whose displayed name is being edited; it fills the profile URL and the POST
        // path.
        userId = getIntent().getStringExtra("userId");
        //拿到用户信息
        getUserInfo();
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining count is 15 minus the length; for example, 12 characters show 3.
                // Nothing here clamps it, so 17 characters would show -2.
                int len = mEtNickname.getText().toString().length();
                mTvAmount.setText(String.valueOf(15 - len));
            }
        });

        mTopBar.setRightClick(view -> editNickName());

    }

    /**
     * 拿到用户信息
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The current user's id is sent as viewingUserId, while the profile requested is that of
        // userId.
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_PROFILE.replace("{id}", userId), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    UserProfile userProfile = GsonUtil.fromJson(bInfo.data, UserProfile.class);
                    // setText also fires the TextWatcher, so the counter reflects the prefilled
                    // name.
                    mEtNickname.setText(userProfile.getName());
                    // The avatar is downloaded through S3Util first, and the resulting path is
                    // loaded into mIvHead as a circular image in the callback.
                    S3Util.downloadFile(UpdatePersonNameActivity.this, userProfile.getAvatarUrl(), "user", s -> ImgUtil.loadCir(UpdatePersonNameActivity.this, s, mIvHead));
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    /**
     * 编辑昵称
     */
    private void editNickName() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("senderId", ConstantManager.getUserId());
        jsonObject.addProperty("receiverId", userId);
        // The text is sent exactly as typed, including an empty string, since nothing validates it
        // here.
        jsonObject.addProperty("name", mEtNickname.getText().toString());
        // Path is the base URL + current user id + "/" + userId + "/name".
        OkUtil.postJson(AppUrl.USER_FOCUS_CANCEL + ConstantManager.getUserId() + "/" + userId + "/name", jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Both 200 and 201 count as success; any other code leaves the screen open with no
                // message.
                if (bInfo.code == 200 || bInfo.code == 201) {
                    EventBus.getDefault().post(new UpdateOtherNameBus());
                    show("修改成功");
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }
}
