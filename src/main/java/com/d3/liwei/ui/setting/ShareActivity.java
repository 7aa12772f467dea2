/*
 * Share screen. It draws a code image of the download URL and offers three actions: send text to a
 * WeChat chat, open the system share sheet with the same text, or save the code image to external
 * storage. initView sets the bitmap and the text that these actions use. The WeChat app id comes
 * from the shared ConstantManager.WX_APP_ID.
 */
package com.d3.liwei.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.util.CodeUtils;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends BaseActivity {
    private Bitmap bitmap;
    private String text;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_code)
    ImageView mIvCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // The code image encodes only the URL; text holds the longer message that both share
        // actions send.
        String url = "https://www.app.example/download";
        text = "我分享了一个有趣的活动状态，赶紧来玩。进入立位官网极速下载：https://www.app.example/download";
        bitmap = CodeUtils.createImage(url, (int) getResources().getDimension(R.dimen.px380),
                (int) getResources().getDimension(R.dimen.px380), null);
        mIvCode.setImageBitmap(bitmap);
    }


    @OnClick({R.id.ll_wx, R.id.ll_share, R.id.ll_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                share();
                break;
            case R.id.ll_share:
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setType("text/plain");
                share_intent.putExtra(Intent.EXTRA_TEXT, text);
                // Opens an app picker titled "立位" instead of going straight to a default app.
                startActivity(Intent.createChooser(share_intent, "立位"));
                break;
            case R.id.ll_download:
                saveUserShareCode();
                break;
        }
    }

    private void saveUserShareCode() {
        String path = saveBitmap();
        if (!TextUtils.isEmpty(path)) {
            show("图片保存在" + path);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        } else {
            show("保存失败");
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to liwei/share.jpg under external storage, replacing
     * any earlier file. Returns the absolute path, or an empty string if anything throws.
     */
    public String saveBitmap() {
        String savePath = "";

        File filePics = new File(Environment.getExternalStorageDirectory() + "/liwei");
        if (!filePics.exists()) {
            filePics.mkdirs();
        }

        File filePic = new File(filePics, "share.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePic);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The path is set only after compress and flush have both succeeded.
            savePath = filePic.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return savePath;
    }

    /**
     * Wraps text in a text message and sends it to the chat-session scene.
     */
    private void share() {
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(this, ConstantManager.WX_APP_ID);

        // 初始化一个 WXTextObject 对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction 字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用 api 接口，发送数据到微信
        wxAPI.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // The transaction id is the type plus the current millis, for example "text" followed by
        // the digits. A null type gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
