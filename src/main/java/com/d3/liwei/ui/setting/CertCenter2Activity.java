/*
 * Collects an entry application: two phone numbers with SMS codes, two numeric fields, a company
 * photo, an hour range, topic choices, identity verification and a grid of up to three images,
 * then sends it all as one JSON request. Child screens return the topics (request 100) and
 * identity status (101), and the image picker returns photos through one shared request code that
 * selectImageType routes to either the company photo or the grid. Each SMS button owns a countdown
 * timer that locks it for a minute after a successful send. The submit handler checks identity,
 * agreement and topics, and only then calls applyEntry, which posts a new application or patches a
 * failed one.
 */
package com.d3.liwei.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerTwoBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeTwoSelectListener;
import com.bigkoo.pickerview.view.TimePickerTwoView;
import com.d3.liwei.R;
import com.d3.liwei.awss3.AwsUploadListener;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.UpLoadBean;
import com.d3.liwei.ui.WebPdfActivity;
import com.d3.liwei.ui.event.adapter.UploadImageAdapter;
import com.d3.liwei.util.DownloadUtil;
import com.d3.liwei.util.GlideEngine;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.util.StringUtils;
import com.d3.liwei.util.ToastUtil;
import com.d3.liwei.view.BaseDialog;
import com.d3.liwei.view.TopBar;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入驻申请提交页
 */
