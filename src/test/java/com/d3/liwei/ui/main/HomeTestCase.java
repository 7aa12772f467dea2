package com.d3.liwei.ui.main;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.CheckBox;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;
import com.d3.liwei.ui.login.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the home, map and profile tests: a user signs in through LoginActivity's real views.
 */
public abstract class HomeTestCase extends AppTestCase {

    private static int sSeq;
    private final Map<String, String> mNames = new HashMap<>();

    /** A new account with a unique Liwei number and a mobile; returns its user id. */
    protected String newUser(String prefix) {
        sSeq++;
        String name = prefix + sSeq + "x" + System.nanoTime() % 100_000;
        String id = backend.createUser(name, "secret123", String.format("139%08d", sSeq + System.nanoTime() % 1000 * 1000));
        mNames.put(id, name);
        return id;
    }

    protected String nameOf(String userId) {
        return mNames.get(userId);
    }

    /** Signs in with the account's Liwei number and password; returns the login screen it left. */
    protected LoginActivity signIn(String userId) {
        grantStorage();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_liwei, nameOf(userId));
        type(login, R.id.et_pwd, "secret123");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.tv_login);
        waitFor("sign-in", login::isFinishing);
        ShadowToast.reset();
        return login;
    }

    /**
     * Signs the user in and opens MainActivity as the login screen started it. Without the location permission the
     * map asks for it once its own-event answer is in: that prompt is waited for, so it comes before the next screen.
     */
    protected MainActivity home(String userId) {
        MainActivity main = follow(signIn(userId), MainActivity.class);
        if (main.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && main.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            waitFor("the map's location prompt", () -> shadowOf(main).getLastRequestedPermission() != null);
        }
        return main;
    }

    /** The user calls the API as the app does (setup that other screens would make); returns the HTTP code. */
    protected int api(String method, String userId, String path, String json) throws IOException {
        Request request = new Request.Builder().url(backend.apiUrl() + path)
                .header("Authorization", "Bearer " + backend.issueToken(userId))
                .method(method, RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    protected static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
