/*
 * A bottom-sheet dialog that lets the user toggle two certification types, each marked by a check
 * image, and hands back the chosen list through a callback when submit is pressed. The constructor
 * keeps the caller's own ArrayList, and the row handlers edit that same list in place, so the
 * caller sees the changes even after cancel. The handlers keep at least one type selected, because
 * a selected row can only be cleared while the other row is also selected.
 */
package com.d3.liwei.ui.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.util.OkUtil;

import java.util.ArrayList;

/**
 * 认证类型选择
 */
public class CertTypeDialog extends Dialog {

    private Context mContext;

    /**
     * Always replaced by the constructor's list, and the dialog adds and removes the two type
     * strings on that list directly.
     */
    private ArrayList<String> types = new ArrayList<>();
    private OnClickTypeListener mOnClickTypeListener;

    private ImageView iv_one;
    private ImageView iv_two;

    public CertTypeDialog(Context context, ArrayList<String> type) {
        super(context, R.style.customDialog);
        this.mContext = context;
        types = type;
    }

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        mOnClickTypeListener = onClickTypeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cert_type);
        Window dialogWindow = this.getWindow();

        iv_one = findViewById(R.id.iv_one);
        iv_two = findViewById(R.id.iv_two);
        // The starting check marks mirror the list, and a type missing from it keeps whatever
        // visibility the layout gives its image.
        if (types.contains("线上活动")) {
            iv_one.setVisibility(View.VISIBLE);
        }
        if (types.contains("线下活动")) {
            iv_two.setVisibility(View.VISIBLE);
        }

        // 至少保留一个选中项
        findViewById(R.id.ll_one).setOnClickListener(view -> {
            // Example: with both selected, tapping this row hides its mark and removes its string;
            // with only this one selected, the tap does nothing, so these handlers never remove
            // the last selected type.
            if (iv_one.getVisibility() == View.VISIBLE) {
                if (iv_two.getVisibility() == View.VISIBLE) {
                    iv_one.setVisibility(View.INVISIBLE);
                    types.remove("线上活动");
                }
            } else {
                types.add("线上活动");
                iv_one.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.ll_two).setOnClickListener(view -> {
            if (iv_two.getVisibility() == View.VISIBLE) {
                if (iv_one.getVisibility() == View.VISIBLE) {
                    iv_two.setVisibility(View.INVISIBLE);
                    types.remove("线下活动");
                }
            } else {
                types.add("线下活动");
                iv_two.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.btnSubmit).setOnClickListener(view -> {
            if (mOnClickTypeListener != null) {
                // Passes the same list object the dialog edited, not a copy.
                mOnClickTypeListener.onClickType(types);
            }
            this.dismiss();
        });

        findViewById(R.id.btnCancel).setOnClickListener(view -> dismiss());

        // Window setup: full width, a fixed height taken from a dimension resource, anchored to
        // the bottom and using the slide animation style.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px600);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }


    private void getDetail() {
        OkUtil.get(AppUrl.ENTRY_ENUMS, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Called with the selected type strings on submit only, never on cancel.
     */
    public interface OnClickTypeListener {
        void onClickType(ArrayList<String> types);
    }
}
