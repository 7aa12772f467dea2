/*
 * Shows the current user where to upload application material and lets them open two fixed
 * documents. On creation it requests an upload path for the user, reads the "path" field from the
 * response data and displays it; tapping it copies the text to the clipboard. Each document button
 * starts a new thread that calls DownloadUtil with a fixed URL and the name "liwei". On success it
 * opens WebPdfActivity on the UI thread with the downloaded local path and a title. Progress and
 * failure callbacks do nothing, so a failed download gives no feedback.
 */
package com.d3.liwei.ui.setting;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.ui.WebPdfActivity;
import com.d3.liwei.util.DownloadUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertApplyIngActivity extends BaseActivity {

    @BindView(R.id.tv_url)
    TextView tv_url;

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_applying;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        getUploadPath();
    }

    private void getUploadPath() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.ENTRY_ACTOR_UPLOAD, params, new OkUtil.OnDataListener() {

            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    try {
                        // bInfo.data is turned back into text and parsed again, so it must
                        // serialize to a JSON object with a string "path". Otherwise the
                        // JSONException is only printed and tv_url keeps its text.
                        JSONObject jsonObject = new JSONObject(bInfo.data.toString());
                        String url = jsonObject.getString("path");
                        tv_url.setText(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @OnClick({R.id.ll_next, R.id.tv_url, R.id.tv_shift})
    public void onViewClicked(View view) {
        // There is no handling for other ids, because only these three views are bound to this
        // method.
        switch (view.getId()) {
            case R.id.ll_next:
                // The download runs off the main thread. The result is handed back through
                // runOnUiThread, so the screen is opened on the UI thread whichever thread calls
                // onDownloadSuccess.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadUtil.get().download(AppUrl.URL_LIVATOR_Commit, "liwei", new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String path) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(CertApplyIngActivity.this, WebPdfActivity.class);
                                        intent.putExtra("url", path);
                                        // Only the document opened from ll_next carries isShare;
                                        // the one opened from tv_shift leaves that extra out.
                                        intent.putExtra("isShare", true);
                                        intent.putExtra("title","申请承诺函");
                                        startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            public void onDownloading(int progress) {

                            }

                            @Override
                            public void onDownloadFailed() {

                            }
                        });
                    }
                }).start();
                break;
            case R.id.tv_shift:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same flow as ll_next, but with a different document URL and title.
                        DownloadUtil.get().download(AppUrl.URL_LIVATOR_contract1, "liwei", new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String path) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(CertApplyIngActivity.this, WebPdfActivity.class);
                                        intent.putExtra("url", path);
                                        intent.putExtra("title","申请承诺函实例");
                                        startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            public void onDownloading(int progress) {

                            }

                            @Override
                            public void onDownloadFailed() {

                            }
                        });
                    }
                }).start();
                break;
            case R.id.tv_url:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever tv_url shows at that moment. That is the fetched path once the
                // request has succeeded, or the layout's initial text before then.
                cmb.setText(tv_url.getText().toString());
                show("已复制");
                break;
        }
    }
}
