/*
 * Shows the user's favorite skins in a grid. A FavView view model supplies a LiveData list, and
 * its observer stores the list in skinsitems and pushes it into the adapter. Tapping an item goes
 * through AppManage.showInterstitialAd, and its callback adds a PreviewFragment for that skin's id
 * under the tag "skins_fragment". Between onStart and onStop the activity is registered on
 * EventBus, so sticky UpdateFavorites events with message 1 redraw the grid. onDestroy posts such
 * an event itself.
 */
package com.veltalia.mincraftskin.topskins;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltalia.mincraftskin.topskins.database.SkinData;
import com.veltalia.mincraftskin.topskins.eventbus.UpdateFavorites;
import com.veltalia.mincraftskin.topskins.viewm.FavView;
import com.pelreza.vclibs.mads.AppManage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteActivity extends AppCompatActivity implements PreviewFragment.OnFragmentInteractionListener {
    RecyclerView recyclerView;
    RecyclerViewAdapter gridadapter;
    ProgressBar progressBar;
    /**
     * Last list delivered by the observer. Item clicks index into it by adapter position, so it
     * must match the list given to the adapter.
     */
    ArrayList<SkinData> skinsitems;
    private FrameLayout adContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        AppManage.getInstance(FavoriteActivity.this)
                .showNativeBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_NB[0]);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        recyclerView = findViewById(R.id.gv);
        progressBar = findViewById(R.id.progressBar2);
        int orientation = getResources().getConfiguration().orientation;


        // Two columns in portrait and four in landscape, for example. The orientation is read only
        // here in onCreate.
        int spanCount = 2;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            spanCount = 4;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));

        // The adapter is created with null and gets its list later, through setItems in GetData's
        // observer.
        gridadapter = new RecyclerViewAdapter(FavoriteActivity.this, null
        );

        recyclerView.setAdapter(gridadapter);


        // The progress bar is hidden at once, and nothing in this class makes it visible again.
        progressBar.setVisibility(View.GONE);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {

                        AppManage.getInstance(FavoriteActivity.this)
                                .showInterstitialAd(FavoriteActivity.this, new AppManage.MyCallback() {
                                    @Override
                                    public void callbackCall() {


                                        // The tag lookup stops a second preview from being added
                                        // while one is already attached, as with a quick double
                                        // tap.
                                        if (getSupportFragmentManager().findFragmentByTag("skins_fragment") == null) {
                                            FragmentManager fm = getSupportFragmentManager();
                                            FragmentTransaction transaction = fm.beginTransaction();
                                            // position is final so the callback, which runs
                                            // whenever AppManage invokes it, still uses the tapped
                                            // index.
                                            final PreviewFragment updateFragment = PreviewFragment.newInstance(skinsitems.get(position).getId().intValue());
                                            transaction.add(updateFragment, "skins_fragment");
                                            // Runs the transaction synchronously and does not
                                            // throw if the activity's state has already been
                                            // saved.
                                            transaction.commitNowAllowingStateLoss();
                                        }


                                    }
                                }, "", AppManage.app_mainClickCntSwAd);


                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

        // Called after gridadapter is assigned, because the observer writes into it.
        GetData();


    }

    @Override
    public void onBackPressed() {
        // After the ad callback, back returns to MainActivity, closing this screen.
        AppManage.getInstance(this).showInterstitialAd(FavoriteActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(FavoriteActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        },"", AppManage.app_innerClickCntSwAd);
    }

    private void GetData() {
        // Scoping the view model to this activity keeps it across configuration changes. Observing
        // with this activity as owner delivers updates only while it is started and drops the
        // observer on destroy.
        FavView galleryView = ViewModelProviders.of(FavoriteActivity.this).get(FavView.class);
        galleryView.getData().observe(FavoriteActivity.this, new Observer<ArrayList<SkinData>>() {
            @Override
            public void onChanged(ArrayList<SkinData> skinsitems) {
                // The parameter shadows the field, so the field is set through the qualified this.
                FavoriteActivity.this.skinsitems = skinsitems;
                gridadapter.setItems(skinsitems);
                gridadapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onDestroy() {
        // Posted sticky so a subscriber that registers later still receives it. This activity has
        // already unregistered in onStop, so it does not get its own event.
        EventBus.getDefault().postSticky(new UpdateFavorites(1));
        super.onDestroy();
    }

    // Called on the main thread when an UpdateFavorites event is posted
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateFavorites event) {
        // Only message 1 triggers a refresh, and other values are ignored. Because the
        // subscription is sticky, the latest event is replayed as soon as onStart registers.
        if (event.message == 1)
            gridadapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the whole grid, not only the item at position.
     */
    public void notifyAdapter(int position) {
        gridadapter.notifyDataSetChanged();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events are handled only while
        // the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


}
