/*
 * Receives an updated task list and hands it to the result activity's updateTaskState, with the
 * stored tag as the local URI.
 */
package app.download.ui;

import free.video.downloader.converter.music.downloading.DownloadResultActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultListCallback implements Function1 {
    public final DownloadResultActivity activity;
    public final String tag;

    public ResultListCallback(DownloadResultActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a CopyOnWriteArrayList or the cast throws. The callback returns
        // Unit because a Kotlin Function1 must return a value.
        CopyOnWriteArrayList p = (CopyOnWriteArrayList) p0;
        boolean invoke = DownloadResultActivity.batteryOptDialogShown;
        String localUri = this.tag;

        DownloadResultActivity activity = this.activity;
        activity.updateTaskState(localUri, p);
        return Unit.INSTANCE;
    }
}
