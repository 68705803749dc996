// Stand-in for the Play Core update type values (the library is not served here).
package com.google.android.play.core.install.model;

public final class AppUpdateType {

    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
