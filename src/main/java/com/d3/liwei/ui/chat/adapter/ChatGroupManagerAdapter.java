/*
 * Shows the current user's chat groups (labels) and lets the user delete each one. convert sets
 * the title and picks the delete icon according to whether the label is a system one. It then
 * wires a long press on the row and a tap on that icon to the same confirmation dialog. Confirming
 * calls delLable, which sends a DELETE for the label. On success it posts a GroupUpdateBus event
 * and leaves the adapter's own data as it is.
 */
package com.d3.liwei.ui.chat.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.bean.bus.GroupUpdateBus;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.view.BaseDialog;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 标签
 */
public class ChatGroupManagerAdapter extends BaseQuickAdapter<LabelBean.ColorfulLabelsBean, BaseViewHolder> {
    public int selected = 0;

    public ChatGroupManagerAdapter() {
        super(R.layout.item_chat_group_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean.ColorfulLabelsBean item) {
         helper.setText(R.id.tv_title, item.getName());
        if (item.isSystem()) {
            helper.setImageResource(R.id.iv_sub, R.mipmap.ic_group_subs);
        } else {
            helper.setImageResource(R.id.iv_sub, R.mipmap.ic_group_sub);
        }
        // Returning true from the long-press handler consumes the event, so no ordinary click
        // follows it.
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new BaseDialog.Builder(mContext).setTitle("删除分组").setMessage("是否确认删除该分组？").setPositiveButton("确认",
                        (dialog, which) -> {
                            delLable(item);
                            dialog.dismiss();
                        }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();

                return true;
            }
        });

        helper.setOnClickListener(R.id.iv_sub,v -> {
            new BaseDialog.Builder(mContext).setTitle("删除分组").setMessage("是否确认删除该分组？").setPositiveButton("确认",
                    (dialog, which) -> {
                        delLable(item);
                        dialog.dismiss();
                    }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
        });
    }

    /**
     * The label is named twice: it is appended to the user-labels URL as the last path segment,
     * and it is sent again in the JSON body together with the user id. Only code 200 posts the
     * update event; any other code or a failure does nothing.
     */
    private void delLable(LabelBean.ColorfulLabelsBean item) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", ConstantManager.getUserId());
        jsonObject.addProperty("label", item.getName());

        OkUtil.deleteJson(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()) + "/" + item.getName(), jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo res) {
                if (res.code == 200) {
                    EventBus.getDefault().post(new GroupUpdateBus());
                }
            }

            @Override
            public void onFail(String err) {

            }
        });

    }


}
