package com.d3.liwei.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;
import com.d3.liwei.ui.login.LoginActivity;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.util.MyWsManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Base of the chat job tests: users on the stand-in, a sign-in through LoginActivity's views, rows and dialogs. */
public abstract class ChatTestCase extends AppTestCase {

    protected static final String PWD = "abc12345";
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final Map<String, String> MOBILES = new HashMap<>();

    private final List<Activity> mCreated = new ArrayList<>();

    /** Screens stay alive after a test: note them, so their EventBus subscriptions can end with the test. */
    @Before
    public void noteScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                mCreated.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** EventBus and the chat socket are process-wide: the next test must not get this test's screens' events. */
    @After
    public void endScreens() {
        List<Object> subscribers = new ArrayList<>(mCreated);
        for (Activity activity : mCreated) {
            if (activity instanceof FragmentActivity) {
                subscribers.addAll(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
        }
        for (Object subscriber : subscribers) {
            if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
        }
        MyWsManager.getInstance().disconnect();
    }

    /** A new account with a unique name and mobile; returns its id. */
    protected String newUser(String prefix) {
        int n = SEQ.incrementAndGet();
        String mobile = String.format("137%04d%04d", (System.nanoTime() / 1000) % 10000, n);
        String id = backend.createUser(prefix + n + "t" + (System.currentTimeMillis() % 100000), PWD, mobile);
        MOBILES.put(id, mobile);
        return id;
    }

    protected static String mobile(String userId) {
        return MOBILES.get(userId);
    }

    /** Calls the stand-in's API as the user would (a peer acting on its own phone). */
    protected JsonObject call(String userId, String method, String path, String json) throws IOException {
        RequestBody body = json == null ? null : RequestBody.create(MediaType.get("application/json"), json);
        Request request = new Request.Builder().url(backend.apiUrl() + path)
                .header("Authorization", "Bearer " + backend.issueToken(userId)).method(method, body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Signs in on the launcher with name and password; returns the MainActivity it opens. */
    protected MainActivity signIn(String userId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_liwei, backend.user(userId).get("username").getAsString());
        type(login, R.id.et_pwd, PWD);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.tv_login);
        waitFor("sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, MainActivity.class);
    }

    /** Waits for the screen to start an activity of the type and returns its intent; other starts (system screens) are skipped. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the activity of the type the screen started. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    protected static ChatFragment chatTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) return (ChatFragment) f;
        }
        throw new AssertionError("no chat tab");
    }

    /** The chat tab's conversation list once it shows the row named {@code name}. */
    protected static RecyclerView listWith(MainActivity main, String name) {
        RecyclerView rv = chatTab(main).getView().findViewById(R.id.rv_list);
        waitFor("row " + name, () -> rowNamed(rv, name) != null);
        return rv;
    }

    /** Opens the conversation with the named row from the chat tab. */
    protected static ChatActivity openChat(MainActivity main, String name) {
        click(rowNamed(listWith(main, name), name).findViewById(R.id.content));
        ChatActivity chat = next(main, ChatActivity.class);
        idle();
        return chat;
    }

    protected String name(String userId) {
        return backend.user(userId).get("username").getAsString();
    }

    /** Lays the list out and returns the row at the position. */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The first row whose tv_name shows the name, or null. */
    protected static View rowNamed(RecyclerView rv, String name) {
        for (int i = 0; i < count(rv); i++) {
            View row = row(rv, i);
            if (name.equals(text(row, R.id.tv_name))) return row;
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }
}
