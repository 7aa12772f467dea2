/*
 * Bottom-docked dialog offering three actions for the chat background: the first two report choice
 * 1 or 2 to the registered listener and close, the third only closes. Both choice handlers call
 * the listener without a null check, so setOnChooseListener must run before a choice is tapped.
 * The window is px690 wide, sized to its content and uses the share_dialogstyle animation.
 */
package com.d3.liwei.ui.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.d3.liwei.R;

public class EditChatBackgroundDialog extends Dialog {

    private Context mContext;
    private OnChooseListener mOnChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.mOnChooseListener = onChooseListener;
    }

    public EditChatBackgroundDialog(Context context) {
        super(context, R.style.customDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_chat_background);
        TextView tv_click3 = findViewById(R.id.tv_click3);
        TextView tv_click2 = findViewById(R.id.tv_click2);
        TextView tv_click1 = findViewById(R.id.tv_click1);
        // The third option closes without any callback.
        tv_click3.setOnClickListener(v -> dismiss());
        tv_click2.setOnClickListener(v -> {
            mOnChooseListener.clickFinish(2);
            dismiss();
        });

        tv_click1.setOnClickListener(v -> {
            mOnChooseListener.clickFinish(1);
            dismiss();
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = (int) mContext.getResources().getDimension(R.dimen.px690);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    /**
     * type is 1 for tv_click1 and 2 for tv_click2.
     */
    public interface OnChooseListener {
        void clickFinish(int type);
    }
}
