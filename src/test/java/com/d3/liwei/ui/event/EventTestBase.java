package com.d3.liwei.ui.event;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.AppTestCase;
import com.d3.liwei.R;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.ui.login.LoginActivity;
import com.d3.liwei.ui.main.LivactorFragment;
import com.d3.liwei.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the event job tests: sign-in through the login screen, a location fix, dialogs and list rows. */
abstract class EventTestBase extends AppTestCase {

    static final String PASSWORD = "secret123";
    private static final AtomicInteger COUNT = new AtomicInteger();

    /** The Liwei number of the last account made. */
    String lastName;

    /** A new account with a mobile; returns its user id, its name goes to {@link #lastName}. */
    String newUser(String prefix) {
        int n = COUNT.incrementAndGet();
        lastName = prefix + n + "x" + System.nanoTime() % 100000;
        return backend.createUser(lastName, PASSWORD, String.format("139%08d", (System.nanoTime() / 1000 + n) % 100000000));
    }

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
        ConstantManager.sCurLatlng = null;
        ConstantManager.sCurLocationAddress = null;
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

    /** A fragment of the main screen's pager. */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The map's markers of a screen (its SymbolManager field). */
    static SymbolManager symbols(Object screen) {
        try {
            Field field = screen.getClass().getDeclaredField("mSymbolManager");
            field.setAccessible(true);
            return (SymbolManager) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The ids of the user's events among the markers on the map tab. */
    static Set<String> mapEventIds(MainActivity main, String userId) {
        Set<String> ids = new HashSet<>();
        LongSparseArray<Symbol> symbols = symbols(fragment(main, LivactorFragment.class)).getAnnotations();
        for (int i = 0; i < symbols.size(); i++) {
            JsonObject data = symbols.valueAt(i).getData().getAsJsonObject();
            if (userId.equals(data.get("userId").getAsString())) {
                ids.add(data.get("eventStateId").getAsString());
            }
        }
        return ids;
    }

    /** Taps the marker with the sort key (1 the avatar, 2 the emoji) on the screen's map. */
    static void tapMarker(Object screen, float sortKey) {
        waitFor("markers", () -> symbols(screen) != null && symbols(screen).getAnnotations().size() > 0);
        LongSparseArray<Symbol> all = symbols(screen).getAnnotations();
        for (int i = 0; i < all.size(); i++) {
            if (all.valueAt(i).getSymbolSortKey() == sortKey) {
                symbols(screen).performClick(all.valueAt(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no marker " + sortKey);
    }

    /** Views of the type under the root, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The view under the root showing the text. */
    static TextView withText(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (text.equals(v.getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no view with text " + text);
    }

    /** A small JPEG file, as the picture picker or camera would leave it. */
    static File jpeg(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Waits until the latest shown dialog is of the type. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T latestDialog(Class<T> type) {
        waitFor(type.getSimpleName() + " (latest: " + ShadowDialog.getLatestDialog() + ")", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return type.isInstance(d) && d.isShowing();
        });
        return (T) ShadowDialog.getLatestDialog();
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
