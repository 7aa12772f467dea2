package com.d3.liwei.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.bean.ChatMsgBean;
import com.d3.liwei.lookimage.ImagePreviewDialog;
import com.d3.liwei.ui.chat.adapter.ChatAdapter;
import com.d3.liwei.ui.event.EventDetailActivity;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.ui.orcamera.Camera2Activity;
import com.d3.liwei.view.RecordImageView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4–11: a private chat's history, sending text, voice, photo and emoji, reading messages, invitations, live messages. */
public class ChatActivityTest extends ChatTestCase {

    /** Robolectric's MediaPlayer knows no media: every voice file lasts 3 s. */
    @Before
    public void voiceFiles() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static List<ChatMsgBean> rows(ChatActivity chat) {
        return ((ChatAdapter) ((RecyclerView) chat.findViewById(R.id.rvChat)).getAdapter()).getData();
    }

    private static ChatMsgBean last(ChatActivity chat) {
        List<ChatMsgBean> rows = rows(chat);
        return rows.get(rows.size() - 1);
    }

    private static View lastRow(ChatActivity chat) {
        RecyclerView rv = chat.findViewById(R.id.rvChat);
        return row(rv, count(rv) - 1);
    }

    private JsonObject lastMessage(String a, String b) {
        List<JsonObject> msgs = backend.messages(a, b);
        return msgs.get(msgs.size() - 1);
    }

    /** Job 4: the peer's name and the history, oldest first, own messages on the own side. */
    @Test
    public void historyOldestFirstWithPeerName() {
        String me = newUser("ann"), peer = newUser("bob");
        backend.follow(me, peer);
        backend.sendMessage(peer, me, 1, "一");
        backend.sendMessage(me, peer, 1, "二");
        backend.sendMessage(peer, me, 1, "三");
        ChatActivity chat = openChat(signIn(me), name(peer));
        waitFor("history", () -> rows(chat).size() == 3);
        waitFor("title", () -> text(chat, R.id.tv_title).equals(name(peer)));
        RecyclerView rv = chat.findViewById(R.id.rvChat);
        assertEquals("一", text(row(rv, 0), R.id.tv_content));
        assertEquals("二", text(row(rv, 1), R.id.tv_content));
        assertEquals("三", text(row(rv, 2), R.id.tv_content));
        assertEquals(0, rv.getAdapter().getItemViewType(0));
        assertEquals(1, rv.getAdapter().getItemViewType(1));
    }

