/*
 * Reads the five card values once from ConstantManager.sIdCardBean into the labels and hands the
 * same values to the 确认 listener. The two photo urls arrive as intent extras and stay in fields so
 * bindIdCard can send them with the card. The face-side image loads only after S3Util's download
 * callback returns a url. sIdCardBean has to be set before this screen starts, since initView
 * reads it without a null check.
 */
package com.d3.liwei.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.IdCardBean;
import com.d3.liwei.bean.bus.IdCardBus;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证, step two: shows the card entered in ConstantManager.sIdCardBean with the face-side
 * photo, and binds it to the account on 确认. RESULT_OK and an IdCardBus with the caller's "type" mean
 * the card is bound.
 */
public class CertIdCardFrontActivity extends BaseActivity {

    /**
     * Uploaded photo addresses from the intent; both go into the bind request body.
     */
    private String frontUrl;
    private String backUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_id_card_front;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        frontUrl = getIntent().getStringExtra("frontUrl");
        backUrl = getIntent().getStringExtra("backUrl");
        // The bean's five values are read here once and not again.
        IdCardBean idCardBean = ConstantManager.sIdCardBean;
        String name = idCardBean.getName();
        String num = idCardBean.getNum();
        String sex = idCardBean.getSex();
        String birth = idCardBean.getBirth();
        String address = idCardBean.getAddress();
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_num)).setText(num);
        ((TextView) findViewById(R.id.tv_sex)).setText(sex);
        ((TextView) findViewById(R.id.tv_birth)).setText(birth);
        ((TextView) findViewById(R.id.tv_address)).setText(address);
        ImageView iv_front = findViewById(R.id.iv_front);
        // downloadFile is given the stored frontUrl and the "user" folder; its callback passes a
        // url that ImgUtil loads, so the picture appears only once that callback runs.
        S3Util.downloadFile(this, frontUrl, "user", url -> ImgUtil.load(this, url, iv_front));
        // The values shown are the ones bound, whatever happens to sIdCardBean afterwards.
        findViewById(R.id.tv_ok).setOnClickListener(new CertIdCardFrontClickListener(this, name, num, sex, birth, address));
    }

    /**
     * 绑定身份证: on 200/201 the account counts as verified and the screen closes with RESULT_OK;
     * otherwise the server's message is shown.
     */
    void bindIdCard(String name, String num, String sex, String birth, String address, View view) {
        // The body carries the current user id, the five card values and both photo urls.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("idNumber", num);
        jsonObject.addProperty("gender", sex);
        jsonObject.addProperty("birthday", birth);
        jsonObject.addProperty("address", address);
        jsonObject.addProperty("frontUrl", frontUrl);
        jsonObject.addProperty("backUrl", backUrl);
        showLoad();
        OkUtil.postJson(AppUrl.ACCOUNT_BIND_CARD.replace("{userId}", ConstantManager.getUserId()), jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // The loader is hidden before the code is checked, so it goes away on every reply.
                hideLoad();
                if (bInfo.code == 200 || bInfo.code == 201) {
                    show("认证成功");
                    // The event carries the caller's "type" extra (0 when absent) and the
                    // face-side url, and is posted before the screen closes.
                    EventBus.getDefault().post(new IdCardBus(getIntent().getIntExtra("type", 0), frontUrl));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                // On failure only the loader is hidden; the screen stays open, so 确认 can be tapped
                // again.
                hideLoad();
            }
        });
    }
}
