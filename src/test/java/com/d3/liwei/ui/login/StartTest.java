/*
 * Checks that the login screen opens on its Liwei-number tab: the name and password fields are
 * shown and the button carries the login label.
 */
package com.d3.liwei.ui.login;

import android.widget.TextView;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    /** Job: start — the launcher shows the login screen, the Liwei-number tab first. */
    @Test
    public void launcherShowsLoginWithLiweiTab() {
        LoginActivity login = open(LoginActivity.class);
        assertTrue(login.findViewById(R.id.et_liwei).isShown());
        assertTrue(login.findViewById(R.id.et_pwd).isShown());
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_login)).getText().toString());
    }
}
