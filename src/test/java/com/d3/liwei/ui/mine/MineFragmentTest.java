package com.d3.liwei.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.d3.liwei.R;
import com.d3.liwei.ui.event.EventDetailActivity;
import com.d3.liwei.ui.main.HomeTestCase;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.mine.dialog.EditInterestDialog;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends HomeTestCase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), TextView.class, text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of the type under root (with the text, when given). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && root.isShown() && (text == null
                || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pull to refresh: the spinner shows, then what SwipeRefreshLayout calls at the end of the pull's animation (not drawn here). */
    static void pull(View swipe) {
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) swipe).setRefreshing(true);
        try {
            java.lang.reflect.Field field = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) field.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private String event(String userId, String title) {
        return backend.createEvent(userId, "{\"emoji\":\"0003\",\"title\":\"" + title
                + "\",\"eventStateType\":\"MOOD\",\"latitude\":31.2,\"longitude\":121.5,\"street\":\"南京路\"}");
    }

    private MainActivity mineTab(String me) {
        MainActivity main = home(me);
        click(main, R.id.ll_mine);
        waitFor("my name", () -> nameOf(me).equals(text(main, R.id.tv_username)));
        return main;
    }

    /** Job 9: the mine tab shows my header and events; pull refreshes; an event opens; a swiped one is deleted; the avatar previews. */
    @Test
    public void mineTab() {
        String me = newUser("mine");
        String fan = newUser("fan");
        backend.follow(fan, me);
        String old = event(me, "旧心情");
        event(me, "新心情");
        MainActivity main = mineTab(me);
        assertEquals("1", text(main, R.id.tv_fan_num));
        assertEquals("0", text(main, R.id.tv_focus_num));
        assertEquals(nameOf(me), text(main, R.id.tv_user_sign));
        View page = ((com.d3.liwei.adapter.BasePagerAdapter) ((androidx.viewpager.widget.ViewPager)
                main.findViewById(R.id.vp_content)).getAdapter()).getItem(2).getView();
        RecyclerView list = page.findViewById(R.id.rv_list);
        waitFor("my events", () -> row(list, "新心情") != null && row(list, "旧心情") != null);

        backend.follow(me, fan);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = page.findViewById(R.id.sw_list);
        pull(swipe);
        waitFor("following count after pull", () -> "1".equals(text(main, R.id.tv_focus_num)));
        waitFor("events after pull", () -> !swipe.isRefreshing());

        click(row(list, "新心情").findViewById(R.id.content));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isShow", false));

        click(row(list, "旧心情").findViewById(R.id.ll_item_delete));
        waitFor("deleted row", () -> row(list, "旧心情") == null);
        try {
            backend.event(old);
            fail("event still on the server");
        } catch (RuntimeException expected) {
        }
        assertNotNull(row(list, "新心情"));

        click(page.findViewById(R.id.civ_head));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.d3.liwei.lookimage.ImagePreviewDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    private static void pickWheel(Activity a, int index) {
        WheelView wheel = find(a.getWindow().getDecorView(), WheelView.class, null);
        wheel.setCurrentItem(index);
        click(find(a.getWindow().getDecorView(), Button.class, "确定"));
    }

    private static EditInterestDialog interestDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof EditInterestDialog && d.isShowing()) {
                return (EditInterestDialog) d;
            }
        }
        return null;
    }

    /** Job 10: every field of the profile form is saved with "保存", the avatar goes to S3, and the mine tab shows the change. */
    @Test
    public void editProfile() throws Exception {
        String me = newUser("edit");
        MainActivity main = mineTab(me);
        click(main, R.id.tv_edit_info);
        EditProfitActivity edit = follow(main, EditProfitActivity.class);
        waitFor("form loaded", () -> nameOf(me).equals(text(edit, R.id.et_name)));

        type(edit, R.id.et_name, "小明");
        click(edit, R.id.ll_sex_woman);
        click(edit, R.id.ll_feeling);
        pickWheel(edit, 2);
        assertEquals("交往中", text(edit, R.id.tv_feeling));
        click(edit, R.id.ll_birthday);
        click(find(edit.getWindow().getDecorView(), Button.class, "确定"));
        assertEquals("1995-02-01", text(edit, R.id.tv_birthday));
        click(edit, R.id.ll_city);
        click(edit.findViewById(R.id.tv_city_foreign));
        click(edit.findViewById(R.id.btnSubmit));
        String area = text(edit, R.id.tv_city);
        assertEquals("美国加利福尼亚洛杉矶", area);

        click(edit, R.id.ll_interest);
        EditInterestDialog interests = interestDialog();
        RecyclerView chips = interests.findViewById(R.id.rv_list);
        waitFor("chips", () -> row(chips, "足球") != null);
        click(row(chips, "足球"));
        click(row(chips, "+"));
        EditText custom = interests.findViewById(R.id.et_interest);
        custom.setText("冲浪");
        assertEquals("3", ((TextView) interests.findViewById(R.id.tv_interest_amount)).getText().toString());
        custom.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        click(row(chips, "冲浪"));
        click(interests.findViewById(R.id.btnSubmit));
        assertEquals("足球,冲浪", text(edit, R.id.tv_interest));

        click(edit, R.id.ll_school);
        EditSchoolActivity school = follow(edit, EditSchoolActivity.class);
        type(school, R.id.et_input, "复旦大学");
        type(school, R.id.et_input11, "本科");
        click(school.findViewById(R.id.tvRight));
        assertTrue(school.isFinishing());
        shadowOf(edit).receiveResult(new Intent(edit, EditSchoolActivity.class), shadowOf(school).getResultCode(),
                shadowOf(school).getResultIntent());
        assertEquals("复旦大学\n本科", text(edit, R.id.tv_school));

        File photo = new File(edit.getCacheDir(), "head.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        click(edit, R.id.rl_head);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCutPath(photo.getPath());
        media.setCut(true);
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor("avatar uploaded", () -> avatarOf(edit) != null);

        type(edit, R.id.et_web, "https://xm.example");
        type(edit, R.id.et_address, "上海");
        type(edit, R.id.et_sign, "你好");
        assertEquals("28", text(edit, R.id.tv_sign_amount));
        click(edit.findViewById(R.id.tvRight));
        waitFor("saved and closed", edit::isFinishing);

        JsonObject saved = backend.user(me);
        assertEquals("小明", saved.get("nickname").getAsString());
        assertEquals("女", saved.get("gender").getAsString());
        assertEquals("交往中", saved.get("relationshipStatus").getAsString());
        assertEquals("1995-02-01", saved.get("birthday").getAsString());
        assertEquals(area, saved.get("area").getAsString());
        assertEquals("[\"足球\",\"冲浪\"]", saved.get("hobbies").toString());
        assertEquals("复旦大学", saved.getAsJsonArray("schoolDegrees").get(0).getAsJsonObject().get("school").getAsString());
        assertEquals("https://xm.example", saved.get("website").getAsString());
        assertEquals("上海", saved.get("address").getAsString());
        assertEquals("你好", saved.get("personalSignature").getAsString());
        String avatar = saved.get("avatarUrl").getAsString();
        String key = avatar.substring(avatar.indexOf(".cn/") + 4);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "/" + key).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
        waitFor("mine tab shows the new name", () -> "小明".equals(text(main, R.id.tv_user_sign)));
        assertEquals("女 · " + area + " · 你好", text(main, R.id.tv_user_desc));
    }

    private static String avatarOf(EditProfitActivity edit) {
        try {
            java.lang.reflect.Field field = EditProfitActivity.class.getDeclaredField("mPersonDataBean");
            field.setAccessible(true);
            String url = ((com.d3.liwei.bean.PersonDataBean) field.get(edit)).getAvatarUrl();
            return url == null || url.isEmpty() ? null : url;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 10: the home screen is gone before the profile reload that a save starts is answered; the answer is dropped. */
    @Test
    public void savedProfileAnsweredAfterHomeIsGone() throws Exception {
        String me = newUser("gone");
        signIn(me);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswers(home.get());
        EditProfitActivity edit = open(EditProfitActivity.class);
        waitFor("form loaded", () -> nameOf(me).equals(text(edit, R.id.et_name)));
        type(edit, R.id.et_name, "小红");
        // Not click(): the save's answer must wait for the looper until the server is held.
        edit.findViewById(R.id.tvRight).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!backend.user(me).toString().contains("小红")) {
            assertTrue("save not received", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        synchronized (backend) {
            waitFor("saved and closed", edit::isFinishing);
            home.pause().stop().destroy();
        }
        waitForAnswers(edit);
    }

    /** Job 10 rules: the city picker reopens domestic; no empty nickname; schools and companies keep 1 to 3 rows and return the filled ones. */
    @Test
    public void profileChecks() {
        String me = newUser("rule");
        signIn(me);
        EditProfitActivity edit = open(EditProfitActivity.class);
        waitFor("form loaded", () -> nameOf(me).equals(text(edit, R.id.et_name)));
        // Foreign shown, then cancelled: the picker opens again on the domestic list and saves from it.
        click(edit, R.id.ll_city);
        click(edit.findViewById(R.id.tv_city_foreign));
        click(edit.findViewById(R.id.btnCancel));
        click(edit, R.id.ll_city);
        click(edit.findViewById(R.id.btnSubmit));
        assertEquals("北京市北京市东城区", text(edit, R.id.tv_city));
        type(edit, R.id.et_name, "");
        click(edit.findViewById(R.id.tvRight));
        assertEquals("请输入昵称", toast());
        assertFalse(edit.isFinishing());

        click(edit, R.id.ll_company);
        EditSchoolActivity company = follow(edit, EditSchoolActivity.class);
        assertEquals(View.GONE, company.findViewById(R.id.ll_second).getVisibility());
        click(company, R.id.tv_del);
        assertEquals("最少只有1个项目", toast());
        click(company, R.id.tv_add);
        click(company, R.id.tv_add);
        assertTrue(company.findViewById(R.id.ll_third).isShown());
        click(company, R.id.tv_add);
        assertEquals("最多只能加入3个项目，请先删除旧有的内容", toast());
        type(company, R.id.et_input, "立位");
        type(company, R.id.et_input11, "工程师");
        type(company, R.id.et_input2, "半填");
        click(company.findViewById(R.id.tvRight));
        List<?> rows = (List<?>) shadowOf(company).getResultIntent().getSerializableExtra("data");
        assertEquals(1, rows.size());
    }
}
