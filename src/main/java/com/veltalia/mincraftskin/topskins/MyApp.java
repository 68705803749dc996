/*
 * Creates process-wide singletons at start-up and exposes them through static getters: a greenDAO
 * session over the skins-dboy database, an async session derived from it, and the default shared
 * preferences. Each getter returns null until onCreate has run. On Android P and later, a process
 * other than the main one gets its own WebView data directory suffix. AppMetrica is also
 * activated, with automatic activity tracking.
 */
package com.veltalia.mincraftskin.topskins;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.preference.PreferenceManager;

import com.veltalia.mincraftskin.topskins.database.DaoMaster;
import com.veltalia.mincraftskin.topskins.database.DaoSession;
import com.veltalia.mincraftskin.topskins.database.MySQLiteOpenHelper;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import org.greenrobot.greendao.async.AsyncSession;

public class MyApp extends Application {
    private static DaoSession mDaoSession;
    private static AsyncSession mAsyncSession;
    private static SharedPreferences mSharedPreferences;

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    public static AsyncSession getAsyncSession() {
        return mAsyncSession;
    }

    public static SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex files are loaded before onCreate
        // touches classes in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // setDataDirectorySuffix exists only from API 28, and it must be called before any WebView
        // is used in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        PicassoTrustAll.init(this);
        // The second argument is the database file name, and null keeps the default cursor
        // factory.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(this, "skins-dboy", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = daoMaster.newSession();
        YandexMetrica.activate(getApplicationContext(), YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build());
        YandexMetrica.enableActivityAutoTracking(this);
        mAsyncSession = mDaoSession.startAsyncSession();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Looks up this process's name by finding the running process whose pid matches its own. It
     * returns null when the context is null or no process matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
