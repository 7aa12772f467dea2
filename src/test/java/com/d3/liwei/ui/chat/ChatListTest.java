/*
 * Tests the chat tab's conversation list and the screens it opens: chats, the shielded list, the
 * notice centre and host applications. Each test builds its own users and messages in the backend,
 * sets some relations through HTTP calls, and only then signs in. Rows are found by display name
 * with rowNamed, and a null row means no such row is shown. Checks read the views and also backend
 * records such as message msg_status and a relation's receiving value. Lists, notices and socket
 * events arrive later than the calls that cause them, so each change is waited for before it is
 * asserted. noticesComingTogetherListedOnce also advances the main looper by two seconds to let a
 * delayed reload run.
 */
package com.d3.liwei.ui.chat;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.ui.main.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1–3, 13–15: the conversation list, reading, swipe actions, notices, host applications and shielded chats. */
public class ChatListTest extends ChatTestCase {

    /** Job 1: rows with name, last message, unread count; the label strip filters; notices and shielded rows. */
    @Test
    public void listShowsRowsFiltersByLabelAndFoldsShielded() throws Exception {
        // bob is followed and sends two texts, cat is a stranger who sends a type-4 message and
        // then follows ann, and dan's chat is shielded.
        String me = newUser("ann"), friend = newUser("bob"), stranger = newUser("cat"), shy = newUser("dan");
        backend.follow(me, friend);
        backend.sendMessage(friend, me, 1, "你好");
        backend.sendMessage(friend, me, 1, "在吗");
        backend.sendMessage(stranger, me, 4, "http://x/y.jpg|1|");
        backend.sendMessage(shy, me, 1, "悄悄话");
        // A messageReceiving of 2 on the ann-to-dan relation shields dan: his own row is left out
        // and a single 已屏蔽的人 row is shown instead.
        call(me, "PATCH", "/relationships/" + me + "/" + shy + "/message-receiving",
                "{\"senderId\":\"" + me + "\",\"receiverId\":\"" + shy + "\",\"messageReceiving\":2}");
        call(stranger, "POST", "/relationships", "{\"followerId\":\"" + stranger + "\",\"followingId\":\"" + me + "\"}");

        MainActivity main = signIn(me);
        RecyclerView rv = listWith(main, "已屏蔽的人");
        waitForAnswers(main);
        View bob = rowNamed(rv, name(friend));
        // bob's row shows the later of his two messages and an unread count of 2.
        assertEquals("在吗", text(bob, R.id.tv_content));
        assertEquals("2", text(bob, R.id.tv_msg_count));
        assertTrue(bob.findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE);
        assertTrue(text(bob, R.id.tv_time).length() > 0);
        // cat's follow adds a notice, so the notice centre row's text contains 关注了你.
        assertEquals("<图片>", text(rowNamed(rv, name(stranger)), R.id.tv_content));
        assertTrue(text(rowNamed(rv, "通知中心"), R.id.tv_content).contains("关注了你"));
        assertEquals("[不会有任何消息接收和提醒]", text(rowNamed(rv, "已屏蔽的人"), R.id.tv_content));
        assertNull(rowNamed(rv, name(shy)));
        // The tab badge shows because unread messages exist.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_message_count).getVisibility());

        // the label strip: 关注 keeps only the followed user, 全部 brings all back
        ChatFragment tab = chatTab(main);
        // iv_label toggles the strip: the first tap hides hoscroll and the second shows it again,
        // so the strip starts out visible.
        click(tab.getView().findViewById(R.id.iv_label));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.hoscroll).getVisibility());
        click(tab.getView().findViewById(R.id.iv_label));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.hoscroll).getVisibility());
        RecyclerView labels = tab.getView().findViewById(R.id.rv_label);
        // Strip entry 2 keeps only followed users, here bob. Entry 0 restores all four rows: bob,
        // cat, the notice centre and the shielded row.
        click(row(labels, 2));
        assertEquals(1, count(rv));
        assertEquals(name(friend), text(row(rv, 0), R.id.tv_name));
        click(row(labels, 0));
        assertEquals(4, count(rv));
    }

    /** Job 1: the label picked stays in force when a new message reloads the list. */
    @Test
    public void labelFilterHoldsOnReload() {
        // bob is followed and cat is not; both write, so the followed filter leaves one row.
        String me = newUser("ann"), friend = newUser("bob"), stranger = newUser("cat");
        backend.follow(me, friend);
        backend.sendMessage(friend, me, 1, "你好");
        backend.sendMessage(stranger, me, 1, "路过");
        MainActivity main = signIn(me);
        RecyclerView rv = listWith(main, name(stranger));
        waitForAnswers(main);
        // The new message must reach the app over the socket, so the test waits until the backend
        // sees ann online before filtering.
        waitFor("socket signed in", () -> backend.online(me));
        click(row(chatTab(main).getView().findViewById(R.id.rv_label), 2));
        assertEquals(1, count(rv));

        // A new message from bob reloads the list. The row shows 在吗 and the count stays 1, so the
        // followed filter is applied again instead of falling back to all rows.
        backend.sendMessage(friend, me, 1, "在吗");
        waitFor("list reloaded", () -> "在吗".equals(text(row(rv, 0), R.id.tv_content)));
        assertEquals(1, count(rv));
    }

    /** Job 2: opening a row opens the chat, marks its messages read and clears the tab badge. */
    @Test
    public void openingConversationMarksItRead() throws Exception {
        String me = newUser("ann"), peer = newUser("bob");
        // One unread message from bob makes the tab badge visible.
        backend.sendMessage(peer, me, 1, "早上好");
        MainActivity main = signIn(me);
        RecyclerView rv = listWith(main, name(peer));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_message_count).getVisibility());

        // Opening bob's row passes his id as the with extra. It must also set msg_status 1 on
        // every message between ann and bob, hide the tab badge and hide the row's unread count.
        ChatActivity chat = openChat(main, name(peer));
        assertEquals(peer, chat.getIntent().getStringExtra("with"));
        waitFor("read on the server", () -> backend.messages(me, peer).stream()
                .allMatch(m -> m.get("msg_status").getAsInt() == 1));
        waitFor("badge cleared", () -> main.findViewById(R.id.tv_message_count).getVisibility() == View.GONE);
        assertEquals(View.GONE, rowNamed(rv, name(peer)).findViewById(R.id.tv_msg_count).getVisibility());
    }

    /** Job 3: swipe actions delete the conversation and switch its message receiving. */
    @Test
    public void swipeDeletesAndSwitchesReceiving() throws Exception {
        // bob's conversation is to be deleted, and cat's is to be muted and then unmuted.
        String me = newUser("ann"), gone = newUser("bob"), muted = newUser("cat");
        backend.sendMessage(gone, me, 1, "删掉我");
        backend.sendMessage(muted, me, 1, "别提醒");
        MainActivity main = signIn(me);
        RecyclerView rv = listWith(main, name(muted));
        waitFor("both rows", () -> rowNamed(rv, name(gone)) != null);
        waitForAnswers(main);

        // ll_item_sound flips receiving on the ann-to-cat relation from 0 to 1 and, on the second
        // tap, back to 0.
        click(rowNamed(rv, name(muted)).findViewById(R.id.ll_item_sound));
        waitFor("receiving off", () -> backend.relation(me, muted).get("receiving").getAsInt() == 1);
        // Besides the backend value, the adapter's data must hold message_receiving 1 for cat, so
        // the list has reloaded before the switch is tapped again.
        waitFor("row reloaded", () -> chatTab(main).getView() != null && rowNamed(rv, name(muted)) != null
                && ((com.d3.liwei.ui.chat.adapter.ChatListAdapter) rv.getAdapter()).getData().stream()
                .anyMatch(b -> muted.equals(b.getWith()) && b.getMessage_receiving() == 1));
        click(rowNamed(rv, name(muted)).findViewById(R.id.ll_item_sound));
        waitFor("receiving on", () -> backend.relation(me, muted).get("receiving").getAsInt() == 0);
        waitFor("row reloaded again", () -> ((com.d3.liwei.ui.chat.adapter.ChatListAdapter) rv.getAdapter()).getData()
                .stream().anyMatch(b -> muted.equals(b.getWith()) && b.getMessage_receiving() == 0));

        // Deleting bob's row removes it and keeps cat's. A fetch of the ann-bob conversation from
        // id 0 with size 50 then returns no msgs, so the delete also reached the server.
        click(rowNamed(rv, name(gone)).findViewById(R.id.ll_item_delete));
        waitFor("row removed", () -> rowNamed(rv, name(gone)) == null);
        assertTrue(rowNamed(rv, name(muted)) != null);
        assertTrue(call(me, "POST", "/fetch-conversation", "{\"id\":0,\"size\":50,\"userId\":\"" + me
                + "\",\"withUser\":\"" + gone + "\"}").getAsJsonArray("msgs").size() == 0);
    }

    /** Job 15: the shielded row opens the shielded list, where the sound switch takes a chat back. */
    @Test
    public void shieldedListUnshields() throws Exception {
        // Here bob is the shielded user, whose messageReceiving is set to 2, and cat is the
        // followed friend who writes.
        String me = newUser("ann"), shy = newUser("bob"), friend = newUser("cat");
        backend.follow(me, friend);
        backend.sendMessage(friend, me, 1, "早");
        backend.sendMessage(shy, me, 1, "悄悄话");
        call(me, "PATCH", "/relationships/" + me + "/" + shy + "/message-receiving",
                "{\"senderId\":\"" + me + "\",\"receiverId\":\"" + shy + "\",\"messageReceiving\":2}");
        MainActivity main = signIn(me);
        // the shielded row comes first; a chat below it still opens
        ChatActivity chat = openChat(main, name(friend));
        // Waiting for the title makes sure cat's chat is open before the test goes back to the
        // list.
        waitFor("chat title", () -> text(chat, R.id.tv_title).equals(name(friend)));
        // Tapping the shielded row's content opens ChatShieldActivity, which lists bob with his
        // last message.
        click(rowNamed(listWith(main, "已屏蔽的人"), "已屏蔽的人").findViewById(R.id.content));
        ChatShieldActivity shield = next(main, ChatShieldActivity.class);
        RecyclerView list = shield.findViewById(R.id.rv_list);
        waitFor("shielded row", () -> rowNamed(list, name(shy)) != null);
        waitForAnswers(shield);
        assertEquals("悄悄话", text(rowNamed(list, name(shy)), R.id.tv_content));

        // The sound switch there sets receiving to 0, so bob leaves the shielded list and returns
        // to the main list, where no shielded row remains.
        click(rowNamed(list, name(shy)).findViewById(R.id.ll_item_sound));
        waitFor("un-shielded", () -> backend.relation(me, shy).get("receiving").getAsInt() == 0);
        waitFor("gone from the shielded list", () -> count(list) == 0);
        RecyclerView rv = listWith(main, name(shy));
        assertNull(rowNamed(rv, "已屏蔽的人"));
    }

    /** Jobs 13, 14: the notice centre lists notices by page, marks them read and opens a host application. */
    @Test
    public void noticesListMarkReadAndOpenApplication() throws Exception {
        String me = newUser("ann"), fan = newUser("bob"), applicant = newUser("cat");
        // ann is certified, bob follows her, and cat sends an actor application with his mobile;
        // the notice centre row then counts 2.
        backend.certify(me);
        call(fan, "POST", "/relationships", "{\"followerId\":\"" + fan + "\",\"followingId\":\"" + me + "\"}");
        call(applicant, "POST", "/entry-applications/actor", "{\"actorMobile\":\"" + mobile(applicant)
                + "\",\"types\":[\"线下活动\"]}");
        MainActivity main = signIn(me);
        RecyclerView rv = listWith(main, "通知中心");
        assertEquals("2", text(rowNamed(rv, "通知中心"), R.id.tv_msg_count));

        // Opening the notice centre marks every message between ann and u_0 read and clears the
        // row's count.
        click(rowNamed(rv, "通知中心").findViewById(R.id.content));
        ChatNoticeActivity notices = next(main, ChatNoticeActivity.class);
        waitFor("notices read", () -> backend.messages(me, "u_0").stream()
                .allMatch(m -> m.get("msg_status").getAsInt() == 1));
        waitFor("row count cleared", () -> rowNamed(rv, "通知中心").findViewById(R.id.tv_msg_count).getVisibility() == View.GONE);

        // Fragment 0 lists all notices, the application first and the follow second; fragment 2
        // holds only the follow notice.
        ChatNoticeBaseFragment all = (ChatNoticeBaseFragment) notices.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.getView().findViewById(R.id.rv_list);
        waitFor("two notices", () -> count(list) == 2);
        assertEquals(name(applicant), text(row(list, 0), R.id.tv_name));
        assertEquals("申请成为 活动师", text(row(list, 0), R.id.tv_content));
        assertEquals("关注了你", text(row(list, 1), R.id.tv_content));
        ChatNoticeBaseFragment follows = (ChatNoticeBaseFragment) notices.getSupportFragmentManager().getFragments().get(2);
        RecyclerView followList = follows.getView().findViewById(R.id.rv_list);
        waitFor("follow page", () -> count(followList) == 1);

        // Tapping the application opens ChatMessageApplyActivity. Once both the application and
        // cat's profile have loaded, it shows his mobile, his name and the chosen type 线下活动.
        click(row(list, 0));
        ChatMessageApplyActivity apply = next(notices, ChatMessageApplyActivity.class);
        waitFor("application and profile", () -> text(apply, R.id.tv_tel).equals(mobile(applicant))
                && text(apply, R.id.tv_name).length() > 0);
        assertEquals(name(applicant), text(apply, R.id.tv_name));
        assertEquals("线下活动", text(apply, R.id.tv_event_type));
        assertTrue(text(apply, R.id.tv_status).length() > 0);
    }

    /** Job 13: two notices that come while the notice centre is open reload it, each row listed once. */
    @Test
    public void noticesComingTogetherListedOnce() throws Exception {
        String me = newUser("ann");
        // One follow made before sign-in gives the notice centre its first notice.
        follow(newUser("bob"), me);
        MainActivity main = signIn(me);
        waitFor("socket signed in", () -> backend.online(me));
        RecyclerView rv = listWith(main, "通知中心");
        click(rowNamed(rv, "通知中心").findViewById(R.id.content));
        ChatNoticeActivity notices = next(main, ChatNoticeActivity.class);
        ChatNoticeBaseFragment all = (ChatNoticeBaseFragment) notices.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.getView().findViewById(R.id.rv_list);
        waitFor("one notice", () -> count(list) == 1);
        waitFor("row count cleared", () -> rowNamed(rv, "通知中心").findViewById(R.id.tv_msg_count).getVisibility() == View.GONE);
        // each notice comes over the socket, which the chat tab shows by its count; the screen reloads 2 s later
        for (String count : new String[]{"1", "2"}) {
            // Each pass adds another follower, and the row count must reach 1 and then 2 before
            // the screen reloads.
            follow(newUser("cat"), me);
            waitFor("notice " + count, () -> count.equals(text(rowNamed(rv, "通知中心"), R.id.tv_msg_count)));
        }
        // Advancing the main looper two seconds lets the delayed reload run; the list must then
        // hold exactly three notices, none listed twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("notices reloaded", () -> count(list) >= 3);
        waitForAnswers(notices);
        assertEquals(3, count(list));
    }

    /**
     * Posts a relationship as the follower, the same call other tests here write out inline.
     */
    private void follow(String follower, String followed) throws Exception {
        call(follower, "POST", "/relationships", "{\"followerId\":\"" + follower + "\",\"followingId\":\"" + followed + "\"}");
    }
}
