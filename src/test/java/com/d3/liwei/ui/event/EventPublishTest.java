/*
 * Drives the event publishing forms through their real views under Robolectric, then checks what
 * reached the backend. Each test makes accounts through the backend helper, signs in on the login
 * screen, and opens a form either from the map's add button and the add menu or by building the
 * dialog directly. Views are filled with type and click, and tapping an emoji row submits the
 * form, so refusals are read from toasts. Published events are found by their markers on the map
 * tab and read back as backend JSON. newUser overwrites the shared lastName, so a name must be
 * saved before the next account is made.
 */
package com.d3.liwei.ui.event;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.d3.liwei.R;
import com.d3.liwei.ui.chat.dialog.EventAddMoreDialog;
import com.d3.liwei.ui.event.dialog.EventAdd1Dialog;
import com.d3.liwei.ui.event.dialog.EventAddDialog;
import com.d3.liwei.ui.event.dialog.EventInviteDialog;
import com.d3.liwei.ui.event.dialog.EventLookTypeDialog;
import com.d3.liwei.ui.event.dialog.EventSelectPlaceDialog;
import com.d3.liwei.ui.event.dialog.EventTopicDialog;
import com.d3.liwei.ui.event.dialog.EventTypeDialog;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.main.MineFragment;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * All helpers used here (newUser, signIn, latestDialog, row, mapEventIds and the rest) come from
 * EventTestBase; backend, waitFor and waitForToast come from its own base class.
 */
public class EventPublishTest extends EventTestBase {

    /** Job: publish a mood — the add button, 心情状态, a title and an emoji; the map, beside the nearby markers, and the mine tab show it. */
    @Test
    public void publishMood() {
        // The neighbour is made first so its event already exists when the map loads.
        String neighbour = newUser("near");
        // The neighbour's point is about 0.0008 degrees of latitude and 0.001 of longitude from
        // the fix signIn delivers (39.9087, 116.3975), so both markers land close together.
        backend.createEvent(neighbour, "{\"emoji\":\"0002\",\"title\":\"邻居\",\"latitude\":39.9095,\"longitude\":116.3985}");
        String me = newUser("mood");
        // lastName now holds the mood account's name, because newUser("mood") ran after
        // newUser("near").
        MainActivity main = signIn(lastName);
        waitFor("the neighbour's marker", () -> mapEventIds(main, neighbour).size() == 1);
        click(main, R.id.iv_map_add);
        click(latestDialog(EventAddMoreDialog.class), R.id.ll_event1);
        EventAddDialog add = latestDialog(EventAddDialog.class);
        assertEquals("心情状态", text(add, R.id.tv_top_title));
        // The mood form has no time row; the multi-person test below uses it.
        assertFalse(add.findViewById(R.id.ll_time).isShown());
        type(add, R.id.et_title, "开心");
        // The counter after two typed characters; the detail counter in the multi-person test
        // reads 996 after four.
        assertEquals("62", text(add, R.id.tv_title_amount));
        click(add, R.id.rl_type_second);
        // Tapping an emoji both picks it and submits, so no separate publish button is pressed.
        click(row((RecyclerView) add.findViewById(R.id.rv_emoji), 2));
        waitForToast("发布成功");
        // A successful publish closes the form.
        assertFalse(add.isShowing());

        // Both markers must be present together, so publishing the mood must not drop the nearby
        // one.
        waitFor("the mood on the map beside the neighbour's", () -> mapEventIds(main, me).size() == 1
                && mapEventIds(main, neighbour).size() == 1);
        String id = mapEventIds(main, me).iterator().next();
        JsonObject event = backend.event(id);
        assertEquals(me, event.get("userId").getAsString());
        assertEquals("mood", event.get("eventStateType").getAsString());
        assertEquals("0003", event.get("emoji").getAsString());
        assertEquals("开心", event.get("title").getAsString());
        // No audience was picked, so the first label is the form's default.
        assertEquals("任何人", event.getAsJsonArray("labels").get(0).getAsJsonObject().get("label").getAsString());
        RecyclerView mine = fragment(main, MineFragment.class).getView().findViewById(R.id.rv_list);
        waitFor("the mood in the mine tab", () -> mine.getAdapter().getItemCount() == 1);

        // The emoji is now among the recent ones, the tab the form opens with.
        click(main, R.id.iv_map_add);
        click(latestDialog(EventAddMoreDialog.class), R.id.ll_event1);
        RecyclerView recent = latestDialog(EventAddDialog.class).findViewById(R.id.rv_emoji);
        assertEquals(1, recent.getAdapter().getItemCount());
    }

