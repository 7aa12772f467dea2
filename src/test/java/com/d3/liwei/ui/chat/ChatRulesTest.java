/*
 * Checks the display rules beneath the chat screens: which message types a chat shows and with
 * which view, when time labels appear, TimeUtil's format for old times, and the text a list row
 * gives for each kind of last message. The first test loads real history from the backend. It then
 * replaces the adapter's data with rows built by msg, so their times can be set exactly.
 */
package com.d3.liwei.ui.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.bean.ChatMsgBean;
import com.d3.liwei.ui.chat.adapter.ChatAdapter;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.util.TimeUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the chat jobs rest on: which messages a chat shows and how, time labels, list row texts. */
public class ChatRulesTest extends ChatTestCase {

    /**
     * The tests pass a time in milliseconds as the id, and the time-label checks depend on that
     * value.
     */
    private static ChatMsgBean msg(long id, String from, int type, String body) {
        ChatMsgBean bean = new ChatMsgBean();
        bean.setId(id);
        bean.setFrom(from);
        bean.setMsg_type(type);
        bean.setMsg_body(body);
        return bean;
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /** Message types pick the row and its content view; unknown types stay out; time labels follow 5-minute gaps. */
    @Test
    public void messageTypesRowsAndTimeLabels() {
        // Four messages are sent but only three rows appear: the text, the type-15 notice and
        // ann's type-43 emoji, so type 9 is the one left out.
        String me = newUser("ann"), peer = newUser("bob");
        backend.follow(me, peer);
        backend.sendMessage(peer, me, 1, "文字");
        backend.sendMessage(peer, me, 9, "视频留言");
        backend.sendMessage(peer, me, 15, "对方已同意聊天");
        backend.sendMessage(me, peer, 43, "3001");
        ChatActivity chat = openChat(signIn(me), name(peer));
        RecyclerView rv = chat.findViewById(R.id.rvChat);
        waitFor("history", () -> count(rv) == 3);
        assertEquals("文字", text(row(rv, 0), R.id.tv_content));
        assertEquals(15, rv.getAdapter().getItemViewType(1));
        assertEquals("对方已同意聊天", text(row(rv, 1), R.id.tv_content));
        // The agree button stays hidden on the type-15 row; it shows on the type-16 request row
        // below.
        assertEquals(View.GONE, shown(row(rv, 1), R.id.tv_agree));
        // ann's type-43 message uses view type 1 and shows iv_emoji instead of text.
        assertEquals(1, rv.getAdapter().getItemViewType(2));
        assertEquals(View.VISIBLE, shown(row(rv, 2), R.id.iv_emoji));
        assertEquals(View.GONE, shown(row(rv, 2), R.id.tv_content));

        // The row times are yesterday plus 0, 4, 10 and 11 minutes. The first row is labelled, +4
        // is hidden as under 5 minutes, +10 is more than 5 minutes after both earlier rows and is
        // labelled, and +11 is hidden.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        List<ChatMsgBean> rows = new ArrayList<>();
        rows.add(msg(yesterday, peer, 1, "昨天的话"));
        rows.add(msg(yesterday + 4 * 60 * 1000L, me, 10, "{\"displayName\":\"小红\",\"username\":\"xh\",\"userId\":\"" + peer + "\"}"));
        rows.add(msg(yesterday + 10 * 60 * 1000L, peer, 13, "{\"title\":\"读书会\",\"street\":\"长安街\",\"startTime\":" + yesterday + "}"));
        rows.add(msg(yesterday + 11 * 60 * 1000L, peer, 16, "请求与你聊天"));
        ((ChatAdapter) rv.getAdapter()).setNewData(rows);
        idle();
        assertEquals(View.VISIBLE, shown(row(rv, 0), R.id.tv_time));
        // A time one day back is labelled with the 昨天 prefix.
        assertTrue(text(row(rv, 0), R.id.tv_time).startsWith("昨天 "));
        assertEquals(View.GONE, shown(row(rv, 1), R.id.tv_time));
        assertEquals(View.VISIBLE, shown(row(rv, 1), R.id.rl_card));
        assertEquals(View.VISIBLE, shown(row(rv, 2), R.id.tv_time));
        assertEquals(View.VISIBLE, shown(row(rv, 2), R.id.ll_event));
        assertEquals(View.GONE, shown(row(rv, 3), R.id.tv_time));
        assertEquals(View.VISIBLE, shown(row(rv, 3), R.id.tv_agree));

        // 400 * 24 * 3600 is 34,560,000, still within int range, before the long multiply gives
        // 34,560,000,000 ms. A time that old is formatted with a four-digit year, two-digit month
        // and day, then hour and minute.
        long longAgo = System.currentTimeMillis() - 400 * 24 * 3600 * 1000L;
        assertTrue(TimeUtil.getShortTime3(longAgo).matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));
    }

    /** A list row names the kind of its last message; the notice centre is not deleted by a swipe. */
    @Test
    public void listRowTextsByLastMessage() throws Exception {
        // Three followed peers each send one kind of message, types 13, 3 and 10, and eve's follow
        // adds the notice centre, making four rows.
        String me = newUser("ann"), a = newUser("bob"), b = newUser("cat"), c = newUser("dan"), fan = newUser("eve");
        for (String peer : new String[]{a, b, c}) backend.follow(me, peer);
        backend.sendMessage(a, me, 13, "{\"title\":\"读书会\"}");
        backend.sendMessage(b, me, 3, "https://s3.cn-north-1.amazonaws.com.cn/liwei-media/x/v.mp3");
        backend.sendMessage(c, me, 10, "{\"displayName\":\"小红\"}");
        call(fan, "POST", "/relationships", "{\"followerId\":\"" + fan + "\",\"followingId\":\"" + me + "\"}");
        MainActivity main = signIn(me);
        RecyclerView rv = listWith(main, name(c));
        waitFor("all rows", () -> count(rv) == 4);
        // Each row shows a bracketed name for the kind of message instead of its body.
        assertEquals("<活动状态>", text(rowNamed(rv, name(a)), R.id.tv_content));
        assertEquals("<语音>", text(rowNamed(rv, name(b)), R.id.tv_content));
        assertEquals("<名片>", text(rowNamed(rv, name(c)), R.id.tv_content));

        // A swipe delete on the notice centre row leaves four rows, and the backend still holds
        // exactly one message to ann from u_0.
        click(rowNamed(rv, "通知中心").findViewById(R.id.ll_item_delete));
        idle();
        assertEquals(4, count(rv));
        assertEquals(1, backend.messages(me, "u_0").stream().filter(m -> m.get("to").getAsString().equals(me)).count());
    }
}
