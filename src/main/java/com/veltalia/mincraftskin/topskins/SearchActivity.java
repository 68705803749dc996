/*
 * Search screen that shows a grid of skins published by SearchViewModel through LiveData. Each
 * non-empty change of the toolbar query is sent to handleSearch, and the observer then replaces
 * the grid's list. Tapping a cell calls AppManage's interstitial. Its callback adds a
 * PreviewFragment for that skin unless one is already attached under the tag "skins_fragment".
 * EventBus registration lasts from onStart to onStop, and onDestroy posts a sticky
 * UpdateFavorites(1). Back goes through the interstitial call and then starts MainActivity with
 * CLEAR_TOP.
 */
package com.veltalia.mincraftskin.topskins;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltalia.mincraftskin.topskins.database.SkinData;
import com.veltalia.mincraftskin.topskins.eventbus.ShowAds;
import com.veltalia.mincraftskin.topskins.eventbus.UpdateFavorites;
import com.veltalia.mincraftskin.topskins.viewm.SearchViewModel;
import com.pelreza.vclibs.mads.AppManage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends AppCompatActivity implements PreviewFragment.OnFragmentInteractionListener {
    /**
     * Counts previews opened from this screen. ShowAds(3) is posted when the count before
     * incrementing is 1, 4, 7 and so on: the first tap posts nothing and sets it to 1, and the
     * second tap posts.
     */
    int countAd;

    ProgressBar progressBar;
    RecyclerView gv;
    RecyclerViewAdapter gridadapter;
    /**
     * The last list delivered by the view model, used to map a tapped position back to a skin id.
     */
    ArrayList<SkinData> mData;


    Toolbar toolbar;
    private SearchView searchView;

    private FrameLayout adContainerView;
    SearchViewModel searchViewModel;

    /**
     * The last non-empty query. It is written back into the SearchView when the menu is built and
     * mTextSearch is already set.
     */
    public String mTextSearch;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        toolbar = findViewById(R.id.toolbar);

        AppManage.getInstance(this).showNativeBanner(findViewById(R.id.banner_container),AppManage.ADMOB_B[0],AppManage.FACEBOOK_NB[0]);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.this.onBackPressed();
            }
        });


        gv = findViewById(R.id.gv);
        progressBar = findViewById(R.id.progressBar2);

        // Landscape gives 4 columns; portrait gets 2.
        int spanCount = SearchActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
        gv.setLayoutManager(new GridLayoutManager(this, spanCount));

        // Starts with a null list, so the grid has zero rows until the observer delivers one. This
        // also means no tap can reach mData while it is still null.
        gridadapter = new RecyclerViewAdapter(this, null);

        gv.setAdapter(gridadapter);

        // Taps are caught by a touch listener on the RecyclerView, not through the adapter's
        // ItemClickListener, which this screen never sets.
        gv.addOnItemTouchListener(new RecyclerItemClickListener(this, gv, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                AppManage.getInstance(SearchActivity.this)
                        .showInterstitialAd(SearchActivity.this, new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                // The tag check stops rapid repeated taps from stacking several
                                // previews.
                                if (getSupportFragmentManager().findFragmentByTag( "skins_fragment") == null) {
                                    FragmentTransaction transaction
                                            = getSupportFragmentManager().beginTransaction();

                                    // The Long id is narrowed with intValue for the fragment
                                    // factory.
                                    final PreviewFragment fragment = PreviewFragment.newInstance(mData.get(position).getId().intValue());
                                    transaction.add(fragment,"skins_fragment");
                                    // Committing synchronously makes the fragment visible to the
                                    // next findFragmentByTag check at once. Allowing state loss
                                    // avoids the exception a commit raises after the state has
                                    // been saved.
                                    transaction.commitNowAllowingStateLoss();
                                }
                                if (countAd % 3 == 1)
                                    EventBus.getDefault().post(new ShowAds(3));
                                 countAd++;
                            }
                        },"",AppManage.app_mainClickCntSwAd);
            }

            public void onItemLongClick(View view, int position) {
            }
        }));

        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // The initial load is requested before observing. LiveData hands the observer the current
        // value, if any, as soon as it is attached.
        searchViewModel.loadSkins();
        searchViewModel.getMainSkins().observe(this, new Observer<ArrayList<SkinData>>() {
            @Override
            public void onChanged(ArrayList<SkinData> skins) {
                if (skins!=null)
                {
                    mData = skins;
                    gridadapter.setItems(skins);
                    gridadapter.notifyDataSetChanged();

                }
            }
            });


    }

    @Override
    public void onBackPressed() {
        // Back always passes through the interstitial and then returns to MainActivity, closing
        // this screen.
        AppManage.getInstance(SearchActivity.this)
                .showInterstitialAd(SearchActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(SearchActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                },"",AppManage.app_innerClickCntSwAd);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar directly; the passed Menu is left unused.
        toolbar.inflateMenu(R.menu.search_menu);
        MenuItem searchMenuItem = toolbar.getMenu().findItem(R.id.action_search);
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();
            // Expanded at once so the search field opens with the screen. Collapsing it ends the
            // activity through the listener below.
            searchMenuItem.expandActionView();
            searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return false;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // finish() closes the screen directly, without the interstitial call that
                    // onBackPressed makes.
                    finish();
                    return false;
                }
            });
        }

        if (searchView == null) return true;
        // SearchManager supplies this activity's searchable configuration to the view.
        searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        if (mTextSearch != null) {
            searchView.setQuery(mTextSearch, false);
            searchView.clearFocus();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only records the text; the search itself runs from onQueryTextChange.
                if (query.length() == 0) return false;
                mTextSearch = query;
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the field does not call handleSearch, so the last results stay on
                // screen.
                if (newText.length() > 0) {
                    mTextSearch = newText;
                    searchViewModel.handleSearch(mTextSearch);
                    return true;
                }

                return true;
            }
        });
        return true;
    }




    @Override
    public void onDestroy() {

        // Posted sticky, so a subscriber that registers later still receives it. This screen has
        // already unregistered in onStop by the time onDestroy runs.
        EventBus.getDefault().postSticky(new UpdateFavorites(1));

        super.onDestroy();
    }

    /**
     * With sticky = true, registering in onStart immediately delivers the last posted
     * UpdateFavorites, including one left by another screen.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateFavorites event) {
        if (event.message == 1) {
            // Rebinding re-runs the per-row database query, which picks up changed like states.
            gridadapter.notifyDataSetChanged();

        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the subscriber is registered only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Required by PreviewFragment's interaction interface; nothing is done here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
