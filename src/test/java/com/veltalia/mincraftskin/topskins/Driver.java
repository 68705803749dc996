package com.veltalia.mincraftskin.topskins;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import skinsserver.SkinsServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the app in tests: the skins server stand-in (once a JVM, on a free port, with the app
 * pointed at it), a fresh event bus, waits for work that ends on the main thread, and taps.
 */
final class Driver {
    private Driver() {
    }

    private static HttpServer server;

    /** Starts the skins server stand-in once, points the app at it, and drops the last test's events. */
    static void setUp() throws Exception {
        if (server == null) {
            startServer();
            System.setProperty("skins.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Starts the server again on the port the app was pointed at (or any, the first time). */
    static void startServer() throws Exception {
        int port = server == null ? 0 : server.getAddress().getPort();
        server = SkinsServer.start(port, new File("stubs/server/skins"));
    }

    static void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** A counter of a skin on the skins server stand-in. */
    static int serverCount(int id, String counter) throws Exception {
        return Integer.parseInt(new JSONObject(get(MyConfig.SERVER_DATABASE + "/get?id=" + id)).getString(counter));
    }

    static String get(String path) throws Exception {
        try (InputStream in = new URL(MyConfig.ServerIp + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the grid's row at the position as a finger does, a second after what came before. */
    static void tap(RecyclerView grid, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = grid.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] gridAt = new int[2];
        grid.getLocationInWindow(gridAt);
        float x = at[0] - gridAt[0] + row.getWidth() / 2f;
        float y = at[1] - gridAt[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Closes the preview with its close button and waits until it is gone. */
    static void close(final FragmentActivity activity, PreviewFragment preview) throws Exception {
        preview.exitButton.performClick();
        idleUntil("the preview to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("skins_fragment") == null;
            }
        });
    }

    /** The preview the grid's tap opened, once its skin image has arrived. */
    static PreviewFragment preview(final FragmentActivity activity) throws Exception {
        idleUntil("the preview's skin image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PreviewFragment preview = (PreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("skins_fragment");
                return preview != null && preview.mMainBitmap != null;
            }
        });
        return (PreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("skins_fragment");
    }
}
