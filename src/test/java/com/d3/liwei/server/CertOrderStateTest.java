package com.d3.liwei.server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.d3.liwei.R;
import com.d3.liwei.bean.EventDetailBean;
import com.d3.liwei.ui.event.SubmitOrderActivity;
import com.d3.liwei.ui.setting.CertApplyIngActivity;
import com.d3.liwei.ui.setting.CertCenterActivity;
import com.d3.liwei.ui.setting.CertTopicActivity;
import com.d3.liwei.ui.setting.OrderDetailActivity;
import com.d3.liwei.ui.setting.SettingTestCase;
import com.d3.liwei.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Certification and order jobs that need a state only the backend's reviewers or WeChat pay make: a
 * refused application, a paid order, a refund in progress, an ended event.
 */
public class CertOrderStateTest extends SettingTestCase {

    /** Job: resubmission — a refused application routes to the form, which sends it again with PATCH. */
    @Test
    public void refusedApplicationIsResubmitted() {
        String me = newUser();
        signIn(me);
        post("/entry-applications/actor", "{\"categories\":[\"桌游\"],\"culturalOntologies\":[\"美食\"],\"types\":[\"线下活动\"]}");
        synchronized (backend) {
            backend.orders.actorApps.get(me).addProperty("status", "FAIL_ENTRY");
            backend.accounts.user(me).idCard = true;
        }
        CertCenterActivity form = route(CertCenterActivity.class);
        assertTrue(form.getIntent().getBooleanExtra("isFail", false));
        waitFor("已认证", () -> text(form, R.id.tv_identity).equals("已认证"));
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        click(form, R.id.ll_event_topic);
        chooseTopics(follow(form, CertTopicActivity.class), form);
        click(form, R.id.tv_next);
        waitFor("再次提交", () -> ShadowDialog.getLatestDialog().isShowing() && "你的入驻申请再次提交".equals(dialogText(R.id.tv_msg)));
        clickDialog(R.id.bt_right);
        follow(form, CertApplyIngActivity.class);
        JsonObject app = backend.application(me, "actor");
        assertEquals("FIRST_TIME_ENTRY", app.get("status").getAsString());
        assertEquals("[\"户外\"]", app.get("categories").toString());
    }

    private OrderDetailActivity detail(String orderId) {
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("ID", orderId));
        waitFor("detail", () -> text(detail, R.id.tv_status).length() > 0);
        return detail;
    }

    /** Job: the WeChat pay result reaches the waiting screens: the order detail reloads, the submit screen says so and closes. */
    @Test
    public void payResultReachesWaitingScreens() {
        signIn(newUser());
        String orderId = buyTickets("音乐节", 1990, 1);
        OrderDetailActivity detail = detail(orderId);
        assertEquals("待支付", text(detail, R.id.tv_status));
        EventDetailBean event = new EventDetailBean();
        event.setTitle("音乐节");
        event.setPrice(1990);
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, new Intent().putExtra("data", event));
        // WeChat's notice reaches the backend before the app gets the result.
        synchronized (backend) {
            backend.orders.order(orderId).status = "已支付";
        }
        payResult(0);
        waitForToast("支付成功");
        assertTrue(submit.isFinishing());
        waitFor("detail reloaded", () -> text(detail, R.id.tv_status).equals("已支付"));

        SubmitOrderActivity again = open(SubmitOrderActivity.class, new Intent().putExtra("data", event));
        payResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        waitForToast("支付失败");
        assertTrue(again.isFinishing());
    }

    /**
     * Starts WXPayEntryActivity as WeChat does, with the pay response in its intent. The SDK's handleIntent
     * refuses it here (no WeChat app signs it), so the response is handed to onResp as the SDK would.
     */
    private static void payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, new Intent().putExtras(bundle));
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    /** Job: refund a paid order — confirm, and the order shows as refunded on screen and on the server. */
    @Test
    public void paidOrderIsRefunded() {
        signIn(newUser());
        String orderId = buyTickets("话剧", 8800, 2);
        synchronized (backend) {
            backend.orders.order(orderId).status = "已支付";
        }
        OrderDetailActivity detail = detail(orderId);
        assertEquals("已支付", text(detail, R.id.tv_status));
        click(detail, R.id.tv_refund);
        assertEquals("退款", dialogText(R.id.tv_title));
        clickDialog(R.id.bt_right);
        waitFor("refunded", () -> text(detail, R.id.tv_status).equals("已退款"));
        JsonObject order = backend.order(orderId);
        assertEquals("已退款", order.get("status").getAsString());
        assertEquals("个人原因不想参加", order.get("refundReason").getAsString());
    }

    /** The status texts and bars of the detail: paid, refunding, expired, refunded. */
    @Test
    public void detailStatusTexts() {
        signIn(newUser());
        String paid = buyTickets("展览", 1000, 1);
        String refunding = buyTickets("讲座", 1000, 1);
        String expired = buyTickets("聚会", 0, 1);
        String refunded = buyTickets("亲子", 1000, 1);
        synchronized (backend) {
            backend.orders.order(paid).status = "已支付";
            backend.orders.order(refunding).status = "退款中";
            backend.orders.order(expired).event.body.addProperty("endTime", System.currentTimeMillis() - 1000);
            backend.orders.order(refunded).status = "已退款";
        }
        OrderDetailActivity detail = detail(paid);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_base).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_refund).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_pay).getVisibility());

        detail = detail(refunding);
        assertEquals("退款中", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_base).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_pay).getVisibility());

        assertEquals("已过期", text(detail(expired), R.id.tv_status));
        detail = detail(refunded);
        assertEquals("已退款", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay).getVisibility());
    }
}
