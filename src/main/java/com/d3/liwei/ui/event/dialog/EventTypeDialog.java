/*
 * Shows a bottom-sheet choice between two options, online ("线上活动") and offline ("线下活动"), each
 * marked by a check icon. It starts from the value passed in, updates that value on each row tap,
 * and reports the current value on submit.
 */
package com.d3.liwei.ui.event.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.d3.liwei.R;

public class EventTypeDialog extends Dialog {

    private ImageView iv_one,iv_two;
    private Context mContext;
    /**
     * Holds the current choice. It changes on every row tap and is what submit reports.
     */
    private String types;
    private OnClickTypeListener mOnClickTypeListener;

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        this.mOnClickTypeListener = onClickTypeListener;
    }

    public EventTypeDialog(Context context, String types) {
        super(context, R.style.customDialog);
        this.mContext = context;
        this.types = types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cert_type);
        Window dialogWindow = getWindow();

        iv_one = findViewById(R.id.iv_one);
        iv_two = findViewById(R.id.iv_two);
        // `types` must be non-null because `equals` is called on it. If it matches neither label,
        // both icons keep their layout visibility until a row is tapped.
        if (types.equals("线上活动")){
            iv_one.setVisibility(View.VISIBLE);
            iv_two.setVisibility(View.INVISIBLE);
        }
        if (types.equals("线下活动")){
            iv_one.setVisibility(View.INVISIBLE);
            iv_two.setVisibility(View.VISIBLE);
        }
        // Selecting a row shows its icon and hides the other's, so at most one icon is visible
        // after a tap.
        findViewById(R.id.ll_one).setOnClickListener(v -> {
            iv_one.setVisibility(View.VISIBLE);
            iv_two.setVisibility(View.INVISIBLE);
            this.types = "线上活动";
        });
        findViewById(R.id.ll_two).setOnClickListener(view -> {
            iv_two.setVisibility(View.VISIBLE);
            iv_one.setVisibility(View.INVISIBLE);
            this.types = "线下活动";
        });

        // Submit reports `types` even if no row was tapped, which gives back the constructor
        // value. Cancel dismisses without calling the listener.
        findViewById(R.id.btnSubmit).setOnClickListener(view -> {
            if (mOnClickTypeListener != null){
                mOnClickTypeListener.onClickType(types);
            }
            dismiss();
        });
        findViewById(R.id.btnCancel).setOnClickListener(view -> dismiss());

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1100);// 高度
        dialogWindow.setGravity(Gravity.BOTTOM);// 靠底部显示
        dialogWindow.setAttributes(lp);
    }


    public interface OnClickTypeListener {
        void onClickType(String types);
    }

}
