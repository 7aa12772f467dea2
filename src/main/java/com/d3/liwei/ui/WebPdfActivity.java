package com.d3.liwei.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * Shows a downloaded PDF: "url" is the local file DownloadUtil wrote, "title" the bar title. With
 * "isShare" the 分享 text sends the file to another app.
 */
public class WebPdfActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_share)
    TextView tv_share;

    private String url;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_pdf;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        mTopBar.setTitle(title);

        // The share text is shown only for documents opened with isShare.
        if (getIntent().getBooleanExtra("isShare", false)) {
            tv_share.setVisibility(View.VISIBLE);
            tv_share.setOnClickListener(v -> share());
        } else {
            tv_share.setVisibility(View.GONE);
        }

        pdfView.fromFile(new File(url))
                .defaultPage(0)
                .enableSwipe(true)
                .onError(t -> show("文件打开失败"))
                .load();
    }

    /**
     * 分享文件: the PDF goes out through the app's FileProvider, titled like the page.
     */
    private void share() {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(url));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, title));
    }
}
