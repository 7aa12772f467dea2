/*
 * Shows a bottom-anchored sheet confirming that a complaint went through; EventComplaintsDialog
 * opens it after the server accepts a complaint. The constructor keeps the context so that
 * onCreate can read the px1200 dimension for the window height. onCreate then applies the layout,
 * the animation style, full width and bottom gravity to the window.
 */
package com.d3.liwei.ui.event.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.d3.liwei.R;

public class ComplaintsSuccessDialog extends Dialog {
    private Context mContext;

    public ComplaintsSuccessDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complaints_success);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle); //添加动画
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1200); // 高度
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The edited params object only takes effect once it is written back with setAttributes.
        // Without that call, the width, height and gravity changes would not be applied.
        dialogWindow.setAttributes(lp);
    }
}
