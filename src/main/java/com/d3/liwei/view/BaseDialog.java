/*
 * Builds a centered dialog with a title, a message and one or two buttons. Builder creates the
 * dialog at once, and each setter writes straight into its fields. onCreate runs when the dialog
 * is first shown and copies those fields into the views of dialog_base. Values set through the
 * builder after that first show never reach the views, and setTextMoney works only after onCreate
 * has found tvMsg.
 */
package com.d3.liwei.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.d3.liwei.R;

public class BaseDialog extends Dialog {

    private String mTitle;
    private String mMessage;
    private String positiveText;
    private String negativeText;
    private View mView;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnRight;
    private TextView btnLeft;
    private DialogInterface.OnClickListener onPositiveListener;
    private DialogInterface.OnClickListener onNegativeListener;

    /**
     * Applied to the message view in onCreate, so setTextGravity must be called before the dialog
     * is shown.
     */
    private int textGravity = Gravity.CENTER;

    /**
     * Private, so dialogs can only be made through Builder.
     */
    private BaseDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_msg);
        btnRight = findViewById(R.id.bt_right);
        btnLeft = findViewById(R.id.bt_left);
        //设置位置居中
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        //设置内容宽高
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT in both directions sizes the window to its content.
        window.setAttributes(attr);

        tvMsg.setGravity(textGravity);

        // An empty or null title, message or positive text leaves the text already in the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            tvMsg.setText(mMessage);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            btnRight.setText(positiveText);
        }
        // The left button appears only when there is negative text. Its listener is called with no
        // null check, so non-empty negative text needs a listener, and the dialog stays open
        // unless that listener dismisses it.
        if (!TextUtils.isEmpty(negativeText)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(negativeText);
            btnLeft.setOnClickListener(v -> onNegativeListener.onClick(BaseDialog.this, v.getId()));
        } else {
            btnLeft.setVisibility(View.GONE);
        }
        // The right button is always visible. Without a positive listener it closes the dialog.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(v -> {
            if (onPositiveListener == null) {
                dismiss();
            } else {
                // When there is a listener, the dialog is not dismissed here, and closing it is
                // left to the listener.
                onPositiveListener.onClick(BaseDialog.this, v.getId());
            }
        });
    }

    public static class Builder {
        private BaseDialog mDialog;

        public Builder(Context context) {
            mDialog = new BaseDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            mDialog.textGravity = gravity;
            return this;
        }

        public Builder setMessage(String msg) {
            mDialog.mMessage = msg;
            return this;
        }

        public Builder setPositiveButton(String btnText, DialogInterface.OnClickListener onClickListener) {
            mDialog.positiveText = btnText;
            mDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(String btnText, DialogInterface.OnClickListener onClickListener) {
            mDialog.negativeText = btnText;
            mDialog.onNegativeListener = onClickListener;
            return this;
        }

        public Builder setView(View view) {
            mDialog.mView = view;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            mDialog.setCancelable(cancel);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * Returns the same instance on every call, so one Builder yields one dialog.
         */
        public BaseDialog create() {
            return mDialog;
        }
    }

    /**
     * Parses the argument as HTML and replaces the message. tvMsg is set only in onCreate, so call
     * this after the dialog has been shown.
     */
    public void setTextMoney(String textMoney) {
        tvMsg.setText(Html.fromHtml(textMoney));
    }
}
