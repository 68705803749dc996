/*
 * Robolectric tests of the screens beside the grid: favourites built from liked skins and the
 * heart badge, search by name or number, the top list ordered by likes, and what back opens from
 * each screen. toggleLike, open, badge and ids are the shared helpers. Each screen is reached by
 * taking the intent the previous screen started and building the next activity from it.
 */
package com.veltalia.mincraftskin.topskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltalia.mincraftskin.topskins.database.SkinData;
import com.veltalia.mincraftskin.topskins.eventbus.UpdateFavorites;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Favourites, search and the top 100, and back from the grids.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Before
    public void setUp() throws Exception {
        Driver.setUp();
    }

    /** Opens the preview of the row, presses its heart and closes it. */
    static void toggleLike(AppCompatActivity activity, RecyclerView grid, int row) throws Exception {
        // Likes or unlikes by the preview's heart, so a second call on the same row undoes the
        // first.
        Driver.tap(grid, row);
        // Idling the main looper commits the fragment transaction; without it findFragmentByTag
        // below would return null.
        shadowOf(Looper.getMainLooper()).idle();
        PreviewFragment preview = (PreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("skins_fragment");
        preview.likeButton.performClick();
        Driver.close(activity, preview);
    }

    /**
     * Builds and sets up an activity from an intent, usually the one the previous screen started,
     * so its extras reach the new screen.
     */
    static <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The heart is the action_settings menu item; its action view holds the badge's TextView,
     * whose text is the number of liked skins, as in "2".
     */
    static String badge(MainActivity main) {
        MenuItem heart = main.toolbar.getMenu().findItem(R.id.action_settings);
        return ((TextView) heart.getActionView().findViewById(com.mikepenz.actionitembadge.library.R.id.menu_badge)).getText().toString();
    }

    @Test
    public void likedSkinsMakeTheFavouritesAndTheBadge() throws Exception {
        // The controller is kept so main can be paused and stopped before favourites opens, as
        // when a screen goes behind another.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        Driver.idleUntil("the grid", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than 4 children means rows 2 and 4, which are liked below, are laid out and
                // can be tapped.
                return main.recyclerView.getChildCount() > 4;
            }
        });
        // Liking rows 2 and 4 makes the badge read "2" and shows the like mark on row 2.
        toggleLike(main, main.recyclerView, 2);
        toggleLike(main, main.recyclerView, 4);
        assertEquals("2", badge(main));
        assertEquals(View.VISIBLE, main.recyclerView.getLayoutManager().findViewByPosition(2).findViewById(R.id.likeimg).getVisibility());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // Selecting the heart starts the favourites screen; its intent is taken here and used to
        // build FavoriteActivity.
        Intent toFavourites = shadowOf(main).getNextStartedActivity();
        controller.pause().stop();
        final FavoriteActivity favourites = open(FavoriteActivity.class, toFavourites);
        Driver.idleUntil("two favourites", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return favourites.recyclerView.getChildCount() == 2;
            }
        });
        // Favourites are expected as skins 2 then 4, each with its like mark shown.
        assertEquals(Long.valueOf(2), favourites.skinsitems.get(0).getId());
        assertEquals(Long.valueOf(4), favourites.skinsitems.get(1).getId());
        assertEquals(View.VISIBLE, favourites.recyclerView.getChildAt(1).findViewById(R.id.likeimg).getVisibility());

        // Unliking favourites' row 0, skin 2, leaves only skin 4; back then starts a new
        // MainActivity whose badge must read "1".
        toggleLike(favourites, favourites.recyclerView, 0);
        favourites.onBackPressed();
        assertEquals("1", badge(open(MainActivity.class, shadowOf(favourites).getNextStartedActivity())));
        // The new main screen handled the pending refresh before its skins arrived.
        assertNull(EventBus.getDefault().getStickyEvent(UpdateFavorites.class));
        // Built without an intent, this FavoriteActivity reads the favourites again; skinsitems is
        // null until they arrive, hence the null check.
        final FavoriteActivity reopened = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        Driver.idleUntil("one favourite", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reopened.skinsitems != null && reopened.skinsitems.size() == 1;
            }
        });
        assertEquals(Long.valueOf(4), reopened.skinsitems.get(0).getId());
    }

    @Test
    public void searchNarrowsTheSkinsByNameOrNumber() throws Exception {
        MainActivity main = GridTest.startMain();
        main.fab.performClick();
        final SearchActivity search = open(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        Driver.idleUntil("the search field", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.toolbar.getMenu().findItem(R.id.action_search) != null;
            }
        });
        MenuItem field = search.toolbar.getMenu().findItem(R.id.action_search);
        // The search screen opens with its search field already expanded and all 30 skins in the
        // grid.
        assertTrue(field.isActionViewExpanded());
        SearchView searchView = (SearchView) field.getActionView();
        assertEquals(30, search.gridadapter.getItemCount());

        // "MINER" in capitals matches skins 2 and 27, and the empty query that follows keeps those
        // results instead of restoring all 30.
        searchView.setQuery("MINER", false);
        assertEquals("[2, 27]", ids(search.mData));
        searchView.setQuery("", false);
        assertEquals("[2, 27]", ids(search.mData));
        // "7" yields only skin 7, not 27, so a number matches the skin number exactly; "zzz"
        // empties the grid.
        searchView.setQuery("7", false);
        assertEquals("[7]", ids(search.mData));
        searchView.setQuery("zzz", false);
        assertEquals(0, search.gridadapter.getItemCount());

        // Row 1 of the "miner" results is skin 27, so the preview's position is the skin number,
        // not the row in the filtered list.
        searchView.setQuery("miner", false);
        shadowOf(Looper.getMainLooper()).idle();
        Driver.tap(search.gv, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(27, ((PreviewFragment) search.getSupportFragmentManager().findFragmentByTag("skins_fragment")).mPosition);
    }

    /**
     * Turns skins into their ids in list order via ArrayList.toString, as in "[2, 27]", so tests
     * compare one string.
     */
    static String ids(ArrayList<SkinData> skins) {
        ArrayList<Long> ids = new ArrayList<>();
        for (SkinData skin : skins) {
            ids.add(skin.getId());
        }
        return ids.toString();
    }

    @Test
    public void topListsTheMostLikedFirstWithTheirNames() throws Exception {
        // Likes skins 2, 3 and 4, then waits until the server counts a like on skin 4, the last
        // one sent.
        MainActivity main = GridTest.startMain();
        for (int row = 2; row <= 4; row++) {
            toggleLike(main, main.recyclerView, row);
        }
        Driver.idleUntil("the likes on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Driver.serverCount(4, "likes") > 0;
            }
        });
        // Another player likes skin 3 until it leads the server's list.
        int most = new org.json.JSONArray(Driver.get(MyConfig.SERVER_DATABASE + "/gettoplikes?limit=1")).getJSONObject(0).getInt("likes");
        // setlikes is called for skin 3 until its count exceeds the leading count read above;
        // stopping at a tie would leave the first place to the server's tie order.
        while (Driver.serverCount(3, "likes") <= most) {
            Driver.get(MyConfig.SERVER_DATABASE + "/setlikes?id=3");
        }

        // onOptionsItemSelected must report the top100 item as handled, and it starts the top list
        // screen.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.top100)));
        final TopActivity top = open(TopActivity.class, shadowOf(main).getNextStartedActivity());
        Driver.idleUntil("the top list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top.skinsitems != null && top.gv.getChildCount() > 0;
            }
        });
        // Skin 3 heads the list and its first row shows its name, "Pink Princess"; tapping that
        // row opens preview position 3.
        assertEquals(Long.valueOf(3), top.skinsitems.get(0).getId());
        assertTrue(ids(top.skinsitems).contains("2") && ids(top.skinsitems).contains("4"));
        assertEquals("Pink Princess", ((TextView) top.gv.getChildAt(0).findViewById(R.id.textView4)).getText().toString());
        Driver.tap(top.gv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((PreviewFragment) top.getSupportFragmentManager().findFragmentByTag("skins_fragment")).mPosition);
    }

    @Test
    public void backFromTheGridsOpensTheNamedScreen() {
        // Each screen is paired by index with the class its back press must start; from
        // MainActivity back leads to MoreActivity.
        AppCompatActivity[] screens = {
                Robolectric.buildActivity(FavoriteActivity.class).setup().get(),
                Robolectric.buildActivity(SearchActivity.class).setup().get(),
                Robolectric.buildActivity(TopActivity.class).setup().get(),
                Robolectric.buildActivity(MainActivity.class).setup().get()};
        Class<?>[] next = {MainActivity.class, MainActivity.class, MainActivity.class, MoreActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Back starts an activity rather than just finishing, so getNextStartedActivity holds
            // the intent to check.
            screens[i].onBackPressed();
            Intent back = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(next[i].getName(), back.getComponent().getClassName());
            // Back returns to the screen below, not to a new one on top of this.
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
