/*
 * Drives the order screens through their real views against the test backend. The settings row
 * opens the order list, whose pager holds one list fragment per status tab, and a row opens the
 * detail, where tickets are paged and pay and refund start. Each test signs in a new user and
 * creates that user's orders with buyTickets first, so every list starts with only those orders,
 * newest first. The private helpers chain together: orders() reaches the list, tab() reads one
 * tab's RecyclerView, and detail() walks the rows until the detail screen it started carries the
 * wanted order id.
 */
package com.d3.liwei.ui.setting;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.d3.liwei.R;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.ui.mine.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class OrderTest extends SettingTestCase {

    /**
     * Reaches OrderActivity by tapping the settings row and taking the activity that tap started;
     * every test here signs in before calling it.
     */
    private OrderActivity orders() {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.rl_order);
        return follow(settings, OrderActivity.class);
    }

    /** The list of the tab's page, once the pager has made its fragment. */
    private static RecyclerView tab(OrderActivity orders, int index) {
        // Fragments are read in the order the fragment manager holds them, which the tests take as
        // tab order (0 全部, 1 待支付, 2 可使用). An index whose fragment the pager has not made yet
        // throws IndexOutOfBoundsException.
        Fragment f = orders.getSupportFragmentManager().getFragments().get(index);
        return f.getView().findViewById(R.id.rv_list);
    }

    private OrderDetailActivity detail(String orderId) {
        OrderActivity orders = orders();
        RecyclerView all = tab(orders, 0);
        // Rows arrive after the list's request answers, so without this wait the loop below would
        // see an empty list and throw at once.
        waitFor("orders", () -> count(all) > 0);
        // Each tap starts a new detail screen, and screens for other orders are simply left open.
        // count(all) is read on every pass, so rows that a later page adds while rows are laid out
        // are tried too.
        for (int i = 0; i < count(all); i++) {
            View row = row(all, i);
            click(row);
            OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
            if (orderId.equals(detail.getIntent().getStringExtra("ID"))) {
                // The detail fills its fields only after its own request answers, so a non-empty
                // status and order number mark that it has.
                waitFor("detail", () -> text(detail, R.id.tv_status).length() > 0 && text(detail, R.id.tv_order_no).length() > 0);
                return detail;
            }
        }
        // Reached only when no row's detail carries the id.
        throw new AssertionError("no row of " + orderId);
    }

    /** Job: the orders list — tabs by status, load more, pull to refresh, a row opens the detail. */
    @Test
    public void ordersListByTabPagesAndRefreshes() throws Exception {
        signIn(newUser());
        // The paid order (1990 fen) is bought first, so it is the oldest of the eleven and falls
        // on the second page, while the ten free ones fill the first.
        buyTickets("付费活动", 1990, 1);
        for (int i = 0; i < 10; i++) {
            buyTickets("免费活动" + i, 0, 1);
        }
        OrderActivity orders = orders();
        RecyclerView all = tab(orders, 0);
        // Pages hold ten orders, so the eleven show as 10 rows until more are asked for.
        waitFor("first page", () -> count(all) == 10);
        // Newest first: 免费活动9, bought last, is row 0.
        assertEquals("免费活动9", ((TextView) row(all, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("可使用", ((TextView) row(all, 0).findViewById(R.id.tv_status)).getText().toString());
        // Laying the list out down to row 9, the last row of the page, is what asks for the next
        // page; the row itself is not used.
        row(all, 9);
        waitFor("second page", () -> count(all) == 11);
        // 1990 fen shows as ￥19.9, the price divided by 100.
        assertEquals("￥19.9", ((TextView) row(all, 10).findViewById(R.id.tv_price)).getText().toString());

        // Tab 1 lists only unpaid orders, here just the one paid event; tab 2 lists the ten free
        // ones, each 可使用.
        RecyclerView unpaid = tab(orders, 1);
        waitFor("待支付 tab", () -> count(unpaid) == 1);
        assertEquals("待支付", ((TextView) row(unpaid, 0).findViewById(R.id.tv_status)).getText().toString());
        RecyclerView usable = tab(orders, 2);
        waitFor("可使用 tab", () -> count(usable) == 10);

        buyTickets("新活动", 500, 1);
        // This is the same fragment whose list is unpaid (index 1); its refresh layout is reached
        // so that a pull can be run without a touch gesture.
        SwipeRefreshLayout refresh = orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.refreshLayout);
        // mListener is SwipeRefreshLayout's private field holding the OnRefreshListener the
        // fragment set, and calling it runs the same callback a finished pull runs. If the library
        // renames that field, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The new 500-fen order is unpaid, so the refreshed tab holds 2 rows and puts the new
        // order first.
        waitFor("refreshed", () -> count(unpaid) == 2);
        assertEquals("新活动", ((TextView) row(unpaid, 0).findViewById(R.id.tv_title)).getText().toString());

        // The tap goes through the row's click handler and must start the detail for that same
        // order.
        click(row(unpaid, 0));
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_title).equals("新活动"));
    }

    /** Job: back on 全部 after the other tabs, every order shows again, not only the last page loaded. */
    @Test
    public void allTabShowsEveryOrderAfterOtherTabs() {
        signIn(newUser());
        for (int i = 0; i < 11; i++) {
            buyTickets("活动" + i, 0, 1);
        }
        OrderActivity orders = orders();
        // The first tab's fragment is kept rather than its list, because the list view is replaced
        // when the fragment's view is rebuilt.
        ViewPager pager = orders.findViewById(R.id.vp_fans);
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView all = first.getView().findViewById(R.id.rv_list);
        waitFor("first page", () -> count(all) == 10);
        row(all, 9);
        waitFor("second page", () -> count(all) == 11);
        // Moving to tabs 1, 2 and 3 and then back to 0 takes the first tab far enough away that
        // its view is made again. idle() runs each switch's pending work before the next switch.
        for (int tab : new int[]{1, 2, 3, 0}) {
            pager.setCurrentItem(tab);
            idle();
        }
        RecyclerView again = first.getView().findViewById(R.id.rv_list);
        // A new list proves the rebuild happened; without this check the counts below could pass
        // on the old rows.
        assertTrue(again != all);
        // The rebuilt list starts again from a first page of 10, and laying out row 9 must still
        // bring in the 11th order.
        waitFor("first page again", () -> count(again) == 10);
        row(again, 9);
        waitFor("every order", () -> count(again) == 11);
    }

    /** Job: a next page lost to the network loads when the user scrolls back to the list's end. */
    @Test
    public void lostPageLoadsOnNextScroll() throws Exception {
        signIn(newUser());
        for (int i = 0; i < 11; i++) {
            buyTickets("活动" + i, 0, 1);
        }
        OrderActivity orders = orders();
        RecyclerView all = tab(orders, 0);
        waitFor("first page", () -> count(all) == 10);
        // The first page has to be settled before the cut; otherwise the cut could fail that page
        // instead of the next one.
        waitForAnswers(orders);
        // The pattern .* matches every path, so the next-page request fails. The finally block
        // passes null even when the wait throws, so later steps reach the backend again.
        backend.unreachable(".*");
        try {
            row(all, 9);
            waitForAnswers(orders);
        } finally {
            backend.unreachable(null);
        }
        // The failed request left the list at its first 10 rows.
        assertEquals(10, count(all));
        // Back to the top and down to the end of a screen-high list.
        all.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // A 1000-pixel-high layout, smaller than row()'s 4000, makes the list's end something a
        // scroll has to reach.
        all.layout(0, 0, 720, 1000);
        // An offset far past the list's size is clamped, so these two calls go to the very top and
        // then to the very bottom.
        all.scrollBy(0, -100000);
        all.scrollBy(0, 100000);
        waitFor("second page", () -> count(all) == 11);
        // 活动0 was bought first, so it is the oldest order and the one the second page brings.
        assertEquals("活动0", ((TextView) row(all, 10).findViewById(R.id.tv_title)).getText().toString());
    }

    /** Job: order detail — title, place, time, price, number, a QR code per ticket with paging. */
    @Test
    public void detailShowsTicketsWithPaging() {
        signIn(newUser());
        // Three tickets for a free event make one order with three QR codes to page through.
        String orderId = buyTickets("读书会", 0, 3);
        OrderDetailActivity detail = detail(orderId);
        assertEquals("读书会", text(detail, R.id.tv_title));
        assertEquals("上海市黄浦区", text(detail, R.id.tv_address));
        // The amount shows as X followed by the ticket count, and a price of 0 shows as 免费.
        assertEquals("X3", text(detail, R.id.tv_amount));
        assertEquals("免费", text(detail, R.id.tv_price));
        // The order number is compared with the backend's own record, since the test never chose
        // it.
        assertEquals(backend.order(orderId).get("orderNo").getAsString(), text(detail, R.id.tv_order_no));
        assertEquals("可使用", text(detail, R.id.tv_status));
        assertTrue(text(detail, R.id.tv_time).length() > 0);
        ImageView code = detail.findViewById(R.id.iv_use_code);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertEquals("1/3", text(detail, R.id.tv_use_amount));
        // At ticket 1 the left arrow does nothing: paging stops at the ends and does not wrap.
        click(detail, R.id.iv_use_left);
        assertEquals("1/3", text(detail, R.id.tv_use_amount));
        click(detail, R.id.iv_use_right);
        assertEquals("2/3", text(detail, R.id.tv_use_amount));
        Object second = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Two taps from 2/3 stop at 3/3, the last ticket.
        click(detail, R.id.iv_use_right);
        click(detail, R.id.iv_use_right);
        assertEquals("3/3", text(detail, R.id.tv_use_amount));
        click(detail, R.id.iv_use_left);
        assertEquals("2/3", text(detail, R.id.tv_use_amount));
        // The bitmap is compared by identity: going back to ticket 2 sets a different bitmap
        // object from the one captured there before.
        assertTrue(second != ((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    /** Job: pay — the prepay answer becomes a WeChat PayReq; with no WeChat app the order stays unpaid. */
    @Test
    public void payHandsPrepayToWeChatAndStaysUnpaid() {
        signIn(newUser());
        // A price of 1990 fen makes a paid order, which stays 待支付 and shows the pay bar.
        String orderId = buyTickets("音乐节", 1990, 1);
        OrderDetailActivity detail = detail(orderId);
        assertEquals("待支付", text(detail, R.id.tv_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_pay).getVisibility());
        assertEquals("￥19.9", text(detail, R.id.tv_pay_price));
        // WX_APP_ID is a static field shared by all tests; emptying it first keeps the wait below
        // from passing on a value an earlier test left.
        ConstantManager.WX_APP_ID = "";
        click(detail, R.id.tv_pay);
        // The app id of the prepay answer is what the PayReq and the WeChat API are made with.
        waitFor("PayReq", () -> ConstantManager.WX_APP_ID.startsWith("wx"));
        // No payment completes in the test, so the backend still holds the order as unpaid.
        assertEquals("待支付", backend.order(orderId).get("status").getAsString());
    }

    /** Job: refund refused — a free ticket cannot be refunded; the server's message shows. */
    @Test
    public void refusedRefundShowsMessage() {
        signIn(newUser());
        String orderId = buyTickets("公益跑", 0, 1);
        OrderDetailActivity detail = detail(orderId);
        // The refund button shows even for a free order; the refusal comes from the server, not
        // from the screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_refund).getVisibility());
        click(detail, R.id.tv_refund);
        assertEquals("是否确认申请退款？", dialogText(R.id.tv_msg));
        // bt_right is the dialog's confirming button.
        clickDialog(R.id.bt_right);
        // The refusal arrives in a dialog shown after the server answers, so the latest dialog is
        // read, and the wait runs until it shows that message.
        waitFor("refusal", () -> ShadowDialog.getLatestDialog().isShowing() && "该订单不能退款".equals(dialogText(R.id.tv_msg)));
        assertEquals("退款", dialogText(R.id.tv_title));
        assertEquals("可使用", backend.order(orderId).get("status").getAsString());
    }
}
