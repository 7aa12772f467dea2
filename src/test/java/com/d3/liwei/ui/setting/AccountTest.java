/*
 * Robolectric tests of the account screen reached from settings: showing the mobile and Liwei
 * number, changing the number through UpdateLiweiNoActivity with its live checks, and signing out.
 * openAccount creates and signs in a fresh user and stores its name, mobile, id and home activity
 * in the fields. It returns the account screen's controller so a test can drive its lifecycle.
 * openUpdate must run after openAccount because it waits for the stored name. Backend records are
 * read directly to confirm what each action changed on the server.
 */
package com.d3.liwei.ui.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.ui.login.LoginActivity;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.mine.SettingActivity;
import com.d3.liwei.util.SPUtil;
import com.d3.liwei.view.BaseDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.d3.liwei.ui.login.LoginTest.newMobile;
import static com.d3.liwei.ui.login.LoginTest.newName;
import static com.d3.liwei.ui.login.LoginTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * The hint expected, word for word, for any input that breaks the Liwei number format.
     */
    private static final String RULE = "立位号应是1-30位字母数字,点号,下划线和连接符的组合";

    /**
     * Filled by openAccount and read by the later steps of the same test.
     */
    private String mName;
    private String mMobile;
    private String mUserId;
    private MainActivity mMain;

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String hint(UpdateLiweiNoActivity update) {
        return text(update.findViewById(R.id.tv_hint));
    }

    /** The answer's dialog, once the loading one has gone. */
    private static Dialog waitForDialog() {
        // Waiting for a showing BaseDialog passes over a loading dialog of another type that may
        // show first.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() instanceof BaseDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Signs a new user in and opens the account screen from the settings menu, kept to be destroyed later. */
    private ActivityController<AccountInfoActivity> openAccount() {
        mName = newName();
        mMobile = newMobile();
        mUserId = backend.createUser(mName, "secret12", mMobile);
        mMain = signIn(mName, "secret12");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.rl_account);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The account screen is built from the very intent settings started, so it gets the same
        // extras, and setup takes it through create, start and resume.
        ActivityController<AccountInfoActivity> controller = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Job: account info shows the mobile and the Liwei number, also when a second account signs in in a running app
     * after the first left the home screen: its data and token are used.
     */
    @Test
    public void secondSignInUsesNewAccount() {
        String first = newName();
        backend.createUser(first, "secret12", newMobile());
        // Storage read permission is granted before the first sign-in opens the home screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = signIn(first, "secret12");
        // Two back presses are sent to leave the home screen, which must then be finishing.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());

        // The mobile is only given to its owner's token.
        AccountInfoActivity account = openAccount().get();
        waitFor("second account", () -> mMobile.equals(text(account.findViewById(R.id.tv_tel)))
                && mName.equals(text(account.findViewById(R.id.tv_liwei))));
    }

    private UpdateLiweiNoActivity openUpdate(AccountInfoActivity account) {
        // Waits for the loaded profile before clicking, checks the change screen was started for a
        // result with request code 50, and opens it from that intent.
        waitFor("profile", () -> mName.equals(text(account.findViewById(R.id.tv_liwei))));
        click(account, R.id.rl_account);
        ShadowActivity.IntentForResult started = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(50, started.requestCode);
        return open(UpdateLiweiNoActivity.class, started.intent);
    }

    /** Job: change the Liwei number; the account screen then shows the new one. */
    @Test
    public void changeLiweiNumber() {
        AccountInfoActivity account = openAccount().get();
        UpdateLiweiNoActivity update = openUpdate(account);
        String name = newName();
        // A fresh free name gets the availability hint once the server answers, and tv_amount
        // counts the characters left out of 30.
        type(update, R.id.et_nickname, name);
        waitFor("用户名可以使用", () -> "用户名可以使用".equals(hint(update)));
        assertEquals(String.valueOf(30 - name.length()), text(update.findViewById(R.id.tv_amount)));
        click(update, R.id.tv_ok);
        // The success dialog names the new number; its right button finishes the change screen
        // with result code -1, Activity.RESULT_OK, and the backend username is updated.
        Dialog dialog = waitForDialog();
        assertEquals("已更改立位号为" + name, text(dialog.findViewById(R.id.tv_msg)));
        click(dialog.findViewById(R.id.bt_right));
        assertTrue(update.isFinishing());
        assertEquals(-1, shadowOf(update).getResultCode());
        assertEquals(name, backend.user(mUserId).get("username").getAsString());

        // The result is passed back to the account screen by hand, which then shows the new name.
        shadowOf(account).receiveResult(update.getIntent(), shadowOf(update).getResultCode(), null);
        waitFor("new name shown", () -> name.equals(text(account.findViewById(R.id.tv_liwei))));
    }

    /** The Liwei-number rule and the hints, and a refused change whose dialog OK closes. */
    @Test
    public void liweiNumberRuleAndRefusedChange() {
        AccountInfoActivity account = openAccount().get();
        UpdateLiweiNoActivity update = openUpdate(account);
        // Each of these inputs gets the rule hint and a disabled OK button.
        for (String bad : new String[]{"Abc", "1abc", "abc.", " "}) {
            type(update, R.id.et_nickname, bad);
            assertEquals(RULE, hint(update));
            assertFalse(update.findViewById(R.id.tv_ok).isEnabled());
        }
        // The current name is refused too, with a hint of its own.
        type(update, R.id.et_nickname, mName);
        assertEquals("与目前用户名一样", hint(update));
        assertFalse(update.findViewById(R.id.tv_ok).isEnabled());

        String taken = newName();
        backend.createUser(taken, "secret12", null);
        type(update, R.id.et_nickname, taken);
        // A name another user holds is refused once the server answers.
        waitFor("已存在立位号", () -> "已存在立位号".equals(hint(update)));
        assertFalse(update.findViewById(R.id.tv_ok).isEnabled());

        // Free when checked, taken by someone else before it is saved.
        String late = newName();
        type(update, R.id.et_nickname, late);
        waitFor("用户名可以使用", () -> "用户名可以使用".equals(hint(update)));
        // The name is taken after the check passed, so the submit fails: a failure dialog shows
        // and closes on OK, and both the screen and the stored username stay as they were.
        backend.createUser(late, "secret12", null);
        click(update, R.id.tv_ok);
        Dialog dialog = waitForDialog();
        assertEquals("失败", text(dialog.findViewById(R.id.tv_title)));
        assertEquals("已存在立位号", text(dialog.findViewById(R.id.tv_msg)));
        click(dialog.findViewById(R.id.bt_right));
        assertFalse(dialog.isShowing());
        assertFalse(update.isFinishing());
        assertEquals(mName, backend.user(mUserId).get("username").getAsString());

        // With no network nothing is checked, so nothing is offered.
        backend.unreachable(".*");
        try {
            type(update, R.id.et_nickname, newName());
            waitFor("请检查网络", () -> "请检查网络".equals(hint(update)));
        } finally {
            backend.unreachable(null);
        }
        assertFalse(update.findViewById(R.id.tv_ok).isEnabled());
    }

    /** Before the profile has answered (a slow server), 修改立位号 opens with the signed-in name and 退出 signs out. */
    @Test
    public void renameAndLogOutBeforeProfileAnswers() {
        ActivityController<AccountInfoActivity> first = openAccount();
        String token = SPUtil.getString(first.get(), AppParam.TOKEN);
        AccountInfoActivity account;
        // Holding the backend's monitor stands for a slow server: inside the block the profile has
        // not answered, so tv_liwei is still empty, and rename and exit must work from the
        // signed-in name alone.
        synchronized (backend) {
            account = open(AccountInfoActivity.class, first.getIntent());
            assertEquals("", text(account.findViewById(R.id.tv_liwei)));
            click(account, R.id.rl_account);
            Intent rename = shadowOf(account).getNextStartedActivity();
            assertEquals(UpdateLiweiNoActivity.class.getName(), rename.getComponent().getClassName());
            // The rename screen gets the signed-in name in the "username" extra without the
            // profile.
            assertEquals(mName, rename.getStringExtra("username"));
            click(account, R.id.tv_exit);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_right));
            follow(account, LoginActivity.class);
        }
        // The revocation is checked after the lock is released, so the sign-out call can reach the
        // backend.
        waitFor("token revoked", () -> !backend.signedIn(token));
        assertEquals("", ConstantManager.getToken());
    }

    /** Job: log out; the token is revoked, nothing is stored and the login screen shows. */
    @Test
    public void logOut() {
        ActivityController<AccountInfoActivity> controller = openAccount();
        AccountInfoActivity account = controller.get();
        waitFor("profile", () -> mName.equals(text(account.findViewById(R.id.tv_liwei))));
        String token = SPUtil.getString(account, AppParam.TOKEN);
        // The token stored in preferences must be live before signing out.
        assertTrue(backend.signedIn(token));
        click(account, R.id.tv_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出该账户？", text(dialog.findViewById(R.id.tv_msg)));
        dialog.findViewById(R.id.bt_right).performClick();
        // Android destroys the finished screen right after, which cancels the calls tagged with it.
        controller.pause().stop().destroy();
        idle();
        // Signing out also finishes the home activity that sign-in opened.
        assertTrue(mMain.isFinishing());
        waitFor("token revoked", () -> !backend.signedIn(token));

        LoginActivity login = follow(account, LoginActivity.class);
        assertTrue(login.findViewById(R.id.et_liwei).isShown());
        // Token and user id are cleared from preferences, and the in-memory token is empty as
        // well.
        assertEquals("", SPUtil.getString(login, AppParam.TOKEN));
        assertEquals("", SPUtil.getString(login, AppParam.USERID));
        assertEquals("", ConstantManager.getToken());
    }
}
