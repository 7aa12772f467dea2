/*
 * Stand-in for the yzq zxing library's CaptureActivity (com.yzq.zxinglibrary, not served). A
 * camera device is not rebuilt: this plain screen takes the code as typed text and, on confirm,
 * returns it with RESULT_OK under "codedContent", the extra ChatFragment reads.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    /** The extra the caller reads the code from. */
    private static final String CODED_CONTENT = "codedContent";

    private EditText mEtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout llRoot = new LinearLayout(this);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setPadding(pad, pad, pad, pad);

        TextView tvTitle = new TextView(this);
        tvTitle.setText("扫一扫");
        llRoot.addView(tvTitle);

        mEtCode = new EditText(this);
        mEtCode.setHint("请输入二维码内容");
        llRoot.addView(mEtCode, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btnConfirm = new Button(this);
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(v -> confirm());
        llRoot.addView(btnConfirm);

        setContentView(llRoot);
    }

    /**
     * Returns the typed text; with nothing typed the screen stays open.
     */
    private void confirm() {
        String content = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mEtCode.setError("请输入二维码内容");
            return;
        }
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, content);
        setResult(RESULT_OK, data);
        finish();
    }
}
