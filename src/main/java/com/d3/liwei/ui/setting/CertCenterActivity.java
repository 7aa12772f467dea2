/*
 * Drives the first step of applying as an event organiser. It loads the user's profile, lets the
 * user pick an avatar, verify identity, choose topics and event types, and read the agreement,
 * then submits. The profile fetched by getUserInfo is the shared state that gates every click;
 * until it arrives, onViewClicked only shows a network warning. Topic, identity and avatar choices
 * come back through onActivityResult by request code, while event types come from a dialog
 * callback. Next checks identity, agreement and topics, then sends the profile update and the
 * entry application, which is posted on a first submission and patched when the screen is opened
 * for a failed one.
 */
package com.d3.liwei.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.awss3.AwsUploadListener;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.PersonDataBean;
import com.d3.liwei.bean.bus.UpdateProfileBus;
import com.d3.liwei.ui.WebPdfActivity;
import com.d3.liwei.ui.setting.dialog.CertTypeDialog;
import com.d3.liwei.util.DownloadUtil;
import com.d3.liwei.util.GlideEngine;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.BaseDialog;
import com.d3.liwei.view.TopBar;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CertCenterActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_step1)
    TextView mTvStep1;
    @BindView(R.id.tv_step2)
    TextView mTvStep2;
    @BindView(R.id.tv_step3)
    TextView mTvStep3;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.ll_identity)
    LinearLayout mLlIdentity;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.tv_event_topic)
    TextView mTvEventTopic;
    @BindView(R.id.ll_event_topic)
    LinearLayout mLlEventTopic;
    @BindView(R.id.tv_event_type)
    TextView mTvEventType;
    @BindView(R.id.ll_event_type)
    LinearLayout mLlEventType;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    @BindView(R.id.tv_shift)
    TextView mTvShift;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    /**
     * Profile loaded from the server; null until getUserInfo succeeds. The avatar upload writes
     * its new URL here, and updateUserInfo sends the whole object back.
     */
    private PersonDataBean mPersonDataBean;
    private ArrayList<String> categories = new ArrayList<>();//分类主题
    private ArrayList<String> culturalOntologies = new ArrayList<>();//文化主题
    /**
     * Seeded in initView with one default type and replaced wholesale by the dialog's selection.
     */
    private ArrayList<String> types = new ArrayList<>();//活动类型
    /**
     * Set from the "isFail" extra. When true, applyEntry patches an existing application instead
     * of posting a new one.
     */
    private boolean isFail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_center;
    }

    @Override
    protected void initView() {
        // Defaults to false when the extra is absent, which gives a first-time POST.
        isFail = getIntent().getBooleanExtra("isFail",false);
        StatusBarUtil.setLightMode(this);
        types.add("线下活动");
        // The profile request starts here, so any click made before it returns hits the null guard
        // in onViewClicked.
        getUserInfo();
    }


    @OnClick({R.id.ll_event_topic, R.id.ll_event_type, R.id.ll_head, R.id.ll_identity, R.id.tv_shift, R.id.tv_next})
    public void onViewClicked(View view) {
        // All clicks are refused until getUserInfo has set the profile, including the agreement
        // download, which does not use it.
        if(mPersonDataBean==null){
            show("请检查网络");
            return;
        }
        switch (view.getId()) {
            case R.id.ll_event_topic:
                // Current selections are passed in so the topic screen can show them; the result
                // comes back under request code 100.
                Intent intent1 = new Intent(this, CertTopicActivity.class);
                intent1.putStringArrayListExtra("culturalOntologies", culturalOntologies);
                intent1.putStringArrayListExtra("categories", categories);
                startActivityForResult(intent1, 100);
                break;
            case R.id.ll_event_type:
                CertTypeDialog certTypeDialog = new CertTypeDialog(this, types);
                // The dialog replaces the whole list. Labels are joined with commas and the
                // trailing comma is cut, so [A, B] builds "A,B," and shows "A,B".
                certTypeDialog.setOnClickTypeListener(type -> {
                    types = type;
                    String content = "";
                    for (int i = 0; i < types.size(); i++) {
                        content = content + types.get(i) + ",";
                    }
                    content = content.substring(0, content.length() - 1);
                    mTvEventType.setText(content);
                });
                certTypeDialog.show();
                break;
            case R.id.ll_head:
                // Result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST. It is one
                // image, cropped to a square.
                PictureSelector.create(CertCenterActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ll_identity:
                // Already verified users stay on this screen. Otherwise the ID card screen opens,
                // and a RESULT_OK under 101 triggers a profile reload.
                if (!mPersonDataBean.isIdCardBandStatus()) {
                    Intent intent = new Intent(this, CertIdCardActivity.class);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.tv_next:
                // Checks run in a fixed order and each failure shows one dialog and stops:
                // identity first, then the agreement box, then at least one entry in both topic
                // lists.
                if (!mPersonDataBean.isIdCardBandStatus()) {
                    new BaseDialog.Builder(this).setMessage("请先身份认证")
                            .setPositiveButton("好的", ((dialog, which) -> {
                                dialog.dismiss();
                            })).create().show();
                    return;
                }
                if (!mCbAgree.isChecked()) {
                    new BaseDialog.Builder(this).setMessage("请先同意活动师入驻协议")
                            .setPositiveButton("好的", ((dialog, which) -> {
                                dialog.dismiss();
                            })).create().show();
                    return;
                }
                if (categories.size()==0||culturalOntologies.size()==0){
                    new BaseDialog.Builder(this).setMessage("请至少选择一项文化主题和通用主题")
                            .setPositiveButton("好的", ((dialog, which) -> {
                                dialog.dismiss();
                            })).create().show();
                    return;
                }

                // applyEntry is called right after updateUserInfo returns, not from its callback,
                // so the application does not depend on the profile update's result.
                updateUserInfo();
                applyEntry();

                break;
            case R.id.tv_shift:
                // The download runs on a new thread. On success, the viewer is opened through
                // runOnUiThread because the callback may arrive off the main thread. Progress and
                // failure are ignored, so a failed download shows nothing.
                new Thread(() -> {
                    DownloadUtil.get().download(AppUrl.URL_LIVATOR_agreement, "liwei", new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            runOnUiThread(() -> {
                                Intent i = new Intent(CertCenterActivity.this, WebPdfActivity.class);
                                i.putExtra("title", "活动师入驻协议");
                                i.putExtra("url", path);
                                startActivity(i);
                            });
                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadFailed() {

                        }
                    });
                }).start();
                break;
            default:
                break;
        }
    }

    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The user's own id fills both the {id} path slot and the viewingUserId parameter.
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_PERSONAL_DATA.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Any other code, or a failure, leaves mPersonDataBean as it was: null on the
                // first load, so clicks stay refused.
                if (bInfo.code == 200) {
                    mPersonDataBean = GsonUtil.fromJson(bInfo.data, PersonDataBean.class);
                    // This flag drives both the label shown here and the identity checks in
                    // onViewClicked.
                    if (mPersonDataBean.isIdCardBandStatus()) {
                        mTvIdentity.setText("已认证");
                    } else {
                        mTvIdentity.setText("未认证");
                    }
                    mEtTel.setText(mPersonDataBean.getMobile());
                    // The stored avatar value is resolved through S3Util before it is drawn as a
                    // circle into the head image.
                    S3Util.downloadFile(CertCenterActivity.this, mPersonDataBean.getAvatarUrl(), "user", url -> ImgUtil.loadCir(CertCenterActivity.this, url, mIvHead));
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void applyEntry() {
        // The phone is read from the edit field, so a number the user typed is sent rather than
        // the profile's mobile.
        String actorMobile = mEtTel.getText().toString();
        JsonObject jsonObject = new JsonObject();
        // Topic lists are added only when non-null and non-empty; types is always sent.
        if (categories != null && categories.size() > 0) {
            jsonObject.add("categories", GsonUtil.toJson(categories));
        }
        if (culturalOntologies != null && culturalOntologies.size() > 0) {
            jsonObject.add("culturalOntologies", GsonUtil.toJson(culturalOntologies));
        }
        jsonObject.add("types", GsonUtil.toJson(types));
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("actorMobile", actorMobile);

        // A resubmission goes out as PATCH with the body as a string; a first submission is a POST
        // with the JsonObject. Both treat 200 or 201 as success. Once the dialog is confirmed,
        // they open the pending screen and finish this one.
        if(isFail){
            OkUtil.patchJson(AppUrl.ENTRY_ACTOR, jsonObject.toString(), new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    if (bInfo.code == 200 || bInfo.code == 201) {
                        new BaseDialog.Builder(CertCenterActivity.this).setTitle("完成").setMessage("你的入驻申请再次提交").setPositiveButton("好的", ((dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(CertCenterActivity.this, CertApplyIngActivity.class);
                            startActivity(intent);
                            finish();
                        })).create().show();
                    } else {
                        // Other codes show the server's message and leave the form open for
                        // another try.
                        show(bInfo.message);
                    }
                }

                @Override
                public void onFail(String error) {

                }
            });
        }else {
            OkUtil.postJson(AppUrl.ENTRY_ACTOR, jsonObject, new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    if (bInfo.code == 200 || bInfo.code == 201) {
                        new BaseDialog.Builder(CertCenterActivity.this).setTitle("完成").setMessage("你的入驻申请已提交").setPositiveButton("好的", ((dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(CertCenterActivity.this, CertApplyIngActivity.class);
                            startActivity(intent);
                            finish();
                        })).create().show();
                    } else {
                        show(bInfo.message);
                    }
                }

                @Override
                public void onFail(String error) {

                }
            });
        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 replaces both lists and joins them into one label, categories first. For
        // example, categories [A] and cultural [B, C] give "A,B,C".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            categories = data.getStringArrayListExtra("categories");
            culturalOntologies = data.getStringArrayListExtra("culturalOntologies");
            String content = "";
            for (int i = 0; i < categories.size(); i++) {
                content = content + categories.get(i) + ",";
            }
            for (int i = 0; i < culturalOntologies.size(); i++) {
                content = content + culturalOntologies.get(i) + ",";
            }
            content = content.substring(0, content.length() - 1);
            mTvEventTopic.setText(content);
        }

        // Request 101 means the ID screen reported success, so the profile is reloaded to refresh
        // the identity label and the flag that Next checks.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            getUserInfo();
        }
        // Only the first selection is used, matching maxSelectNum(1). The cropped path is shown at
        // once and uploaded, and the resulting URL is stored on the profile for updateUserInfo to
        // send on Next.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ImgUtil.loadRound(CertCenterActivity.this, selectList.get(0).getCutPath(), mIvHead);
            S3Util.upLoadFile(CertCenterActivity.this, "user", selectList.get(0).getCutPath(), new AwsUploadListener() {
                @Override
                public void uploadFinish(String url) {
                    mPersonDataBean.setAvatarUrl(url);
                }
            });
        }
    }

    private void updateUserInfo() {
        // Sends the whole profile as JSON, including any avatar URL set by an upload. On 200, an
        // UpdateProfileBus event lets subscribers refresh the profile.
        OkUtil.patchJson(AppUrl.USER_PERSONAL_DATA.replace("{id}", ConstantManager.getUserId()), GsonUtil.toString(mPersonDataBean), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    EventBus.getDefault().post(new UpdateProfileBus());
                }
            }

            @Override
            public void onFail(String error) {
                // On failure it only hides the loading indicator; no message is shown.
                hideLoad();
            }
        });
    }
}
