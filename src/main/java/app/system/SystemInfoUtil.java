/*
 * Thin wrappers over two platform queries: an SDK extension version and the historical exit
 * reasons of processes.
 */
package app.system;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;

import java.util.List;

public final class SystemInfoUtil {
    public static int getExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static List getProcessExitReasons(ActivityManager service) {
        // A null package, pid 0 and limit 0 ask for the calling app's own records for all of its
        // processes, with no cap on how many are returned.
        return service.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
