/*
 * Bottom sheet that loads complaint types from the server into a list and, once the user confirms
 * one, posts a complaint about a resource. The caller fills the public fields resourceId, type and
 * content. onCreate binds the adapter, sizes the window and starts getComplaintTypes, whose
 * success replaces the adapter data. Tapping a row opens a confirmation BaseDialog, and its
 * positive button calls createComplaints with that row's type string. A 200 or 201 reply opens
 * ComplaintsSuccessDialog and closes this sheet; any other reply shows the server's message.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ComplaintsTypeBean;
import com.d3.liwei.ui.event.adapter.EventComplaintsAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.ToastUtil;
import com.d3.liwei.view.BaseDialog;
import com.google.gson.JsonObject;

public class EventComplaintsDialog extends Dialog {

    private Context mContext;
    RecyclerView rv_list;
    private EventComplaintsAdapter mComplaintsAdapter;

    /**
     * These three fields are read only when a row is tapped or a complaint is built, not in
     * onCreate. That is why a caller can set them after show(), as EventDetailDialog does.
     */
    public String resourceId;
    public String type;
    public String content;

    public EventComplaintsDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_complaints);
        Window dialogWindow = getWindow();
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        mComplaintsAdapter = new EventComplaintsAdapter();
        mComplaintsAdapter.bindToRecyclerView(rv_list);
        // position is captured now but resolved against getData() only when the confirmation
        // button is pressed. The type sent is therefore the one at that index in the list at
        // confirm time.
        mComplaintsAdapter.setOnItemClickListener((adapter, view, position) -> {
            //点击投诉
            new BaseDialog.Builder(mContext).setTitle("投诉").setMessage("确定投诉" + content + "？").setPositiveButton("确认", (dialog, which) -> {
                dialog.dismiss();
                createComplaints(mComplaintsAdapter.getData().get(position));
            }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
        });
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle); //添加动画
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1200); // 高度
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        // The request runs after the window is set up, and the list stays empty until the response
        // arrives. A non-200 code or a failure leaves it empty with no message shown.
        getComplaintTypes();
    }

    /**
     * 获取投诉类型
     */
    private void getComplaintTypes() {
        OkUtil.get(AppUrl.COMPLAINTS_TYPES, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    ComplaintsTypeBean bean = GsonUtil.fromJson(bInfo.data, ComplaintsTypeBean.class);
                    mComplaintsAdapter.setNewData(bean.getComplaintTypes());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void createComplaints(String s) {
        JsonObject jsonObject = new JsonObject();
        // Example body: complaintType "X", resourceType "event-state", resourceId "42", plus the
        // current user's id from ConstantManager.
        jsonObject.addProperty("complaintType", s);
        jsonObject.addProperty("resourceType", type);
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("resourceId", resourceId);
        OkUtil.postJson(AppUrl.COMPLAINTS_CREATE, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // 201 is accepted alongside 200 as success. The success sheet is built on mContext
                // rather than on this dialog, so dismissing this sheet right afterwards does not
                // close it.
                if (bInfo.code == 200 || bInfo.code == 201) {
                    ComplaintsSuccessDialog successDialog = new ComplaintsSuccessDialog(mContext);
                    successDialog.show();
                    dismiss();
                } else {
                    ToastUtil.toast(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                // The sheet stays open, as for a refused complaint.
                ToastUtil.toast("投诉失败");
            }
        });
    }
}
