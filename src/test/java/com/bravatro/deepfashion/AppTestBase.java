package com.bravatro.deepfashion;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.Urls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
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

    /**
     * Each test gets its own default EventBus: the screens of earlier tests stay registered with the
     * old one, and its sticky events stay there too.
     */
    @Before
    public void freshEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Lets the app's network calls still in flight finish, so that no answer of this test reaches
     * the next one's main looper.
     */
    @After
    public void finishNetworkCalls() throws InterruptedException {
        Dispatcher calls = NetManager.getClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
    }

    /**
     * Runs the main looper until the condition holds, while the app's network calls finish; then lets
     * a scroll under way end, so that the next idle (an activity's setup) doesn't run its reposts forever.
     */
    protected static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            settle();
            nextFrame();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        settle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        settle();
    }

    /**
     * Runs the main looper's due tasks, the clock moving 1 ms a task: a task that posts itself again
     * at once (the pull-to-refresh header's scroll) then ends when its time is up.
     */
    protected static void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && due(looper); i++) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(1, TimeUnit.MILLISECONDS);
        }
    }

    /** Moves the clock to the next task when it is due within a frame (16 ms): layout, short posts. */
    private static void nextFrame() {
        Duration next = Shadows.shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        long wait = next.toMillis() - SystemClock.uptimeMillis();
        if (!next.isZero() && wait > 0 && wait <= 16) {
            ShadowSystemClock.advanceBy(wait, TimeUnit.MILLISECONDS);
        }
    }

    protected static boolean due(ShadowLooper looper) {
        Duration next = looper.getNextScheduledTaskTime();
        return !next.isZero() && next.toMillis() <= SystemClock.uptimeMillis();
    }

    protected static Store store() {
        return server.store();
    }

    /** Adds count copies of a stand-in row, ids from firstId on, so that a list runs past a page; returns them for removal. */
    protected static List<JsonObject> addCopies(List<JsonObject> rows, JsonObject row, int count, int firstId) {
        List<JsonObject> copies = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            copies.add(row.deepCopy());
            copies.get(i).addProperty("id", firstId + i);
        }
        rows.addAll(copies);
        return copies;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and opens the activity it starts. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** A tap, then the main looper runs (ButterKnife's clicks are enabled again from it). */
    protected static void press(View v) {
        assertTrue(v.performClick());
        idle();
    }

    protected static BaseQuickAdapter adapter(RecyclerView rv) {
        return (BaseQuickAdapter) rv.getAdapter();
    }

    protected static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    @SuppressWarnings("unchecked")
    protected static <T> List<T> data(View root, int listId) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(listId)).getAdapter()).getData();
    }
}
