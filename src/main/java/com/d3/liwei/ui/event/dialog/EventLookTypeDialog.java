/*
 * Lets the user pick who can see an item: either one of four fixed entries or any number of the
 * user's own labels, never both at once. Tapping a fixed entry clears every label check, and
 * tapping a label clears the fixed choice, both by changing adapter state and redrawing. getLabels
 * first fills the fixed list locally, then fetches the labels and shows that second list only if
 * some come back. The caller sets mSelectBeanList before showing the dialog, and its first entry's
 * isSystem flag decides whether the previous choice is restored in the fixed list or among the
 * labels. Submit hands back either one bean built from the fixed entry or the checked labels.
 */
package com.d3.liwei.ui.event.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventLookTypeBean;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.ui.event.adapter.EventLookType2Adapter;
import com.d3.liwei.ui.event.adapter.EventLookTypeAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventLookTypeDialog extends Dialog {

    private Context mContext;
    private RecyclerView rv_list;
    private RecyclerView rv_list2;
    private TextView tv_can_select;
    private OnClickTypeListener mOnClickTypeListener;
    /**
     * Previous choice; getLabels reads its first element without a check, so it must hold at least
     * one entry before the dialog is shown.
     */
    public List<LabelBean.ColorfulLabelsBean> mSelectBeanList;
    private EventLookTypeAdapter mEventLookTypeAdapter;
    private EventLookType2Adapter mEventLookType2Adapter;
    private int postType;

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        this.mOnClickTypeListener = onClickTypeListener;
    }

    public EventLookTypeDialog(Context context, int postType) {
        super(context, R.style.customDialog);
        mContext = context;
        this.postType = postType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_look_type);
        Window dialogWindow = getWindow();

        rv_list = findViewById(R.id.rv_list);

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        mEventLookTypeAdapter = new EventLookTypeAdapter();
        mEventLookTypeAdapter.bindToRecyclerView(rv_list);
        // The fixed list is single choice: pos marks the one chosen row, and all label checks are
        // cleared so the two lists never hold a choice together.
        mEventLookTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            mEventLookTypeAdapter.pos = position;
            mEventLookTypeAdapter.notifyDataSetChanged();
            for (int i = 0; i < mEventLookType2Adapter.getData().size(); i++) {
                mEventLookType2Adapter.getData().get(i).isSelect = false;
            }
            mEventLookType2Adapter.notifyDataSetChanged();
        });

        tv_can_select = findViewById(R.id.tv_can_select);

        rv_list2 = findViewById(R.id.rv_list2);
        rv_list2.setLayoutManager(new LinearLayoutManager(mContext));
        mEventLookType2Adapter = new EventLookType2Adapter();
        // A label tap drops the fixed choice (pos -1) and toggles only that label, so tapping the
        // same label twice leaves it unchecked.
        mEventLookType2Adapter.setOnItemClickListener((adapter, view, position) -> {
            mEventLookTypeAdapter.pos = -1;
            mEventLookTypeAdapter.notifyDataSetChanged();
            mEventLookType2Adapter.getData().get(position).isSelect = !mEventLookType2Adapter.getData().get(position).isSelect;
            mEventLookType2Adapter.notifyDataSetChanged();
        });
        mEventLookType2Adapter.bindToRecyclerView(rv_list2);

        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            List<LabelBean.ColorfulLabelsBean> colorfulLabelsBeanList = new ArrayList<>();
            // A pos above -1 means a fixed entry wins and the labels are ignored; otherwise the
            // checked labels are returned, as an empty list if nothing was picked.
            if (mEventLookTypeAdapter.pos > -1) {
                colorfulLabelsBeanList.add(new LabelBean.ColorfulLabelsBean(mEventLookTypeAdapter.getData().get(mEventLookTypeAdapter.pos).type, true));
            } else {
                for (int i = 0; i < mEventLookType2Adapter.getData().size(); i++) {
                    if (mEventLookType2Adapter.getData().get(i).isSelect) {
                        colorfulLabelsBeanList.add(mEventLookType2Adapter.getData().get(i));
                    }
                }
            }

            if (mOnClickTypeListener != null) {
                mOnClickTypeListener.onClickType(colorfulLabelsBeanList);
            }
            dismiss();
        });

        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1100);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        getLabels();
    }

    private void getLabels() {
        // The fixed entries are built here rather than fetched, so they appear even if the label
        // request fails.
        ArrayList<EventLookTypeBean> eventLookTypeBeans = new ArrayList<>();
        eventLookTypeBeans.add(new EventLookTypeBean("任何人", "任何人都能看到"));
        eventLookTypeBeans.add(new EventLookTypeBean("粉丝", "所有关注你的人都能看到"));
        eventLookTypeBeans.add(new EventLookTypeBean("好友", "好友（互相关注的\u2f08）都能看到"));
        eventLookTypeBeans.add(new EventLookTypeBean("自己", "仅自己可见"));
        // A system entry is restored by matching its name against each fixed entry's type; the
        // first match sets pos before setNewData so the first draw already shows it, and no match
        // leaves pos as the adapter has it.
        if (mSelectBeanList.get(0).isSystem()) {
            for (int i = 0; i < eventLookTypeBeans.size(); i++) {
                if (eventLookTypeBeans.get(i).type.equals(mSelectBeanList.get(0).getName())) {
                    mEventLookTypeAdapter.pos = i;
                    break;
                }
            }
        }

        mEventLookTypeAdapter.setNewData(eventLookTypeBeans);

        // The label request carries the featureType parameter, and the URL's {id} placeholder is
        // replaced with the user id.
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_CHECK_LABELS);

        String url = AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId());

        OkUtil.get(url, params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    LabelBean labelBean = GsonUtil.fromJson(bInfo.data, LabelBean.class);
                    // A null or empty label list, a non-200 code or onFail leave the caption and
                    // the second list as the layout defines them, since only this branch makes
                    // them visible.
                    if (labelBean.getColorfulLabels() != null && labelBean.getColorfulLabels().size() > 0) {
                        // Label checks are restored only when the previous choice was not a system
                        // entry, and they are matched by name, so any number of entries in
                        // mSelectBeanList can match.
                        if (!mSelectBeanList.get(0).isSystem()) {
                            for (int i = 0; i < labelBean.getColorfulLabels().size(); i++) {
                                for (int j = 0; j < mSelectBeanList.size(); j++) {
                                    if (labelBean.getColorfulLabels().get(i).getName().equals(mSelectBeanList.get(j).getName())) {
                                        labelBean.getColorfulLabels().get(i).isSelect = true;
                                    }
                                }
                            }
                        }
                        mEventLookType2Adapter.setNewData(labelBean.getColorfulLabels());

                        tv_can_select.setVisibility(View.VISIBLE);
                        rv_list2.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Receives the chosen beans on submit; cancel dismisses without calling it.
     */
    public interface OnClickTypeListener {

        void onClickType(List<LabelBean.ColorfulLabelsBean> colorfulLabelsBeans);
    }
}
