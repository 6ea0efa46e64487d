/*
 * Builds and sets up the launcher activity, drains the main looper, then walks each window's view
 * tree depth first and prints what it finds. Nothing is asserted, so the run fails only if
 * start-up throws.
 */
package com.map.nicos.mymap;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.map.nicos.mymap.launcher_activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here, Robolectric: the application, then the manifest's launcher
 * activity; prints the texts its windows show. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Idling runs the work that set-up posted to the main looper, so texts filled in by that
        // work are printed too.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // WindowManagerGlobal lists every window that has been added, so dialog windows are
        // printed as well as the activity's.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            print(window);
        }
    }

    private static void print(View view) {
        // A view that is not visible ends the walk for its whole subtree, so the children of a
        // hidden parent are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