    /** Job: publish a multi-person event with every field: time, place, audience, type, topic, people, price, helper, image, details. */
    @Test
    public void publishMultiPersonEvent() {
        String me = newUser("multi");
        // Saved here because newUser("helper") on the next line replaces lastName.
        String name = lastName;
        backend.certify(me);
        String helper = newUser("helper");
        String helperName = lastName;
        // Following both ways makes the helper the one contact the invite list waits for below.
        backend.follow(me, helper);
        backend.follow(helper, me);
        MainActivity main = signIn(name);
        click(main, R.id.iv_map_add);
        click(latestDialog(EventAddMoreDialog.class), R.id.ll_event3);
        EventAddDialog add = latestDialog(EventAddDialog.class);
        assertEquals("多人活动", text(add, R.id.tv_top_title));
        type(add, R.id.et_title, "读书会");

        // The picker opens at now to now: equal times are refused.
        click(add, R.id.ll_time);
        Dialog picker = latestDialog(Dialog.class);
        click(withText(picker.getWindow().getDecorView(), "确定"));
        waitForToast("活动开始时间不能大于结束时间");
        click(add, R.id.ll_time);
        picker = latestDialog(Dialog.class);
        List<WheelView> wheels = new ArrayList<>();
        // Only visible wheels are kept, so the indices below count the eight shown.
        for (WheelView w : views(picker.getWindow().getDecorView(), WheelView.class)) {
            if (w.getVisibility() == View.VISIBLE) wheels.add(w);
        }
        // month, day, hour, minute of the start, then of the end: start at hh:00, end at 23:59 the same day
        assertEquals(8, wheels.size());
        // Wheel 3 is the start minute, so its first item gives hh:00.
        wheels.get(3).setCurrentItem(0);
        // Wheels 6 and 7 are the end hour and minute; their last items give 23:59, checked two
        // lines on.
        wheels.get(6).setCurrentItem(wheels.get(6).getItemsCount() - 1);
        wheels.get(7).setCurrentItem(wheels.get(7).getItemsCount() - 1);
        click(withText(picker.getWindow().getDecorView(), "确定"));
        assertTrue(text(add, R.id.tv_time).endsWith(" 23:59"));

        click(add, R.id.ll_place);
        EventSelectPlaceDialog place = latestDialog(EventSelectPlaceDialog.class);
        // Submitting before any result is chosen is refused with a toast.
        click(place, R.id.btnSubmit);
        waitForToast("请选择地点");
        type(place, R.id.et_search, "图书馆");
        RecyclerView places = place.findViewById(R.id.rv_list);
        // The row at position 1 of the search results is chosen.
        click(row(places, 1));
        click(place, R.id.btnSubmit);
        assertFalse(place.isShowing());
        waitFor("place", () -> !text(add, R.id.tv_place).isEmpty());

        click(add, R.id.ll_look_can);
        EventLookTypeDialog look = latestDialog(EventLookTypeDialog.class);
        // The row at position 2 of the audience list is chosen, shown afterwards as 好友.
        click(row((RecyclerView) look.findViewById(R.id.rv_list), 2));
        click(look, R.id.btnSubmit);
        assertEquals("好友", text(add, R.id.tv_look_can));

        click(add, R.id.ll_event_type);
        EventTypeDialog eventType = latestDialog(EventTypeDialog.class);
        click(eventType, R.id.ll_one);
        click(eventType, R.id.btnSubmit);
        assertEquals("线上活动", text(add, R.id.tv_event_type));

        click(add, R.id.ll_topic);
        EventTopicDialog topic = latestDialog(EventTopicDialog.class);
        click(topic, R.id.btnSubmit);
        // Topic submit with nothing ticked is refused.
        waitForToast("请至少选择一个");
        RecyclerView one = topic.findViewById(R.id.rv_one);
        RecyclerView two = topic.findViewById(R.id.rv_two);
        click(row(one, 0));
        click(row(two, 0));
        click(topic, R.id.btnSubmit);
        assertFalse(topic.isShowing());
        String topics = text(add, R.id.tv_topic);
        // One pick from each list, joined with commas in the form's text.
        assertEquals(2, topics.split(",").length);

        type(add, R.id.et_person_amount, "20");
        // 19.99 typed is stored as 1999 below, so the price is sent in hundredths.
        type(add, R.id.et_price, "19.99");
        click(add, R.id.ll_helperActorIds);
        EventInviteDialog invite = latestDialog(EventInviteDialog.class);
        RecyclerView contacts = invite.findViewById(R.id.rv_list);
        waitFor("contacts", () -> contacts.getAdapter().getItemCount() == 1);
        type(invite, R.id.et_search, "nobody");
        // A query matching nobody empties the list.
        assertEquals(0, contacts.getAdapter().getItemCount());
        // The upper-cased name still finds the helper, so the filter ignores case.
        type(invite, R.id.et_search, helperName.toUpperCase());
        assertEquals(1, contacts.getAdapter().getItemCount());
        click(row(contacts, 0));
        click(invite, R.id.btnSubmit);
        assertEquals("已选1位", text(add, R.id.tv_helperActorIds));

        RecyclerView images = add.findViewById(R.id.rv_image);
        // The image view of row 0 is tapped, which starts an activity for a result from the main
        // screen.
        click(row(images, 0).findViewById(R.id.iv_content));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(pick);
        LocalMedia media = new LocalMedia();
        String path = jpeg("pick1.jpg").getPath();
        media.setPath(path);
        media.setCompressPath(path);
        media.setCompressed(true);
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker's answer is faked: one already compressed JPEG is handed back as a
        // PictureSelector result.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        idle();
        // The list grows to two rows once the picked image is added.
        assertEquals(2, images.getAdapter().getItemCount());
        type(add, R.id.et_detail, "一起读书");
        assertEquals("996", text(add, R.id.tv_detail_amount));

        // The third emoji tab holds groups; row 1 of the first group's inner list is tapped, which
        // publishes.
        click(add, R.id.rl_type_third);
        RecyclerView groups = add.findViewById(R.id.rv_emoji2);
        click(row((RecyclerView) row(groups, 0).findViewById(R.id.rv_list2), 1));
        waitForToast("发布成功");

        waitFor("the event on the map", () -> mapEventIds(main, me).size() == 1);
        JsonObject event = backend.event(mapEventIds(main, me).iterator().next());
        // Picked from the third tab, the event is of state type emoji rather than mood.
        assertEquals("emoji", event.get("eventStateType").getAsString());
        assertEquals("3003", event.get("emoji").getAsString());
        assertEquals("线上活动", event.get("eventType").getAsString());
        assertEquals("好友", event.getAsJsonArray("labels").get(0).getAsJsonObject().get("label").getAsString());
        assertEquals(20, event.get("maxSubscribers").getAsInt());
        assertEquals(1999, event.get("price").getAsInt());
        assertEquals(helper, event.getAsJsonArray("helperActorIds").get(0).getAsString());
        // The one picked image was uploaded, and its URL keeps the .jpg ending.
        assertEquals(1, event.getAsJsonArray("detailsAppendedUrls").size());
        assertTrue(event.getAsJsonArray("detailsAppendedUrls").get(0).getAsString().endsWith(".jpg"));
        assertEquals("一起读书", event.get("details").getAsString());
        // The stored location is the exact text the place row shows.
        assertEquals(text(add, R.id.tv_place), event.get("location").getAsString());
        assertTrue(event.get("startTime").getAsLong() < event.get("endTime").getAsLong());
        // The two topic picks may land in either array, so only their total is checked.
        assertEquals(2, event.getAsJsonArray("eventCategories").size() + event.getAsJsonArray("culturalOntology").size());
    }

