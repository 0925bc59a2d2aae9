/*
 * Handles the broadcast sent to close the download notification and stops DownloadStateService
 * when the request carries the expected id.
 */
package free.video.downloader.converter.music.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/** 响应点击下载通知 */
public final class DownloadNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        // Only this exact action string is acted on; any other broadcast is ignored.
        if (!Intrinsics.areEqual(action, "synerix_close_download_notification")) {
            return;
        }
        // A missing close_id yields -1, so the service stops only when the extra equals
        // Integer.MIN_VALUE.
        int id = intent.getIntExtra("close_id", -1);
        if (id == Integer.MIN_VALUE) {
            Intent intent2 = new Intent(context, DownloadStateService.class);
            context.stopService(intent2);
        }
    }
}
