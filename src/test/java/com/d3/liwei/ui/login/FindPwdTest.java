/*
 * Drives the forgot-password and bind-mobile flows through the real screens. The login screen
 * leads to FindPwdTelActivity, which sends an SMS code and opens FindPwdCodeActivity. An accepted
 * code opens FindPwdActivity for a reset, or MainActivity on the bind path. The backend object
 * inherited from AppTestCase creates users, reads the last SMS code it issued and reports whether
 * a token is signed in, so each test can type the real code and check the result on the server
 * side. Each test makes a fresh name and mobile with LoginTest's helpers, so runs never share an
 * account.
 */
package com.d3.liwei.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.util.SPUtil;

import org.junit.Test;

import static com.d3.liwei.ui.login.LoginTest.newMobile;
import static com.d3.liwei.ui.login.LoginTest.newName;
import static com.d3.liwei.ui.login.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindPwdTest extends AppTestCase {

    /** Types into the four code boxes (one EditText over them). */
    private static void typeCode(FindPwdCodeActivity screen, String code) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.et_code)).getChildAt(1)).setText(code);
        // idle() follows the text change so the work it queued gets its turn before the caller
        // looks at the screen.
        idle();
    }

    /**
     * Enters the mobile, taps confirm and follows to the code screen. It then checks the state
     * every caller relies on: the code-sent toast, the hint line (two spaces before the number)
     * and the countdown label. It returns the code screen so the caller can type the SMS code.
     */
    private FindPwdCodeActivity openCodeScreen(FindPwdTelActivity tel, String mobile) {
        type(tel, R.id.et_phone, mobile);
        click(tel, R.id.tv_ok);
        FindPwdCodeActivity code = follow(tel, FindPwdCodeActivity.class);
        waitForToast("验证码已发送");
        assertEquals("短信验证码至  " + mobile, text(code, R.id.tv_mobile_hint));
        // The countdown starts when the code is sent, so only the label's shape (digits plus the
        // resend text) is checked, not a particular count.
        assertTrue(text(code, R.id.tv_get_code).matches("\\d+秒后重新发送"));
        return code;
    }

    /** Job: reset a forgotten password; the new password then signs in. */
    @Test
    public void resetForgottenPassword() {
        String name = newName();
        String mobile = newMobile();
        // The account gets a known old password so the final sign-in can show that the old one is
        // refused after the reset.
        backend.createUser(name, "oldpass12", mobile);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_pwd_forget);
        FindPwdTelActivity tel = follow(login, FindPwdTelActivity.class);
        assertEquals("找回密码", text(tel, R.id.tv_title));
        FindPwdCodeActivity code = openCodeScreen(tel, mobile);

        String sms = backend.lastSmsCode(mobile);
        // The wrong code is the real one plus one, modulo 10000 and padded to four digits, so it
        // always differs from the real one: for example 0042 gives 0043 and 9999 gives 0000.
        typeCode(code, String.format("%04d", (Integer.parseInt(sms) + 1) % 10000));
        // A wrong code must leave an error message on the code screen instead of finishing it.
        waitFor("验证错误", () -> "验证错误".equals(text(code, R.id.tv_message)));
        typeCode(code, sms);
        // A correct code finishes both the code screen and the phone screen under it, so only the
        // login screen stays behind the reset screen.
        waitFor("code verified", code::isFinishing);
        assertTrue(tel.isFinishing());
        FindPwdActivity reset = follow(code, FindPwdActivity.class);
        // The reset screen gets the mobile from the code screen and shows it in its phone field.
        assertEquals(mobile, text(reset, R.id.et_phone));
        type(reset, R.id.et_pwd, "newpass12");
        click(reset, R.id.tv_ok);
        waitForToast("重置密码成功");
        assertTrue(reset.isFinishing());

        // The original login screen is still open under the flow; on it the old password must now
        // fail and the new one succeed.
        click(login, R.id.cb_agree);
        type(login, R.id.et_liwei, name);
        type(login, R.id.et_pwd, "oldpass12");
        click(login, R.id.tv_login);
        waitForToast("用户名或密码错误");
        type(login, R.id.et_pwd, "newpass12");
        click(login, R.id.tv_login);
        waitForToast("登录成功");
    }

    /** The reset checks: the mobile's length and format, an unregistered mobile, a short new password. */
    @Test
    public void resetChecks() {
        FindPwdTelActivity tel = open(FindPwdTelActivity.class);
        // Ten digits keep the confirm button disabled, so the length is checked before any request
        // is made.
        type(tel, R.id.et_phone, "1391234567");
        assertFalse(tel.findViewById(R.id.tv_ok).isEnabled());
        // Eleven digits enable the button, but this number fails the format check and only a toast
        // appears.
        type(tel, R.id.et_phone, "12345678901");
        click(tel, R.id.tv_ok);
        waitForToast("手机号格式不正确");

        // A fresh mobile that no user owns still gets a code. Even that correct code is answered
        // with the error message, and the screen stays open.
        String stranger = newMobile();
        FindPwdCodeActivity code = openCodeScreen(tel, stranger);
        typeCode(code, backend.lastSmsCode(stranger));
        waitFor("验证错误", () -> "验证错误".equals(text(code, R.id.tv_message)));
        assertFalse(code.isFinishing());

        // The reset screen is opened directly with both extras, skipping verification, so that
        // only its password-length rule is tested.
        Intent intent = new Intent()
                .putExtra(AppParam.MOBILE, stranger).putExtra(AppParam.CAPTCHA, "0000");
        FindPwdActivity reset = open(FindPwdActivity.class, intent);
        // Three characters are too few, and the confirm button stays disabled.
        type(reset, R.id.et_pwd, "abc");
        assertFalse(reset.findViewById(R.id.tv_ok).isEnabled());
    }

    /** Job: bind a mobile when password sign-in answers 202; binding signs in. */
    @Test
    public void bindMobileOn202() {
        String name = newName();
        // The user is created with no mobile. For such a user this test expects the password
        // sign-in to be answered with 202.
        String userId = backend.createUser(name, "secret12", null);
        String mobile = newMobile();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.cb_agree);
        type(login, R.id.et_liwei, name);
        type(login, R.id.et_pwd, "secret12");
        click(login, R.id.tv_login);
        // The 202 answer shows only as the login screen starting another activity, so the wait
        // peeks at the queued start without taking it.
        waitFor("202", () -> shadowNext(login));
        FindPwdTelActivity tel = follow(login, FindPwdTelActivity.class);
        // The same phone screen is reused, with the bind title and hint in place of the
        // find-password ones.
        assertEquals("需要绑定手机号", text(tel, R.id.tv_title));
        assertEquals("请填写您要绑定的手机号码", text(tel, R.id.tv_title_hint));
        FindPwdCodeActivity code = openCodeScreen(tel, mobile);
        // On the bind path the correct code signs in at once and goes to MainActivity, with no
        // reset screen in between.
        typeCode(code, backend.lastSmsCode(mobile));
        waitForToast("绑定成功");
        follow(code, MainActivity.class);
        // Both sides are checked: the backend record now holds the mobile, and the stored user id
        // and token belong to a live sign-in.
        assertEquals(mobile, backend.user(userId).get("mobile").getAsString());
        assertEquals(userId, SPUtil.getString(code, AppParam.USERID));
        assertTrue(backend.signedIn(SPUtil.getString(code, AppParam.TOKEN)));
    }

    /**
     * Peeking leaves the intent queued, so the later follow(login, ...) call can still find it.
     */
    private static boolean shadowNext(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity() != null;
    }
}
