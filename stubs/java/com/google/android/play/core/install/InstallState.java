// Stand-in for the Play Core install state (the library is not served here).
package com.google.android.play.core.install;

public abstract class InstallState {

    public abstract int installStatus();
}
