// Stand-in for Play Core's AppUpdateInfo (not served here): no update available (availability 1,
// install status 0 unknown), no update type allowed.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    AppUpdateInfo() {
    }

    public int updateAvailability() {
        return 1;
    }

    public int installStatus() {
        return 0;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }

    public int updatePriority() {
        return 0;
    }

    public Integer clientVersionStalenessDays() {
        return null;
    }
}
