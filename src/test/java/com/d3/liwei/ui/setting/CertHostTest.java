/*
 * Robolectric tests of the activity-host certification flow: routing by the user's entry status,
 * filling in and submitting the host form, and the in-review screen. Each test signs in a new
 * user. applyByApi posts an application directly so a test can reach the in-review state without
 * the form, and backend.certify moves it on to accepted. Helpers from SettingTestCase drive
 * pickers, dialogs and topic choice, and the backend application record is read at the end to
 * check what was sent.
 */
package com.d3.liwei.ui.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;


import com.d3.liwei.R;
import com.d3.liwei.bean.EntryBean;
import com.d3.liwei.ui.WebPdfActivity;
import com.d3.liwei.ui.setting.dialog.CertTypeDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CertHostTest extends SettingTestCase {

    /** The application the app would send from the host form. */
    private void applyByApi() {
        post("/entry-applications/actor", "{\"categories\":[\"户外\"],\"culturalOntologies\":[\"音乐\"],\"types\":[\"线下活动\"],\"actorMobile\":\"" + mobile + "\"}");
    }

    /** Job: certification routing — no application, in review, accepted; the venue rows. */
    @Test
    public void routesByEntryStatus() {
        String me = newUser();
        signIn(me);
        // With no application the form is shown, not flagged as a failed one.
        CertCenterActivity form = route(CertCenterActivity.class);
        assertFalse(form.getIntent().getBooleanExtra("isFail", false));

        applyByApi();
        route(CertApplyIngActivity.class);

        // After certification the route leads to the detail screen, which gets the entry in the
        // "data" extra with status SUCCESS_ENTRY.
        backend.certify(me);
        CertDetailActivity detail = route(CertDetailActivity.class);
        assertEquals("SUCCESS_ENTRY", ((EntryBean) detail.getIntent().getSerializableExtra("data")).getStatus());
        assertEquals("已通过", text(detail, R.id.tv_status));

        // Both the auth and the order rows of the list open the venue form.
        CertListActivity list = open(CertListActivity.class);
        click(list, R.id.rl_auth);
        follow(list, CertCenter2Activity.class);
        click(list, R.id.rl_order);
        follow(list, CertCenter2Activity.class);
    }

    /** Job: apply as an activity host — avatar, ID card, the checks, topics, types, agreement, submit. */
    @Test
    public void hostApplicationIsSubmitted() {
        String me = newUser();
        signIn(me);
        CertCenterActivity form = route(CertCenterActivity.class);
        // The form prefills the mobile from the profile, and identity starts as not verified.
        waitFor("profile", () -> text(form, R.id.et_tel).equals(mobile));
        assertEquals("未认证", text(form, R.id.tv_identity));

        click(form, R.id.ll_head);
        pick(form, true, image("avatar.jpg"));

        // Submitting checks identity, then the agreement, then topics, each refused with its own
        // dialog until it is met.
        click(form, R.id.tv_next);
        assertEquals("请先身份认证", dialogText(R.id.tv_msg));
        clickDialog(R.id.bt_right);
        click(form, R.id.ll_identity);
        bindIdCard(form);
        waitFor("已认证", () -> text(form, R.id.tv_identity).equals("已认证"));
        // Binding the ID card is also recorded on the backend user.
        assertTrue(backend.user(me).get("idCardBandStatus").getAsBoolean());

        click(form, R.id.tv_next);
        assertEquals("请先同意活动师入驻协议", dialogText(R.id.tv_msg));
        clickDialog(R.id.bt_right);
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        click(form, R.id.tv_next);
        assertEquals("请至少选择一项文化主题和通用主题", dialogText(R.id.tv_msg));
        clickDialog(R.id.bt_right);

        click(form, R.id.ll_event_topic);
        chooseTopics(follow(form, CertTopicActivity.class), form);
        // The chosen topics show as one comma list but are sent split: the first goes to
        // categories and the rest to culturalOntologies, as the record below shows.
        assertEquals("户外,运动,音乐,艺术", text(form, R.id.tv_event_topic));

        click(form, R.id.ll_event_type);
        CertTypeDialog types = (CertTypeDialog) dialog();
        // Types toggle on click, and choosing the second and then the first gives both, listed in
        // row order.
        click(types.findViewById(R.id.ll_two));
        assertEquals(View.VISIBLE, types.findViewById(R.id.iv_two).getVisibility());
        click(types.findViewById(R.id.ll_one));
        click(types.findViewById(R.id.btnSubmit));
        assertEquals("线下活动,线上活动", text(form, R.id.tv_event_type));

        // The agreement is downloaded before the PDF screen starts, hence the wait for a started
        // activity.
        click(form, R.id.tv_shift);
        waitFor("agreement downloaded", () -> shadowOf(form).peekNextStartedActivity() != null);
        WebPdfActivity pdf = follow(form, WebPdfActivity.class);
        assertEquals("活动师入驻协议", text(pdf, R.id.tvTitle));
        assertTrue(new File(pdf.getIntent().getStringExtra("url")).getName().equals("actor-entry-agreement-v2.pdf"));

        click(form, R.id.tv_next);
        // Submitting shows the completion dialog, and OK moves on to the in-review screen.
        waitFor("完成", () -> ShadowDialog.getLatestDialog().isShowing() && dialogText(R.id.tv_title).equals("完成"));
        assertEquals("你的入驻申请已提交", dialogText(R.id.tv_msg));
        clickDialog(R.id.bt_right);
        follow(form, CertApplyIngActivity.class);

        JsonObject app = backend.application(me, "actor");
        assertEquals("FIRST_TIME_ENTRY", app.get("status").getAsString());
        assertEquals("[\"户外\"]", app.get("categories").toString());
        assertEquals("[\"运动\",\"音乐\",\"艺术\"]", app.get("culturalOntologies").toString());
        assertEquals("[\"线下活动\",\"线上活动\"]", app.get("types").toString());
        assertEquals(mobile, app.get("actorMobile").getAsString());
        // The avatar upload can finish after the application, so it is waited for on the backend.
        waitFor("avatar stored", () -> backend.user(me).has("avatarUrl") && !backend.user(me).get("avatarUrl").isJsonNull());
    }

    /** Job: application in review — the upload path shows and copies; the letter and its sample open as PDFs. */
    @Test
    public void inReviewShowsPathAndLetters() {
        String me = newUser();
        signIn(me);
        applyByApi();
        CertApplyIngActivity applying = route(CertApplyIngActivity.class);
        // The upload path is built from the backend base URL and the user id.
        String path = backend.baseUrl() + "/materials/" + me;
        waitFor("upload path", () -> text(applying, R.id.tv_url).equals(path));
        // Clicking the path copies it to the clipboard and toasts.
        click(applying, R.id.tv_url);
        assertEquals("已复制", toast());
        assertEquals(path, ((ClipboardManager) applying.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        click(applying, R.id.ll_next);
        waitFor("letter", () -> shadowOf(applying).peekNextStartedActivity() != null);
        WebPdfActivity letter = follow(applying, WebPdfActivity.class);
        assertEquals("申请承诺函", text(letter, R.id.tvTitle));
        // The letter can be shared and the sample cannot; the sample is a non-empty local file.
        assertEquals(View.VISIBLE, letter.findViewById(R.id.tv_share).getVisibility());
        assertTrue(letter.getIntent().getStringExtra("url").endsWith("/liwei/actor-commitment-letter.pdf"));

        click(applying, R.id.tv_shift);
        waitFor("sample", () -> shadowOf(applying).peekNextStartedActivity() != null);
        WebPdfActivity sample = follow(applying, WebPdfActivity.class);
        assertEquals("申请承诺函实例", text(sample, R.id.tvTitle));
        assertEquals(View.GONE, sample.findViewById(R.id.tv_share).getVisibility());
        assertTrue(new File(sample.getIntent().getStringExtra("url")).length() > 0);
    }
}
