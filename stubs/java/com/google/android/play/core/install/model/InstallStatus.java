// Stand-in for the Play Core install status values (the library is not served here).
package com.google.android.play.core.install.model;

public final class InstallStatus {

    public static final int INSTALLED = 4;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
