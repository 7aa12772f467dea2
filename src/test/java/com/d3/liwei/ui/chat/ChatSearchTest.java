/*
 * Drives the chat tab's search features end to end against the backend that ChatTestCase sets up.
 * It covers the quick look-up box, which opens a profile or reports a missing user, and the full
 * SearchActivity, whose chat, event and user lists follow the typed word. It also covers the 更多
 * user list and verifying a ticket by scanning its code. Each test makes fresh users with newUser
 * and signs in with signIn, then clicks views and uses waitFor until the backend's answers reach
 * the screens. The helpers answer and scan hand results back to MainActivity the way Android
 * would, then call idle so the screen's callbacks have run before the next check.
 */
package com.d3.liwei.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16, 17: quick look-up and full search from the chat tab; verifying a ticket by its QR code. */
public class ChatSearchTest extends ChatTestCase {

    /** Job 16: the search box opens the found user; SearchActivity finds users and chats and opens the chat. */
    @Test
    public void quickLookUpAndFullSearch() {
        String me = newUser("ann"), peer = newUser("bob");
        // The suffix keeps the word unique on a shared backend, so rows from other runs cannot be
        // added to the counts; a nanoTime ending in 1234567 gives 1234567 % 100000 = 34567.
        String word = "羽毛球" + System.nanoTime() % 100000;
        // This message and the event below both contain the word, so the full search should find
        // exactly one chat and one event.
        backend.sendMessage(peer, me, 1, "周末打" + word);
        String event = backend.createEvent(peer, "{\"title\":\"" + word + "友谊赛\",\"emoji\":\"0001\"}");
        MainActivity main = signIn(me);
        View tab = chatTab(main).getView();
        // Waiting for the peer's row makes sure the tab has loaded before its search box is used.
        listWith(main, name(peer));

        assertTrue(tab.findViewById(R.id.et_search).isShown());
        ((EditText) tab.findViewById(R.id.et_search)).setText(name(peer));
        click(tab.findViewById(R.id.ll_search));
        // An exact user name makes ll_search start PersonHomeActivity directly, carrying the found
        // id as "userId".
        assertEquals(peer, started(main, PersonHomeActivity.class).getStringExtra("userId"));

        ((EditText) tab.findViewById(R.id.et_search)).setText("nobody" + System.nanoTime());
        click(tab.findViewById(R.id.ll_search));
        // A name that matches no user opens a dialog instead of a screen; its tv_msg must read
        // 用户不存在.
        waitFor("not found", () -> dialog().isShowing() && "用户不存在".equals(text(dialog().getWindow().getDecorView(), R.id.tv_msg)));
        dialog().dismiss();

        // rl_search opens the full SearchActivity, which is separate from the ll_search quick
        // look-up used above.
        click(tab.findViewById(R.id.rl_search));
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.et_search, word);
        RecyclerView chats = search.findViewById(R.id.rv_chat);
        RecyclerView events = search.findViewById(R.id.rv_event);
        waitFor("chat and event results", () -> count(chats) == 1 && count(events) == 1);
        click(row(events, 0));
        assertEquals(event, started(search, com.d3.liwei.ui.event.EventDetailActivity.class).getStringExtra("eventId"));
        // The word appears in no user name, so the user section stays GONE while chats and events
        // show.
        assertEquals(View.GONE, search.findViewById(R.id.ll_user).getVisibility());
        assertEquals(name(peer), text(row(chats, 0), R.id.tv_name));
        // The subtitle counts the matching messages; the single message sent at the start gives
        // 1条消息相关.
        assertEquals("1条消息相关", text(row(chats, 0), R.id.tv_content));
        click(row(chats, 0));
        ChatActivity chat = next(search, ChatActivity.class);
        waitFor("chat title", () -> text(chat, R.id.tv_title).equals(name(peer)));

