// Stand-in for the ad module's ad manager, whose ad networks no registry here serves:
// it shows no ad and runs each interstitial callback at once.
package com.pelreza.vclibs.mads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AppManage {

    public static String[] ADMOB_B = {""};
    public static String[] FACEBOOK_NB = {""};
    public static String[] FACEBOOK_N = {""};
    public static String ADMOB_N0 = "";
    public static int app_mainClickCntSwAd;
    public static int app_innerClickCntSwAd;
    public static String app_accountLink = "market://search?q=skins";
    public static String Exit_Ad_Interstitial = "false";

    private static AppManage instance;

    public interface MyCallback {
        void callbackCall();
    }

    private AppManage() {
    }

    public static synchronized AppManage getInstance(Context context) {
        if (instance == null) {
            instance = new AppManage();
        }
        return instance;
    }

    public void showNativeBanner(ViewGroup container, String admobId, String facebookId) {
        // No ad network here: the container (possibly null) stays as it is.
    }

    public void showNative(ViewGroup container, String admobId, String facebookId) {
        // No ad network here: the container (possibly null) stays as it is.
    }

    public void loadInterstitialAd(Activity activity) {
        // Nothing to load.
    }

    public void showInterstitialAd(Activity activity, MyCallback callback, String placement, int clickCount) {
        if (callback != null) {
            callback.callbackCall();
        }
    }
}
