/*
 * Shows top skins in the same grid adapter, using the activity_favorite layout and filling the
 * grid from TopView's LiveData. Tapping a cell calls AppManage's interstitial, and its callback
 * adds a PreviewFragment under the tag "skins_fragment" if none is attached yet. Unlike the search
 * screen, there is no ad counter here. Back goes through the interstitial call and then starts
 * MainActivity with CLEAR_TOP. EventBus registration runs from onStart to onStop, with an empty
 * ShowAds handler.
 */
package com.veltalia.mincraftskin.topskins;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltalia.mincraftskin.topskins.database.SkinData;
import com.veltalia.mincraftskin.topskins.eventbus.ShowAds;
import com.veltalia.mincraftskin.topskins.viewm.TopView;
import com.pelreza.vclibs.mads.AppManage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopActivity extends AppCompatActivity {
    ProgressBar progressBar;
    RecyclerView gv;
    RecyclerViewAdapter gridadapter;
    /**
     * The last list from TopView, used to turn a tapped position into a skin id. It stays null
     * until the first delivery, while the grid has no rows.
     */
    ArrayList<SkinData> skinsitems;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the favorites layout, which provides the toolbar, banner container, progress
        // bar and grid ids looked up below.
        setContentView(R.layout.activity_favorite);
        Toolbar toolbar = findViewById(R.id.toolbar);

        AppManage.getInstance(this).showNativeBanner(findViewById(R.id.banner_container),AppManage.ADMOB_B[0],AppManage.FACEBOOK_NB[0]);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        progressBar = findViewById(R.id.progressBar2);



        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopActivity.this.onBackPressed();
            }
        });


        gv = findViewById(R.id.gv);
        // Landscape gives 4 columns; portrait gets 2.
        int spanCount = TopActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
        gv.setLayoutManager(new GridLayoutManager(this, spanCount));
        gridadapter = new RecyclerViewAdapter(this, null);
        gv.setAdapter(gridadapter);

        // The progress bar is hidden straight away, before any data arrives.
        progressBar.setVisibility(View.GONE);

        gv.addOnItemTouchListener(new RecyclerItemClickListener(this, gv, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {

                AppManage.getInstance(TopActivity.this)
                        .showInterstitialAd(TopActivity.this, new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                // The tag check prevents a second preview from opening while one
                                // is attached.
                                if (getSupportFragmentManager().findFragmentByTag( "skins_fragment") == null) {
                                    FragmentTransaction transaction
                                            = getSupportFragmentManager().beginTransaction();

                                    final PreviewFragment fragment = PreviewFragment.newInstance(skinsitems.get(position).getId().intValue());
                                    transaction.add(fragment,"skins_fragment");
                                    // The synchronous commit makes the tag visible to the next
                                    // tap's check at once.
                                    transaction.commitNowAllowingStateLoss();

                                }
                            }
                        },"",AppManage.app_mainClickCntSwAd);

            }

            public void onItemLongClick(View view, int position) {
            }
        }));



        // The view model is scoped to this activity, so after rotation the new observer receives
        // the list already loaded.
        ViewModelProviders.of(this).get(TopView.class).getData().observe(this, new Observer<ArrayList<SkinData>>() {
            @Override
            public void onChanged(ArrayList<SkinData> skins) {
                if (skins!=null)
                {
                    skinsitems=skins;
                    gridadapter.setItems(skins);
                    gridadapter.notifyDataSetChanged();

                }
            }
        });






    }

    /**
     * The position argument is ignored; the whole grid is rebound, and each row re-queries its
     * like state.
     */
    public void notifyAdapter(int position) {
        gridadapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back always passes through the interstitial and then returns to MainActivity, closing
        // this screen.
        AppManage.getInstance(TopActivity.this)
                .showInterstitialAd(TopActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                // CLEAR_TOP reuses MainActivity if it is in the task and removes the activities
                // above it.
                startActivity(new Intent(TopActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                },"",AppManage.app_innerClickCntSwAd);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering requires a @Subscribe method on this class, which is why the empty ShowAds
        // handler exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ShowAds events that arrive while this screen is started are received and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowAds event) {

    }


}