public class CertCenter2Activity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_step1)
    TextView mTvStep1;
    @BindView(R.id.tv_step2)
    TextView mTvStep2;
    @BindView(R.id.tv_step3)
    TextView mTvStep3;
    @BindView(R.id.ll_place)
    LinearLayout mLlPlace;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.ll_event_type)
    LinearLayout mLlEventType;
    @BindView(R.id.tv_event_type)
    TextView mTvEventType;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rv_image)
    RecyclerView mRvImage;
    @BindView(R.id.tv_get_code1)
    TextView mTvGetCode1;
    @BindView(R.id.et_code1)
    EditText mEtCode1;
    @BindView(R.id.et_code2)
    EditText mEtCode2;
    @BindView(R.id.tv_get_code2)
    TextView mTvGetCode2;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_company)
    ImageView mIvCompany;
    @BindView(R.id.ll_identity)
    LinearLayout mLlIdentity;
    @BindView(R.id.tv_shift)
    TextView mTvShift;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.et_liuliang)
    EditText mEtLiuliang;
    @BindView(R.id.et_yingye)
    EditText mEtYingye;
    @BindView(R.id.et_tel1)
    EditText mEtTel1;
    @BindView(R.id.et_tel2)
    EditText mEtTel2;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;

    /**
     * Topic lists are passed to CertTopicActivity as the current selection and replaced wholesale
     * by its result; submit requires both to be non-empty.
     */
    private ArrayList<String> categories = new ArrayList<>();
    private ArrayList<String> culturalOntologies = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();

    /**
     * One timer per SMS button, created lazily on the first successful send and cancelled in
     * onDestroy.
     */
    private MyCountDownTimer mMyCountDownTimer, mMyCountDownTimer2;

    //时间段选择器
    private TimePickerTwoView pvTime2;
    /**
     * Grid data holds at most three entries, with an isAdd placeholder at the end whenever fewer
     * than three images are chosen.
     */
    private UploadImageAdapter mUploadImageAdapter;
    /**
     * Set just before opening the picker: 0 means the result goes into the image grid, 1 means it
     * is the company photo. Both use PictureConfig.CHOOSE_REQUEST, so this field is the only way
     * onActivityResult tells them apart.
     */
    private int selectImageType;
    /**
     * Becomes true only when CertIdCardActivity returns RESULT_OK for request 101; submit is
     * blocked until then.
     */
    private boolean isIdCard;
    /**
     * Read from the launching intent; when true, applyEntry sends a PATCH instead of a POST.
     */
    private boolean isFail;
    private String businessLicenseCopyUrl;//公司照片地址
    /**
     * Stay 0 until the user confirms a valid range in the picker, so an untouched range is
     * submitted as 0 and 0.
     */
    private long startTime, endTime;//活动时间

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_center2;
    }

    @Override
    protected void initView() {
        // Defaults to false, so a launch without the extra creates a new application.
        isFail = getIntent().getBooleanExtra("isFail", false);
        StatusBarUtil.setLightMode(this);
        types.add("线下活动");
        mUploadImageAdapter = new UploadImageAdapter();
        mRvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mUploadImageAdapter.bindToRecyclerView(mRvImage);
        //填充默认图
        ArrayList<UpLoadBean> upLoadBeans = new ArrayList<>();
        // Starts with a single placeholder so the grid shows one add tile before any image is
        // chosen.
        upLoadBeans.add(new UpLoadBean(true));
        mUploadImageAdapter.setNewData(upLoadBeans);

        // Tapping a placeholder's iv_content opens the gallery; any other child view of an item
        // deletes that item.
        mUploadImageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_content) {
                if (mUploadImageAdapter.getData().get(position).isAdd) {
                    selectImageType = 0;
                    PictureSelector.create(CertCenter2Activity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(4 - mUploadImageAdapter.getData().size())
                            .isEnableCrop(false)
                            .isCompress(true)
                            .withAspectRatio(1, 1)
                            .hideBottomControls(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            } else {
                //第三个位置不是默认图,需要补入默认图
                if (mUploadImageAdapter.getData().size() == 3
                        && !mUploadImageAdapter.getData().get(2).isAdd) {
                    // A full grid of three images has no placeholder, so deleting one must append
                    // a placeholder to keep the add tile; e.g. three images become two images plus
                    // add.
                    mUploadImageAdapter.getData().remove(position);
                    mUploadImageAdapter.getData().add(new UpLoadBean(true));
                } else {
                    // Otherwise a placeholder is already at the end, so removing the item is
                    // enough.
                    mUploadImageAdapter.getData().remove(position);
                }
                mUploadImageAdapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * Builds a new picker each time it is called; the listener only stores the range when the
     * start is strictly before the end.
     */
    private void initTimePicker2() {//Dialog 模式下，在底部弹出
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 1, 1);

        pvTime2 = new TimePickerTwoBuilder(this, new OnTimeTwoSelectListener() {
            @Override
            public void onTimeSelect(Date date, Date date2, View v) {
                // These locals shadow the fields, hence the qualified CertCenter2Activity.this
                // assignments below.
                long startTime = date.getTime();
                long endTime = date2.getTime();
                // An equal or reversed range is rejected with a toast, leaving the previous fields
                // and label unchanged.
                if (startTime >= endTime) {
                    ToastUtil.toast("开始时间不能大于结束时间");
                    return;
                }
                CertCenter2Activity.this.startTime = startTime;
                CertCenter2Activity.this.endTime = endTime;
                mTvTime.setText(getTime(date) + "-" + getTime(date2));

            }
        })

                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setTypess(1)
                .build();
        // The picker is built in dialog mode, so its container is resized to full width and a
        // fixed height and the window is pinned to the bottom with a slide style.
        Dialog mDialog = pvTime2.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.px1100),
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime2.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }


    /**
     * The submit case checks in order: identity verified, agreement ticked, then both topic lists
     * non-empty; the first failing check shows a dialog and stops.
     */
    @OnClick({R.id.ll_identity, R.id.ll_time, R.id.iv_company, R.id.tv_get_code1, R.id.tv_get_code2, R.id.ll_event_type, R.id.tv_shift, R.id.tv_next})
    public void onViewClicked(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.iv_company:
                selectImageType = 1;
                PictureSelector.create(CertCenter2Activity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ll_event_type:
                //选择文化类型和知名主题
                intent = new Intent(CertCenter2Activity.this, CertTopicActivity.class);
                // The current selections are sent so the topic screen can start from them; results
                // come back under the same keys with request code 100.
                intent.putStringArrayListExtra("culturalOntologies", culturalOntologies);
                intent.putStringArrayListExtra("categories", categories);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_time:
                //时间选择
                initTimePicker2();
                pvTime2.show();
                break;
            case R.id.ll_identity:
                //实名认证
                intent = new Intent(CertCenter2Activity.this, CertIdCardActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_shift:
                //下载
                new Thread(() -> DownloadUtil.get().download(AppUrl.URL_LIVATOR_agreement, "liwei", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        runOnUiThread(() -> {
                            Intent intent1 = new Intent(CertCenter2Activity.this, WebPdfActivity.class);
                            intent1.putExtra("title", "活动师入驻协议");
                            intent1.putExtra("url", path);
                            startActivity(intent1);
                        });

                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {

                    }
                })).start();

                break;
            case R.id.tv_get_code1:
                //发送短信
                getSmsCode(mEtTel1, mTvGetCode1);
                break;
            case R.id.tv_get_code2:
                // Both buttons share getSmsCode; the TextView passed in decides which field is
                // read and which timer is used.
                getSmsCode(mEtTel2, mTvGetCode2);
                break;
            case R.id.tv_next:
                //提交

                if (!isIdCard) {
                    new BaseDialog.Builder(CertCenter2Activity.this)
                            .setMessage("请先身份认证")
                            .setPositiveButton("好的", (dialog, which) -> dialog.dismiss())
                            .create().show();
                    return;
                }
                if (!mCbAgree.isChecked()) {
                    new BaseDialog.Builder(CertCenter2Activity.this)
                            .setMessage("请先同意入驻协议")
                            .setPositiveButton("好的", (dialog, which) -> dialog.dismiss())
                            .create().show();
                    return;
                }
                // Both lists must have at least one entry; having only one kind selected shows the
                // dialog.
                if (categories.size() != 0 && culturalOntologies.size() != 0) {
                    applyEntry();
                } else {
                    new BaseDialog.Builder(CertCenter2Activity.this)
                            .setMessage("请至少选择一项文化主题和通用主题")
                            .setPositiveButton("好的", (dialog, which) -> dialog.dismiss())
                            .create().show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 发送验证码
     */
    private void getSmsCode(EditText etTel, TextView tvGetCode) {
        // The number must be non-empty and pass StringUtils.validatePhone before any request is
        // made.
        String tel = etTel.getText().toString();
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
        // Sent without a token; the loading indicator is hidden on both success and failure.
        OkUtil.getNoToken(AppUrl.ACCOUNT_SEND_SMS, params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                // Only a business code of 200 starts the countdown; any other code shows a generic
                // failure toast and leaves the button clickable.
                if (bInfo.code == 200) {
                    // Each button's timer is created once and reused. Calling start again restarts
                    // the 60-second countdown.
                    MyCountDownTimer timer = tvGetCode == mTvGetCode1 ? mMyCountDownTimer : mMyCountDownTimer2;
                    if (timer == null) {
                        timer = new MyCountDownTimer(1000 * 60, 1000, tvGetCode);
                        if (tvGetCode == mTvGetCode1) {
                            mMyCountDownTimer = timer;
                        } else {
                            mMyCountDownTimer2 = timer;
                        }
                    }
                    show(bInfo.message);
                    timer.start();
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish callbacks from touching this screen's views
        // after it is destroyed.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
            mMyCountDownTimer = null;
        }
        if (mMyCountDownTimer2 != null) {
            mMyCountDownTimer2.cancel();
            mMyCountDownTimer2 = null;
        }

    }

    /**
     * Locks one SMS button while the countdown runs and shows the remaining seconds on it; the
     * button is made clickable again when it finishes.
     */
    public class MyCountDownTimer extends CountDownTimer {
        private final TextView mTvGetCode;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tvGetCode) {
            super(millisInFuture, countDownInterval);
            mTvGetCode = tvGetCode;
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("发送验证码");
            mTvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows whole seconds left, e.g. 59400 ms gives "59s".
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setText(millisUntilFinished / 1000 + "s");
            }
        }

    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The formatter uses the default locale and time zone, and the month-day plus hour-minute
        // pattern is joined with "-" for the range label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 申请入驻
     */
    private void applyEntry() {
        // Both phone numbers are sent with the country code "86"; the SMS codes and the two
        // numeric fields are sent as raw text.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("legalRepresentativeAreaCode", "86");
        jsonObject.addProperty("legalRepresentativeCaptcha", mEtCode1.getText().toString());
        jsonObject.addProperty("legalRepresentativeMobile", mEtTel1.getText().toString());
        jsonObject.addProperty("linkmanAreaCode", "86");
        jsonObject.addProperty("linkmanCaptcha", mEtCode2.getText().toString());
        jsonObject.addProperty("linkmanMobile", mEtTel2.getText().toString());
        jsonObject.addProperty("annualTraffic", mEtLiuliang.getText().toString());
        jsonObject.addProperty("annualTurnover", mEtYingye.getText().toString());
        // Stays null until the S3 upload of the company photo finishes, and Gson writes a null
        // value as JSON null.
        jsonObject.addProperty("businessLicenseCopyUrl", businessLicenseCopyUrl);//营业执照照片地址
        jsonObject.addProperty("startTime", startTime);//营业时间
        jsonObject.addProperty("endTime", endTime);
        // The lists are converted to JSON arrays and added as elements rather than string
        // properties.
        jsonObject.add("categories", GsonUtil.toJson(categories));
        jsonObject.add("culturalOntologies", GsonUtil.toJson(culturalOntologies));
        // The address comes from the shared ConstantManager.sCurLocationAddress, and the location
        // field joins country, province, city and street with no separator.
        jsonObject.addProperty("country", ConstantManager.sCurLocationAddress.countryName);
        jsonObject.addProperty("province", ConstantManager.sCurLocationAddress.province);
        jsonObject.addProperty("city", ConstantManager.sCurLocationAddress.city);
        jsonObject.addProperty("street", ConstantManager.sCurLocationAddress.street);
        jsonObject.addProperty("location", ConstantManager.sCurLocationAddress.countryName + ConstantManager.sCurLocationAddress.province
                + ConstantManager.sCurLocationAddress.city + ConstantManager.sCurLocationAddress.street);//地址
        jsonObject.addProperty("entryType", "venue");//venue场馆


        // A resubmission sends the body as a string via PATCH; a first submission posts the
        // JsonObject. Both accept 200 or 201 as success.
        if (isFail) {
            OkUtil.patchJson(AppUrl.ENTRY_ADD, jsonObject.toString(), new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    if (bInfo.code == 200 || bInfo.code == 201) {
                        new BaseDialog.Builder(CertCenter2Activity.this)
                                .setTitle("完成")
                                .setMessage("你的入驻申请再次提交")
                                .setPositiveButton("好的", (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(CertCenter2Activity.this, CertApplyIngActivity.class);
                                    startActivity(intent);
                                    finish();
                                })
                                .create().show();
                    } else {
                        // Any other code shows the server message and keeps the form for another
                        // try.
                        show(bInfo.message);
                    }
                }

                @Override
                public void onFail(String error) {

                }
            });
        } else {
            OkUtil.postJson(AppUrl.ENTRY_ADD, jsonObject, new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    if (bInfo.code == 200 || bInfo.code == 201) {
                        new BaseDialog.Builder(CertCenter2Activity.this)
                                .setTitle("完成")
                                .setMessage("你的入驻申请已提交")
                                .setPositiveButton("好的", (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(CertCenter2Activity.this, CertApplyIngActivity.class);
                                    startActivity(intent);
                                    finish();
                                })
                                .create().show();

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
        // Request 100 replaces both topic lists with the returned ones and shows them as one
        // comma-joined label, categories first.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            categories = data.getStringArrayListExtra("categories");
            culturalOntologies = data.getStringArrayListExtra("culturalOntologies");
            // Each entry gets a trailing comma, which is then stripped; e.g. ["A"] and ["B"] build
            // "A,B," and display "A,B".
            String content = "";
            for (int i = 0; i < categories.size(); i++) {
                content += categories.get(i) + ",";
            }
            for (int i = 0; i < culturalOntologies.size(); i++) {
                content += culturalOntologies.get(i) + ",";
            }
            //去掉末尾逗号
            if (content.length() > 0) {
                content = content.substring(0, content.length() - 1);
            }
            mTvEventType.setText(content);
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            //实名认证通过
            mTvIdentity.setText("已认证");
            isIdCard = true;
        }
        //添加图片
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (selectImageType == 1) {
                //存公司照片
                S3Util.upLoadFile(CertCenter2Activity.this, "user", result.get(0).getCompressPath(), new AwsUploadListener() {
                    @Override
                    public void uploadFinish(String url) {
                        ImgUtil.loadRaw(CertCenter2Activity.this, result.get(0).getCompressPath(), mIvCompany);
                        businessLicenseCopyUrl = url;
                    }
                });
            } else {
                //添加图片
                List<UpLoadBean> upLoadBeans = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    upLoadBeans.add(new UpLoadBean(false, result.get(i).getCompressPath()));
                }
                // A trailing placeholder is removed before new images are appended so it does not
                // end up in the middle of the grid.
                if (!(mUploadImageAdapter.getData().size() > 0 && mUploadImageAdapter.getData().get(mUploadImageAdapter.getData().size() - 1).isAdd)) {
                    //最后的的位置不是默认图,不用删
                } else {
                    //移出尾部默认图
                    mUploadImageAdapter.getData().remove(mUploadImageAdapter.getData().size() - 1);
                }
                mUploadImageAdapter.getData().addAll(upLoadBeans);
                //不满三个 添加默认图
                if (mUploadImageAdapter.getData().size() < 3) {
                    mUploadImageAdapter.getData().add(new UpLoadBean(true));
                }
                mUploadImageAdapter.notifyDataSetChanged();
            }
        }
    }
}
