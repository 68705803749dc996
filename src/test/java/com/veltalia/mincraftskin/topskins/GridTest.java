/*
 * Robolectric tests of the skin grid in MainActivity: the first start's list of 30 skins and its
 * toolbar subtitle, a second start that finds the same 30 rows stored, and a repeated tap that
 * must open a single preview. startMain is the shared starting point: ListsTest,
 * PreviewActionsTest and PreviewTest also open their screens through it.
 */
package com.veltalia.mincraftskin.topskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The skin grid: the first launch's import, the second launch, and a tap that opens a preview.
 */
@RunWith(RobolectricTestRunner.class)
public class GridTest {
    @Before
    public void setUp() throws Exception {
        Driver.setUp();
    }

    /**
     * Builds and sets up MainActivity, then hands Driver.idleUntil a condition that holds only
     * once the adapter reports all 30 skins and the RecyclerView has at least one child view.
     */
    static MainActivity startMain() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Driver.idleUntil("the grid", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed because the adapter can report its count before any row
                // is laid out, and findViewByPosition would then return null in the tests.
                return main.gridadapter.getItemCount() == 30 && main.recyclerView.getChildCount() > 0;
            }
        });
        return main;
    }

    @Test
    public void firstLaunchImportsTheNamesAndTheNextReadsTheDatabase() throws Exception {
        MainActivity main = startMain();
        // Position 0 is skin number 0, so its number label reads "0" and its name label reads
        // "Green Knight".
        View first = main.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("0", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        assertEquals("Green Knight", ((TextView) first.findViewById(R.id.textView4)).getText().toString());
        assertEquals("30 Skins", main.toolbar.getSubtitle().toString());
        // The flag is read with a default of true, so false here proves the first start wrote it.
        assertFalse(MyApp.getSharedPreferences().getBoolean(MyConfig.FIRST_LAUNCH, true));

        // A second MainActivity in the same test starts after the flag is set; a DAO count of 30,
        // not 60, shows the rows were not stored twice.
        MainActivity again = startMain();
        assertEquals(30, MyApp.getDaoSession().getSkinDataDao().count());
        assertEquals("30 Skins", again.toolbar.getSubtitle().toString());
    }

    @Test
    public void tappingARowOpensItsPreviewOnce() throws Exception {
        MainActivity main = startMain();
        // The same row is tapped twice, and the fragment count of 1 below requires the second tap
        // to add no second preview.
        Driver.tap(main.recyclerView, 1);
        Driver.tap(main.recyclerView, 1);
        PreviewFragment preview = Driver.preview(main);
        assertEquals(1, preview.mPosition);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        // The title joins the position and the stored name, as in "Skins #1: Red Ninja".
        assertEquals("Skins #1: Red Ninja", preview.textView.getText().toString());
    }
}
