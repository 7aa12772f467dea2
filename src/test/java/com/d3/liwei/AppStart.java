/*
 * Builds the login screen under Robolectric and writes its view tree to standard output. start()
 * fetches the shared backend, builds LoginActivity and drains the main looper, then hands the
 * decor view to print(). print() walks the tree depth-first, writing one line per shown view and
 * indenting each level two more spaces.
 */
package com.d3.liwei;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d3.liwei.server.Backend;
import com.d3.liwei.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: not a test (surefire does not match its name). `mvn -q test-compile exec:java@app` runs it through
 * JUnitCore: it starts the backend stand-in, points the app at it, builds the launcher and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.shared();
        System.out.println("backend stand-in: " + backend.baseUrl());
        // setup() takes the activity through create, start, resume and visible, so views have
        // sizes and positions by the time they are printed.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work already queued on the main looper, so anything posted during startup shows
        // in the printed tree.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    /** Prints the view tree: class, #id, size@position and text of each shown view. */
    static void print(View view, String indent) {
        // Returning here skips the whole subtree, so both INVISIBLE and GONE views hide their
        // children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // Ids with no resource entry, such as generated ones, are printed as their number.
                line.append(" #").append(view.getId());
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Writes width x height @ window x,y, for example "200x48@32,120".
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('@').append(at[0]).append(',').append(at[1]);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                line.append(" \"").append(text.getText()).append('"');
            } else if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
