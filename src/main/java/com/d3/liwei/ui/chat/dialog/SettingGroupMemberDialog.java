/*
 * A centred dialog that puts a followed user into a group, either by picking an existing label or
 * by typing a new name. onCreate wires the views and then starts getLabels, which fills the list
 * asynchronously when the server replies. The adapter's curPos is shared state between the list
 * and the text field: tapping a row sets it, and typing clears it to -1. Confirming chooses a name
 * from one of these two sources and hands it to setNewGroup, which sends a PATCH. The caller must
 * assign followingId before the user confirms.
 */
package com.d3.liwei.ui.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.d3.liwei.bean.bus.GroupUpdateBus;
import com.d3.liwei.ui.chat.adapter.ChatGroupDialogAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.ToastUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingGroupMemberDialog extends Dialog {
    private RecyclerView rv_list;
    private EditText et_interest;
    private TextView tv_title_amount;
    private Context mContext;
    private ChatGroupDialogAdapter mChatGroupDialogAdapter;
    /**
     * Goes into both the request path and the body; if left null, the path gets the text "null"
     * and Gson writes a JSON null.
     */
    public String followingId;

    public SettingGroupMemberDialog(Context context) {
        super(context, R.style.customDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_group);
        rv_list = findViewById(R.id.rv_list);
        et_interest = findViewById(R.id.et_interest);
        tv_title_amount = findViewById(R.id.tv_title_amount);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_ok = findViewById(R.id.tv_ok);

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        mChatGroupDialogAdapter = new ChatGroupDialogAdapter();
        mChatGroupDialogAdapter.bindToRecyclerView(rv_list);
        // Records the tapped row and redraws every row so the adapter can show the new selection.
        mChatGroupDialogAdapter.setOnItemChildClickListener((adapter, view, position) -> {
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
                // Shows how many of four characters remain: typing "ab" shows 2, and six
                // characters show -2.
                int length = et_interest.getText().toString().length();
                tv_title_amount.setText("" + (4 - length));
                // Typing any text drops the row selection, so a typed name and a picked label are
                // never both active; deleting the text does not bring back the earlier selection.
                if (length > 0) {
                    mChatGroupDialogAdapter.curPos = -1;
                    mChatGroupDialogAdapter.notifyDataSetChanged();
                }
            }
        });
        tv_cancel.setOnClickListener(view -> dismiss());
        tv_ok.setOnClickListener(view -> {
            // Rejected only when no row is selected and the text is blank; whitespace alone counts
            // as blank because of trim.
            if (mChatGroupDialogAdapter.curPos == -1 && et_interest.getText().toString().trim().length() == 0) {
                ToastUtil.toast("分组名称的长度必须介于1到4之间");
                return;
            }
            String newGroupName = et_interest.getText().toString().trim();
            boolean isSystem = false;
            // A typed name takes priority and is always sent with system false; otherwise the
            // selected row supplies both the name and its system flag.
            if (TextUtils.isEmpty(newGroupName)) {
                newGroupName = mChatGroupDialogAdapter.getData().get(mChatGroupDialogAdapter.curPos).getName();
                isSystem = mChatGroupDialogAdapter.getData().get(mChatGroupDialogAdapter.curPos).isSystem();
            }
            setNewGroup(newGroupName, isSystem);
            // Closes at once, without waiting for the reply. Success is announced through
            // GroupUpdateBus, a non-200 code shows the server message, and a failed request asks
            // to check the network.
            dismiss();
        });


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) mContext.getResources().getDimension(R.dimen.px500);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        // Runs last, after the window is configured; the list stays empty until the reply arrives,
        // and stays empty if the request fails or returns a non-200 code.
        getLabels();
    }

    /**
     * Builds a body with the label, its system flag and both user ids, then PATCHes it to a path
     * ending in the current user id and followingId.
     */
    private void setNewGroup(String name, boolean isSystem) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("label", name);
        jsonObject.addProperty("system", isSystem);
        jsonObject.addProperty("followerId", ConstantManager.getUserId());
        jsonObject.addProperty("followingId", followingId);
        OkUtil.patchJson(AppUrl.USER_FOCUS_CANCEL + ConstantManager.getUserId() + "/" + followingId, jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    EventBus.getDefault().post(new GroupUpdateBus());
                } else {
                    ToastUtil.toast(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtil.toast("请检查网络");
            }
        });
    }

    private void getLabels() {
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_SET_LABEL);
        // The "{id}" placeholder in the URL template is replaced with the current user's id, and
        // featureType is sent as a query parameter.
        OkUtil.get(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    LabelBean labelBean = GsonUtil.fromJson(bInfo.data, LabelBean.class);
                    // Replaces the whole list with the colourful labels parsed from the reply
                    // data.
                    mChatGroupDialogAdapter.setNewData(labelBean.getColorfulLabels());
                }
            }

            @Override
            public void onFail(String error) {
            }
        });

    }
}
