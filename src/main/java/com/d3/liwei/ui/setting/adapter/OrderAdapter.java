/*
 * Binds order entries to list rows: title, location, amount, status, a shortened start time and an
 * emoji image. The status label is styled by the beginning of its text. Tapping a row opens
 * OrderDetailActivity with the order id in the "ID" extra.
 */
package com.d3.liwei.ui.setting.adapter;

import android.content.Intent;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.OrderListBean;
import com.d3.liwei.ui.setting.OrderDetailActivity;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.TimeUtil;

public class OrderAdapter extends BaseQuickAdapter<OrderListBean.OrdersBean, BaseViewHolder> {
    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.OrdersBean item) {
        helper.setText(R.id.tv_title, item.getEventTitle());
        helper.setText(R.id.tv_address, item.getEventLocation());
        // The amount is divided by 100 as a float, so 1250 shows as ¥12.5 and 1200 as ¥12.0. The
        // prefix is the fullwidth yen sign.
        helper.setText(R.id.tv_price, "\uffe5" + item.getAmount() / 100f);
        helper.setText(R.id.tv_status, item.getStatus());
        helper.setText(R.id.tv_time, TimeUtil.getShortTime3(item.getEventStartTime()));
        helper.setImageResource(R.id.iv_content, EmojiUtil.getEmo(item.getEventEmoji()));

        // Statuses are matched by prefix in this order. Both refund states share one style, and
        // any status beginning with none of the five texts falls to the last branch with grey
        // text.
        if (item.getStatus().startsWith("待支付")) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_order_wait_pay);
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FFFFFF"));
        } else if (item.getStatus().startsWith("已支付")) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_order_pay);
            helper.setTextColor(R.id.tv_status, Color.parseColor("#7E61ED"));
        } else if (item.getStatus().startsWith("可使用")) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_order_can_use);
            helper.setTextColor(R.id.tv_status, Color.parseColor("#323232"));
        } else if (item.getStatus().startsWith("已退款")) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_order_refund);
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FF0000"));
        } else if (item.getStatus().startsWith("退款中")) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_order_refund);
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FF0000"));
        } else {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_order_can_use);
            helper.setTextColor(R.id.tv_status, Color.parseColor("#CECECE"));
        }

        // The listener is set again on every bind and replaces the one left from the row's
        // previous item, so a recycled row opens the order it currently shows.
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("ID", item.getOrderId());
            mContext.startActivity(intent);
        });

    }
}
