/*
 * Robolectric tests of the preview fragment: its title and the server's counters, how large counts
 * are shortened, a like that counts once per skin, a preview closed before its skin loads, and a
 * preview opened while the server is down. openWithStats opens a row and waits for the counters.
 * Driver.serverCount is used to read the server's own numbers for comparison.
 */
package com.veltalia.mincraftskin.topskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.veltalia.mincraftskin.topskins.share.SkinPackBitmapManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * The preview: its title, the server's counts, its image on the model, and the counters it raises.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    @Before
    public void setUp() throws Exception {
        Driver.setUp();
    }

    /**
     * Taps the row and waits until progressBar2 is gone, which is when the preview shows its
     * counters.
     */
    static PreviewFragment openWithStats(MainActivity main, int row) throws Exception {
        Driver.tap(main.recyclerView, row);
        final PreviewFragment preview = Driver.preview(main);
        Driver.idleUntil("the counts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preview.progressBar2.getVisibility() == View.GONE;
            }
        });
        return preview;
    }

    @Test
    public void previewShowsTheSkinAndTheServersCounts() throws Exception {
        MainActivity main = GridTest.startMain();
        PreviewFragment preview = openWithStats(main, 5);
        assertEquals("Skins #5: Desert Nomad", preview.textView.getText().toString());
        assertEquals(View.GONE, preview.progressBar.getVisibility());
        // The renderer must hold the same bitmap object the preview shows, not a copy.
        assertSame(preview.mMainBitmap, preview.mRenderer.mSkin);
        // Likes and installs pass through format, while views are shown as a plain number and
        // compared directly.
        assertEquals(PreviewFragment.format(Driver.serverCount(5, "likes")), preview.likes_count.getText().toString());
        assertEquals(PreviewFragment.format(Driver.serverCount(5, "installs")), preview.installs_count.getText().toString());
        int views = Integer.parseInt(preview.views_count.getText().toString());
        assertEquals(Driver.serverCount(5, "views"), views);
        Driver.close(main, preview);
        // Opening the same skin again shows one more view, so each opening counts once.
        preview = openWithStats(main, 5);
        assertEquals(String.valueOf(views + 1), preview.views_count.getText().toString());
    }

    @Test
    public void formatShortensLargeCounts() {
        // Below 1000 a count is unchanged; above it one decimal is kept and a trailing ".0" is
        // dropped, as in 1000 to "1K" and 1234 to "1.2K".
        assertEquals("0", PreviewFragment.format(0));
        assertEquals("999", PreviewFragment.format(999));
        assertEquals("1K", PreviewFragment.format(1000));
        assertEquals("1.2K", PreviewFragment.format(1234));
        assertEquals("3.4M", PreviewFragment.format(3400000));
    }

    @Test
    public void theLikeCounterRisesOnceASkin() throws Exception {
        MainActivity main = GridTest.startMain();
        final int before = Driver.serverCount(1, "likes");
        PreviewFragment preview = openWithStats(main, 1);
        // Three clicks raise the count by one, not by three.
        preview.likeButton.performClick();
        preview.likeButton.performClick();
        preview.likeButton.performClick();
        assertEquals(String.valueOf(before + 1), preview.likes_count.getText().toString());
        Driver.close(main, preview);
        // After reopening, the server holds one more like and the stored skin is marked liked.
        preview = openWithStats(main, 1);
        assertEquals(before + 1, Driver.serverCount(1, "likes"));
        assertTrue(MyApp.getDaoSession().getSkinDataDao().load(1L).getIsLike());
    }

    @Test
    public void aPreviewClosedBeforeItsSkinArrivesIsLeftAlone() throws Exception {
        MainActivity main = GridTest.startMain();
        // Clearing the manager makes skin 1 load anew, so the synchronized block below can hold it
        // back.
        SkinPackBitmapManager.getInstance().destroy();
        // The skin's loader caches it before handing it on, so holding the cache holds it back.
        synchronized (ReflectionHelpers.getField(SkinPackBitmapManager.getInstance(), "mFullSkin")) {
            // The tap and the exit both happen while the lock is held, so the preview is gone
            // before the skin can reach it.
            Driver.tap(main.recyclerView, 1);
            ((PreviewFragment) main.getSupportFragmentManager().findFragmentByTag("skins_fragment")).exitButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("skins_fragment"));
        }
        // Once skin 1 is cached, the pause gives the loader time to pass it on before the looper
        // runs the posted work.
        Driver.idleUntil("the skin", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SkinPackBitmapManager.getInstance().getFullSkinById(1) != null;
            }
        });
        Thread.sleep(100);
        // The skin reaching the closed preview would throw here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withTheServerDownThePreviewStillOpens() throws Exception {
        // The finally block restarts the server even if an assertion fails, so later tests have it
        // running.
        Driver.stopServer();
        try {
            MainActivity main = GridTest.startMain();
            Driver.tap(main.recyclerView, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // After a second and a looper idle, both progress bars are still shown and the title
            // is empty: the preview exists but has no skin data or counts.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            PreviewFragment preview = (PreviewFragment) main.getSupportFragmentManager().findFragmentByTag("skins_fragment");
            assertEquals(View.VISIBLE, preview.progressBar.getVisibility());
            assertEquals(View.VISIBLE, preview.progressBar2.getVisibility());
            assertEquals("", preview.textView.getText().toString());
        } finally {
            Driver.startServer();
        }
    }
}
