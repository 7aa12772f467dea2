/*
 * Centered dialog for naming a chat group, either by typing a name or by picking one of the user's
 * labels, which are fetched from the server when the dialog is created. Typing a character clears
 * any picked label, and tapping a label row selects it by index. On OK, add mode (entered via
 * setRvGone) passes the typed name to the listener; otherwise it opens ChatGroupSelectUserActivity
 * with the typed name, or with the picked label's name and system flag when nothing is typed.
 */
package com.d3.liwei.ui.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.ui.chat.ChatGroupSelectUserActivity;
import com.d3.liwei.ui.chat.adapter.ChatGroupDialogAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class EditGroupDialog extends Dialog {

    private Context mContext;
    private OnEditGroupNameListener mOnEditGroupNameListener;
    private EditText et_interest;
    private TextView tv_title_amount;
    private ChatGroupDialogAdapter mChatGroupDialogAdapter;
    /**
     * false by default, so OK opens the user selection screen unless setRvGone was called.
     */
    private boolean isAdd;
    private RecyclerView rv_list;

    public void setOnEditGroupNameListener(OnEditGroupNameListener onEditGroupNameListener) {
        this.mOnEditGroupNameListener = onEditGroupNameListener;
    }

    public EditGroupDialog(Context context) {
        super(context, R.style.customDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_group);
        rv_list = findViewById(R.id.rv_list);
        et_interest = findViewById(R.id.et_interest);
        tv_title_amount = findViewById(R.id.tv_title_amount);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_ok = findViewById(R.id.tv_ok);

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        mChatGroupDialogAdapter = new ChatGroupDialogAdapter();
        mChatGroupDialogAdapter.bindToRecyclerView(rv_list);

        mChatGroupDialogAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Selection is a row index; notifyDataSetChanged redraws every row so the previous
            // highlight clears.
            mChatGroupDialogAdapter.curPos = position;
            mChatGroupDialogAdapter.notifyDataSetChanged();
        });


        et_interest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = et_interest.getText().toString().length();
                // Shows the characters left out of 4, e.g. 3 typed shows "1".
                tv_title_amount.setText((4 - length) + "");
                // Only a non-empty field clears the pick; deleting the text back to empty does not
                // restore it.
                if (length > 0) {
                    mChatGroupDialogAdapter.curPos = -1;
                    mChatGroupDialogAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_cancel.setOnClickListener(v -> dismiss());
        tv_ok.setOnClickListener(v -> {
            // Passes when a label is picked or the trimmed text is non-empty. Typing only spaces
            // clears the pick (length above 0) yet trims to empty, so it lands here and shows the
            // toast.
            if (mChatGroupDialogAdapter.curPos == -1 && et_interest.getText().toString().trim().length() == 0) {
                ToastUtil.toast("分组名称的长度必须介于1到4之间");
                return;
            }
            // In add mode the list is hidden, so the typed text is the only possible source of the
            // name.
            if (isAdd) {
                if (mOnEditGroupNameListener != null) {
                    mOnEditGroupNameListener.editFinish(et_interest.getText().toString().trim());
                }
            } else {
                boolean groupSystem = false;
                String newGroupName = et_interest.getText().toString().trim();
                // Typed text takes precedence; reaching here with empty text means validation
                // passed on a pick, so curPos is a valid index.
                if (TextUtils.isEmpty(newGroupName)) {
                    newGroupName = mChatGroupDialogAdapter.getData().get(mChatGroupDialogAdapter.curPos).getName();
                    groupSystem = mChatGroupDialogAdapter.getData().get(mChatGroupDialogAdapter.curPos).isSystem();
                }
                Intent intent = new Intent(mContext, ChatGroupSelectUserActivity.class);
                intent.putExtra("groupName", newGroupName);
                // Stays false for typed names; only a picked label carries its own system flag.
                intent.putExtra("groupSystem", groupSystem);
                mContext.startActivity(intent);
            }
            dismiss();
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) mContext.getResources().getDimension(R.dimen.px500);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        getLabels();
    }

    /**
     * rv_list is only assigned in onCreate, so this must be called after the dialog has been
     * shown.
     */
    public void setRvGone() {
        rv_list.setVisibility(View.GONE);
        isAdd = true;
    }

    /**
     * GETs the current user's label list with the user id substituted for {id} and featureType
     * set. Only a response code of 200 fills the adapter with the colorful labels; other codes and
     * failures leave the list empty, so only typed names remain usable.
     */
    private void getLabels() {
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_ADD_LABEL);
        OkUtil.get(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    LabelBean labelBean = GsonUtil.fromJson(bInfo.data, LabelBean.class);
                    mChatGroupDialogAdapter.setNewData(labelBean.getColorfulLabels());
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Receives the trimmed typed name in add mode.
     */
    public interface OnEditGroupNameListener {
        void editFinish(String name);
    }
}
