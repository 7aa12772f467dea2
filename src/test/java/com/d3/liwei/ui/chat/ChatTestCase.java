package com.d3.liwei.ui.chat;

import android.Manifest;
import android.app.Application;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;
import com.d3.liwei.ui.login.LoginActivity;
import com.d3.liwei.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Base of the chat job tests: users on the stand-in and a sign-in through LoginActivity's real views. */
public abstract class ChatTestCase extends AppTestCase {

    private static final AtomicInteger SEQ = new AtomicInteger();
    protected static final String PWD = "abc12345";

    /** A new account; returns its id. Its username is {@code name(id)}. */
    protected String newUser(String prefix) {
        int n = SEQ.incrementAndGet();
        String username = prefix + n + "x" + (System.nanoTime() % 100000);
        return backend.createUser(username, PWD, "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L));
    }

    protected String username(String userId) {
        return backend.user(userId).get("username").getAsString();
    }

    /** Signs in on the launcher with name and password and returns the MainActivity it opens. */
    protected MainActivity signIn(String userId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_liwei, username(userId));
        type(login, R.id.et_pwd, PWD);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.tv_login);
        waitFor("sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, MainActivity.class);
    }

    /** Signs in and returns the chat tab, its list loaded. */
    protected ChatFragment chatTab(String userId) {
        MainActivity main = signIn(userId);
        ChatFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) fragment = (ChatFragment) f;
        }
        return fragment;
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