    /** The helpers' list: a row shown again for another contact keeps that contact's head when the first one's avatar comes late. */
    @Test
    public void helperHeadStaysWithItsRow() throws IOException {
        String me = newUser("heads");
        String myName = lastName;
        String late = newUser("late");
        String plain = newUser("plain");
        String plainName = lastName;
        backend.follow(me, late);
        backend.follow(me, plain);
        // The late contact gets a real avatar; its URL is used to hold back that one download.
        String url = backend.setAvatar(late, Files.readAllBytes(jpeg("head.jpg").toPath()));
        MainActivity main = signIn(myName);
        // The pattern matches any URL ending in the avatar's file name.
        backend.stall(".*" + url.substring(url.lastIndexOf('/')));
        EventInviteDialog invite = new EventInviteDialog(main);
        invite.show();
        RecyclerView rows = invite.findViewById(R.id.rv_list);
        waitFor("contacts", () -> rows.getAdapter().getItemCount() == 2);
        // Row 1 is laid out so both rows are bound, and their head loads start, before the filter
        // changes them.
        row(rows, 1);
        // Filtering to the plain contact binds row 0 to that contact, while the other avatar is
        // still pending.
        type(invite, R.id.et_search, plainName);
        ImageView head = row(rows, 0).findViewById(R.id.iv_head);
        assertLateAvatarKept(main, url, head);
    }

