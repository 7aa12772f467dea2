/*
 * Exercises the home map and the Li contacts screen. Each test sets up users, follow links and
 * events on the backend, signs in through HomeTestCase and, where needed, feeds a GPS fix through
 * Robolectric's LocationManager shadow. Markers are checked by tapping the screen point that the
 * Mapbox projection gives for an event. The result of a tap is read from the next activity the
 * main screen starts, so a marker is known by whose home page it would open. The spot mLat/mLng
 * belongs to one test instance, and every helper works in degree offsets from it.
 */
package com.d3.liwei.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.ui.chat.dialog.EventAddMoreDialog;
import com.d3.liwei.ui.event.EventFilmsActivity;
import com.d3.liwei.ui.event.LiContactActivity;
import com.d3.liwei.ui.event.dialog.EventAddDialog;
import com.d3.liwei.ui.event.dialog.EventDetailDialog;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LivactorFragmentTest extends HomeTestCase {

    /** A spot of its own for each test, so other tests' events stay off the screen. */
    private final double mLat = 22 + new Random().nextInt(20000) / 1000.0;
    /**
     * Both fields are drawn in steps of 0.001 degree: the latitude from 22 to 41.999 and the
     * longitude from 100 to 119.999. Two tests therefore rarely land on the same spot of the
     * shared backend.
     */
    private final double mLng = 100 + new Random().nextInt(20000) / 1000.0;

    /**
     * Posts a MOOD event at the spot plus the offsets and returns the id that createEvent gives
     * back. The street is the title plus one suffix character, which is what the header shows for
     * one's own event. Locale.US keeps a dot as the decimal mark in the JSON: for example, 22.5 +
     * 0.004 prints as 22.50400.
     */
    private String event(String userId, double dLat, double dLng, String title) {
        return backend.createEvent(userId, String.format(Locale.US, "{\"emoji\":\"0002\",\"title\":\"%s\","
                + "\"eventStateType\":\"MOOD\",\"latitude\":%.5f,\"longitude\":%.5f,\"street\":\"%s街\"}",
                title, mLat + dLat, mLng + dLng, title));
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Sets the GPS provider switch, then grants or denies fine and coarse location together, so
     * the app's checks see one consistent state.
     */
    private static void allowLocation(boolean gps, boolean permission) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (permission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        }
    }

    /** The device reports a fix at the test's spot until the map asks for it and shows its geocoded street. */
    private void fix(Activity main) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(mLat);
        location.setLongitude(mLng);
        location.setAccuracy(5);
        // The test expects the header to show the fix's coordinates to four decimal places, for
        // example 22.5000,100.1230.
        String street = String.format(Locale.US, "%.4f,%.4f", mLat, mLng);
        waitFor("geocoded street", () -> {
            // Each poll sends the fix again with the current wall-clock and elapsed times, so a
            // listener registered after earlier polls still receives a current fix.
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager()).simulateLocation(location);
            idle();
            return street.equals(text(main, R.id.tv_address));
        });
    }

    /**
     * getMapAsync hands the map to a callback. A one-slot array carries it out of the lambda, and
     * idle() lets the callback run, so the result is null if the map is not ready by then.
     */
    private static MapboxMap map(Activity main) {
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) main.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with a single pointer and no meta state. The
        // event goes straight to the view and is recycled afterwards.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the map at the point of the spot plus offset, lifted by dy dp (an avatar sits 40 dp up, an emoji 5 dp). */
    private void tap(Activity main, double dLat, double dLng, float dy) {
        View mapView = main.findViewById(R.id.mapView);
        // Converts the event's coordinates to screen pixels. It then moves up by dy dp, converted
        // with the display density: 40 dp at density 2 is 80 px above the point.
        PointF p = map(main).getProjection().toScreenLocation(new LatLng(mLat + dLat, mLng + dLng));
        float y = p.y - dy * mapView.getResources().getDisplayMetrics().density;
        // apart from the last tap, so it is no double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(mapView, MotionEvent.ACTION_DOWN, p.x, y);
        touch(mapView, MotionEvent.ACTION_UP, p.x, y);
        idle();
    }

    /** Taps the avatar marker at the offset; returns the user whose home page opened, or null. */
    private String tapAvatar(Activity main, double dLat, double dLng) {
        // Earlier started intents are cleared so that only a start caused by this tap is read.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(main, dLat, dLng, 40);
        Intent next = shadowOf(main).getNextStartedActivity();
        // When nothing was started, there is no avatar marker at that point.
        if (next == null) {
            return null;
        }
        // Any start must be a home page, and its userId extra names the marker's owner.
        assertEquals(PersonHomeActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("userId");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until a row with the text has been bound, then clicks that row.
     */
    private static void clickRow(RecyclerView rv, String text) {
        waitFor("row " + text, () -> row(rv, text) != null);
        click(row(rv, text));
    }

    /**
     * Only the children the RecyclerView has laid out are searched, so rows scrolled off screen
     * are not found.
     */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (contains(child, text)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Searches depth-first for a TextView whose text equals the string exactly; partial matches
     * don't count.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Jobs 5 and 6: with the fix known, nearby events show as markers and the header the geocoded street; the label strip filters them. */
    @Test
    public void nearbyMarkersAndLabelFilter() {
        String me = newUser("map");
        String friend = newUser("friend");
        String stranger = newUser("stranger");
        // The follows go both ways, so friend falls under the friends label, while stranger has no
        // link to me.
        backend.follow(me, friend);
        backend.follow(friend, me);
        // The friend's event lies 0.004 degrees north-east of the spot and the stranger's 0.004
        // south-west.
        event(friend, 0.004, 0.004, "好友心情");
        event(stranger, -0.004, -0.004, "路人心情");
        allowLocation(true, true);
        MainActivity main = home(me);
        fix(main);
        // Once the fix is known, the camera centres on the spot.
        assertEquals(mLat, map(main).getCameraPosition().target.getLatitude(), 1e-6);

        // The first tap is retried until the markers have loaded; later taps can then be checked
        // once.
        waitFor("friend's marker", () -> friend.equals(tapAvatar(main, 0.004, 0.004)));
        assertEquals(stranger, tapAvatar(main, -0.004, -0.004));
        // A point between the two events opens nothing.
        assertNull(tapAvatar(main, 0.002, -0.004));

        // Opening the search shows the label strip. Picking the friends label must then hide the
        // stranger's marker while keeping the friend's.
        click(main, R.id.rl_search);
        RecyclerView labels = main.findViewById(R.id.rv_label);
        assertTrue(labels.isShown());
        clickRow(labels, "好友");
        waitFor("stranger filtered out", () -> tapAvatar(main, -0.004, -0.004) == null);
        assertEquals(friend, tapAvatar(main, 0.004, 0.004));
        // Packing up hides the strip fully (GONE), not just out of view.
        click(main, R.id.iv_pack_up);
        assertEquals(View.GONE, labels.getVisibility());
    }

    /** Job 6: a label whose first page is full (7) shows its markers only, not those of the label before. */
    @Test
    public void fullFirstPageReplacesOtherLabelsMarkers() {
        String me = newUser("labels");
        String fan = newUser("fan");
        String friend = newUser("mutual");
        String idol = newUser("idol");
        backend.follow(fan, me);
        backend.follow(friend, me);
        backend.follow(me, friend);
        backend.follow(me, idol);
        String[] owners = {fan, fan, fan, friend, friend, friend, idol, idol, idol, idol};
        for (int i = 0; i < owners.length; i++) {
            event(owners[i], spot(i)[0], spot(i)[1], "第" + i);
        }
        allowLocation(true, true);
        MainActivity main = home(me);
        fix(main);
        // The fixes' loads (全部) are in before the label is picked.
        waitForAnswers(main);
        click(main, R.id.rl_search);
        RecyclerView labels = main.findViewById(R.id.rv_label);
        // The fans label covers fan and friend, who both follow me: six events, owners 0 to 5.
        clickRow(labels, "粉丝");
        waitFor("the 6 fans' markers", () -> markers(main, owners).equals(Arrays.asList(owners).subList(0, 6)));
        // The followed label covers friend and idol: seven events, owners 3 to 9. The fan's
        // markers from the previous label must be gone.
        clickRow(labels, "关注");
        waitFor("the 7 followed users' markers", () -> markers(main, owners).equals(Arrays.asList(owners).subList(3, 10)));
    }

    /** The offset of the i-th of ten events from the test's spot: two rows of five. */
    private static double[] spot(int i) {
        // Events 0 to 4 sit 0.008 north and events 5 to 9 sit 0.008 south. Longitude offsets step
        // by 0.006 from -0.012, so i=7 gives (-0.008, 0.0).
        return new double[]{i < 5 ? 0.008 : -0.008, 0.006 * (i % 5) - 0.012};
    }

    /** The owners of the markers at the spots of the events, in order; empty spots are left out. */
    private List<String> markers(Activity main, String[] owners) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < owners.length; i++) {
            // Spots are tapped in index order, so the list can be compared position by position
            // with a slice of owners.
            String owner = tapAvatar(main, spot(i)[0], spot(i)[1]);
            if (owner != null) {
                shown.add(owner);
            }
        }
        return shown;
    }

    /** Job 5: refresh loads the next page of the visible region (7 a page). */
    @Test
    public void refreshLoadsNextPage() {
        String me = newUser("page");
        String other = newUser("busy");
        // Eight events in two rows of four. Events 0 to 3 lie north at longitude offsets -0.012,
        // -0.005, 0.002 and 0.009; events 4 to 7 lie south at the same offsets.
        for (int i = 0; i < 8; i++) {
            event(other, i < 4 ? 0.008 : -0.008, 0.007 * (i % 4) - 0.012, "第" + i);
        }
        allowLocation(true, true);
        MainActivity main = home(me);
        fix(main);
        // The first page holds seven events. Event 7 at (-0.008, 0.009) must be shown, and event 0
        // at (0.008, -0.012) must be the one left out.
        waitFor("newest markers", () -> other.equals(tapAvatar(main, -0.008, 0.009)));
        assertEquals(other, tapAvatar(main, 0.008, -0.005));
        assertNull(tapAvatar(main, 0.008, -0.012));
        // Refresh must bring in event 0, the eighth marker.
        click(main, R.id.iv_refresh);
        waitFor("the eighth marker", () -> other.equals(tapAvatar(main, 0.008, -0.012)));
    }

    /** Jobs 5 and 18: my own event heads the map; after a pan the location button re-centres on it. */
    @Test
    public void ownEventInHeaderAndRecentre() {
        String me = newUser("own");
        // No fix is sent in this test, so the header text and the camera must come from my own
        // event.
        event(me, 0.01, 0.01, "我的心情");
        allowLocation(true, true);
        MainActivity main = home(me);
        waitFor("own event in the header", () -> "我的心情街".equals(text(main, R.id.tv_address)));
        assertEquals(nameOf(me), text(main, R.id.tv_name));
        MapboxMap map = map(main);
        assertEquals(mLat + 0.01, map.getCameraPosition().target.getLatitude(), 1e-5);
        // The camera must start at zoom 13 exactly.
        assertEquals(13, map.getCameraPosition().zoom, 0);
        assertEquals(me, tapAvatar(main, 0.01, 0.01));

        View mapView = main.findViewById(R.id.mapView);
        // Ten moves of 20 px each, from (100,100) to (300,300), drag the map away from the event.
        touch(mapView, MotionEvent.ACTION_DOWN, 100, 100);
        for (int i = 1; i <= 10; i++) {
            touch(mapView, MotionEvent.ACTION_MOVE, 100 + 20 * i, 100 + 20 * i);
        }
        touch(mapView, MotionEvent.ACTION_UP, 300, 300);
        idle();
        // The camera must now be more than 1e-4 degrees off the event's latitude.
        assertTrue(Math.abs(map.getCameraPosition().target.getLatitude() - mLat - 0.01) > 1e-4);
        click(main, R.id.iv_location);
        // The location button must bring the camera back to within 1e-5 degrees of my event.
        waitFor("camera back on my event", () -> Math.abs(map.getCameraPosition().target.getLatitude() - mLat - 0.01) < 1e-5);
    }

    /** Job 5: without the location permission the location button asks for it again; the grant starts the fixes. */
    @Test
    public void locationButtonAsksForPermission() {
        allowLocation(true, false);
        MainActivity main = home(newUser("nofix"));
        // With the permission denied, home() has already waited for the map's first request. That
        // request is kept so the button's request can be told apart from it.
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        click(main, R.id.iv_location);
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        // A different request object that includes fine location proves that the button asked
        // again.
        assertTrue(again != first && Arrays.asList(again.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        allowLocation(true, true);
        // Robolectric shows no permission dialog, so the test grants the permission and calls
        // onRequestPermissionsResult itself. After that, fixes must reach the header.
        main.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        fix(main);
    }

    /** Job 6: an emoji marker opens the event's detail dialog; the avatar of an event with films opens the films. */
    @Test
    public void emojiMarkerAndFilms() throws Exception {
        String me = newUser("emo");
        String other = newUser("host");
        String director = newUser("director");
        event(other, 0.003, 0, "看电影");
        String shot = event(director, -0.006, 0, "拍电影");
        // The API must answer 201 for the film attached to the director's event, so that event's
        // avatar should lead to the films screen.
        assertEquals(201, api("POST", director, "/users/" + director + "/films",
                "{\"eventId\":\"" + shot + "\",\"url\":\"https://films.example/1.mp4\"}"));
        allowLocation(true, true);
        MainActivity main = home(me);
        fix(main);
        waitFor("marker", () -> other.equals(tapAvatar(main, 0.003, 0)));
        // A tap 5 dp above the point hits the emoji marker instead of the avatar 40 dp up.
        tap(main, 0.003, 0, 5);
        waitFor("event detail dialog", () -> ShadowDialog.getLatestDialog() instanceof EventDetailDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        tap(main, -0.006, 0, 40);
        Intent films = shadowOf(main).getNextStartedActivity();
        assertEquals(EventFilmsActivity.class.getName(), films.getComponent().getClassName());
        // The films screen receives the event id in its data extra.
        assertEquals(shot, films.getStringExtra("data"));
    }

    /**
     * Scans every dialog shown so far, not only the latest, and returns the first
     * EventAddMoreDialog still showing, or null.
     */
    private static EventAddMoreDialog moreDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof EventAddMoreDialog && dialog.isShowing()) {
                return (EventAddMoreDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Checked after a menu choice: true if any EventAddDialog shown so far is still showing.
     */
    private static boolean addDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof EventAddDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Job 7: the add button needs GPS and the location permission; a multi-person event needs a certified user. */
    @Test
    public void publishGuard() {
        String me = newUser("pub");
        // With GPS off, the add button shows a dialog. Its right button opens the location source
        // settings.
        allowLocation(false, true);
        MainActivity main = home(me);
        click(main, R.id.iv_map_add);
        Dialog gps = ShadowDialog.getLatestDialog();
        assertEquals("发布活动请打开GPS定位权限", text(gps.findViewById(R.id.tv_msg)));
        click(gps.findViewById(R.id.bt_right));
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // With GPS on but no permission, only a toast appears and no publish menu opens.
        allowLocation(true, false);
        click(main, R.id.iv_map_add);
        assertEquals("请打开定位权限", toast());
        assertNull(moreDialog());

        allowLocation(true, true);
        click(main, R.id.iv_map_add);
        waitFor("publish menu", () -> moreDialog() != null);
        // The third entry (a multi-person event) needs certification, which this user lacks, so a
        // toast appears and no add dialog.
        click(moreDialog().findViewById(R.id.ll_event3));
        assertEquals("多人活动需先入驻才能发布", toast());
        assertTrue(!addDialogShown());
        click(main, R.id.iv_map_add);
        waitFor("publish menu", () -> moreDialog() != null);
        // The first entry needs no certification and opens the add dialog.
        click(moreDialog().findViewById(R.id.ll_event1));
        assertTrue(addDialogShown());
    }

    /** Job 8: Li contacts from the map header: the 活动师 I know, a search, a home page. */
    @Test
    public void liContactsSearchAndOpen() {
        String me = newUser("li");
        String a = newUser("alpha");
        String b = newUser("beta");
        String c = newUser("gamma");
        backend.certify(a);
        backend.certify(b);
        backend.follow(me, a);
        backend.follow(b, me);
        backend.follow(me, c);
        MainActivity main = home(me);
        click(main, R.id.iv_map_head);
        LiContactActivity li = follow(main, LiContactActivity.class);
        RecyclerView list = li.findViewById(R.id.rv_list);
        // a and b are both listed whichever way the follow goes; c is missing because it is not
        // certified.
        waitFor("two contacts", () -> row(list, nameOf(a)) != null && row(list, nameOf(b)) != null);
        assertNull(row(list, nameOf(c)));

        // The first six characters of b's name start with its prefix, so they select b and not a.
        type(li, R.id.et_search, nameOf(b).substring(0, 6));
        waitFor("search result", () -> row(list, nameOf(a)) == null && row(list, nameOf(b)) != null);
        click(row(list, nameOf(b)));
        // Tapping b's row starts a home page with b's user id.
        assertEquals(b, shadowOf(li).getNextStartedActivity().getStringExtra("userId"));
        // A shorter query brings back the rows the longer one hid.
        type(li, R.id.et_search, "a");
        waitFor("both again", () -> row(list, nameOf(a)) != null && row(list, nameOf(b)) != null);
    }

    /** Li contacts: a row shown again for another contact keeps that contact's head when the first one's avatar comes late. */
    @Test
    public void liContactHeadStaysWithItsRow() {
        String me = newUser("li");
        String late = newUser("late");
        String plain = newUser("plain");
        // Both contacts are certified and followed, so both are listed.
        for (String actor : new String[]{late, plain}) {
            backend.certify(actor);
            backend.follow(me, actor);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x8 JPEG becomes late's avatar, and its returned URL identifies that image's
        // download.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String url = backend.setAvatar(late, jpeg.toByteArray());
        MainActivity main = home(me);
        // Requests ending with the avatar's file name are stalled by the backend, so late's image
        // arrives only after the rows are shown.
        backend.stall(".*" + url.substring(url.lastIndexOf('/')));
        click(main, R.id.iv_map_head);
        LiContactActivity li = follow(main, LiContactActivity.class);
        RecyclerView list = li.findViewById(R.id.rv_list);
        waitFor("both rows", () -> row(list, nameOf(late)) != null && row(list, nameOf(plain)) != null);
        // Searching for plain rebinds the list so that only plain's row is left.
        type(li, R.id.et_search, nameOf(plain));
        waitFor("the plain row", () -> row(list, nameOf(late)) == null && row(list, nameOf(plain)) != null);
        // plain's head view and the stalled URL are passed to assertLateAvatarKept.
        ImageView head = row(list, nameOf(plain)).findViewById(R.id.iv_head);
        assertLateAvatarKept(li, url, head);
    }

    /** Li contacts: a search typed and cleared before the labels have come; a page that failed comes when scrolled to again. */
    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void liContactsEarlySearchAndFailedPage() {
        String me = newUser("li");
        // Eleven certified actors are followed, one more than the ten items the first page brings.
        for (int i = 0; i < 11; i++) {
            String actor = newUser("actor");
            backend.certify(actor);
            backend.follow(me, actor);
        }
        MainActivity main = home(me);
        RecyclerView list;
        // While this pattern is set, requests for page 1 of the contacts fail; the finally block
        // below clears it.
        backend.unreachable(".*/livactor_contacts\\?(.*&)?page=1(&.*)?");
        try {
            LiContactActivity li;
            // The stand-in answers under its lock: while the test holds it, the labels do not come.
            synchronized (backend) {
                // The screen is opened and a search typed and cleared while the test holds the
                // backend's lock.
                click(main, R.id.iv_map_head);
                li = follow(main, LiContactActivity.class);
                type(li, R.id.et_search, "a");
                type(li, R.id.et_search, "");
            }
            list = li.findViewById(R.id.rv_list);
            // The first page still arrives, with ten items.
            waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
            // Scrolling to the end asks for the next page, which fails. waitForAnswers lets that
            // failed answer come in before the block ends.
            list.scrollBy(0, 10000);
            waitForAnswers(li);
        } finally {
            // Clearing the pattern in finally restores the requests even if a wait fails.
            backend.unreachable(null);
        }
        // Scrolling away and back to the end must ask for the page again, and this time the
        // eleventh item comes.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 11);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
