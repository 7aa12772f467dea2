package com.d3.liwei.ui.chat;

import android.content.Intent;
import com.d3.liwei.ui.orcamera.Camera2Activity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SmokeTmpTest extends ChatTestCase {
    @Test
    public void opens() throws Exception {
        String a = newUser("ann"), b = newUser("bob");
        backend.sendMessage(b, a, 1, "hello");
        ChatFragment f = chatTab(a);
        System.out.println("FRAG " + f);
        idle();
        Thread.sleep(1500);
        idle();
        Class<?>[] cs = {ChatActivity.class, ChatSettingActivity.class, ChatNoticeActivity.class, ChatShieldActivity.class,
                ChatMessageApplyActivity.class, ChatContactActivity.class, ChatContactMoreActivity.class, ChatGroupManagerActivity.class,
                ChatGroupSelectUserActivity.class, ChatMobileContactActivity.class, SearchActivity.class, Camera2Activity.class};
        for (Class<?> c : cs) {
            try {
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                i.putExtra("with", b); i.putExtra("userId", b); i.putExtra("groupName", "g"); i.putExtra("outputFilePath", "/tmp/x.jpg");
                open((Class) c, i);
                Thread.sleep(800); idle();
                System.out.println("OPEN-OK " + c.getSimpleName());
            } catch (Throwable t) {
                System.out.println("OPEN-FAIL " + c.getSimpleName() + " " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
