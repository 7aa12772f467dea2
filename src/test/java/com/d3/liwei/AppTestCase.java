package com.d3.liwei;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.server.Backend;
import com.d3.liwei.util.OkUtil;
import com.luck.picture.lib.tools.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in (one per JVM), the main looper, clicks, typing and toasts.
 * OkHttp answers arrive on other threads, so tests wait by idling the main looper until the expected state shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.shared();
    }

    /** ButterKnife's DebouncingOnClickListener drops clicks until the looper runs; ConstantManager caches the sign-in. */
    @After
    public void resetApp() throws Exception {
        // S3 transfers run on: a state change after this test must reach none of its screens in the next test's start.
        Field listeners = Class.forName("com.amazonaws.mobileconnectors.s3.transferutility.TransferStatusUpdater")
                .getDeclaredField("LISTENERS");
        listeners.setAccessible(true);
        Map<?, ?> transferListeners = (Map<?, ?>) listeners.get(null);
        synchronized (transferListeners) {
            transferListeners.clear();
        }
        idle();
        ConstantManager.token = null;
        ConstantManager.userId = null;
        ConstantManager.userName = null;
        ConstantManager.isTokenop = false;
        // A test's screens are never destroyed: a new default EventBus keeps them from receiving the next test's events.
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
            // Nor are their calls cancelled as BaseActivity.onDestroy does: a late answer would reach the next test.
            Field calls = OkUtil.class.getDeclaredField("mCalls");
            calls.setAccessible(true);
            List<?> pending = (List<?>) calls.get(OkUtil.getInstance());
            synchronized (pending) {
                pending.forEach(call -> ((Call) call).cancel());
            }
            // S3Util keeps storage keys per feature type for the process: the next test starts without them.
            Field s3Tokens = S3Util.class.getDeclaredField("mStringS3TokenMap");
            s3Tokens.setAccessible(true);
            ((Map<?, ?>) s3Tokens.get(null)).clear();
            // PictureSelector ignores an opening within 800 ms of the last one, kept in a static as in a process.
            Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen has every answer it asked for (OkUtil keeps a call until its answer is handed over). */
    protected static void waitForAnswers(Activity screen) {
        waitFor("the answers of " + screen.getClass().getSimpleName(), () -> {
            try {
                Field field = OkUtil.class.getDeclaredField("mCalls");
                field.setAccessible(true);
                List<?> calls = (List<?>) field.get(OkUtil.getInstance());
                synchronized (calls) {
                    return calls.stream().noneMatch(c -> ((Call) c).request().tag() == screen);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Releases the stalled answers and checks that the row keeps its default head once the late avatar of
     * {@code url} is stored (under files/liwei) and has had 3 s to reach it (the image loader decodes on another thread).
     */
    protected void assertLateAvatarKept(Activity screen, String url, ImageView head) {
        backend.stall(null);
        File file = new File(screen.getFilesDir(), "liwei" + url.substring(url.lastIndexOf('/')));
        long end = System.currentTimeMillis() + 3000;
        waitFor("the late avatar", () -> file.exists() && System.currentTimeMillis() > end
                || shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.ic_def_head1);
        assertEquals(R.mipmap.ic_def_head1, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Opens the activity the given one started last, from its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return open(expected, intent);
    }

    protected static void click(View view) {
        assertTrue(view + " is not enabled", view.isEnabled());
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** The text of the latest toast, plain or the app's custom one (ToastUtil.MyToast). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvToast);
        return custom == null ? null : custom.getText().toString();
    }

    protected static void waitForToast(String expected) {
        waitFor("toast \"" + expected + "\" (latest: " + toast() + ")", () -> expected.equals(toast()));
    }
}
