// Stand-in for the Play Core install state listener (the library is not served here).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState installState);
}
