/*
 * Shows the detail screen for one order. It loads the order from the server using the "ID" intent
 * extra and the current user id, fills in the event, price and ticket views, and uses the order's
 * status text to choose the header and the bottom bars. When the order has tickets, a code image
 * is drawn from a JSON of ticket id and user id, and the left and right arrows page through the
 * tickets using the 1-based counter codeNum. Paying sends a prepay request and passes the returned
 * fields to the WeChat SDK, and refunds go through a confirm dialog. A successful PayBus event or
 * a successful refund calls getDetail again to reload the screen.
 */
package com.d3.liwei.ui.setting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.OrderDetailBean;
import com.d3.liwei.bean.bus.PayBus;
import com.d3.liwei.util.CodeUtils;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.GsonUtil;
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

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * 1-based position of the ticket whose code is shown. It stays 0 until an order with tickets
     * loads, and the arrow handlers keep it between 1 and ticketIds.size().
     */
    private int codeNum;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.iv_content)
    ImageView mIvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_code_can)
    CardView mLlCodeCan;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.iv_use_left)
    ImageView mIvUseLeft;
    @BindView(R.id.tv_use_amount)
    TextView mTvUseAmount;
    @BindView(R.id.iv_use_right)
    ImageView mIvUseRight;
    @BindView(R.id.divier)
    ImageView mDivier;
    @BindView(R.id.iv_use_code)
    ImageView mIvUseCode;
    @BindView(R.id.ll_can_use)
    RelativeLayout mLlCanUse;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.ibRight)
    ImageView mIbRight;
    @BindView(R.id.ll_order_amount)
    LinearLayout mLlOrderAmount;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.tv_pay_price)
    TextView mTvPayPrice;
    @BindView(R.id.tv_pay_amount)
    TextView tv_pay_amount;
    @BindView(R.id.ll_bottom_base)
    LinearLayout mLlBottomBase;
    @BindView(R.id.tv_del)
    TextView mTvDel;
    @BindView(R.id.tv_order_use)
    TextView mTvOrderUse;
    @BindView(R.id.ll_bottom_pay)
    LinearLayout mLlBottomPay;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_refund)
    TextView mTvRefund;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.ll_wx)
    LinearLayout mLlWx;
    @BindView(R.id.ll_alipay)
    LinearLayout mLlAlipay;

    @BindView(R.id.view_line)
    View view_line;

    /**
     * Null until the first successful detail load; the arrow handlers check for null before
     * paging.
     */
    private OrderDetailBean mOrderDetailBean;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // Substituted into the detail URL template in getDetail.
        orderId = getIntent().getStringExtra("ID");
        StatusBarUtil.setLightMode(this);
        // Pushes the content down by the status bar height.
        ll_root.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        getDetail();
    }

    private void getDetail() {
        // Replaces the {userId} and {orderId} placeholders with the current user id and this
        // screen's orderId; no query parameters are sent.
        OkUtil.get(AppUrl.USER_ORDER_DETAIL.replace("{userId}", ConstantManager.getUserId()).replace("{orderId}", orderId), null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Only a 200 code fills the views; other codes, and onFail, leave the screen as it
                // was.
                if (bInfo.code == 200) {
                    mOrderDetailBean = GsonUtil.fromJson(bInfo.data, OrderDetailBean.class);
                    mTvTitle.setText(mOrderDetailBean.getEventTitle());
                    mTvAddress.setText(mOrderDetailBean.getEventLocation());
                    mTvTime.setText(TimeUtil.getShortTime3(mOrderDetailBean.getEventStartTime()));
                    mIvContent.setImageResource(EmojiUtil.getEmo(mOrderDetailBean.getEventEmoji()));
                    tv_amount.setText("X" + mOrderDetailBean.getCount());
                    mTvOrderNo.setText(mOrderDetailBean.getOrderNo());
                    // The amount is in hundredths of the currency unit: 0 shows "免费", and 1250
                    // becomes 1250 / 100f = 12.5, shown as "￥12.5".
                    if (mOrderDetailBean.getAmount() == 0) {
                        mTvPrice.setText("免费");
                    } else {
                        mTvPrice.setText("￥" + (mOrderDetailBean.getAmount() / 100f));
                    }
                    mTvOrderTime.setText(TimeUtil.getShortTime3(mOrderDetailBean.getCreatedTime()));
                    // The code area appears only when the order has tickets and always starts on
                    // the first one, so three tickets show "1/3".
                    if (mOrderDetailBean.ticketIds != null && mOrderDetailBean.ticketIds.size() > 0) {
                        mLlCanUse.setVisibility(View.VISIBLE);
                        // The payload has the form {"ticketId":…, "userId":…}; both arrow handlers
                        // build it the same way.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("ticketId", mOrderDetailBean.ticketIds.get(0));
                        jsonObject.addProperty("userId", mOrderDetailBean.getUserId());
                        Bitmap bitmap = CodeUtils.createImage(jsonObject.toString(), (int) getResources().getDimension(R.dimen.px280),
                                (int) getResources().getDimension(R.dimen.px280), null);
                        mIvUseCode.setImageBitmap(bitmap);
                        codeNum = 1;
                        mTvUseAmount.setText(codeNum + "/" + mOrderDetailBean.ticketIds.size());
                    }
                    // Both pay areas are hidden first and only the 待支付 branch shows them again, so
                    // a reload after payment removes them.
                    mLlBottomPay.setVisibility(View.GONE);
                    mLlPay.setVisibility(View.GONE);
                    // Status is matched by prefix, in this order. The first match sets the header
                    // text, icon and colour, and which bottom buttons show; an unknown status just
                    // shows its raw text.
                    if (mOrderDetailBean.getStatus().startsWith("已过期")) {
                        mTvStatus.setText("已过期");
                        mIvStatus.setImageResource(R.mipmap.ic_order_has_use);
                    } else if (mOrderDetailBean.getStatus().startsWith("已支付")) {
                        mTvStatus.setText("已支付");
                        mTvStatus.setTextColor(Color.parseColor("#7E61ED"));
                        mIvStatus.setImageResource(R.mipmap.ic_order_has_pay);
                        mLlBottomBase.setVisibility(View.VISIBLE);
                        // Free orders that are paid hide the refund button.
                        if (mOrderDetailBean.getAmount() == 0) {
                            mTvRefund.setVisibility(View.GONE);
                        }
                        mTvDel.setVisibility(View.GONE);
                    } else if (mOrderDetailBean.getStatus().startsWith("待支付")) {
                        mTvStatus.setText("待支付");
                        mTvStatus.setTextColor(Color.parseColor("#7E61ED"));
                        mIvStatus.setImageResource(R.mipmap.ic_order_waiting);
                        mLlBottomPay.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        mLlPay.setVisibility(View.VISIBLE);
                        // Uses the same hundredths formula as tv_price but has no free case, so an
                        // amount of 0 shows "￥0.0".
                        mTvPayPrice.setText("￥" + (mOrderDetailBean.getAmount() / 100f));
                    } else if (mOrderDetailBean.getStatus().startsWith("可使用")) {
                        mTvStatus.setText("可使用");
                        mIvStatus.setImageResource(R.mipmap.ic_order_can_use);
                        mTvStatus.setTextColor(Color.parseColor("#323232"));
                        mLlBottomBase.setVisibility(View.VISIBLE);
                        mTvDel.setVisibility(View.GONE);
                        mTvOrderUse.setVisibility(View.GONE);
                    } else if (mOrderDetailBean.getStatus().startsWith("退款中")) {
                        mTvStatus.setText("退款中");
                        mLlBottomBase.setVisibility(View.GONE);
                        mLlBottomPay.setVisibility(View.GONE);
                    } else {
                        mTvStatus.setText(mOrderDetailBean.getStatus());
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }


    /**
     * Runs on the main thread. A successful payment reloads the detail so the status and buttons
     * match the new state; unsuccessful events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBack(PayBus payBus){
        if (payBus.isSuccess){
            getDetail();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_use_left, R.id.iv_use_right, R.id.tv_pay, R.id.tv_refund, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_use_left:
                // Pages only after the detail has loaded with at least one ticket.
                if (mOrderDetailBean != null && mOrderDetailBean.ticketIds != null && mOrderDetailBean.ticketIds.size() != 0) {
                    // Already on the first ticket, so nothing changes.
                    if (codeNum <= 1){
                        return;
                    }
                    codeNum -= 1;
                    JsonObject jsonObject = new JsonObject();
                    // codeNum is 1-based, so the list index is codeNum - 1; going from 2 to 1
                    // draws ticketIds.get(0).
                    jsonObject.addProperty("ticketId", mOrderDetailBean.ticketIds.get(codeNum - 1));
                    jsonObject.addProperty("userId", mOrderDetailBean.getUserId());
                    Bitmap bitmap = CodeUtils.createImage(jsonObject.toString(), (int) getResources().getDimension(R.dimen.px280),
                            (int) getResources().getDimension(R.dimen.px280), null);
                    mIvUseCode.setImageBitmap(bitmap);
                    mTvUseAmount.setText(codeNum + "/" + mOrderDetailBean.ticketIds.size());
                }
                break;
            case R.id.iv_use_right:
                if (mOrderDetailBean != null && mOrderDetailBean.ticketIds != null && mOrderDetailBean.ticketIds.size() != 0) {
                    // On the last ticket, for example "3/3", the right arrow does nothing.
                    if (codeNum >= mOrderDetailBean.ticketIds.size()){
                        return;
                    }
                    codeNum += 1;
                    JsonObject jsonObject2 = new JsonObject();
                    // Going from 1 to 2 draws ticketIds.get(1) and shows "2/3".
                    jsonObject2.addProperty("ticketId", mOrderDetailBean.ticketIds.get(codeNum - 1));
                    jsonObject2.addProperty("userId", mOrderDetailBean.getUserId());
                    Bitmap bitmap2 = CodeUtils.createImage(jsonObject2.toString(), (int) getResources().getDimension(R.dimen.px280),
                            (int) getResources().getDimension(R.dimen.px280), null);
                    mIvUseCode.setImageBitmap(bitmap2);
                    mTvUseAmount.setText(codeNum + "/" + mOrderDetailBean.ticketIds.size());
                }
                break;
            case R.id.tv_pay:
                wxPayRequest();
                break;
            case R.id.tv_refund:
                // The refund request is sent only after confirm; cancel just closes the dialog.
                new BaseDialog.Builder(this)
                        .setTitle("退款")
                        .setMessage("是否确认申请退款？")
                        .setPositiveButton("确认", (dialog, which) -> {
                            dialog.dismiss();
                            refund();
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create().show();
                break;
        }
    }

    /**
     * Posts the amount (in the same hundredths), order number, user id and event title to the
     * prepay endpoint. On 200 or 201 the response data is parsed as JSON and passed to startWxPay,
     * which hides the loading indicator later. Other codes toast the server message and hide the
     * indicator at once.
     */
    private void wxPayRequest() {
        showLoad();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("totalFee", mOrderDetailBean.getAmount());
        jsonObject.addProperty("orderId", mOrderDetailBean.getOrderNo());
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("description", mOrderDetailBean.getEventTitle());
        OkUtil.postJson(AppUrl.APP_PAT_WX_PREPAY, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200 || bInfo.code == 201) {
                    try {
                        // The data is turned back into a string and parsed with org.json because
                        // startWxPay reads its fields with JSONObject.getString.
                        JSONObject jsonObject = new JSONObject(bInfo.data.toString());
                        startWxPay(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.toast(bInfo.message);
                    hideLoad();
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    /**
     * Posts the order number, a fixed reason string and the user id. A 200 or 201 reloads the
     * detail so the status updates; any other code shows the server message in a dialog.
     */
    private void refund() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderNo", mOrderDetailBean.getOrderNo());
        jsonObject.addProperty("reason", "个人原因不想参加");
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        showLoad();
        OkUtil.postJson(AppUrl.APP_PAT_WX_REFUND, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                if (bInfo.code == 200 || bInfo.code == 201) {
                    getDetail();
                } else {
                    new BaseDialog.Builder(OrderDetailActivity.this)
                            .setTitle("退款")
                            .setMessage(bInfo.message)
                            .setPositiveButton("好的", (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                }

            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    /**
     * Copies the signed prepay fields into a PayReq and sends it through the SDK. getString throws
     * JSONException if any field is missing, and in that case no request is sent.
     */
    private void startWxPay(JSONObject jsonObject) {
        if (jsonObject != null) {
            PayReq wxReq = new PayReq();
            try {
                String id = jsonObject.getString("appId");
                // Stores the returned app id in the shared ConstantManager.WX_APP_ID, which
                // ShareActivity also reads when it creates its SDK instance.
                ConstantManager.WX_APP_ID = id;
                String pId = jsonObject.getString("partnerId");
                String payId = jsonObject.getString("prepayId");
                String nStr = jsonObject.getString("nonceStr");
                String packageVa = jsonObject.getString("package");
                String times = jsonObject.getString("timeStamp");
                String signs = jsonObject.getString("sign");
                String signType = jsonObject.getString("signType");


                wxReq.appId = id;
                wxReq.partnerId = pId;
                wxReq.prepayId = payId;
                wxReq.packageValue = packageVa;
                wxReq.nonceStr = nStr;
                wxReq.timeStamp = times;
                wxReq.sign = signs;
                wxReq.signType = signType;
                wxReq.extData = "商品支付";
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, ConstantManager.WX_APP_ID, true);
                // Registers the app id with the SDK before sending the request.
                msgApi.registerApp(ConstantManager.WX_APP_ID);
                msgApi.sendReq(wxReq);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Hides the loading indicator after 2000 ms, whether or not the request was sent.
            new Handler().postDelayed(() -> hideLoad(), 2000);
        }
    }
}
