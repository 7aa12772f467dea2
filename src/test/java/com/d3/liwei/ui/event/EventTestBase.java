package com.d3.liwei.ui.event;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the event job tests: sign-in through the login screen, a location fix, dialogs and list rows. */
abstract class EventTestBase extends AppTestCase {

    static final String PASSWORD = "secret123";
    private static final AtomicInteger COUNT = new AtomicInteger();

    /** A new account; returns its user id. The name is {@link #name(String)}. */
    String newUser(String prefix) {
        String name = prefix + COUNT.incrementAndGet() + "x" + Long.toString(System.nanoTime() % 100000);
        lastName = name;
        return backend.createUser(name, PASSWORD, "138" + String.format("%08d", Math.abs(name.hashCode()) % 100000000));
    }

    String lastName;

    /** Signs in through LoginActivity's views with GPS on, location allowed and a fix delivered; returns the main screen. */
    MainActivity signIn(String username) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_liwei, username);
        type(login, R.id.et_pwd, PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.tv_login);
        waitFor("sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // Location updates start after the own-event reply, so the fix is given until one is taken.
        waitFor("location", () -> {
            shadowOf(lm).simulateLocation(fix);
            return ConstantManager.sCurLatlng != null && ConstantManager.sCurLocationAddress != null;
        });
        return main;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T latestDialog(Class<T> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("latest dialog is " + d, type.isInstance(d) && d.isShowing());
        return (T) d;
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
        idle();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The row view at the position, after a layout pass. */
    static View row(RecyclerView rv, int position) {
        waitFor("row " + position, () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 4000);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
