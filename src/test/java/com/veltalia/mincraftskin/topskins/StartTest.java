/*
 * Drives the app's start screens under Robolectric: the start activity is opened from the
 * package's launch intent, then the test clicks through MoreActivity to MainActivity and checks
 * each started intent. Other tests cover the back-press exit dialog, the rate and more-apps links,
 * the consent and metrics rules MainActivity applies from the stored age, and the ad module's data
 * binding mapper. The tests share static state (AppManage flags, the ConsentInformation singleton,
 * YandexMetrica fields, shared preferences), so the tests that read this state reset it first or
 * restore it afterwards.
 */
package com.veltalia.mincraftskin.topskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;


import com.google.ads.consent.ConsentInformation;
import com.pelreza.vclibs.DataBinderMapperImpl;
import com.pelreza.vclibs.databinding.ActivityLetsStartBindingImpl;
import com.pelreza.vclibs.databinding.MadsActivitySplashBindingImpl;
import com.pelreza.vclibs.mads.AppManage;
import com.yandex.metrica.YandexMetrica;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: launcher, hub and grid, the exit dialog, the outside services, the ad module's bindings.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Driver.setUp();
    }

    @Test
    public void launcherLeadsThroughTheHubToTheGrid() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.veltalia.mincraftskin.topskins");
        LetstartActivity start = Robolectric.buildActivity(LetstartActivity.class, launch).setup().get();
        // setup() has already run create, start and resume, so MyApp must have built its DAO
        // session and preferences by this point.
        assertTrue(MyApp.getDaoSession() != null && MyApp.getSharedPreferences() != null);

        start.findViewById(R.id.btn_start).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only intents started afterwards.
        Intent toMore = shadowOf(start).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), toMore.getComponent().getClassName());

        // The hub is built from the intent the start screen sent, so any extras in that intent
        // reach it.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, toMore).setup().get();
        more.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitDialogNoClosesItYesFinishes() {
        // Runs once with the exit interstitial off and once with it on; the AppManage stub runs
        // the ad callback at once, so "yes" must finish the activity in both runs.
        for (String exitAd : new String[]{"false", "true"}) {
            AppManage.Exit_Ad_Interstitial = exitAd;
            ActivityController<LetstartActivity> controller = Robolectric.buildActivity(LetstartActivity.class).setup();
            LetstartActivity start = controller.get();

            // A back press must open the exit dialog instead of finishing; getLatestDialog returns
            // the dialog shown most recently.
            start.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.no).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(start.isFinishing());

            // Each back press opens a new dialog, so the latest dialog is looked up again before
            // "yes" is clicked.
            start.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            assertTrue(start.isFinishing());
        }
        // Puts the static flag back to its initial value so later tests start from "false".
        AppManage.Exit_Ad_Interstitial = "false";
    }

    @Test
    public void rateUsAndMoreAppsOpenTheirStorePages() {
        LetstartActivity start = Robolectric.buildActivity(LetstartActivity.class).setup().get();
        start.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.veltalia.mincraftskin.topskins", shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.more).performClick();
        // The more button uses AppManage.app_accountLink as the intent's data, whatever value the
        // link holds.
        assertEquals(AppManage.app_accountLink, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void gridStartsWithConsentUpdateCheckAndTheStoredAgeRule() {
        // Clears the consent singleton so the instance MainActivity creates records only this
        // start; the YandexMetrica field is set to null, which means never set.
        ReflectionHelpers.setStaticField(ConsentInformation.class, "instance", null);
        YandexMetrica.statisticsSending = null;
        // A stored age of 9 must switch statistics sending off when MainActivity starts, as the
        // check below confirms.
        MyApp.getSharedPreferences().edit().putInt(MyConfig.USER_AGE, 9).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns the instance MainActivity created during setup, because the singleton was
        // cleared beforehand.
        ConsentInformation consent = ConsentInformation.getInstance(main);
        assertEquals("pub-0000000000000000", consent.requestedPublisherIds[0]);
        // The storage permission is asked for; no update flow is started.
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(Boolean.FALSE, YandexMetrica.statisticsSending);

        // Age 0 means maxRateCheck is not called, so all values stay null; ages 6 and 12 switch
        // tracking off and ages 13 and 16 switch it on.
        int[] ages = {0, 6, 12, 13, 16};
        Boolean[] on = {null, false, false, true, true};
        for (int i = 0; i < ages.length; i++) {
            // Each age starts from null so that no value carries over from the previous age.
            YandexMetrica.locationTracking = null;
            YandexMetrica.statisticsSending = null;
            consent.taggedForUnderAgeOfConsent = null;
            if (ages[i] != 0) {
                main.maxRateCheck(ages[i]);
            }
            assertEquals("age " + ages[i], on[i], YandexMetrica.locationTracking);
            assertEquals("age " + ages[i], on[i], YandexMetrica.statisticsSending);
            // The under-age tag is set to true only when tracking is off: age 12 gives on=false
            // and an expected tag of true, while age 16 gives on=true and an expected tag of null.
            assertEquals("age " + ages[i], on[i] == null || on[i] ? null : true, consent.taggedForUnderAgeOfConsent);
        }
    }

    @Test
    public void adModuleLayoutsMapToTheirBindings() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        View start = inflater.inflate(com.pelreza.vclibs.R.layout.activity_lets_start, null);
        View splash = inflater.inflate(com.pelreza.vclibs.R.layout.mads_activity_splash, null);
        assertTrue(mapper.getDataBinder(null, start, com.pelreza.vclibs.R.layout.activity_lets_start) instanceof ActivityLetsStartBindingImpl);
        assertTrue(mapper.getDataBinder(null, splash, com.pelreza.vclibs.R.layout.mads_activity_splash) instanceof MadsActivitySplashBindingImpl);
        // A layout id that belongs to the app, not the ad module, maps to no binding.
        assertNull(mapper.getDataBinder(null, start, R.layout.activity_main));
        assertEquals(com.pelreza.vclibs.R.layout.mads_activity_splash, mapper.getLayoutId("layout/mads_activity_splash_0"));
        // The splash view is given with the lets_start layout id, so the mapper must reject the
        // mismatch between the view's tag and that layout and name both in the message.
        try {
            mapper.getDataBinder(null, splash, com.pelreza.vclibs.R.layout.activity_lets_start);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for activity_lets_start is invalid. Received: layout/mads_activity_splash_0", e.getMessage());
        }
    }
}
