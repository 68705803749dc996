// Stand-in for the Yandex AppMetrica SDK, which no registry here serves:
// keeps the settings the app makes, sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {

    /** The config passed to activate, or null when never activated. */
    public static YandexMetricaConfig activatedConfig;
    /** Null = never set. */
    public static Boolean locationTracking;
    /** Null = never set. */
    public static Boolean statisticsSending;
    public static boolean activityAutoTracking;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        activatedConfig = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    public static void setLocationTracking(boolean enabled) {
        locationTracking = enabled;
    }

    public static void setStatisticsSending(Context context, boolean enabled) {
        statisticsSending = enabled;
    }
}
