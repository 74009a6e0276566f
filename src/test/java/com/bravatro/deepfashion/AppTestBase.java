package com.bravatro.deepfashion;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bravatro.deepfashion.net.Urls;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/** Starts the server stand-in once on 127.0.0.1 (port 0) and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    static {
        server = StandInServer.start(0);
        System.setProperty("deepfashion.server", "http://127.0.0.1:" + server.port() + "/");
        assertTrue(Urls.HOST.endsWith(":" + server.port() + "/"));
    }

    /** Runs the main looper until the condition holds, while the app's network calls finish. */
    protected static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
