/*
 * Shows the installed version name and three rows: the two agreement rows open WebActivity with a
 * title and a URL, and the update row asks the server about this version. checkUpdate sends the
 * platform and version name and parses a 200 reply's data into an AppUpdateBean. It then either
 * reports the app as current or passes the bean to showUpdateDialog, which hands the bean's link
 * to any app that handles ACTION_VIEW.
 */
package com.d3.liwei.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.d3.liwei.BuildConfig;
import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.AppUpdateBean;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.ui.WebActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于立位: the version, the two agreements and a manual update check.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        TextView tv_version = findViewById(R.id.tv_version);
        // For a version name of 1.2.0 the label reads 版本 1.2.0; the same name is sent as
        // appVersion when checking for updates.
        tv_version.setText("版本 " + BuildConfig.VERSION_NAME);
        findViewById(R.id.rl_agreement).setOnClickListener(v -> openWeb("用户协议", AppUrl.URL_User_agreement));
        findViewById(R.id.rl_privacy).setOnClickListener(v -> openWeb("隐私协议", AppUrl.URL_Privacy_agreement));
        findViewById(R.id.rl_update).setOnClickListener(v -> checkUpdate());
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //检查版本更新
    private void checkUpdate() {
        Map<String, Object> params = new HashMap<>();
        params.put("device", "android");
        params.put("appVersion", BuildConfig.VERSION_NAME);
        // The {userId} placeholder in the path template is replaced with the current user id from
        // ConstantManager; device and appVersion go with the GET as parameters.
        OkUtil.get(AppUrl.USER_CHECK_UPDATE.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Only code 200 leads to parsing; its data field becomes the AppUpdateBean.
                if (bInfo.code == 200) {
                    AppUpdateBean appUpdateBean = GsonUtil.fromJson(bInfo.data, AppUpdateBean.class);
                    // Either flag alone brings up the dialog; only when both are false is the user
                    // told the version is current.
                    if (appUpdateBean.isForceUpdate() || appUpdateBean.isSoftUpdate()) {
                        showUpdateDialog(appUpdateBean);
                    } else {
                        show("已是最新版本");
                    }
                } else {
                    // Any other code shows the server's message and never reads data.
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 发现新版本: "立即更新" opens the download link; a forced update offers no "以后再说".
     */
    private void showUpdateDialog(AppUpdateBean appUpdateBean) {
        BaseDialog.Builder builder = new BaseDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(appUpdateBean.getMessage())
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // Dismissing first means the dialog is gone whether or not the link opens.
                    dialog.dismiss();
                    try {
                        // A null link, or one that no installed app can open, throws here, and the
                        // catch shows a message instead of ending the screen.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateBean.getUrl())));
                    } catch (Exception e) {
                        show("更新失败，更新链接错误");
                    }
                });
        if (!appUpdateBean.isForceUpdate()) {
            builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        }
        builder.create().show();
    }
}
