/*
 * A small popup pinned near the top-right corner that offers three choices. Tapping a row passes
 * the listener the number 1, 2 or 3 for that row and then closes the popup. The listener can be
 * set at any time before the tap. If no listener is set, a tap only closes the popup.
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

public class EventAddMoreDialog extends Dialog {
    private Context mContext;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        mOnChooseListener = onChooseListener;
    }

    /**
     * May stay null; each click handler checks it before calling.
     */
    private OnChooseListener mOnChooseListener;

    public EventAddMoreDialog(Context context) {
        super(context, R.style.customDialog3);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_add_more);
        LinearLayout ll_event1 = findViewById(R.id.ll_event1);
        LinearLayout ll_event2 = findViewById(R.id.ll_event2);
        LinearLayout ll_event3 = findViewById(R.id.ll_event3);

        // Rows are known to the caller only by these fixed numbers, so reordering the rows in the
        // layout changes which number each choice sends.
        ll_event1.setOnClickListener(view -> {
            if (mOnChooseListener != null) {
                mOnChooseListener.clickFinish(1);
            }
            dismiss();
        });
        ll_event2.setOnClickListener(view -> {
            if (mOnChooseListener != null) {
                mOnChooseListener.clickFinish(2);
            }
            dismiss();
        });
        ll_event3.setOnClickListener(view -> {
            if (mOnChooseListener != null) {
                mOnChooseListener.clickFinish(3);
            }
            dismiss();
        });

        // Sizing runs after setContentView in onCreate, so the window exists. With TOP|RIGHT
        // gravity, lp.x and lp.y are offsets from the right and top edges rather than from the
        // centre.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // getDimension returns a float pixel value; the cast drops any fraction.
        lp.width = (int) mContext.getResources().getDimension(R.dimen.px266);
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px315);
        lp.y = (int) mContext.getResources().getDimension(R.dimen.px130);
        lp.x = (int) mContext.getResources().getDimension(R.dimen.px30);
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        dialogWindow.setAttributes(lp);
    }

    public interface OnChooseListener {
        void clickFinish(int i);
    }
}