    /** Jobs 5, 8: a text and an emoji appear in the chat and in both users' histories. */
    @Test
    public void sendTextAndEmoji() {
        String me = newUser("ann"), peer = newUser("bob");
        backend.follow(me, peer);
        backend.sendMessage(peer, me, 1, "在吗");
        MainActivity main = signIn(me);
        ChatActivity chat = openChat(main, name(peer));
        waitFor("history", () -> rows(chat).size() == 1);
        assertEquals(View.GONE, chat.findViewById(R.id.iv_chat_send).getVisibility());
        type(chat, R.id.et_content, "你好呀");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_chat_send).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.iv_chat_speak).getVisibility());
        click(chat, R.id.iv_chat_send);
        waitFor("sent text", () -> rows(chat).size() == 2);
        assertEquals("你好呀", text(lastRow(chat), R.id.tv_content));
        assertEquals("", text(chat, R.id.et_content));
        JsonObject sent = lastMessage(me, peer);
        assertEquals("你好呀", sent.get("msg_body").getAsString());
        assertEquals(me, sent.get("from").getAsString());
        assertEquals(sent.get("id").getAsLong(), (long) last(chat).getId());
        assertEquals(lastMessage(peer, me), sent);

        click(chat, R.id.iv_send_emoji);
        android.app.Dialog emoji = ShadowDialog.getLatestDialog();
        click(emoji.findViewById(R.id.rl_type_second));
        click(row(emoji.findViewById(R.id.rv_emoji), 0));
        waitFor("sent emoji", () -> rows(chat).size() == 3);
        assertEquals(43, lastMessage(me, peer).get("msg_type").getAsInt());
        assertEquals("0001", lastMessage(me, peer).get("msg_body").getAsString());
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.iv_emoji).getVisibility());
        // the emoji is remembered as recent and the list row reloads
        click(chat, R.id.iv_send_emoji);
        assertEquals(1, count(ShadowDialog.getLatestDialog().findViewById(R.id.rv_emoji)));
        waitFor("list shows the emoji as last", () -> rowNamed(listWith(main, name(peer)), name(peer)) != null
                && text(rowNamed(listWith(main, name(peer)), name(peer)), R.id.tv_content).equals("0001"));
    }

    /** Job 6: holding the mic records a voice note that is uploaded and sent; a short press sends nothing. */
    @Test
    public void holdToRecordSendsVoice() throws Exception {
        String me = newUser("ann"), peer = newUser("bob");
        ChatActivity chat = chatAfter(me, peer, 1, "说句话");
        RecordImageView mic = chat.findViewById(R.id.iv_chat_speak);

        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_record).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 10, 10, 0));
        android.app.Dialog tooShort = ShadowDialog.getLatestDialog();
        View state = tooShort.findViewById(R.id.rc_audio_state_text);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("录音时间太短", text(state, R.id.rc_audio_state_text));
        idle();
        assertEquals(View.GONE, chat.findViewById(R.id.rl_record).getVisibility());

        // pressed again within 500 ms: the short note's dialog closes, the new recording goes on
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(!tooShort.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(1100);
        assertEquals("2'", text(chat, R.id.tv_reset_time));
        // the stand-in MediaRecorder writes nothing: put the recorded bytes where it was told to write
        Field file = RecordImageView.class.getDeclaredField("mFile");
        file.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) file.get(mic))) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("voice sent", () -> rows(chat).size() == 2);
        JsonObject sent = lastMessage(me, peer);
        assertEquals(3, sent.get("msg_type").getAsInt());
        assertTrue(sent.get("msg_body").getAsString().endsWith(".mp3"));
        assertEquals(2, backend.messages(me, peer).size());
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.ll_sound).getVisibility());

        // held past 60 s the note is finished and sent once, without waiting for the release
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1100);
        try (FileOutputStream out = new FileOutputStream((String) file.get(mic))) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 4});
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, chat.findViewById(R.id.rl_record).getVisibility());
        waitFor("long voice sent", () -> backend.messages(me, peer).size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1500);
        idle();
        assertEquals(3, backend.messages(me, peer).size());
    }

    /** Job 6: a microphone that cannot start records nothing: the press ends and nothing is sent. */
    @Test
    @Config(shadows = BusyMic.class)
    public void busyMicSendsNothing() throws Exception {
        String me = newUser("ann"), peer = newUser("bob");
        ChatActivity chat = chatAfter(me, peer, 1, "说句话");
        RecordImageView mic = chat.findViewById(R.id.iv_chat_speak);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Thread.sleep(1100);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, chat.findViewById(R.id.rl_record).getVisibility());
        assertEquals(1, rows(chat).size());
        assertEquals(1, backend.messages(me, peer).size());
    }

    /** The microphone is held by another app: the recorder fails to start. */
    @Implements(MediaRecorder.class)
    public static class BusyMic extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            throw new RuntimeException("start failed.");
        }
    }

    /** Takes a photo in the chat with Camera2Activity and hands it back to the chat. */
    private void takePhoto(ChatActivity chat) {
        click(chat, R.id.iv_chat_take);
        Intent take = started(chat, Camera2Activity.class);
        Camera2Activity camera = open(Camera2Activity.class, take);
        click(camera, R.id.tv_take);
        shadowOf(chat).receiveResult(take, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
    }

    /** Waits until the row's download of the last photo sent has been answered: a download failing on expired keys drops them too. */
    private void waitForPhotoStored(ChatActivity chat, String me, String peer) {
        String url = lastMessage(me, peer).get("msg_body").getAsString().split("\\|")[0];
        File stored = new File(chat.getFilesDir(), "liwei" + url.substring(url.lastIndexOf('/')));
        waitFor("the photo stored", stored::exists);
    }

    /** Job 7: a failed photo upload shows 上传失败 and sends nothing; with expired storage keys the next try gets new ones. */
    @Test
    public void failedPhotoUploadIsShown() {
        String me = newUser("ann"), peer = newUser("bob");
        ChatActivity chat = chatAfter(me, peer, 1, "拍张照");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        takePhoto(chat);
        waitFor("photo sent", () -> rows(chat).size() == 2);
        waitForPhotoStored(chat, me, peer);

        backend.expireS3Credentials();
        takePhoto(chat);
        waitForToast("上传失败");
        takePhoto(chat);
        waitFor("photo sent with new keys", () -> rows(chat).size() == 3);
        assertEquals(3, backend.messages(me, peer).size());
        waitForPhotoStored(chat, me, peer);

        // the keys expire again and then the session ends: asking for new keys fails too
        ShadowToast.reset();
        backend.expireS3Credentials();
        takePhoto(chat);
        waitForToast("上传失败");
        ShadowToast.reset();
        backend.expireTokens(me);
        takePhoto(chat);
        waitForToast("上传失败");
        assertEquals(3, backend.messages(me, peer).size());
    }

    /** Job 7: a photo taken with Camera2Activity is uploaded and sent with its size and thumbnail. */
    @Test
    public void takePhotoSendsImage() {
        String me = newUser("ann"), peer = newUser("bob");
        ChatActivity chat = chatAfter(me, peer, 1, "拍张照");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(chat, R.id.iv_chat_take);
        Intent take = started(chat, Camera2Activity.class);
        assertTrue(take.getBooleanExtra("isChatSend", false));
        Camera2Activity camera = open(Camera2Activity.class, take);
        click(camera, R.id.tv_take);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(new File(take.getStringExtra("outputFilePath")).exists());
        shadowOf(chat).receiveResult(take, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        waitFor("photo sent", () -> rows(chat).size() == 2);
        String body = lastMessage(me, peer).get("msg_body").getAsString();
        assertEquals(4, lastMessage(me, peer).get("msg_type").getAsInt());
        assertTrue(body, body.matches("(?s)http.*\\.jpg\\|\\d+\\|.+"));
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.rl_image).getVisibility());
    }

    /** Job 9: tap an image to preview it, play a voice note, open a card's home page and an event. */
    @Test
    public void readImageVoiceCardAndEvent() throws Exception {
        String me = newUser("ann"), peer = newUser("bob");
        backend.follow(me, peer);
        String event = backend.createEvent(peer, "{\"title\":\"读书会\",\"emoji\":\"0001\",\"street\":\"长安街\"}");
        JsonObject card = new JsonObject();
        card.addProperty("avatarUrl", "");
        card.addProperty("displayName", "小红");
        card.addProperty("username", "xiaohong");
        card.addProperty("userId", me);
        JsonObject eventCard = new JsonObject();
        eventCard.addProperty("title", "读书会");
        eventCard.addProperty("name", name(peer));
        eventCard.addProperty("eventStateId", event);
        eventCard.addProperty("startTime", System.currentTimeMillis());
        eventCard.addProperty("street", "长安街");
        eventCard.addProperty("emoji", "0001");
        putObject(peer + "/p.jpg", new byte[]{1, 2, 3});
        putObject(peer + "/v.mp3", new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        backend.sendMessage(peer, me, 4, "https://s3.cn-north-1.amazonaws.com.cn/liwei-media/" + peer + "/p.jpg|3|AAAA");
        backend.sendMessage(peer, me, 3, "https://s3.cn-north-1.amazonaws.com.cn/liwei-media/" + peer + "/v.mp3");
        backend.sendMessage(peer, me, 10, card.toString());
        backend.sendMessage(peer, me, 13, eventCard.toString());
        ChatActivity chat = openChat(signIn(me), name(peer));
        waitFor("history", () -> rows(chat).size() == 4);
        RecyclerView rv = chat.findViewById(R.id.rvChat);

        click(row(rv, 0).findViewById(R.id.iv_content));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog);
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals("小红", text(row(rv, 2), R.id.tv_card_name));
        assertEquals("xiaohong", text(row(rv, 2), R.id.tv_card_nickname));
        click(row(rv, 2).findViewById(R.id.rl_card));
        assertEquals(me, started(chat, PersonHomeActivity.class).getStringExtra("userId"));

        assertEquals("读书会", text(row(rv, 3), R.id.tv_event_title));
        assertTrue(text(row(rv, 3), R.id.tv_event_time_place).endsWith("长安街"));
        click(row(rv, 3).findViewById(R.id.ll_event));
        assertEquals(event, started(chat, EventDetailActivity.class).getStringExtra("eventId"));

        View voice = row(rv, 1);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.ll_sound).getVisibility());
        click(voice.findViewById(R.id.iv_sound_control));
        waitFor("playing", () -> com.d3.liwei.util.MediaManager.mPlayer != null
                && com.d3.liwei.util.MediaManager.mPlayer.isPlaying());
        click(row(rv, 1).findViewById(R.id.iv_sound_control));
        assertTrue(!com.d3.liwei.util.MediaManager.mPlayer.isPlaying());
    }

    /** Job 9: a voice note whose file has not come can be tapped again: nothing plays, nothing breaks. */
    @Test
    public void voiceTappedAgainBeforeItsFileCame() {
        String me = newUser("ann"), peer = newUser("bob");
        ChatActivity chat = chatAfter(me, peer, 3, "https://s3.cn-north-1.amazonaws.com.cn/liwei-media/" + peer + "/gone.mp3");
        // as after a fresh start: no clip has played yet
        com.d3.liwei.util.MediaManager.mPlayer = null;
        View control = row(chat.findViewById(R.id.rvChat), 0).findViewById(R.id.iv_sound_control);
        // the stand-in answers nothing while the test holds it, so the file cannot come between the taps
        synchronized (backend) {
            click(control);
            click(control);
            assertTrue(com.d3.liwei.util.MediaManager.mPlayer == null);
        }
        // the file's request then ends (here with no file), and only then the row goes to the player
        waitFor("the clip handed to the player", () -> com.d3.liwei.util.MediaManager.mPlayer != null);
    }

    /** Signs me in and opens the chat with the followed peer, whose one message (type, body) is its history. */
    private ChatActivity chatAfter(String me, String peer, int type, String body) {
        backend.follow(me, peer);
        backend.sendMessage(peer, me, type, body);
        ChatActivity chat = openChat(signIn(me), name(peer));
        waitFor("history", () -> rows(chat).size() == 1);
        return chat;
    }

    /** Stores an object on the stand-in's S3 as the peer's upload would. */
    private void putObject(String key, byte[] bytes) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(backend.s3Url() + "/liwei-media/" + key)
                .put(okhttp3.RequestBody.create(null, bytes)).build();
        new okhttp3.OkHttpClient().newCall(request).execute().close();
    }

    /** Job 10: a stranger's first message brings a chat request whose 同意 accepts it. */
    @Test
    public void acceptChatInvitation() {
        String me = newUser("ann"), peer = newUser("bob");
        backend.sendMessage(peer, me, 1, "交个朋友");
        ChatActivity chat = openChat(signIn(me), name(peer));
        waitFor("history", () -> rows(chat).size() == 2);
        RecyclerView rv = chat.findViewById(R.id.rvChat);
        assertEquals(16, rv.getAdapter().getItemViewType(0));
        assertTrue(text(row(rv, 0), R.id.tv_content).contains("请求与你聊天"));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_agree).getVisibility());
        click(row(rv, 0).findViewById(R.id.tv_agree));
        waitFor("accepted", () -> backend.relation(me, peer).has("accepted")
                && backend.relation(me, peer).get("accepted").getAsBoolean());
    }

    /** Job 11: the peer's message arrives over the socket into the open chat and the list, and is read. */
    @Test
    public void receiveLiveOverSocket() {
        String me = newUser("ann"), peer = newUser("bob");
        backend.follow(me, peer);
        backend.sendMessage(peer, me, 1, "第一条");
        MainActivity main = signIn(me);
        waitFor("socket signed in", () -> backend.online(me));
        RecyclerView list = listWith(main, name(peer));
        ChatActivity chat = openChat(main, name(peer));
        waitFor("history", () -> rows(chat).size() >= 1);
        int before = rows(chat).size();
        backend.sendMessage(peer, me, 1, "实时到达");
        waitFor("live message", () -> rows(chat).size() == before + 1);
        assertEquals("实时到达", text(lastRow(chat), R.id.tv_content));
        waitFor("list row", () -> text(rowNamed(list, name(peer)), R.id.tv_content).equals("实时到达"));
        waitFor("read", () -> lastMessage(me, peer).get("msg_status").getAsInt() == 1);
    }
}
