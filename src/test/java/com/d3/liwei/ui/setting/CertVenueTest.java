/*
 * Robolectric test of the venue certification form CertCenter2Activity, from picking images to the
 * submitted application, checked field by field on the backend. The test object subscribes to
 * EventBus only while the ID card is bound, and onIdCard keeps the received IdCardBus in
 * mIdCardBus for a check after unregistering. button finds a dialog button by its exact label, and
 * wheels collects the visible WheelViews of the time picker so the test can set the hours.
 */
package com.d3.liwei.ui.setting;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.d3.liwei.R;
import com.d3.liwei.bean.bus.IdCardBus;
import com.d3.liwei.ui.WebPdfActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CertVenueTest extends SettingTestCase {

    /**
     * Set by onIdCard; read after binding to check the event's type.
     */
    private IdCardBus mIdCardBus;

    @Subscribe
    public void onIdCard(IdCardBus bus) {
        mIdCardBus = bus;
    }

    /** Job: apply as a venue — licence, images, hours, topics, ID card, both mobiles with codes, figures, agreement, submit. */
    @Test
    public void venueApplicationIsSubmitted() {
        String me = newUser();
        home(me);
        CertListActivity list = open(CertListActivity.class);
        click(list, R.id.rl_auth);
        CertCenter2Activity form = follow(list, CertCenter2Activity.class);

        click(form, R.id.iv_company);
        pick(form, false, image("licence.jpg"));
        RecyclerView images = form.findViewById(R.id.rv_image);
        // The image grid starts with one cell; picking two images from it gives three cells, and
        // picking a third from the last cell keeps the count at 3, with that cell now showing its
        // close button.
        click(row(images, 0).findViewById(R.id.iv_content));
        pick(form, false, image("hall1.jpg"), image("hall2.jpg"));
        assertEquals(3, count(images));
        click(row(images, 2).findViewById(R.id.iv_content));
        pick(form, false, image("hall3.jpg"));
        assertEquals(3, count(images));
        assertEquals(View.VISIBLE, row(images, 2).findViewById(R.id.iv_close).getVisibility());

        click(form, R.id.tv_next);
        assertEquals("请先身份认证", dialogText(R.id.tv_msg));
        clickDialog(R.id.bt_right);
        // Registered only around the binding, so this test receives the IdCardBus it posts; type 1
        // matches the type extra given to the ID screen.
        EventBus.getDefault().register(this);
        click(form, R.id.ll_identity);
        assertEquals(1, shadowOf(form).peekNextStartedActivity().getIntExtra("type", 0));
        bindIdCard(form);
        EventBus.getDefault().unregister(this);
        assertEquals(1, mIdCardBus.type);
        assertEquals("已认证", text(form, R.id.tv_identity));

        click(form, R.id.tv_next);
        assertEquals("请先同意入驻协议", dialogText(R.id.tv_msg));
        clickDialog(R.id.bt_right);
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        click(form, R.id.tv_next);
        assertEquals("请至少选择一项文化主题和通用主题", dialogText(R.id.tv_msg));
        clickDialog(R.id.bt_right);
        click(form, R.id.ll_event_type);
        chooseTopics(follow(form, CertTopicActivity.class), form);
        assertEquals("户外,运动,音乐,艺术", text(form, R.id.tv_event_type));

        // Opening hours: the picker opens on now..now, which is refused; then 09:00-18:30.
        click(form, R.id.ll_time);
        click(button(ShadowDialog.getLatestDialog(), "确定"));
        assertEquals("开始时间不能大于结束时间", toast());
        click(form, R.id.ll_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Each wheel's item index equals the hour or minute it shows, so 9, 0, 18 and 30 select
        // 09:00 to 18:30.
        List<WheelView> wheels = wheels(picker.getWindow().getDecorView(), new ArrayList<>());
        wheels.get(0).setCurrentItem(9);
        wheels.get(1).setCurrentItem(0);
        wheels.get(2).setCurrentItem(18);
        wheels.get(3).setCurrentItem(30);
        click(button(picker, "确定"));
        // Both ends carry today's date in MM-dd form.
        String day = new SimpleDateFormat("MM-dd").format(new Date());
        assertEquals(day + " 09:00-" + day + " 18:30", text(form, R.id.tv_time));

        // Two distinct mobiles are made from the test mobile by replacing its first three digits.
        String tel1 = "136" + mobile.substring(3);
        String tel2 = "135" + mobile.substring(3);
        click(form, R.id.tv_get_code2);
        // An empty mobile and a 7-digit one are each refused by toast before any code is sent.
        assertEquals("请输入手机号", toast());
        type(form, R.id.et_tel2, "1360000");
        click(form, R.id.tv_get_code2);
        assertEquals("手机号格式错误,请重新输入", toast());
        type(form, R.id.et_tel1, tel1);
        type(form, R.id.et_tel2, tel2);
        click(form, R.id.tv_get_code1);
        waitForToast("验证码已发送");
        click(form, R.id.tv_get_code2);
        // The second code is awaited on the backend, and the button then counts down with a
        // trailing "s".
        waitFor("second code", () -> backend.lastSmsCode(tel2) != null);
        waitFor("countdown", () -> text(form, R.id.tv_get_code2).endsWith("s"));
        // Each code field gets the last SMS code the backend sent to that mobile.
        type(form, R.id.et_code1, backend.lastSmsCode(tel1));
        type(form, R.id.et_code2, backend.lastSmsCode(tel2));
        type(form, R.id.et_liuliang, "50000");
        type(form, R.id.et_yingye, "300");

        click(form, R.id.tv_shift);
        waitFor("agreement downloaded", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertTrue(follow(form, WebPdfActivity.class).getIntent().getStringExtra("url").endsWith(".pdf"));

        click(form, R.id.tv_next);
        waitFor("完成", () -> ShadowDialog.getLatestDialog().isShowing() && "你的入驻申请已提交".equals(dialogText(R.id.tv_msg)));
        clickDialog(R.id.bt_right);
        follow(form, CertApplyIngActivity.class);

        JsonObject app = backend.application(me, "venue");
        assertEquals("FIRST_TIME_ENTRY", app.get("status").getAsString());
        assertTrue(app.get("businessLicenseCopyUrl").getAsString().length() > 0);
        long start = app.get("startTime").getAsLong();
        // 09:00 to 18:30 is 9 h 30 min, so endTime minus startTime is (9 * 60 + 30) * 60000 =
        // 34,200,000 ms.
        assertEquals((9 * 60 + 30) * 60_000L, app.get("endTime").getAsLong() - start);
        assertEquals("09:00", new SimpleDateFormat("HH:mm").format(new Date(start)));
        // Topics are split as in the host form, the first into categories and the rest into
        // culturalOntologies.
        assertEquals("[\"户外\"]", app.get("categories").toString());
        assertEquals("[\"运动\",\"音乐\",\"艺术\"]", app.get("culturalOntologies").toString());
        assertEquals(tel1, app.get("legalRepresentativeMobile").getAsString());
        assertEquals(tel2, app.get("linkmanMobile").getAsString());
        assertEquals("50000", app.get("annualTraffic").getAsString());
        assertEquals("300", app.get("annualTurnover").getAsString());
        assertNotNull(app.get("city"));
    }

    /**
     * Gathers the views whose text contains the label, returns the first whose text equals it, and
     * fails the test with an AssertionError when none does; each match is cast to TextView.
     */
    private static View button(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(label)) return v;
        }
        throw new AssertionError("no " + label);
    }

    /** The shown wheels in layout order: start hour, start minute, end hour, end minute. */
    private static List<WheelView> wheels(View view, List<WheelView> out) {
        // A hidden WheelView is skipped, and the children of a WheelView are not searched.
        if (view instanceof WheelView && view.getVisibility() == View.VISIBLE) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
