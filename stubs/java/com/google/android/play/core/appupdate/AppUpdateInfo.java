// Stand-in for the Play Core in-app update API, which no registry here serves; this stand-in
// always answers that no update is available.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
