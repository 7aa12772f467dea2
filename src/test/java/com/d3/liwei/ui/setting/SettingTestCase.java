package com.d3.liwei.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.ui.login.LoginActivity;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.orcamera.Camera2Activity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the settings, certification and order tests: accounts on the stand-in, a sign-in through
 * LoginActivity's real views, results handed back between screens, picks, dialogs and list rows.
 */
public abstract class SettingTestCase extends AppTestCase {

    private static final AtomicInteger SEQ = new AtomicInteger();
    protected static final String PWD = "abc12345";

    protected String mobile;

    /** A new account with its own mobile; returns its id. */
    protected String newUser() {
        int n = SEQ.incrementAndGet();
        mobile = "137" + String.format("%08d", (System.nanoTime() / 1000 + n) % 100000000L);
        return backend.createUser("set" + n + "x" + System.nanoTime() % 100000, PWD, mobile);
    }

    /** Signs the user in on the launcher; returns the intent of the MainActivity it started. */
    protected Intent signIn(String userId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_liwei, backend.user(userId).get("username").getAsString());
        type(login, R.id.et_pwd, PWD);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.tv_login);
        waitFor("sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Signs in and opens the home screen with a location fix taken (the map sets the current address). */
    protected MainActivity home(String userId) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = open(MainActivity.class, signIn(userId));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        waitFor("location", () -> {
            shadowOf(lm).simulateLocation(fix);
            return ConstantManager.sCurLocationAddress != null;
        });
        return main;
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    protected static void returnTo(Activity caller, Activity done) {
        ShadowActivity shadow = shadowOf(done);
        assertTrue(done.getClass().getSimpleName() + " has not finished", done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Answers the PictureSelector the screen opened with the files, as the library returns a cropped or a compressed pick. */
    protected static void pick(Activity activity, boolean cropped, String... paths) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no picker opened", request);
        List<LocalMedia> list = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setRealPath(path);
            media.setCut(cropped);
            media.setCutPath(cropped ? path : null);
            media.setCompressed(!cropped);
            media.setCompressPath(cropped ? null : path);
            list.add(media);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        idle();
        // The picker ignores an opening within 800 ms (wall clock) of the last one; a user takes longer.
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A small JPEG in the app's files. */
    protected static String image(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        return writeImage(file.getPath());
    }

    private static String writeImage(String path) {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return path;
    }

    /** 实名认证 from the caller's 身份认证 row: both photos, the card's fields, 确认; the result goes back to the caller. */
    protected void bindIdCard(Activity caller) {
        CertIdCardActivity idCard = follow(caller, CertIdCardActivity.class);
        for (int id : new int[]{R.id.iv_front, R.id.iv_back}) {
            click(idCard, id);
            Intent camera = shadowOf(idCard).getNextStartedActivity();
            assertEquals(Camera2Activity.class.getName(), camera.getComponent().getClassName());
            writeImage(camera.getStringExtra("outputFilePath"));
            shadowOf(idCard).receiveResult(camera, Activity.RESULT_OK, null);
        }
        type(idCard, R.id.et_name, "张三");
        type(idCard, R.id.et_num, "11010119900307123x");
        type(idCard, R.id.et_address, "北京市东城区");
        // The photos upload in the background; 下一步 asks for them until both are stored.
        waitFor("both photos uploaded", () -> {
            click(idCard, R.id.tv_next);
            return shadowOf(idCard).peekNextStartedActivity() != null;
        });
        CertIdCardFrontActivity front = follow(idCard, CertIdCardFrontActivity.class);
        assertEquals("男", text(front, R.id.tv_sex));
        assertEquals("1990-03-07", text(front, R.id.tv_birth));
        click(front, R.id.tv_ok);
        waitFor("card bound", front::isFinishing);
        returnTo(idCard, front);
        returnTo(caller, idCard);
    }

    /** Opens 活动师入驻 from the certification list and returns the screen the entry status routes to. */
    protected static <T extends Activity> T route(Class<T> expected) {
        CertListActivity list = open(CertListActivity.class);
        click(list, R.id.rl_account);
        waitFor("routing", () -> shadowOf(list).peekNextStartedActivity() != null);
        return follow(list, expected);
    }

    /** CertTopicActivity: "请至少选择一个", at most 3 a group; picks 3 cultural topics (one tap too many) and 户外. */
    protected static void chooseTopics(CertTopicActivity topics, Activity caller) {
        RecyclerView one = topics.findViewById(R.id.rv_one);
        RecyclerView two = topics.findViewById(R.id.rv_two);
        waitFor("topics", () -> count(one) > 3 && count(two) > 0);
        click(topics.findViewById(R.id.ibRight));
        waitForToast("请至少选择一个");
        for (int i = 0; i < 4; i++) {
            click(row(one, i));
        }
        click(row(two, 0));
        click(topics.findViewById(R.id.ibRight));
        returnTo(caller, topics);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the BaseDialog on show. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog on show", dialog != null && dialog.isShowing());
        return dialog;
    }

    protected static String dialogText(int id) {
        TextView view = dialog().findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Taps the dialog's view and leaves it. */
    protected static void clickDialog(int id) {
        click(dialog().findViewById(id));
    }

    /** The row view at the position, after a layout pass. */
    protected static View row(RecyclerView rv, int position) {
        waitFor("row " + position, () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 4000);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Posts to the stand-in's API as the signed-in user's app would; returns the answer's data. */
    protected JsonObject post(String path, String json) {
        Request request = new Request.Builder().url(backend.apiUrl() + path)
                .header("Authorization", "Bearer " + ConstantManager.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertTrue(body.toString(), response.isSuccessful());
            return body.getAsJsonObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A running event of a new host at the price (fen) and an order of the signed-in user for count tickets; returns the order id. */
    protected String buyTickets(String title, int price, int count) {
        String host = backend.createUser("host" + SEQ.incrementAndGet() + "x" + System.nanoTime() % 100000, PWD, null);
        String eventId = backend.createEvent(host, "{\"title\":\"" + title + "\",\"location\":\"上海市黄浦区\",\"emoji\":\"3022\",\"price\":" + price
                + ",\"startTime\":" + (System.currentTimeMillis() + 3600_000L) + ",\"endTime\":" + (System.currentTimeMillis() + 7200_000L) + "}");
        return post("/users/" + ConstantManager.getUserId() + "/orders",
                "{\"eventId\":\"" + eventId + "\",\"count\":" + count + ",\"amount\":" + price * count + "}").get("orderId").getAsString();
    }
}
