/*
 * Exercises EventDetailActivity and its EventDetailDialog sheet with events made by publish. It
 * covers details, likes, joining and ordering, ended and missing events, complaints, sharing cards
 * into chats, and the owner's photo and film screens. Each test creates an owner and a visitor
 * with newUser, signs in with lastName read right after newUser, and opens the screen with
 * openDetail. It then clicks views on the sheet and checks both the screen and the event, order,
 * complaint or messages the backend stores. openDetail keeps the opened activity in lastDetail,
 * which later steps use to follow the activities it starts.
 */
package com.d3.liwei.ui.event;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d3.liwei.R;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.OrderListBean;
import com.d3.liwei.ui.event.dialog.ComplaintsSuccessDialog;
import com.d3.liwei.ui.event.dialog.EventComplaintsDialog;
import com.d3.liwei.ui.event.dialog.EventDetailDialog;
import com.d3.liwei.ui.event.dialog.ShareMsgDialog;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.ui.orcamera.Camera2Activity;
import com.d3.liwei.ui.setting.OrderActivity;
import com.d3.liwei.ui.setting.OrderBaseFragment;
import com.d3.liwei.view.BaseDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventDetailTest extends EventTestBase {

    /** The detail screen opened last by {@link #openDetail(String)}. */
    EventDetailActivity lastDetail;

    /** An event of the app's form at 天安门, 19.99 yuan (0 for free), for 20 people, open to anyone. */
    String publish(String owner, String title, int price) {
        // An empty extra inserts nothing before the first key.
        return publish(owner, title, price, "");
    }

    /**
     * The extra is pasted right after the opening brace, so it must be whole key-value pairs
     * ending in a comma, as in the ended event's start and end times.
     */
    String publish(String owner, String title, int price, String extra) {
        // The price is in hundredths of a yuan: 1999 is shown as ￥19.99, and 0 is shown as 免费.
        return backend.createEvent(owner, "{" + extra + "\"labels\":[{\"system\":true,\"label\":\"任何人\"}],\"emoji\":\"3003\","
                + "\"eventCategories\":[\"读书\"],\"culturalOntology\":[],\"details\":\"一起读书\",\"eventStateType\":\"emoji\","
                + "\"subscriptionsPerUser\":1,\"maxSubscribers\":20,\"limitedNumberOfFree\":0,\"price\":" + price + ",\"limited\":false,"
                + "\"eventType\":\"线下活动\",\"title\":\"" + title + "\",\"latitude\":39.9087,\"longitude\":116.3975,"
                + "\"country\":\"中国\",\"province\":\"北京市\",\"city\":\"北京市\",\"street\":\"长安街\",\"location\":\"中国北京市长安街\"}");
    }

    /** Opens the event detail screen as the chat list, search and profile do (isShow) and waits for its sheet. */
    EventDetailDialog openDetail(String eventId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class);
        intent.putExtra("eventId", eventId);
        // isShow is set as the chat list, search and profile set it, which makes the screen open
        // the sheet.
        intent.putExtra("isShow", true);
        lastDetail = open(EventDetailActivity.class, intent);
        return latestDialog(EventDetailDialog.class);
    }

    static int imageRes(Dialog dialog, int id) {
        // Reads the resource id the ImageView's drawable was created from, so the like state can
        // be compared with mipmap ids.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Jobs: the detail screen and sheet — details, like and unlike, join, order, pay (stays unpaid), the order list. */
    @Test
    public void detailLikeJoinAndPay() {
        String owner = newUser("owner");
        String ownerName = lastName;
        String eventId = publish(owner, "读书会", 1999);
        newUser("joiner");
        signIn(lastName);
        EventDetailDialog sheet = openDetail(eventId);
        EventDetailActivity detail = lastDetail;
        assertEquals(ownerName, ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("长安街", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        // Two annotations mean the owner's avatar marker and the event's emoji marker are both on
        // the map.
        waitFor("the avatar and emoji markers", () -> symbols(detail) != null && symbols(detail).getAnnotations().size() == 2);
        assertEquals("读书会", text(sheet, R.id.tv_title));
        assertEquals("中国北京市长安街", text(sheet, R.id.tv_address));
        assertEquals("一起读书", text(sheet, R.id.tv_desc));
        assertEquals("￥19.99", text(sheet, R.id.tv_price));
        // No one has joined yet, and the limit comes from maxSubscribers 20.
        assertEquals("人数:0/20", text(sheet, R.id.tv_join_amount));
        // A visitor sees complain but not take-photo; the owner's sheet shows the opposite.
        assertFalse(sheet.findViewById(R.id.iv_take_photo).isShown());
        assertTrue(sheet.findViewById(R.id.tv_complain).isShown());

        click(sheet, R.id.iv_like);
        waitFor("liked", () -> imageRes(sheet, R.id.iv_like) == R.mipmap.ic_liva_likes);
        assertEquals("1", backend.event(eventId).get("numberOfLikes").getAsString());
        click(sheet, R.id.iv_like);
        waitFor("unliked", () -> imageRes(sheet, R.id.iv_like) == R.mipmap.ic_liva_like);
        assertEquals("0", backend.event(eventId).get("numberOfLikes").getAsString());

        click(sheet, R.id.tv_join);
        // Joining closes the sheet before SubmitOrderActivity starts.
        assertFalse(sheet.isShowing());
        SubmitOrderActivity order = follow(detail, SubmitOrderActivity.class);
        assertEquals("读书会", ((TextView) order.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥19.99", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("x1", ((TextView) order.findViewById(R.id.tv_amount)).getText().toString());
        assertTrue(order.findViewById(R.id.ll_pay).isShown());
        click(order, R.id.ll_wx);
        // The prepay answer's app id goes to the WeChat request; without the WeChat app nothing pays.
        String appId = ConstantManager.WX_APP_ID;
        // Clearing the id first means the wait can only end once the pay answer has written it;
        // the saved value is restored afterwards.
        ConstantManager.WX_APP_ID = null;
        click(order, R.id.tv_pay);
        waitFor("the WeChat pay request", () -> ConstantManager.WX_APP_ID != null);
        ConstantManager.WX_APP_ID = appId;

        OrderActivity orders = open(OrderActivity.class);
        // The first fragment of OrderActivity is the list of all orders.
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        assertTrue(all instanceof OrderBaseFragment);
        RecyclerView list = all.getView().findViewById(R.id.rv_list);
        waitFor("the order in the list", () -> list.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        List<OrderListBean.OrdersBean> data = ((BaseQuickAdapter<OrderListBean.OrdersBean, ?>) list.getAdapter()).getData();
        assertEquals("读书会", data.get(0).getEventTitle());
        assertEquals("待支付", data.get(0).getStatus());
        JsonObject stored = backend.order(data.get(0).getOrderId());
        // Both the list and the backend keep the order as 待支付, and the order screen stays open.
        assertEquals("待支付", stored.get("status").getAsString());
        assertFalse(order.isFinishing());

        // Reopened, the sheet offers the order instead of joining.
        EventDetailDialog again = openDetail(eventId);
        // With an order already placed, the reopened sheet offers iv_order in place of tv_join.
        assertTrue(again.findViewById(R.id.iv_order).isShown());
        assertFalse(again.findViewById(R.id.tv_join).isShown());
    }

    /** A free event: joining asks no payment and says so. */
    @Test
    public void joinFreeEvent() {
        String owner = newUser("free");
        String eventId = publish(owner, "公园散步", 0);
        newUser("walker");
        signIn(lastName);
        EventDetailDialog sheet = openDetail(eventId);
        assertEquals("免费", text(sheet, R.id.tv_price));
        click(sheet, R.id.tv_join);
        SubmitOrderActivity order = follow(lastDetail, SubmitOrderActivity.class);
        // A free event shows no payment options, and the button reads 提交订单.
        assertFalse(order.findViewById(R.id.ll_pay).isShown());
        assertEquals("提交订单", ((TextView) order.findViewById(R.id.tv_pay)).getText().toString());
        click(order, R.id.tv_pay);
        Dialog done = latestDialog(BaseDialog.class);
        assertNotNull(withText(done.getWindow().getDecorView(), "已成功参加活动"));
        click(withText(done.getWindow().getDecorView(), "好的"));
        // Tapping 好的 in the confirmation finishes the order screen.
        assertTrue(order.isFinishing());
        assertEquals(1, backend.event(eventId).get("actualSubscribers").getAsInt());
    }

    /** The sheet of an ended event offers no joining; a missing event is reported and closes the screen. */
    @Test
    public void endedAndMissingEvents() {
        String owner = newUser("past");
        // One hour in milliseconds, 3,600,000.
        long hour = 3600 * 1000L;
        // The event started three hours ago and ended one hour ago, so the sheet reads 活动已结束 and
        // offers no joining.
        String ended = publish(owner, "昨天的会", 0, "\"startTime\":" + (System.currentTimeMillis() - 3 * hour)
                + ",\"endTime\":" + (System.currentTimeMillis() - hour) + ",");
        newUser("late");
        signIn(lastName);
        EventDetailDialog sheet = openDetail(ended);
        assertEquals("活动已结束", text(sheet, R.id.tv_status));
        assertFalse(sheet.findViewById(R.id.tv_join).isShown());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class);
        // No event has this id, so the screen shows 活动不存在 and finishes when the dialog is
        // answered.
        intent.putExtra("eventId", "e_missing");
        intent.putExtra("isShow", true);
        EventDetailActivity detail = open(EventDetailActivity.class, intent);
        Dialog notice = latestDialog(BaseDialog.class);
        assertNotNull(withText(notice.getWindow().getDecorView(), "活动不存在"));
        click(withText(notice.getWindow().getDecorView(), "好的"));
        assertTrue(detail.isFinishing());
    }

    /** Job: complain about an event — the types from the server, a confirmation, the success sheet. */
    @Test
    public void complain() {
        String owner = newUser("bad");
        String eventId = publish(owner, "广告", 0);
        String me = newUser("reporter");
        signIn(lastName);
        EventDetailDialog sheet = openDetail(eventId);
        click(sheet, R.id.tv_complain);
        EventComplaintsDialog complaints = latestDialog(EventComplaintsDialog.class);
        RecyclerView types = complaints.findViewById(R.id.rv_list);
        // The six complaint types are loaded from the server before a row can be picked.
        waitFor("complaint types", () -> types.getAdapter().getItemCount() == 6);
        // Row 3 is stored as 广告营销.
        click(row(types, 3));
        Dialog confirm = latestDialog(BaseDialog.class);
        // The confirmation names the event's title, 广告.
        assertNotNull(withText(confirm.getWindow().getDecorView(), "确定投诉活动广告？"));
        click(withText(confirm.getWindow().getDecorView(), "确认"));
        latestDialog(ComplaintsSuccessDialog.class);
        // Opening the success sheet closes the type list.
        assertFalse(complaints.isShowing());
        // The newest stored complaint is the one made here.
        JsonObject c = backend.complaints().get(backend.complaints().size() - 1);
        assertEquals("广告营销", c.get("complaintType").getAsString());
        assertEquals("event-state", c.get("resourceType").getAsString());
        assertEquals(eventId, c.get("resourceId").getAsString());
        assertEquals(me, c.get("userId").getAsString());
    }

    /** Job: share an event card into a chat, from the recent chats and from the contacts. */
    @Test
    public void shareIntoChats() {
        String owner = newUser("host");
        String ownerName = lastName;
        String eventId = publish(owner, "音乐会", 0);
        String friend = newUser("friend");
        String friendName = lastName;
        String me = newUser("sharer");
        String myName = lastName;
        // The friend's message gives the sharer exactly one recent chat.
        backend.sendMessage(friend, me, 1, "你好");
        // Following the owner makes the owner the only contact.
        backend.follow(me, owner);
        signIn(myName);
        EventDetailDialog sheet = openDetail(eventId);
        click(sheet, R.id.iv_share);
        ShareMsgDialog share = latestDialog(ShareMsgDialog.class);
        RecyclerView rows = share.findViewById(R.id.rv_list);
        waitFor("recent chats", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(friendName, ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
        click(row(rows, 0));
        waitForToast("分享成功");
        assertFalse(share.isShowing());
        List<JsonObject> msgs = backend.messages(me, friend);
        JsonObject card = msgs.get(msgs.size() - 1);
        // The card is the newest message, of type 13, with the event id in its body.
        assertEquals(13, card.get("msg_type").getAsInt());
        assertTrue(card.get("msg_body").getAsString().contains(eventId));

        click(sheet, R.id.iv_share);
        ShareMsgDialog share2 = latestDialog(ShareMsgDialog.class);
        RecyclerView contacts = share2.findViewById(R.id.rv_list);
        // A new share dialog lists recent chats again before tv_contact switches the same list to
        // contacts.
        waitFor("recent chats again", () -> contacts.getAdapter().getItemCount() == 1);
        click(share2, R.id.tv_contact);
        waitFor("contacts", () -> contacts.getAdapter().getItemCount() == 1
                && ownerName.equals(((TextView) row(contacts, 0).findViewById(R.id.tv_name)).getText().toString()));
        click(row(contacts, 0));
        // The card sent to a contact is awaited on the backend, since no toast is checked here.
        waitFor("the card in the chat with the contact", () -> backend.messages(me, owner).stream()
                .anyMatch(m -> m.get("msg_type").getAsInt() == 13 && m.get("msg_body").getAsString().contains(eventId)));

        // The owner's profile card, from the sheet's head through the profile screen.
        click(sheet, R.id.iv_head);
        PersonHomeActivity home = follow(lastDetail, PersonHomeActivity.class);
        waitFor("profile", () -> ownerName.equals(((TextView) home.findViewById(R.id.tv_username)).getText().toString()));
        click(home, R.id.iv_share);
        RecyclerView chats = latestDialog(ShareMsgDialog.class).findViewById(R.id.rv_list);
        // After the card sent to the owner, the owner is also a recent chat, giving two rows.
        waitFor("recent chats, the owner's now too", () -> chats.getAdapter().getItemCount() == 2);
        // The two rows have no fixed order, so the friend's row index is picked by its name.
        int at = friendName.equals(((TextView) row(chats, 0).findViewById(R.id.tv_name)).getText().toString()) ? 0 : 1;
        click(row(chats, at));
        // The profile card has type 10 and carries the owner's id in its body.
        waitFor("the profile card in the chat", () -> backend.messages(me, friend).stream()
                .anyMatch(m -> m.get("msg_type").getAsInt() == 10 && m.get("msg_body").getAsString().contains(owner)));
    }

    /** The contacts to share with, in their sections, those not starting with a letter ("#") last. */
    @Test
    public void shareWithManyContacts() {
        String eventId = publish(newUser("host"), "展览", 0);
        String me = newUser("many");
        String myName = lastName;
        // 32 contacts in this order make a sort throw whose "#" rule says each "#" is after the other.
        for (char c : "B##L#D##M#Z#IOS##W#NF#SVLNYNWQD#".toCharArray()) {
            // Each '#' makes a name starting with "9", and each letter a name starting with that
            // letter; all 32 users are followed.
            backend.follow(me, newUser(c == '#' ? "9" : String.valueOf(c)));
        }
        signIn(myName);
        click(openDetail(eventId), R.id.iv_share);
        ShareMsgDialog share = latestDialog(ShareMsgDialog.class);
        RecyclerView rows = share.findViewById(R.id.rv_list);
        click(share, R.id.tv_contact);
        waitFor("the contacts", () -> rows.getAdapter().getItemCount() == 32);
        // No letter before B appears in the string, so the first section starts with B.
        assertTrue(((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString().startsWith("B"));
        // The list is scrolled so that the last row is laid out before it is read; the "9" names
        // must come last.
        rows.scrollToPosition(31);
        assertTrue(((TextView) row(rows, 31).findViewById(R.id.tv_name)).getText().toString().startsWith("9"));
    }

    /** Jobs: the owner adds a photo from the sheet (camera), then watches the films and likes them. */
    @Test
    public void ownerAddsPhotoAndWatchesFilms() {
        String owner = newUser("photo");
        String name = lastName;
        String eventId = publish(owner, "摄影展", 0);
        signIn(name);
        // The grant comes before the sheet opens, so take-photo starts Camera2Activity without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EventDetailDialog sheet = openDetail(eventId);
        EventDetailActivity detail = lastDetail;
        // The owner's sheet shows take-photo but neither complain nor join.
        assertTrue(sheet.findViewById(R.id.iv_take_photo).isShown());
        assertFalse(sheet.findViewById(R.id.tv_complain).isShown());
        assertFalse(sheet.findViewById(R.id.tv_join).isShown());
        click(sheet, R.id.iv_take_photo);
        Camera2Activity camera = follow(detail, Camera2Activity.class);
        click(camera, R.id.tv_take);
        waitForToast("上传成功");
        assertTrue(camera.isFinishing());
        // After the upload the backend marks that the event has films.
        assertTrue(backend.event(eventId).get("isFilmExist").getAsBoolean());

        // The avatar marker of an event with films opens them; the emoji marker opens the sheet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class);
        intent.putExtra("eventId", eventId);
        // Without isShow the screen is opened without the isShow flag set, and its markers are
        // tapped instead.
        EventDetailActivity map = open(EventDetailActivity.class, intent);
        // Marker 2 brings up the sheet, which is dismissed at once; marker 1 starts
        // EventFilmsActivity.
        tapMarker(map, 2);
        latestDialog(EventDetailDialog.class).dismiss();
        tapMarker(map, 1);
        // Back while the first film is still coming: its download ends, after the screen, as the films open again.
        ActivityController<EventFilmsActivity> left = Robolectric.buildActivity(EventFilmsActivity.class,
                shadowOf(map).peekNextStartedActivity()).setup();
        waitForAnswers(left.get());
        left.get().findViewById(R.id.iv_back).performClick();
        // Back is pressed, and the screen is then destroyed while its first film may still be
        // downloading.
        left.pause().stop().destroy();
        EventFilmsActivity films = follow(map, EventFilmsActivity.class);
        waitFor("film title", () -> "#摄影展".equals(((TextView) films.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(name, ((TextView) films.findViewById(R.id.tv_name)).getText().toString());
        click(films, R.id.iv_like);
        waitFor("liked", () -> "1".equals(backend.event(eventId).get("numberOfLikes").getAsString()));
        // One progress bar per film; the screen closes after 3 s per film.
        ViewGroup bars = films.findViewById(R.id.ll_progress);
        // One uploaded film gives one progress bar.
        waitFor("the film's progress bar", () -> bars.getChildCount() == 1);
        waitFor("the slideshow's end", () -> {
            // Each check advances the main looper by 500 ms; with one film of 3 s, about six
            // checks pass before the screen finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return films.isFinishing();
        });
    }
}
