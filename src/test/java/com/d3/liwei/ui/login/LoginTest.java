package com.d3.liwei.ui.login;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.ui.WebActivity;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.util.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    private static final Random RANDOM = new Random();
    static final String LIWEI_RULE = "用户名只能是1-30位字母数字、点号、下划线和连字符的组合，且必须以小写字母开头，不能以点号结尾，不能有连续的点号";

    /** A Liwei number no other test uses. */
    public static String newName() {
        return "lw" + Long.toString(System.nanoTime(), 36) + RANDOM.nextInt(1000);
    }

    /** A mobile number no other test uses. */
    public static String newMobile() {
        return String.format("139%08d", RANDOM.nextInt(100_000_000));
    }

    /** Signs in on the login screen with the Liwei number and password and returns the MainActivity it opens. */
    public static MainActivity signIn(String username, String password) {
        LoginActivity login = open(LoginActivity.class);
        // Checked already once an earlier sign-in of this install accepted the agreement.
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        type(login, R.id.et_liwei, username);
        type(login, R.id.et_pwd, password);
        click(login, R.id.tv_login);
        waitFor("sign-in of " + username, login::isFinishing);
        return follow(login, MainActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job: sign in with Liwei number + password; a wrong password is refused. */
    @Test
    public void signInWithLiweiNumberAndPassword() {
        String name = newName();
        String userId = backend.createUser(name, "secret12", newMobile());
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.cb_agree);
        type(login, R.id.et_liwei, name);
        type(login, R.id.et_pwd, "secret13");
        click(login, R.id.tv_login);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_pwd, "secret12");
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        follow(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(userId, SPUtil.getString(login, AppParam.USERID));
        assertEquals(name, SPUtil.getString(login, AppParam.USERNAME));
        assertTrue(backend.signedIn(SPUtil.getString(login, AppParam.TOKEN)));
    }

    /** The password form: the button waits for both fields, then the agreement and the Liwei-number rule refuse. */
    @Test
    public void passwordFormChecks() {
        LoginActivity login = open(LoginActivity.class);
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.et_liwei, "abc");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.et_pwd, "secret12");
        click(login, R.id.tv_login);
        waitForToast("请先同意用户协议及隐私政策");

        click(login, R.id.cb_agree);
        for (String bad : new String[]{"Abc", "1abc", "ab..c", "abc.", "ab c"}) {
            type(login, R.id.et_liwei, bad);
            click(login, R.id.tv_login);
            waitForToast(LIWEI_RULE);
            assertFalse(login.isFinishing());
        }
        // Consent is kept once a sign-in has been tried.
        assertTrue((boolean) SPUtil.get(login, AppParam.AGREE, false));
    }

    /** Job: sign in with mobile + SMS code: the code is sent and counted down, a wrong code is refused. */
    @Test
    public void signInWithMobileAndSmsCode() {
        String mobile = newMobile();
        String userId = backend.createUser(newName(), "secret12", mobile);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.cb_agree);
        click(login, R.id.tv_tab_tel);
        assertTrue(login.findViewById(R.id.et_phone).isShown());
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
        type(login, R.id.et_phone, mobile);
        click(login, R.id.tv_get_code);
        waitForToast("验证码已发送");
        String code = backend.lastSmsCode(mobile);
        assertTrue(text(login, R.id.tv_get_code).matches("\\d+s"));
        assertFalse(login.findViewById(R.id.tv_get_code).isClickable());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("发送验证码", text(login, R.id.tv_get_code));

        type(login, R.id.et_smsCode, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        click(login, R.id.tv_login);
        waitForToast("验证码错误");

        type(login, R.id.et_smsCode, code);
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        follow(login, MainActivity.class);
        assertEquals(userId, SPUtil.getString(login, AppParam.USERID));
        assertTrue(backend.signedIn(SPUtil.getString(login, AppParam.TOKEN)));
    }

    /** The mobile form: the number is checked before a code is asked for and before signing in. */
    @Test
    public void mobileFormChecks() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.cb_agree);
        click(login, R.id.tv_tab_tel);
        type(login, R.id.et_phone, "12345678901");
        click(login, R.id.tv_get_code);
        waitForToast("手机号格式错误,请重新输入");
        assertEquals(null, backend.lastSmsCode("12345678901"));

        type(login, R.id.et_smsCode, "123");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.et_smsCode, "1234");
        click(login, R.id.tv_login);
        waitForToast("手机号格式错误,请重新输入");
        assertFalse(login.isFinishing());
    }

    /** Job: read the user agreement and the privacy policy; the secure page loads no plain-HTTP content. */
    @Test
    public void readAgreementAndPrivacyPolicy() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_shift);
        WebActivity agreement = follow(login, WebActivity.class);
        assertEquals("用户协议", text(agreement, R.id.tvTitle));
        WebView page = agreement.findViewById(R.id.webview);
        assertEquals(AppUrl.URL_User_agreement, shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        click(login, R.id.tv_shift1);
        WebActivity privacy = follow(login, WebActivity.class);
        assertEquals("隐私协议", text(privacy, R.id.tvTitle));
        assertEquals(AppUrl.URL_Privacy_agreement,
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
