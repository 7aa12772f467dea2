/*
 * A one-option popup anchored top-right, built the same way as the three-option event popup.
 * Tapping the only row notifies the listener, if one is set, and always closes the popup. The size
 * and vertical offset come from dimension resources and are applied in onCreate.
 */
package com.d3.liwei.ui.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.d3.liwei.R;

public class HomeMoreDialog extends Dialog {
    private Context mContext;

    public void setOnScanListener(OnScanListener onScanListener) {
        mOnScanListener = onScanListener;
    }

    private OnScanListener mOnScanListener;

    public HomeMoreDialog(Context context) {
        super(context, R.style.customDialog2);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_more);
        LinearLayout ll_scan = findViewById(R.id.ll_scan);

        // The popup closes even when no listener has been registered.
        ll_scan.setOnClickListener(view -> {
            if (mOnScanListener != null) {
                mOnScanListener.clickFinish();
            }
            dismiss();
        });


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) mContext.getResources().getDimension(R.dimen.px298);
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px154);
        // Only a vertical offset is applied; lp.x keeps whatever value the window attributes
        // already held, unlike the three-option popup.
        lp.y = (int) mContext.getResources().getDimension(R.dimen.px130);
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Takes no argument, because the popup has a single choice.
     */
    public interface OnScanListener {
        void clickFinish();
    }
}
