/*
 * Checks the token-expiry path from start to end. After a normal sign-in and a successful
 * account-info load, the backend expires the user's tokens. The next account-info request must
 * finish every open screen, clear the stored token and bring up the login screen with its expiry
 * notice. Signing in again from there must give a new token that the backend accepts, for the same
 * user id.
 */
package com.d3.liwei.ui.login;

import android.app.Dialog;
import android.widget.TextView;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.setting.AccountInfoActivity;
import com.d3.liwei.util.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.d3.liwei.ui.login.LoginTest.newMobile;
import static com.d3.liwei.ui.login.LoginTest.newName;
import static com.d3.liwei.ui.login.LoginTest.signIn;
import static com.d3.liwei.ui.login.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TokenExpiryTest extends AppTestCase {

    /**
     * Used as a waitFor condition: it is true once the account screen has loaded and shows the
     * user's mobile.
     */
    private static boolean showsMobile(AccountInfoActivity account, String mobile) {
        return mobile.equals(text(account, R.id.tv_tel));
    }

    /** Job: a call answered 401 brings the login screen with its notice; signing in again works. */
    @Test
    public void expiredTokenBringsLoginAndSigningInAgainWorks() {
        String name = newName();
        String mobile = newMobile();
        String userId = backend.createUser(name, "secret12", mobile);
        MainActivity main = signIn(name, "secret12");
        AccountInfoActivity account = open(AccountInfoActivity.class);
        waitFor("account info", () -> showsMobile(account, mobile));
        // The old token is kept to prove later that signing in again issues a different one.
        String oldToken = ConstantManager.getToken();

        backend.expireTokens(userId);
        // A fresh account screen makes a request with the expired token. All three activities,
        // including the account screen opened earlier, must finish.
        AccountInfoActivity expired = open(AccountInfoActivity.class);
        waitFor("sent to login", main::isFinishing);
        assertTrue(account.isFinishing());
        assertTrue(expired.isFinishing());
        // The stored token is cleared, not left holding the expired value.
        assertEquals("", SPUtil.getString(main, AppParam.TOKEN));
        LoginActivity login = follow(main, LoginActivity.class);
        // The notice is the most recent dialog; its right button must close it.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("该账户登录信息已失效，请重新登录", ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        click(notice.findViewById(R.id.bt_right));
        assertFalse(notice.isShowing());

        click(login, R.id.cb_agree);
        type(login, R.id.et_liwei, name);
        type(login, R.id.et_pwd, "secret12");
        click(login, R.id.tv_login);
        waitFor("signed in again", login::isFinishing);
        follow(login, MainActivity.class);
        // Reloading the account screen proves that the new token works for authorised calls.
        AccountInfoActivity again = open(AccountInfoActivity.class);
        waitFor("account info with the new sign-in", () -> showsMobile(again, mobile));
        // The token must differ from the old one while the user id stays the same.
        assertNotEquals(oldToken, ConstantManager.getToken());
        assertEquals(userId, ConstantManager.getUserId());
        assertTrue(backend.signedIn(ConstantManager.getToken()));
    }
}
