// Stand-in for Play Core's in-app update (com.google.android.play:app-update, not served here):
// the factory of the manager, which finds no update available.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
