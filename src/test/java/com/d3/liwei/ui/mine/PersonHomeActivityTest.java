/*
 * Robolectric tests that drive the person home page against a test backend. Each test creates
 * users, sets up follows, profiles or events through the backend, signs one user in, opens
 * PersonHomeActivity for a chosen user id, and checks the texts shown and the screens started on
 * clicks. homePage opens a page and waits for the user's name to appear. dialog waits for a
 * showing dialog of a given type, and confirm answers a BaseDialog. tabTitle and list reach into
 * the tab indicator and the view pager of FocusFanActivity for the following and fans lists.
 */
package com.d3.liwei.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.ui.chat.ChatActivity;
import com.d3.liwei.ui.chat.dialog.EditGroupDialog;
import com.d3.liwei.ui.chat.dialog.SettingGroupMemberDialog;
import com.d3.liwei.ui.event.dialog.ShareMsgDialog;
import com.d3.liwei.ui.main.HomeTestCase;
import com.d3.liwei.view.BaseDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.d3.liwei.ui.mine.MineFragmentTest.row;
import static com.d3.liwei.ui.mine.MineFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonHomeActivityTest extends HomeTestCase {

    /**
     * Opens the page with the user id in the "userId" extra and returns only once tv_username
     * shows that user's name, so callers can assert on loaded data rather than on an empty layout.
     */
    private PersonHomeActivity homePage(String userId) {
        PersonHomeActivity page = open(PersonHomeActivity.class,
                new Intent().setClassName("com.d3.liwei", PersonHomeActivity.class.getName()).putExtra("userId", userId));
        waitFor("home page of " + nameOf(userId), () -> nameOf(userId).equals(text(page, R.id.tv_username)));
        return page;
    }

    /**
     * The unchecked cast holds because the wait only ends when the latest dialog is an instance of
     * the requested type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T dialog(Class<T> type) {
        // Both checks are needed: a dialog of another type, such as a loading dialog, or one of
        // the right type that is no longer showing, does not end the wait.
        waitFor(type.getSimpleName(), () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return type.isInstance(d) && d.isShowing();
        });
        return (T) ShadowDialog.getLatestDialog();
    }

    /**
     * Compares the dialog message exactly, then presses bt_right, the button these tests use to
     * confirm.
     */
    private static void confirm(String message) {
        BaseDialog dialog = dialog(BaseDialog.class);
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        click(dialog.findViewById(R.id.bt_right));
    }

    /** Jobs 11 and 14: my own page offers edit and settings; another's shows profile, events, chat, share and the detailed profile. */
    @Test
    public void ownAndOthersHomePage() throws Exception {
        // Two fresh users: the signed-in one and the one whose page is visited; the visited user's
        // profile and MOOD event are written before signing in.
        String me = newUser("self");
        String other = newUser("other");
        // The PATCH uses the other user's own credentials and must return HTTP 200; these fields
        // are what the home page and the detail page show later.
        assertEquals(200, api("PATCH", other, "/users/" + other + "/personalData", "{\"nickname\":\"阿强\",\"gender\":\"男\",\"area\":\"上海市\",\"personalSignature\":\"爱跑步\","
                + "\"hobbies\":[\"足球\",\"游泳\"],\"schoolDegrees\":[{\"school\":\"同济大学\",\"degree\":\"硕士\"}]}"));
        backend.createEvent(other, "{\"emoji\":\"0001\",\"title\":\"晨跑\",\"eventStateType\":\"MOOD\",\"latitude\":31.2,\"longitude\":121.5}");
        signIn(me);

        // On one's own page the edit and settings controls show, while follow, chat and per-user
        // settings stay hidden.
        PersonHomeActivity mine = homePage(me);
        assertTrue(mine.findViewById(R.id.tv_edit_info).isShown());
        assertTrue(mine.findViewById(R.id.iv_setting).isShown());
        assertFalse(mine.findViewById(R.id.tv_focus_status).isShown());
        assertFalse(mine.findViewById(R.id.iv_chat).isShown());
        assertFalse(mine.findViewById(R.id.iv_setting_other).isShown());
        click(mine, R.id.iv_setting);
        // getNextStartedActivity removes the intent it returns, so the edit click below is checked
        // on its own.
        assertEquals(SettingActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        click(mine, R.id.tv_edit_info);
        follow(mine, EditProfitActivity.class);

        PersonHomeActivity page = homePage(other);
        assertEquals("阿强", text(page, R.id.tv_user_sign));
        // The nickname goes to tv_user_sign, and the description joins gender, area and signature
        // with " · ".
        assertEquals("男 · 上海市 · 爱跑步", text(page, R.id.tv_user_desc));
        // Not yet following, so the button shows the plain follow label.
        assertEquals("关注", text(page, R.id.tv_focus_status));
        assertFalse(page.findViewById(R.id.tv_edit_info).isShown());
        assertTrue(page.findViewById(R.id.iv_setting_other).isShown());
        RecyclerView events = page.findViewById(R.id.rv_list);
        // The event list loads apart from the header, so the test waits for the row with the event
        // title created above.
        waitFor("his event", () -> row(events, "晨跑") != null);
        click(page, R.id.iv_chat);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Chat is started with the visited user's id in the "with" extra.
        assertEquals(other, chat.getStringExtra("with"));
        click(page, R.id.iv_share);
        ShareMsgDialog share = dialog(ShareMsgDialog.class);
        // The share dialog is checked by its msgType field, expected to be 10, and by a body that
        // includes the user's name.
        assertEquals(10, share.msgType);
        assertTrue(share.msgBody.contains(nameOf(other)));
        share.dismiss();

        // ll_desc opens the detailed profile, which loads its own data, hence the wait on the
        // name.
        click(page, R.id.ll_desc);
        PersonDetailActivity detail = follow(page, PersonDetailActivity.class);
        waitFor("detailed profile", () -> "阿强".equals(text(detail, R.id.tv_name)));
        assertEquals("男", text(detail, R.id.tv_sex));
        // School and degree sit on two lines and hobbies are joined by commas; the company and
        // website rows are hidden because the profile sets neither.
        assertEquals("同济大学\n硕士", text(detail, R.id.tv_school));
        assertEquals("足球,游泳", text(detail, R.id.tv_interest));
        assertEquals("爱跑步", text(detail, R.id.tv_sign));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_company).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_web).getVisibility());
    }

    /** Job 12: follow and unfollow from a home page; when the follow makes us friends (202) the group dialog files the user. */
    @Test
    public void followUnfollowAndGroupOnFriendship() {
        // mate already follows me, so my following mate makes the follow mutual, while star does
        // not follow me.
        String me = newUser("fol");
        String star = newUser("star");
        String mate = newUser("mate");
        backend.follow(mate, me);
        signIn(me);

        PersonHomeActivity page = homePage(star);
        // A one-sided follow switches the button to the following label and raises star's fan
        // count to 1; no group dialog opens for it.
        click(page, R.id.tv_focus_status);
        waitFor("following", () -> "已关注".equals(text(page, R.id.tv_focus_status)));
        assertEquals("1", text(page, R.id.tv_fan_num));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SettingGroupMemberDialog);
        // A second click asks for confirmation with star's name before unfollowing, and the count
        // drops back to 0.
        click(page, R.id.tv_focus_status);
        confirm("是否确认取消关注" + nameOf(star) + "?");
        waitFor("unfollowed", () -> "关注".equals(text(page, R.id.tv_focus_status)));
        assertEquals("0", text(page, R.id.tv_fan_num));

        PersonHomeActivity matePage = homePage(mate);
        click(matePage, R.id.tv_focus_status);
        // Following someone who follows back opens the group dialog and turns the button into the
        // friend label.
        SettingGroupMemberDialog group = dialog(SettingGroupMemberDialog.class);
        waitFor("friends", () -> "好友".equals(text(matePage, R.id.tv_focus_status)));
        // An empty group name fails the length check of 1 to 4 characters; "同事" has 2 and passes,
        // and the button then shows the group name.
        click(group.findViewById(R.id.tv_ok));
        assertEquals("分组名称的长度必须介于1到4之间", toast());
        ((TextView) group.findViewById(R.id.et_interest)).setText("同事");
        click(group.findViewById(R.id.tv_ok));
        waitFor("filed as 同事", () -> "同事".equals(text(matePage, R.id.tv_focus_status)));
    }

    /**
     * Collects every TextView under the indicator in depth-first order and indexes into that list,
     * so index 0 and 1 are the first two texts found, here the following and fans tab titles.
     */
    private static String tabTitle(Activity a, int index) {
        MagicIndicator indicator = a.findViewById(R.id.tb_layout);
        java.util.List<TextView> titles = new java.util.ArrayList<>();
        collect(indicator, titles);
        return titles.get(index).getText().toString();
    }

    /**
     * A TextView is added and not searched further; other views that are not groups are skipped.
     */
    private static void collect(View v, java.util.List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Gets the fragment at the given position through the adapter's instantiateItem and returns
     * the rv_list in its view; the fragment's view must already exist or getView gives null.
     */
    private static RecyclerView list(FocusFanActivity a, int page) {
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.vp_fans);
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(R.id.rv_list);
    }

    /** Job 13 (and 12 in the lists): following and fans tabs with counts; follow a fan back, unfollow from the list, open a row. */
    @Test
    public void followingAndFansLists() {
        String me = newUser("lists");
        String idol = newUser("idol");
        String fan = newUser("fanb");
        // me follows idol and fan follows me, so each tab starts with one entry.
        backend.follow(me, idol);
        backend.follow(fan, me);
        signIn(me);
        PersonHomeActivity page = homePage(me);
        click(page, R.id.ll_fan);
        FocusFanActivity lists = follow(page, FocusFanActivity.class);
        // The tab titles carry the counts, so both lists have loaded once these read 1 and 1.
        waitFor("tab counts", () -> "关注 1".equals(tabTitle(lists, 0)) && "粉丝 1".equals(tabTitle(lists, 1)));
        // Entering from ll_fan selects the fans tab, index 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) lists.findViewById(R.id.vp_fans)).getCurrentItem());

        RecyclerView fans = list(lists, 1);
        waitFor("fan row", () -> row(fans, nameOf(fan)) != null);
        TextView back = row(fans, nameOf(fan)).findViewById(R.id.tv_focus_status);
        assertEquals("关注", back.getText().toString());
        // Following the fan back makes the follow mutual, so the group dialog opens; after
        // dismissing it the row shows the friend label and the following count becomes 2.
        click(back);
        SettingGroupMemberDialog group = dialog(SettingGroupMemberDialog.class);
        group.dismiss();
        waitFor("now friends", () -> row(fans, nameOf(fan)) != null
                && "好友".equals(((TextView) row(fans, nameOf(fan)).findViewById(R.id.tv_focus_status)).getText().toString()));
        waitFor("following count", () -> "关注 2".equals(tabTitle(lists, 0)));

        RecyclerView following = list(lists, 0);
        waitFor("idol row", () -> row(following, nameOf(idol)) != null);
        // Unfollowing from the list also asks for confirmation, and the row stays in place with
        // its button back to the follow label.
        click(row(following, nameOf(idol)).findViewById(R.id.tv_focus_status));
        confirm("是否确认取消关注" + nameOf(idol) + "?");
        waitFor("unfollowed in the list", () -> "关注".equals(((TextView) row(following, nameOf(idol))
                .findViewById(R.id.tv_focus_status)).getText().toString()));
        // Clicking the row starts the home page with the idol's id; the page opened next shows
        // that the unfollow reached the backend, with a fan count of 0.
        click(row(following, nameOf(idol)));
        assertEquals(idol, shadowOf(lists).getNextStartedActivity().getStringExtra("userId"));
        PersonHomeActivity idolPage = homePage(idol);
        assertEquals("关注", text(idolPage, R.id.tv_focus_status));
        assertEquals("0", text(idolPage, R.id.tv_fan_num));
    }

    /** Job 15: per-user settings put the user into a new group and give a remark name; the home page shows both. */
    @Test
    public void groupAndRemarkName() {
        String me = newUser("set");
        String pal = newUser("pal");
        // me already follows pal, so the page opens in the following state and the per-user
        // settings icon is present.
        backend.follow(me, pal);
        signIn(me);
        PersonHomeActivity page = homePage(pal);
        assertEquals("已关注", text(page, R.id.tv_focus_status));
        click(page, R.id.iv_setting_other);
        PersonSettingActivity settings = follow(page, PersonSettingActivity.class);

        click(settings, R.id.rl_setting_group);
        SettingGroupActivity groups = follow(settings, SettingGroupActivity.class);
        RecyclerView rows = groups.findViewById(R.id.rv_list);
        waitFor("the groups", () -> rows.getAdapter().getItemCount() > 0);
        // Saving with no group selected is refused with a toast.
        click(groups.findViewById(R.id.ibRight));
        assertEquals("请选择分组", toast());
        click(groups, R.id.rl_add_group);
        // A group added through EditGroupDialog appears as a row, is selected, and saving finishes
        // the screen.
        EditGroupDialog add = dialog(EditGroupDialog.class);
        ((TextView) add.findViewById(R.id.et_interest)).setText("同学");
        click(add.findViewById(R.id.tv_ok));
        waitFor("new group row", () -> row(rows, "同学") != null);
        click(row(rows, "同学"));
        click(groups.findViewById(R.id.ibRight));
        waitFor("group saved", groups::isFinishing);
        // The home page still open behind shows the group name in place of the follow label.
        waitFor("home page shows the group", () -> "同学".equals(text(page, R.id.tv_focus_status)));

        click(settings, R.id.rl_update_setting);
        UpdatePersonNameActivity rename = follow(settings, UpdatePersonNameActivity.class);
        // The remark field is prefilled with the user's current name.
        waitFor("name prefilled", () -> nameOf(pal).equals(text(rename, R.id.et_nickname)));
        type(rename, R.id.et_nickname, "老王");
        // tv_amount counts the characters left: "老王" has 2 and 13 remain, so the limit is 15.
        assertEquals("13", text(rename, R.id.tv_amount));
        click(rename.findViewById(R.id.ibRight));
        waitForToast("修改成功");
        assertTrue(rename.isFinishing());
        waitFor("home page shows the remark", () -> "老王".equals(text(page, R.id.tv_user_sign)));
        // SssActivity opens on its own and has the ll_black row.
        assertNotNull(open(SssActivity.class).findViewById(R.id.ll_black));
    }
}
