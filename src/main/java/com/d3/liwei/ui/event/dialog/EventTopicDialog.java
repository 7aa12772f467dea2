/*
 * Shows a bottom-sheet picker with two three-column grids of topics, both loaded from one server
 * response, and caps the combined selection at three. Callers may fill the two public lists before
 * the dialog is shown, and `getTopics` then pre-selects the matching fetched items. Each grid
 * keeps its own selection in its adapter, but both click handlers check the combined size. Submit
 * hands both selections to the listener and dismisses, but only when at least one item is picked.
 */
package com.d3.liwei.ui.event.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventTopicBean;
import com.d3.liwei.ui.setting.adapter.CertEventTopicAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.ToastUtil;

import java.util.ArrayList;

public class EventTopicDialog extends Dialog {

    RecyclerView mRvOne;
    RecyclerView mRvTwo;
    private Context mContext;
    public String types;
    private OnClickTypeListener mOnClickTypeListener;
    /**
     * Both lists are read by `getTopics` to pre-select items, so they must be filled before
     * `onCreate` runs.
     */
    public ArrayList<String> eventCategories=new ArrayList<>();//类型
    public ArrayList<String> culturalOntology=new ArrayList<>();

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        this.mOnClickTypeListener = onClickTypeListener;
    }

    public EventTopicDialog(Context context, String types) {
        super(context, R.style.customDialog);
        this.mContext=context;
        this.types=types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_topic);
        Window dialogWindow = getWindow();

        mRvOne = findViewById(R.id.rv_one);
        mRvTwo = findViewById(R.id.rv_two);

        // This grid gets the cultural ontologies in `getTopics`, so its selection ends up as the
        // listener's second argument.
        mRvOne.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCertEventTopicAdapterOne = new CertEventTopicAdapter();
        mCertEventTopicAdapterOne.bindToRecyclerView(mRvOne);
        // A tap toggles the item: a selected topic is always removed, while an unselected one is
        // added only if the cap allows it.
        mCertEventTopicAdapterOne.setOnItemClickListener((adapter, view, position) -> {
            String topic = mCertEventTopicAdapterOne.getData().get(position);
            if (mCertEventTopicAdapterOne.selected.contains(topic)) {
                mCertEventTopicAdapterOne.selected.remove(topic);
                mCertEventTopicAdapterOne.notifyDataSetChanged();
            } else {
                // The limit counts both grids together. For example, with two picked here and one
                // in the second grid the sum is 3, so the tap is ignored until something is
                // deselected. This handler reads adapter Two, which is assigned a few lines below,
                // before any click can happen.
                if (mCertEventTopicAdapterOne.selected.size()+mCertEventTopicAdapterTwo.selected.size()<3){
                    mCertEventTopicAdapterOne.selected.add(topic);
                    mCertEventTopicAdapterOne.notifyDataSetChanged();
                }
            }

        });

        // This grid gets the specific categories, so its selection is passed as the listener's
        // first argument.
        mRvTwo.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCertEventTopicAdapterTwo = new CertEventTopicAdapter();
        mCertEventTopicAdapterTwo.bindToRecyclerView(mRvTwo);
        mCertEventTopicAdapterTwo.setOnItemClickListener((adapter, view, position) -> {
            String topic = mCertEventTopicAdapterTwo.getData().get(position);
            if (mCertEventTopicAdapterTwo.selected.contains(topic)) {
                mCertEventTopicAdapterTwo.selected.remove(topic);
                mCertEventTopicAdapterTwo.notifyDataSetChanged();
            } else {
                if (mCertEventTopicAdapterOne.selected.size()+mCertEventTopicAdapterTwo.selected.size()<3){
                    mCertEventTopicAdapterTwo.selected.add(topic);
                    mCertEventTopicAdapterTwo.notifyDataSetChanged();
                }

            }

        });

        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // With nothing selected in either grid, the dialog stays open and only a toast is
            // shown.
            if (mCertEventTopicAdapterOne.selected.size()+mCertEventTopicAdapterTwo.selected.size()==0){
                ToastUtil.toast("请至少选择一个");
            }else {
                if (mOnClickTypeListener != null){
                    // The order is second grid first, then first grid, which matches the
                    // interface's (eventCategories, culturalOntology) parameters.
                    mOnClickTypeListener.onClickType(mCertEventTopicAdapterTwo.selected,mCertEventTopicAdapterOne.selected);
                }
                dismiss();
            }

        });
        findViewById(R.id.btnCancel).setOnClickListener(view -> dismiss());

        // These settings make the window full width, a fixed height from resources, and pinned to
        // the bottom. They take effect only when `setAttributes` runs.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1100);// 高度
        dialogWindow.setGravity(Gravity.BOTTOM);// 靠底部显示
        dialogWindow.setAttributes(lp);

        // Called last so that both adapters exist before the asynchronous response fills them.
        getTopics();
    }


    public interface OnClickTypeListener {

        void onClickType(ArrayList<String> eventCategories , ArrayList<String> culturalOntology);
    }

    /**
     * Both adapters are created in `onCreate`, and each holds its grid's data and its `selected`
     * collection.
     */
    private CertEventTopicAdapter mCertEventTopicAdapterOne,mCertEventTopicAdapterTwo;
    /**
     * Fetches the topic enums and pre-selects any fetched item equal to an entry in the caller's
     * lists. The cap of three is not applied to this pre-selection.
     */
    private void getTopics() {
        OkUtil.get(AppUrl.ENTRY_ENUMS, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // If the code is not 200, or `onFail` runs, both grids stay empty.
                if (bInfo.code == 200){
                    EventTopicBean eventTopicBean = GsonUtil.fromJson(bInfo.data, EventTopicBean.class);
                    if (eventTopicBean.getCulturalOntologies() != null && eventTopicBean.getCulturalOntologies().size() >0){
                        for (int i = 0; i < eventTopicBean.getCulturalOntologies().size(); i++) {
                            // Compares each fetched ontology against every caller entry, adding it
                            // once per equal entry.
                            for (int j = 0; j < EventTopicDialog.this.culturalOntology.size(); j++) {
                                if (EventTopicDialog.this.culturalOntology.get(j).equals(eventTopicBean.getCulturalOntologies().get(i))){
                                    mCertEventTopicAdapterOne.selected.add(eventTopicBean.getCulturalOntologies().get(i));
                                }
                            }
                        }
                    }
                    if (eventTopicBean.getSpecificCategories() != null && eventTopicBean.getSpecificCategories().size() >0){
                        for (int i = 0; i < eventTopicBean.getSpecificCategories().size(); i++) {
                            for (int j = 0; j < EventTopicDialog.this.eventCategories.size(); j++) {
                                if (EventTopicDialog.this.eventCategories.get(j).equals(eventTopicBean.getSpecificCategories().get(i))){
                                    mCertEventTopicAdapterTwo.selected.add(eventTopicBean.getSpecificCategories().get(i));
                                }
                            }
                        }
                    }

                    // Data is set after the selections are filled, so the first render already
                    // shows the pre-selected items.
                    mCertEventTopicAdapterOne.setNewData(eventTopicBean.getCulturalOntologies());
                    mCertEventTopicAdapterTwo.setNewData(eventTopicBean.getSpecificCategories());
                }

            }

            @Override
            public void onFail(String errorObj) {

            }
        });
    }

}
