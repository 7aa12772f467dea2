/*
 * Checks each switch and row of ChatSettingActivity against what the backend stores for the
 * relation between the signed-in user and the peer, reading that relation through rel and relInt
 * after each click. The single test runs in order through top, alerts, vanish, background photo,
 * shield and blacklist. It then reopens the screen, unblocks the peer and clears the record. Later
 * steps depend on earlier ones: the reopened screen is expected to show the top, shield and 3天
 * values set before.
 */
package com.d3.liwei.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.d3.liwei.R;
import com.d3.liwei.ui.chat.dialog.EditChatBackgroundDialog;
import com.d3.liwei.ui.orcamera.Camera2Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: chat settings — top, vanish, receiving, background, shield, blacklist and clearing the record. */
public class ChatSettingTest extends ChatTestCase {

    /**
     * An absent key counts as false, so a flag the server has not yet written reads as off.
     */
    private boolean rel(String me, String peer, String key) {
        return backend.relation(me, peer).has(key) && backend.relation(me, peer).get(key).getAsBoolean();
    }

    /**
     * There is no presence check: Gson's get returns null for a missing key, so the key must
     * already exist.
     */
    private int relInt(String me, String peer, String key) {
        return backend.relation(me, peer).get(key).getAsInt();
    }

    @Test
    public void settingsChangeTheServerAndTheChat() {
        String me = newUser("ann"), peer = newUser("bob");
        backend.follow(me, peer);
        backend.sendMessage(peer, me, 1, "你好");
        ChatActivity chat = openChat(signIn(me), name(peer));
        click(chat, R.id.iv_chat_setting);
        ChatSettingActivity setting = next(chat, ChatSettingActivity.class);
        // tv_vanish reading 关闭 shows the stored settings have been loaded, not just the peer's
        // name.
        waitFor("peer name and settings", () -> text(setting, R.id.tv_name).equals(name(peer))
                && text(setting, R.id.tv_vanish).equals("关闭"));

        click(setting, R.id.sw_top);
        waitFor("top", () -> rel(me, peer, "topChat"));
        click(setting, R.id.sw_receiving);
        // Turning the alerts switch off stores receiving as 1; shielding later stores 2.
        waitFor("no alerts", () -> relInt(me, peer, "receiving") == 1);

        click(setting, R.id.rl_vanish);
        // Item 2 of the vanish list stores vanish 3 and labels it 3天.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        waitFor("vanish", () -> relInt(me, peer, "vanish") == 3 && text(setting, R.id.tv_vanish).equals("3天"));

        // background: take a photo, it is uploaded and set, and the open chat shows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(setting, R.id.rl_background);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EditChatBackgroundDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_click1));
        Intent take = started(setting, Camera2Activity.class);
        Camera2Activity camera = open(Camera2Activity.class, take);
        click(camera, R.id.tv_take);
        // The camera's result is delivered to the settings screen, which uploads the photo and
        // sets it as the background.
        shadowOf(setting).receiveResult(take, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        waitForToast("设置成功");
        assertTrue(backend.relation(me, peer).get("background").getAsString().contains(".jpg"));
        // The ChatActivity opened at the start is still alive and must pick up the new background
        // without being reopened.
        waitFor("chat background", () -> chat.findViewById(R.id.iv_chat_backgroud).getVisibility() == View.VISIBLE);

        // shield replaces the alerts switch; blacklist
        click(setting, R.id.sw_shield);
        waitFor("shielded", () -> relInt(me, peer, "receiving") == 2
                && !((Switch) setting.findViewById(R.id.sw_receiving)).isChecked());
        click(setting, R.id.sw_black);
        waitFor("blocked", () -> rel(me, peer, "blocked"));
        backend.sendMessage(peer, me, 1, "被拉黑后");
        // A message sent after blocking is still stored on the backend; the test checks only the
        // stored messages.
        assertTrue(backend.messages(me, peer).stream().anyMatch(m -> m.get("msg_body").getAsString().equals("被拉黑后")));

        // settings reopen with the stored state
        ChatSettingActivity again = open(ChatSettingActivity.class, new Intent().putExtra("userId", peer));
        // The wait is on the blacklist switch; the other values are then read at once from the
        // same loaded screen.
        waitFor("stored state", () -> ((Switch) again.findViewById(R.id.sw_black)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_top)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_shield)).isChecked());
        assertEquals("3天", text(again, R.id.tv_vanish));

        click(again, R.id.sw_black);
        waitFor("unblocked", () -> !rel(me, peer, "blocked"));

        // clear the record after confirming
        click(again, R.id.rl_delete);
        // bt_right confirms the clearing dialog.
        click(dialog().findViewById(R.id.bt_right));
        waitForToast("聊天记录已清空");
        ChatActivity reopened = open(ChatActivity.class, new Intent().putExtra("with", peer));
        waitFor("title", () -> text(reopened, R.id.tv_title).equals(name(peer)));
        // The reopened chat shows no rows while the backend still holds at least the two messages
        // sent in this test.
        assertEquals(0, count(reopened.findViewById(R.id.rvChat)));
        assertTrue(backend.messages(me, peer).size() >= 2);
    }
}
