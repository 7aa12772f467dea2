/*
 * Draws each interest as a chip styled from its isPress flag: white text on the pressed shape when
 * set, dark text on the normal shape otherwise.
 */
package com.d3.liwei.ui.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.InterestBean;

public class HobbyAdapter extends BaseQuickAdapter<InterestBean, BaseViewHolder> {

    public HobbyAdapter(){
        super(R.layout.item_hobby);
    }

    /**
     * EditInterestDialog keeps this count of selected chips and caps it at three; the adapter only
     * holds it.
     */
    public int selectNum;

    @Override
    protected void convert(BaseViewHolder helper, InterestBean item) {
        helper.setText(R.id.tv_item, item.name);
        if (item.isPress){
            helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_hobby_press);
            helper.setTextColor(R.id.tv_item, Color.parseColor("#FFFFFF"));
        }else {
            helper.setBackgroundRes(R.id.tv_item, R.drawable.shape_hobby_normal);
            helper.setTextColor(R.id.tv_item, Color.parseColor("#3D4147"));
        }
    }


}
