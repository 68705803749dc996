/*
 * Shows the skin catalogue in a two-column grid. Each navigation, whether the search button, a
 * grid tap, a menu item or back, is handed to an AppManage interstitial call as a callback. On a
 * first launch a background task reads skin names from the names.txt asset, inserts them into the
 * database and clears the FIRST_LAUNCH flag. On every other launch, and after each import, the
 * list comes from the MainView view model. The stored user age decides which analytics and
 * tracking settings are applied. A flexible in-app update check runs on fresh creation, and sticky
 * favourite-count events refresh the toolbar badge and subtitle while the activity is started.
 */
package com.veltalia.mincraftskin.topskins;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltalia.mincraftskin.topskins.database.SkinData;
import com.veltalia.mincraftskin.topskins.database.SkinDataDao;
import com.veltalia.mincraftskin.topskins.eventbus.ShowAds;
import com.veltalia.mincraftskin.topskins.eventbus.UpdateFavorites;
import com.veltalia.mincraftskin.topskins.viewm.MainView;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.pelreza.vclibs.mads.AppManage;
import com.yandex.metrica.YandexMetrica;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements PreviewFragment.OnFragmentInteractionListener {
    /**
     * Set in onCreate from the app-wide DaoSession; AsyncRead.onPostExecute inserts the
     * first-launch rows through it.
     */
    public SkinDataDao mSkinDaoInfo;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Current list behind the grid, replaced by the background read and by each view model
     * emission; grid taps index it by adapter position to find the skin id, so it must match the
     * adapter's items.
     */
    ArrayList<SkinData> mData;
    RecyclerViewAdapter gridadapter;
    private MenuItem mFavoritesItem;
    private MenuItem info;
    FloatingActionButton fab;
    Toolbar toolbar;
    /**
     * Zero means no age is stored, in which case maxRateCheck is not called.
     */
    int userAge;
    private FirebaseAnalytics mFirebaseAnalytics;
    String[] testDevices;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener listener;
    boolean needShowAdaptive;
    boolean consent;
    /**
     * Counts grid taps whose ad callback ran; it starts at 0.
     */
    int countAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManage.getInstance(this).showNativeBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_NB[0]);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        // Must run before the userAge check further down, since it is what fills userAge from
        // preferences.
        getSharedAgeConsent();
        testDevices = getResources().getStringArray(R.array.test_devices);
        checkForConsent();
        progressBar = findViewById(R.id.progressBar2);
        recyclerView = findViewById(R.id.gv);
        mSkinDaoInfo = MyApp.getDaoSession().getSkinDataDao();
        // Storage write access is requested only when it has not been granted yet.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionManager.writeExternalPermission(MainActivity.this);
        }
        // A recreated activity reads straight from the database. Otherwise the FIRST_LAUNCH
        // preference, which defaults to true when missing, chooses between the one-time asset
        // import and the database.
        if (savedInstanceState != null) {
            getDataFromBase();
        } else if (MyApp.getSharedPreferences().getBoolean(MyConfig.FIRST_LAUNCH, true)) {
            new AsyncRead().execute();
        } else {
            getDataFromBase();
        }
        if (userAge != 0) {
            maxRateCheck(userAge);
        }
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManage.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, SearchActivity.class));
                    }
                }, "", AppManage.app_mainClickCntSwAd);
            }
        });
        // The adapter starts with null items and is filled by getDataFromBase's observer; the
        // progress bar is hidden at once rather than after data arrives.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        gridadapter = new RecyclerViewAdapter(this, null);
        recyclerView.setAdapter(gridadapter);
        progressBar.setVisibility(View.GONE);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppManage.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // The tag lookup keeps repeated taps from stacking a second preview.
                        // commitNowAllowingStateLoss adds the fragment synchronously, so the next
                        // tap's lookup already sees it, and it does not throw if the callback
                        // arrives after state was saved.
                        if (MainActivity.this.getSupportFragmentManager().findFragmentByTag("skins_fragment") == null) {
                            FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                            // The adapter position is used as an index into mData, and the skin's
                            // Long id is narrowed to int for the fragment argument.
                            PreviewFragment firstFragment = PreviewFragment.newInstance(mData.get(position).getId().intValue());
                            transaction.add(firstFragment, "skins_fragment");
                            transaction.commitNowAllowingStateLoss();
                        }
                        // This test runs before the increment, so ShowAds(3) is posted when
                        // countAd is 1, 4, 7 and so on, which is the 2nd, 5th and 8th tap.
                        if (countAd % 3 == 1) {
                            EventBus.getDefault().post(new ShowAds(3));
                        }
                        countAd++;
                    }
                }, "", AppManage.app_mainClickCntSwAd);

            }

            @Override
            public void onItemLongClick(View view, int position) {


            }
        }));
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The update check runs only on fresh creation, so a rotation does not offer the flow
        // again; 25 is the request code passed to the flow.
        if (savedInstanceState == null) {
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, MainActivity.this, 25);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // When a download finishes, completeUpdate installs it. Once the state reaches INSTALLED,
        // the listener removes itself.
        listener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState installState) {
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager.completeUpdate();
                } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                    if (appUpdateManager != null) {
                        appUpdateManager.unregisterListener(listener);
                    }
                }
            }
        };
        // Registered on every creation, including recreation, so a download started earlier is
        // still completed; onDestroy removes it again.
        appUpdateManager.registerListener(listener);
    }

    @Override
    public void onBackPressed() {
        // Back opens MoreActivity through the ad callback rather than calling super. CLEAR_TOP
        // brings an existing MoreActivity in the task forward and drops the activities above it.
        AppManage.getInstance(this).showInterstitialAd(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                MainActivity.this.startActivity(new Intent(MainActivity.this, MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }, "", AppManage.app_innerClickCntSwAd);
    }

    private void getSharedAgeConsent() {
        // Preferences are created in MyApp.onCreate. When they are absent, userAge stays 0 and
        // consent keeps its field default.
        if (MyApp.getSharedPreferences() != null) {
            userAge = MyApp.getSharedPreferences().getInt(MyConfig.USER_AGE, 0);
            consent = MyApp.getSharedPreferences().getBoolean(MyConfig.CONSENT, true);
        }
    }

    /**
     * ViewModelProviders.of(this) returns the same MainView across recreation, so its LiveData
     * re-delivers the last list to the new activity. Each call attaches another observer tied to
     * this activity's lifecycle, and null emissions leave the current list in place.
     */
    public void getDataFromBase() {
        ViewModelProviders.of(this).get(MainView.class).getData().observe(this, new Observer<ArrayList<SkinData>>() {
            @Override
            public void onChanged(ArrayList<SkinData> skinData) {
                if (skinData != null) {
                    mData = skinData;
                    gridadapter.setItems(skinData);
                    gridadapter.notifyDataSetChanged();
                    // The subtitle is the list size followed by the skins string.
                    toolbar.setSubtitle(skinData.size() + " " + getString(R.string.skins));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The item with id action_settings is the favourites entry, and it carries the count
        // badge.
        mFavoritesItem = menu.findItem(R.id.action_settings);
        info = menu.findItem(R.id.info);
        // The badge can only be drawn once the menu item exists, so it is drawn here after
        // inflation.
        updateFavorites();
        return true;
    }

    /**
     * The favourites count comes from preferences. Zero is passed as null so that the badge shows
     * no number; a count of 3 shows 3.
     */
    public void updateFavorites() {
        int count = MyApp.getSharedPreferences().getInt(MyConfig.COUNT_FAVORITES, 0);
        if (count == 0)
            ActionItemBadge.update(this, mFavoritesItem, ContextCompat.getDrawable(this, R.drawable.ic_favorite_black_24dp), ActionItemBadge.BadgeStyles.RED, null);
        else
            ActionItemBadge.update(this, mFavoritesItem, ContextCompat.getDrawable(this, R.drawable.ic_favorite_black_24dp), ActionItemBadge.BadgeStyles.RED, count);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both handled items open their screen from inside the ad callback and return true;
            // any other id goes to super.
            case R.id.action_settings:
                AppManage.getInstance(this).showInterstitialAd(this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
                    }
                }, "", AppManage.app_mainClickCntSwAd);

                return true;
            case R.id.top100:
                AppManage.getInstance(this).showInterstitialAd(this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, TopActivity.class));
                    }
                }, "", AppManage.app_mainClickCntSwAd);
                return true;


        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Because the event is sticky, one posted while this activity was stopped is delivered on the
     * next onStart registration. Only message 1 is handled and then removed, so it is not replayed
     * on later registrations; any other message stays sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateFavorites event) {
        if (event.message == 1) {
            updateFavorites();
            gridadapter.notifyDataSetChanged();
            if (mData != null)
                toolbar.setSubtitle(mData.size() + " " + getString(R.string.skins));
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this activity only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Removes the update listener registered in onCreate before the activity goes away.
        appUpdateManager.unregisterListener(listener);
        super.onDestroy();
    }

    /**
     * The position argument is ignored, and the whole grid is redrawn.
     */
    public void notifyAdapter(int position) {
        gridadapter.notifyDataSetChanged();

    }

    /**
     * Requests a refresh of the stored consent status for the listed publisher id; neither
     * callback acts on the result.
     */
    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    /**
     * Ages from 1 to 12 turn off metrica location tracking and statistics, turn off Firebase
     * collection and tag the user as under the age of consent. From 13 up, metrica tracking is
     * turned on and Firebase is only fetched, with collection left as it was. Zero or negative
     * ages change nothing. For example, 12 takes the second branch and 13 the third.
     */
    public void maxRateCheck(int age) {
        if (age > 0 && age < 7) {
            YandexMetrica.setLocationTracking(false);
            YandexMetrica.setStatisticsSending(getApplicationContext(), false);
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false);
            ConsentInformation.getInstance(this).setTagForUnderAgeOfConsent(true);
        } else if (age >= 7 && age < 13) {
            YandexMetrica.setLocationTracking(false);
            YandexMetrica.setStatisticsSending(getApplicationContext(), false);
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false);
            ConsentInformation.getInstance(this).setTagForUnderAgeOfConsent(true);
        } else if (age >= 13 && age < 16) {
            YandexMetrica.setLocationTracking(true);
            YandexMetrica.setStatisticsSending(getApplicationContext(), true);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } else if (age >= 16) {
            YandexMetrica.setLocationTracking(true);
            YandexMetrica.setStatisticsSending(getApplicationContext(), true);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "adaptive_ads".
        outState.putBoolean("adaptive_ads", needShowAdaptive);

    }

    /**
     * Imports the skin list once on first launch. The file is read off the main thread, and
     * onPostExecute stores the result on the main thread.
     */
    public class AsyncRead extends AsyncTask<Void, Void, ArrayList<SkinData>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public ArrayList<SkinData> doInBackground(Void... param) {
            mData = new ArrayList<>();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(getAssets().open("names.txt")));
                // one skin name per line; ids follow the line order
                String mLine;
                // The first line gets id 0 and the third gets id 2. Every row starts with zero
                // counters and all flags false.
                long i = 0;
                while ((mLine = reader.readLine()) != null) {
                    mData.add(new SkinData(i, mLine, 0, 0, false, false, false, false, false));
                    i++;
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return mData;
        }

        @Override
        public void onPostExecute(ArrayList<SkinData> skinData) {
            super.onPostExecute(skinData);
            if (skinData != null) {
                // The rows are inserted in one transaction. The flag is written only afterwards,
                // so if the activity dies before this step, the import runs again on the next
                // launch.
                mSkinDaoInfo.insertInTx(skinData);
                MyApp.getSharedPreferences().edit().putBoolean(MyConfig.FIRST_LAUNCH, false).apply();
                getDataFromBase();
            }
        }

    }
}
