/*
 * Collects both ID-card photos plus the typed name, number and address, then opens the
 * confirmation screen. Each photo is taken by Camera2Activity into a fixed file, shown and
 * uploaded, and the upload callback sets frontUrl or backUrl. next refuses to go on until both
 * URLs are set and the fields pass their checks. next then writes the card into the shared
 * ConstantManager.sIdCardBean, which CertIdCardFrontActivity reads, so that write has to come
 * before the start.
 */
package com.d3.liwei.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.IdCardBean;
import com.d3.liwei.ui.orcamera.Camera2Activity;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.StatusBarUtil;

/**
 * 实名认证, step one: photos of both sides of the ID card and the holder's name, number and
 * address. Sex and birth date are read from the number. The next screen confirms and binds; its
 * RESULT_OK is passed back to the caller.
 */
public class CertIdCardActivity extends BaseActivity {

    /**
     * The two photo request codes also pick the file in photoPath; REQUEST_CONFIRM marks the
     * return from the confirmation screen.
     */
    private static final int REQUEST_FRONT = 102;
    private static final int REQUEST_BACK = 103;
    private static final int REQUEST_CONFIRM = 104;

    private ImageView iv_front;
    private ImageView iv_back;
    private EditText et_name;
    private EditText et_num;
    private EditText et_address;

    /**
     * Remote addresses of the uploaded photos, filled in by the upload callbacks and checked in
     * next.
     */
    private String frontUrl;
    private String backUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_id_card;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        iv_front = findViewById(R.id.iv_front);
        iv_back = findViewById(R.id.iv_back);
        et_name = findViewById(R.id.et_name);
        et_num = findViewById(R.id.et_num);
        et_address = findViewById(R.id.et_address);
        iv_front.setOnClickListener(v -> takePhoto(REQUEST_FRONT));
        iv_back.setOnClickListener(v -> takePhoto(REQUEST_BACK));
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
    }

    private String photoPath(int requestCode) {
        // Every code other than REQUEST_FRONT yields the back file, so each side reuses one file
        // and a retake overwrites the last shot.
        return getExternalFilesDir(null) + (requestCode == REQUEST_FRONT ? "/id_front.jpg" : "/id_back.jpg");
    }

    private void takePhoto(int requestCode) {
        Intent intent = new Intent(this, Camera2Activity.class);
        intent.putExtra("outputFilePath", photoPath(requestCode));
        startActivityForResult(intent, requestCode);
    }

    private void next() {
        String name = et_name.getText().toString().trim();
        // Upper-casing lets a lower-case x check digit pass the pattern below.
        String num = et_num.getText().toString().trim().toUpperCase();
        String address = et_address.getText().toString().trim();
        // The urls are set once each upload has finished.
        if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl)) {
            show("请拍摄身份证正反面");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            show("请输入姓名");
            return;
        }
        // Seventeen digits, then a digit or X; this also guarantees that charAt(16) below is a
        // digit.
        if (!num.matches("\\d{17}[\\dX]")) {
            show("请输入正确的身份证号");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            show("请输入住址");
            return;
        }
        // An 18-digit number holds the birth date at 7-14 and the sex in digit 17 (odd 男, even 女).
        IdCardBean idCardBean = new IdCardBean();
        idCardBean.setName(name);
        idCardBean.setNum(num);
        idCardBean.setSex((num.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        // For 000000200012310010 the birth date is 2000-12-31, and digit 17 is 1, which is odd, so
        // the sex is 男.
        idCardBean.setBirth(num.substring(6, 10) + "-" + num.substring(10, 12) + "-" + num.substring(12, 14));
        idCardBean.setAddress(address);
        // Static hand-off: CertIdCardFrontActivity reads this bean in its initView.
        ConstantManager.sIdCardBean = idCardBean;

        Intent intent = new Intent(this, CertIdCardFrontActivity.class);
        intent.putExtra("frontUrl", frontUrl);
        intent.putExtra("backUrl", backUrl);
        // The caller's "type" extra is passed on unchanged, 0 when absent.
        intent.putExtra("type", getIntent().getIntExtra("type", 0));
        startActivityForResult(intent, REQUEST_CONFIRM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot or cancelled confirmation does nothing, leaving any earlier photo and
        // its url in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_FRONT || requestCode == REQUEST_BACK) {
            String path = photoPath(requestCode);
            // The local file is shown at once, before its upload finishes.
            ImgUtil.load(this, path, requestCode == REQUEST_FRONT ? iv_front : iv_back);
            // Until this callback runs for a new shot, the url from the earlier shot of that side
            // stays set.
            S3Util.upLoadFile(this, "user", path, url -> {
                if (requestCode == REQUEST_FRONT) {
                    frontUrl = url;
                } else {
                    backUrl = url;
                }
            });
        } else if (requestCode == REQUEST_CONFIRM) {
            //认证成功
            setResult(RESULT_OK);
            // After a confirmed bind, closing with RESULT_OK returns success to the screen that
            // opened this one.
            finish();
        }
    }
}
