/*
 * Shows one user's profile header and their actor application, filled in by two independent GET
 * requests that initView starts after binding the views. The requests share only userId. They can
 * answer in any order, because each callback writes to its own views. A failure or a non-200 code
 * leaves those views as the layout drew them, apart from the application status text. Status and
 * topic text come from CertDetailActivity's static formatters, so the wording matches that screen.
 */
package com.d3.liwei.ui.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EntryBean;
import com.d3.liwei.bean.UserProfile;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.ui.setting.CertDetailActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请成为活动师: the applicant in the "userId" extra and the application the server holds for
 * them (status, event types, topics, mobile). The applicant row opens their home page.
 */
public class ChatMessageApplyActivity extends BaseActivity {

    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_desc;
    private TextView tv_status;
    private TextView tv_event_type;
    private TextView tv_event_topic;
    private TextView tv_tel;

    /**
     * Read once from the intent and used by both requests and by the header row's click.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_message_apply;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // The extra must be set: both request URLs and the home-page intent are built from it.
        userId = getIntent().getStringExtra("userId");
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_desc = findViewById(R.id.tv_desc);
        tv_status = findViewById(R.id.tv_status);
        tv_event_type = findViewById(R.id.tv_event_type);
        tv_event_topic = findViewById(R.id.tv_event_topic);
        tv_tel = findViewById(R.id.tv_tel);
        findViewById(R.id.ll_user).setOnClickListener(v -> {
            Intent intent = new Intent(this, PersonHomeActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        });
        // Neither request waits for the other; the screen fills in as each response arrives.
        getUserInfo();
        getEntry();
    }

    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The profile is requested as seen by the signed-in user, not anonymously.
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_PROFILE.replace("{id}", userId), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    UserProfile userProfile = GsonUtil.fromJson(bInfo.data, UserProfile.class);
                    // Falls back to the username when the display name is empty, e.g. name "" and
                    // username "lw001" shows "lw001".
                    tv_name.setText(TextUtils.isEmpty(userProfile.getName()) ? userProfile.getUsername() : userProfile.getName());
                    tv_desc.setText(userProfile.getUsername());//立位号
                    // The stored avatar key is resolved in the "user" bucket. The callback gets a
                    // loadable url that is then drawn as a circle.
                    S3Util.downloadFile(ChatMessageApplyActivity.this, userProfile.getAvatarUrl(), "user",
                            url -> ImgUtil.loadCir(ChatMessageApplyActivity.this, url, iv_head));
                }
            }

            // A network failure leaves the header blank, with no message.
            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Loads the applicant's actor application. Without one (a non-200 code) the status says so.
     */
    private void getEntry() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        OkUtil.get(AppUrl.ENTRY_ACTOR, params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    EntryBean entryBean = GsonUtil.fromJson(bInfo.data, EntryBean.class);
                    // The numeric status is turned into text by the same helper the certificate
                    // detail screen uses.
                    tv_status.setText(CertDetailActivity.statusText(entryBean.getStatus()));
                    // Types alone are joined, so the second list is passed as null.
                    tv_event_type.setText(CertDetailActivity.join(entryBean.getTypes(), null));
                    // Categories and cultural ontologies are merged into one topic line.
                    tv_event_topic.setText(CertDetailActivity.join(entryBean.getCategories(), entryBean.getCulturalOntologies()));
                    tv_tel.setText(entryBean.getActorMobile());
                } else {
                    tv_status.setText("暂无申请");
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