        // Typing again on the same SearchActivity reruns the search; the peer's name now fills the
        // user section and makes it visible.
        type(search, R.id.et_search, name(peer));
        RecyclerView users = search.findViewById(R.id.rv_user);
        waitFor("user result", () -> count(users) == 1 && search.findViewById(R.id.ll_user).getVisibility() == View.VISIBLE);
        click(row(users, 0));
        assertEquals(peer, started(search, PersonHomeActivity.class).getStringExtra("userId"));
    }

    /** Job 16: 更多 lists all users found; a query that finds none empties the list. */
    @Test
    public void moreUsersFollowTheQuery() {
        String me = newUser("ann"), word = "kiwi" + System.nanoTime() % 100000;
        // Each of the three names starts with the word, and newUser adds a sequence number so the
        // names differ.
        for (int i = 0; i < 3; i++) newUser(word);
        MainActivity main = signIn(me);
        click(chatTab(main).getView().findViewById(R.id.rl_search));
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.et_search, word);
        // ll_more_user is only clicked once it has become visible, which happens after some users
        // have been found.
        waitFor("more users", () -> search.findViewById(R.id.ll_more_user).getVisibility() == View.VISIBLE);
        click(search, R.id.ll_more_user);
        RecyclerView found = search.findViewById(R.id.rv_base);
        waitFor("three users", () -> count(found) == 3);
        // Generated names are the prefix followed by digits and "t", so appending "x" matches none
        // of them.
        type(search, R.id.et_search, word + "x");
        // Zero is also the count before any answer arrives, so the check waits for the search's
        // answers first.
        waitForAnswers(search);
        assertEquals(0, count(found));
    }

    /** Job 17: more → scan asks the camera from the chat tab, then the scanner's code verifies the ticket. */
    @Test
    public void scanVerifiesTicket() throws Exception {
        String me = newUser("ann"), buyer = newUser("bob");
        // A free event owned by the signed-in user, whose ticket that user then verifies.
        String event = backend.createEvent(me, "{\"title\":\"音乐会\",\"price\":0}");
        // The buyer orders one ticket through the API as if on their own phone; amount 0 matches
        // the event's price of 0.
        JsonObject order = call(buyer, "POST", "/users/" + buyer + "/orders",
                "{\"amount\":0,\"count\":1,\"userId\":\"" + buyer + "\",\"eventId\":\"" + event + "\"}");
        String orderId = order.getAsJsonObject("data").get("orderId").getAsString();
        // The ticket id comes from the backend's stored order, the first entry of its tickets
        // array.
        String ticket = backend.order(orderId).getAsJsonArray("tickets").get(0).getAsJsonObject().get("ticketId").getAsString();
        MainActivity main = signIn(me);
        View tab = chatTab(main).getView();
        // the map tab asks for the location once its own event has loaded; Android asks one set at a time: the user declines
        answer(main, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);

        click(tab.findViewById(R.id.iv_more));
        click(dialog().findViewById(R.id.ll_scan));
        // Tapping scan makes the tab ask for the camera as the first permission of its request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is set in the app before answering, so later checks of the camera permission
        // pass and the second scan opens the scanner without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(main, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

        // The accepted code is JSON holding ticketId and userId; the plain text scanned last is
        // refused as 券码格式错误.
        String code = "{\"ticketId\":\"" + ticket + "\",\"userId\":\"" + buyer + "\"}";
        scan(main, code);
        waitForToast("验票成功");
        assertTrue(backend.order(orderId).getAsJsonArray("tickets").get(0).getAsJsonObject().get("used").getAsBoolean());

        // with the camera held the scanner opens at once; a used ticket and a wrong code are refused
        click(tab.findViewById(R.id.iv_more));
        click(dialog().findViewById(R.id.ll_scan));
        // The same code a second time finds the ticket already used and shows 已验票.
        scan(main, code);
        waitForToast("已验票");
        click(tab.findViewById(R.id.iv_more));
        click(dialog().findViewById(R.id.ll_scan));
        scan(main, "not a ticket");
        waitForToast("券码格式错误");
    }

    /** Waits for the system's request of the permission and answers it in the system's way, as the user taps its dialog. */
    private static void answer(MainActivity main, String permission, int result) {
        // A one-element array lets the lambda hand the found intent back out.
        Intent[] asked = new Intent[1];
        waitFor("request of " + permission, () -> {
            // Each call drains the started intents, dropping any that are not the awaited
            // permission request.
            for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
                String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                // Only the first requested name is compared, so a request that lists the
                // permission in a later slot is skipped.
                if (names != null && names[0].equals(permission)) {
                    asked[0] = intent;
                    return true;
                }
            }
            return false;
        });
        String[] names = asked[0].getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every name in the request gets the same answer; a request for two permissions denied
        // gives {DENIED, DENIED}.
        Arrays.fill(results, result);
        // The reply carries the names and results extras the way the system's permission screen
        // returns them, so the activity's own permission callback handles it.
        shadowOf(main).receiveResult(asked[0], Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    /** Types the code into the scanner stand-in and hands its result back to the chat tab. */
    private static void scan(MainActivity main, String code) {
        Intent intent = started(main, CaptureActivity.class);
        CaptureActivity capture = open(CaptureActivity.class, intent);
        // This relies on the view order of CaptureActivity's layout: child 1 of the content root
        // is the EditText and child 2 is the button that returns the code.
        ViewGroup root = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(code);
        click(root.getChildAt(2));
        assertTrue(capture.isFinishing());
        // The result goes to MainActivity, the activity that started the scan, so the chat tab
        // receives it there.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        idle();
    }
}
