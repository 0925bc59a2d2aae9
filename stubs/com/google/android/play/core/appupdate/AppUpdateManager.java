// Stand-in for Play Core's AppUpdateManager (not served here). There is no store: every check
// answers that no update is available, so no update flow starts and no install state arrives.
package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    /**
     * Kept but never notified in this stub.
     */
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo());
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** Starts nothing and returns false: the update is not available. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher,
            AppUpdateOptions options) {
        return info.isUpdateTypeAllowed(options.appUpdateType());
    }

    public Task<Void> completeUpdate() {
        return Tasks.forException(new IllegalStateException("No update is downloaded."));
    }
}
