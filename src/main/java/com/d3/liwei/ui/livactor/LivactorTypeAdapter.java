/*
 * Binds each colourful label to a row whose text is the label name, and styles the row by
 * comparing its adapter position with the public selected index. The selected row gets white text
 * and a background chosen by the system flag and the exact name. Every other row gets the normal
 * background and dark text.
 */
package com.d3.liwei.ui.livactor;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.LabelBean;

public class LivactorTypeAdapter extends BaseQuickAdapter<LabelBean.ColorfulLabelsBean, BaseViewHolder> {

    /**
     * This is the adapter position of the highlighted row, starting at 0. Assigning it does not
     * rebind anything by itself, so callers must refresh the affected rows for the change to show.
     */
    public int selected = 0;

    public LivactorTypeAdapter() {
        super(R.layout.item_livactor_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean.ColorfulLabelsBean item) {
        helper.setText(R.id.tv_item, item.getName());

        // The layout position is compared with selected, so the highlight follows the row's place
        // in the list rather than the label object.
        int pos = helper.getLayoutPosition();

        if (selected == pos) {
            if(item.isSystem()){
                helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                // For system labels, one specific name gets its own background and all other
                // system labels share the pressed shape.
                if(item.getName().equals("活动师")){
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_activity);
                }else {
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_press);
                }
            }else {
                // For non-system labels, the background is picked by exact, case-sensitive name
                // match. A name matching none of the four falls through to the generic other
                // shape, still with white text.
                if(item.getName().equals("密友")){
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_miyou);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                }else if(item.getName().equals("家人")){
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_jiaren);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                }else if(item.getName().equals("校友")){
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_xiaoyou);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                }else if(item.getName().equals("领导")){
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_lingdao);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                }else {
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_type_other);
                    helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
                }
            }
        } else {
            // Both background and text colour are reset here, because a recycled holder may still
            // carry the selected styling from another position.
            helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_livactor_normal);
            helper.setTextColor(R.id.tv_item, Color.parseColor("#3D4147"));
        }
    }
}
