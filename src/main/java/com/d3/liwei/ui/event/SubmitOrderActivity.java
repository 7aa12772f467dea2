/*
 * Shows an order summary for one event passed in the intent and submits an order for a single
 * ticket. The price decides the path. At zero, the order is posted and a dialog confirms it.
 * Otherwise, the order response supplies an order number that goes to a prepay endpoint, whose
 * answer fills a WeChat open SDK pay request. The payment result comes back as a PayBus event,
 * which shows a message and closes the screen.
 */
package com.d3.liwei.ui.event;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventDetailBean;
import com.d3.liwei.bean.bus.PayBus;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.util.TimeUtil;
import com.d3.liwei.util.ToastUtil;
import com.d3.liwei.view.BaseDialog;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity {
    @BindView(R.id.iv_content)
    ImageView mIvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_pay_amount)
    TextView mTvPayAmount;
    @BindView(R.id.ll_order_amount)
    LinearLayout mLlOrderAmount;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.ll_wx)
    LinearLayout mLlWx;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.tv_pay_price)
    TextView mTvPayPrice;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.ll_bottom_pay)
    LinearLayout mLlBottomPay;
    /**
     * Event read from the data extra; every later step takes its price, title and ids from it.
     */
    private EventDetailBean eventDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);

        // The extra must be present, since every line below dereferences it.
        eventDetailBean = (EventDetailBean) getIntent().getSerializableExtra("data");

        mIvContent.setImageResource(EmojiUtil.getEmo(eventDetailBean.getEmoji()));
        mTvTitle.setText(eventDetailBean.getTitle());
        mTvAddress.setText(eventDetailBean.getLocation());
        mTvTime.setText(TimeUtil.getShortTime3(eventDetailBean.getStartTime()));
        // At zero price, both price texts get the zero-price wording and the button is relabeled;
        // only a priced event makes the pay-method row visible.
        if (eventDetailBean.getPrice() == 0) {
            mTvPrice.setText("免费");
            mTvPayPrice.setText("免费");
            mTvPay.setText("提交订单");
        } else {
            // Price is an integer in hundredths, divided by 100f for display: 1250 shows as ￥12.5
            // and 1000 as ￥10.0.
            mTvPrice.setText("￥" + eventDetailBean.getPrice() / 100f);
            mTvPayPrice.setText("￥" + eventDetailBean.getPrice() / 100f);
            mLlPay.setVisibility(View.VISIBLE);
        }
        // The count is fixed at one, matching the count sent in submitOrder.
        mTvAmount.setText("x1");
    }


    /**
     * Tapping the WeChat row only sets its check image; the pay button starts the order.
     */
    @OnClick({R.id.ll_wx, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                mIv1.setImageResource(R.mipmap.ic_check_press);
                break;
            case R.id.tv_pay:
                submitOrder();
                break;
        }
    }


    private void submitOrder() {
        // The loader opened here is closed on network failure, on a non-success code, after the
        // free-order dialog, or two seconds after the pay request is sent.
        showLoad();
        JsonObject jsonObject = new JsonObject();
        // amount is the raw price in hundredths, not the divided display value.
        jsonObject.addProperty("amount", eventDetailBean.getPrice());
        jsonObject.addProperty("count", 1);
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("eventId", eventDetailBean.getEventStateId());

        OkUtil.postJson(AppUrl.USER_ORDER_LIST.replace("{userId}", ConstantManager.getUserId()), jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Both 200 and 201 count as success.
                if (bInfo.code == 200 || bInfo.code == 201) {
                    try {
                        JSONObject orderObject = new JSONObject(bInfo.data.toString());
                        // orderId must be present, since getString throws when a key is missing;
                        // only orderNo is carried on, into the prepay request's orderId field.
                        orderObject.getString("orderId");
                        String orderNo = orderObject.getString("orderNo");

                        // A priced order continues to payment with the loader still showing; a
                        // free order ends here.
                        if (eventDetailBean.getPrice() > 0) {
                            wxPayRequest(orderNo);
                        } else {
                            hideLoad();
                            new BaseDialog.Builder(SubmitOrderActivity.this)
                                    .setTitle("订单")
                                    .setMessage("已成功参加活动")
                                    .setPositiveButton("好的", (dialog, which) -> {
                                        dialog.dismiss();
                                        finish();
                                    })
                                    .create().show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.toast(bInfo.message);
                    hideLoad();
                }
            }

            @Override
            public void onFail(String error) {  hideLoad(); }
        });
    }


    /**
     * Either outcome shows its message and then closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBack(PayBus payBus) {
        if (payBus.isSuccess) show("支付成功");
        else show("支付失败");
        finish();
    }


    /**
     * totalFee repeats the price in hundredths, and description carries the event title.
     */
    private void wxPayRequest(String orderNo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("totalFee", eventDetailBean.getPrice());
        jsonObject.addProperty("orderId", orderNo);
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("description", eventDetailBean.getTitle());

        OkUtil.postJson(AppUrl.APP_PAT_WX_PREPAY, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200 || bInfo.code == 201) {
                    try {
                        JSONObject msgObject = new JSONObject(bInfo.data.toString());
                        startWxPay(msgObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.toast(bInfo.message);
                    hideLoad();
                }
            }

            @Override
            public void onFail(String error) { hideLoad(); }
        });
    }


    /**
     * Copies the eight prepay fields into a PayReq and hands it to the SDK. If any key is missing,
     * a JSONException is thrown before sendReq, and no request is sent.
     */
    private void startWxPay(JSONObject msgObject) {
        if (msgObject != null) {
            PayReq wxReq = new PayReq();
            try {
                String appid = msgObject.getString("appId");
                // The server-supplied app id is stored globally before the API object is created
                // with it.
                ConstantManager.WX_APP_ID = appid;
                String partnerid = msgObject.getString("partnerId");
                String prepayid = msgObject.getString("prepayId");
                String noncestr = msgObject.getString("nonceStr");
                String packageValue = msgObject.getString("package");
                String timestamp = msgObject.getString("timeStamp");
                String sign = msgObject.getString("sign");
                String signType = msgObject.getString("signType");

                wxReq.appId = appid;
                wxReq.partnerId = partnerid;
                wxReq.prepayId = prepayid;
                wxReq.packageValue = packageValue;
                wxReq.nonceStr = noncestr;
                wxReq.timeStamp = timestamp;
                wxReq.sign = sign;
                wxReq.signType = signType;
                wxReq.extData = "商品支付";
                // The API object is created and registered with that app id on each payment.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, ConstantManager.WX_APP_ID, true);
                msgApi.registerApp(ConstantManager.WX_APP_ID);
                msgApi.sendReq(wxReq);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The loader is hidden two seconds later whether or not the request was sent; the
            // result arrives separately as a PayBus event.
            new Handler().postDelayed(() -> hideLoad(), 2000);
        } else {
            showLoad();
        }
    }

}
