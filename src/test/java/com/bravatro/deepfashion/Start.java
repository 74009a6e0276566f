/*
 * Starts StandInServer and points the app at it through the deepfashion.server system property. It
 * then runs the Launcher test class under JUnitCore, prints each failure's trace, stops the server
 * and exits with 0 on success or 1 otherwise. Launcher builds WellComeActivity through setup and
 * idles the main looper so posted work runs. It then prints the activity's simple name and every
 * visible non-empty text, depth first.
 */
package com.bravatro.deepfashion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.ui.WellComeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The start: runs the app in Robolectric, its host here, with the server stand-in on this machine,
 * and prints what the launcher shows. mvn -B test-compile exec:java@start
 */
public class Start {
    public static void main(String[] args) {
        StandInServer server = StandInServer.start(0);
        // The URL takes its port from port(), not from the argument given to start.
        System.setProperty("deepfashion.server", "http://127.0.0.1:" + server.port() + "/");
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launcher {
        @Test
        public void show() {
            WellComeActivity activity = Robolectric.buildActivity(WellComeActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            // A hidden view skips its whole subtree, so texts inside a gone or invisible container
            // are never printed.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
