/*
 * Walks the settings menu from the home screen and checks several of its screens through their
 * real views. It checks that each row starts its own screen, that About shows the app's name and
 * version, and that the invite screen offers a QR code, a share chooser and a saved image. Each
 * test signs in a new user first. Screens started by a tap are taken with follow from the activity
 * that started them, and intents, broadcasts and toasts are read from Robolectric's shadows.
 */
package com.d3.liwei.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d3.liwei.R;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.mine.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingMenuTest extends SettingTestCase {

    /** Job: the settings menu — from the Mine tab, each row opens its screen. */
    @Test
    public void settingsRowsOpenTheirScreens() {
        // signIn returns the intent that started MainActivity, and opening with that intent starts
        // the home screen as the login would.
        MainActivity main = open(MainActivity.class, signIn(newUser()));
        click(main, R.id.ll_mine);
        click(main, R.id.iv_setting);
        SettingActivity settings = follow(main, SettingActivity.class);
        // rows and screens pair by index, so both arrays must keep the same length and order. Each
        // screen is followed from settings, so every tap is made on the menu screen.
        int[] rows = {R.id.rl_about, R.id.rl_account, R.id.rl_auth, R.id.rl_order};
        Class<?>[] screens = {AboutActivity.class, AccountInfoActivity.class, CertListActivity.class, OrderActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            @SuppressWarnings("unchecked")
            Activity screen = follow(settings, (Class<Activity>) screens[i]);
            // isShown needs the decor view to be attached and visible up its whole parent chain,
            // so a screen that was started but never shown fails here.
            assertTrue(screen.getWindow().getDecorView().isShown());
        }
    }

    /** Job: About shows the app's name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        signIn(newUser());
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.rl_about);
        AboutActivity about = follow(settings, AboutActivity.class);
        // The text is matched in full, including the 版本 prefix and the space.
        assertEquals("版本 0.9.1", text(about, R.id.tv_version));
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT finds views whose text contains the string, ignoring case, so the
        // next line keeps only a view whose whole text is the name.
        about.getWindow().getDecorView().findViewsWithText(found, "立位", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.stream().anyMatch(v -> ((TextView) v).getText().toString().equals("立位")));
    }

    /** Job: invite friends — the QR code, WeChat (goes nowhere without the app), the chooser, and saving the image. */
    @Test
    public void inviteShowsCodeSharesAndSaves() {
        signIn(newUser());
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.rl_account);
        AccountInfoActivity account = follow(settings, AccountInfoActivity.class);
        click(account, R.id.rl_invite);
        ShareActivity share = follow(account, ShareActivity.class);

        ImageView code = share.findViewById(R.id.iv_code);
        // getDimension returns a float in pixels, and the cast truncates it; the QR bitmap must be
        // exactly that many pixels wide.
        int size = (int) share.getResources().getDimension(R.dimen.px380);
        assertEquals(size, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());

        // No WeChat app on this device: the SDK takes the message and nothing opens.
        click(share, R.id.ll_wx);
        assertNull(shadowOf(share).getNextStartedActivity());

        click(share, R.id.ll_share);
        // The share tap starts a chooser that wraps an ACTION_SEND intent; the chooser's title and
        // the end of the shared text are checked.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("立位", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.app.example/download"));

        click(share, R.id.ll_download);
        String toast = toast();
        // The toast carries the saved path after the 图片保存在 prefix; it is passed as the assertion
        // message so that a wrong toast shows in the failure.
        assertTrue(toast, toast.startsWith("图片保存在") && toast.endsWith("/liwei/share.jpg"));
        // The path is cut out of the toast, so this checks that the file the toast names really
        // holds data.
        File saved = new File(toast.substring("图片保存在".length()));
        assertTrue(saved.length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + saved.getPath(), scan.getDataString());
    }
}
