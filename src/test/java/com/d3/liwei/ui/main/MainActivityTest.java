package com.d3.liwei.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d3.liwei.R;
import com.d3.liwei.adapter.BasePagerAdapter;
import com.d3.liwei.bean.bus.ReadMessageBus;
import com.d3.liwei.ui.chat.ChatFragment;

import com.d3.liwei.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends HomeTestCase {

    private static NoScrollViewPager pager(MainActivity main) {
        return main.findViewById(R.id.vp_content);
    }

    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Job 1: after sign-in the home shows chat, map and mine pages, the map first; a tab switches page and icon. */
    @Test
    public void homeTabsAfterSignIn() {
        MainActivity main = home(newUser("home"));
        NoScrollViewPager pager = pager(main);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((BasePagerAdapter) pager.getAdapter()).getItem(0) instanceof ChatFragment);
        assertTrue(((BasePagerAdapter) pager.getAdapter()).getItem(1) instanceof LivactorFragment);
        assertTrue(((BasePagerAdapter) pager.getAdapter()).getItem(2) instanceof MineFragment);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.mapView).isShown());

        click(main, R.id.ll_mine);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.mipmap.tab_mine_press, icon(main, R.id.iv_mine));
        assertEquals(R.mipmap.tab_map, icon(main, R.id.iv_map));
        click(main, R.id.ll_chat);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.mipmap.tab_chat_press, icon(main, R.id.iv_chat));
        assertEquals(R.mipmap.tab_mine, icon(main, R.id.iv_mine));
        click(main, R.id.ll_map);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.tab_map_press, icon(main, R.id.iv_map));
    }

    /** Job 1, first run: storage is asked for; a denial builds nothing, the grant builds the pages at once. */
    @Test
    public void firstRunBuildsPagesOnceStorageIsGranted() {
        String me = newUser("first");
        signIn(me);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class);
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(pager(main).getAdapter());

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        main.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(pager(main).getAdapter());

        grantStorage();
        main.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(3, pager(main).getAdapter().getCount());
        assertEquals(1, pager(main).getCurrentItem());
        waitFor("my name on the mine page", () -> nameOf(me).equals(((TextView) main.findViewById(R.id.tv_username)).getText().toString()));
    }

    /** Job 2: a newer forced version opens the update dialog without "later", not cancellable; a soft one can be closed. */
    @Test
    public void updateDialogForcedAndSoft() {
        try {
            backend.setLatestVersion("1.0.0", true);
            home(newUser("force"));
            Dialog forced = waitForDialog();
            View later = forced.findViewById(R.id.tv_upLater);
            assertEquals("发现新版本 1.0.0", ((TextView) forced.findViewById(R.id.tv_UpDes)).getText().toString());
            assertEquals(View.GONE, later.getVisibility());
            assertFalse(shadowOf(forced).isCancelable());

            ShadowDialog.reset();
            backend.setLatestVersion("0.9.2", false);
            home(newUser("soft"));
            Dialog soft = waitForDialog();
            assertTrue(shadowOf(soft).isCancelable());
            click(soft.findViewById(R.id.tv_upLater));
            assertFalse(soft.isShowing());

            ShadowDialog.reset();
            backend.setLatestVersion("0.9.1", false);
            MainActivity current = home(newUser("same"));
            waitFor("labels on the map", () -> ((androidx.recyclerview.widget.RecyclerView) current.findViewById(R.id.rv_label)).getAdapter().getItemCount() > 0);
            assertNull(updateDialog());
        } finally {
            backend.setLatestVersion(null, false);
        }
    }

    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_UpDes) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static Dialog waitForDialog() {
        waitFor("update dialog", () -> updateDialog() != null);
        return updateDialog();
    }

    /** Jobs 3 and 4: the chat tab's badge follows ReadMessageBus; back twice within 2 s leaves, volume keys do not. */
    @Test
    public void unreadBadgeAndExit() {
        MainActivity main = home(newUser("badge"));
        // The chat tab posts its own count with each list it loads.
        waitForAnswers(main);
        View badge = main.findViewById(R.id.tv_message_count);
        EventBus.getDefault().post(new ReadMessageBus(3));
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        EventBus.getDefault().post(new ReadMessageBus(0));
        idle();
        assertEquals(View.GONE, badge.getVisibility());

        // A volume key is left to the system: no hint, and it never closes the screen.
        for (int i = 0; i < 2; i++) {
            assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        }
        assertNull(toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