    /** The form's checks: title for every type; people for multi-person events; six-person events send 6. */
    @Test
    public void formChecks() {
        String me = newUser("checks");
        MainActivity main = signIn(lastName);
        // Built directly rather than through the add menu; the mood form is checked with an empty
        // title.
        EventAddDialog mood = new EventAddDialog(main, 1);
        mood.show();
        idle();
        click(mood, R.id.rl_type_four);
        RecyclerView emoji = mood.findViewById(R.id.rv_emoji);
        // The tap submits, and the empty title is refused first.
        click(row(emoji, 0));
        waitForToast("请输入活动标题");
        mood.dismiss();

        EventAddDialog multi = new EventAddDialog(main, 3);
        multi.show();
        idle();
        type(multi, R.id.et_title, "球赛");
        click(multi, R.id.rl_type_four);
        emoji = multi.findViewById(R.id.rv_emoji);
        click(row(emoji, 0));
        // Multi-person events need a head count once the title is filled.
        waitForToast("请输入活动人数");
        type(multi, R.id.et_person_amount, "0");
        click(row(emoji, 0));
        // Zero and 100 are refused; 99 is the stated maximum.
        waitForToast("活动人数不能为 0");
        type(multi, R.id.et_person_amount, "100");
        click(row(emoji, 0));
        waitForToast("活动人数最多99人");
        // Refused input leaves the form open.
        assertTrue(multi.isShowing());
        multi.dismiss();
        // Neither form takes a head count too long for an int, nor a price that is no number.
        for (Dialog form : new Dialog[]{multi, new EventAdd1Dialog(main, true)}) {
            form.show();
            idle();
            type(form, R.id.et_title, "球赛");
            click(form, R.id.rl_type_four);
            RecyclerView emojis = form.findViewById(R.id.rv_emoji);
            // 99999999999 is larger than the int maximum 2147483647, yet it gets the same limit
            // toast as 100 rather than a failure.
            type(form, R.id.et_person_amount, "99999999999");
            // The multi form already showed this same toast, so clearing it keeps the wait from
            // matching the old one.
            ShadowToast.reset();
            click(row(emojis, 0));
            waitForToast("活动人数最多99人");
            type(form, R.id.et_person_amount, "20");
            // A price of only "." is not a number and is refused.
            type(form, R.id.et_price, ".");
            click(row(emojis, 0));
            waitForToast("请输入正确的价格");
            assertTrue(form.isShowing());
            form.dismiss();
        }

        click(main, R.id.iv_map_add);
        click(latestDialog(EventAddMoreDialog.class), R.id.ll_event2);
        EventAddDialog six = latestDialog(EventAddDialog.class);
        assertEquals("六人活动", text(six, R.id.tv_top_title));
        // The six-person form hides both the head count and the helpers.
        assertFalse(six.findViewById(R.id.ll_people_amount).isShown());
        assertFalse(six.findViewById(R.id.ll_helperActorIds).isShown());
        type(six, R.id.et_title, "六人");
        // One of the user's groups as the audience; unticking it again keeps it (an empty pick changes nothing).
        click(six, R.id.ll_look_can);
        EventLookTypeDialog look = latestDialog(EventLookTypeDialog.class);
        RecyclerView groups = look.findViewById(R.id.rv_list2);
        waitFor("groups", () -> groups.isShown() && groups.getAdapter().getItemCount() > 0);
        // The first of the user's own groups becomes the audience.
        click(row(groups, 0));
        click(look, R.id.btnSubmit);
        assertEquals("密友", text(six, R.id.tv_look_can));
        click(six, R.id.ll_look_can);
        EventLookTypeDialog look2 = latestDialog(EventLookTypeDialog.class);
        RecyclerView groups2 = look2.findViewById(R.id.rv_list2);
        waitFor("groups", () -> groups2.isShown() && groups2.getAdapter().getItemCount() > 0);
        // The same row is tapped again, unticking it; the label must stay.
        click(row(groups2, 0));
        click(look2, R.id.btnSubmit);
        assertEquals("密友", text(six, R.id.tv_look_can));
        click(six, R.id.rl_type_four);
        click(row((RecyclerView) six.findViewById(R.id.rv_emoji), 1));
        waitForToast("发布成功");
        waitFor("the event on the map", () -> mapEventIds(main, me).size() == 1);
        JsonObject event = backend.event(mapEventIds(main, me).iterator().next());
        // The event JSON is the failure message; the count is fixed at 6 because the form had no
        // head count field.
        assertEquals(event.toString(), 6, event.get("maxSubscribers").getAsInt());
        // No price was typed, so 0 is stored.
        assertEquals(0, event.get("price").getAsInt());
        assertEquals("0101", event.get("emoji").getAsString());
        // The event type was left untouched, so the stored value is the form's default.
        assertEquals("线下活动", event.get("eventType").getAsString());
        JsonObject label = event.getAsJsonArray("labels").get(0).getAsJsonObject();
        assertEquals("密友", label.get("label").getAsString());
        // A label taken from the user's groups is stored with system false.
        assertFalse(label.get("system").getAsBoolean());

        // Typing in the helpers' search before the contacts have come filters nothing.
        EventInviteDialog invite = new EventInviteDialog(main);
        invite.show();
        ((TextView) invite.findViewById(R.id.et_search)).setText("a");
        idle();
        // The dialog is still up after the search with no contacts loaded.
        assertTrue(invite.isShowing());
    }
}
