package app.download.ui;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.downloading.DownloadResultActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts as one of two callbacks, picked by kind. Kind 0 refreshes the result activity's tasks when
 * one task changes. Any other kind maps the incoming value through extra and passes the result to
 * target's j.
 */
public final class ResultUpdateCallback implements Function1 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ResultUpdateCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                NovaTask p = (NovaTask) p0;
                boolean invoke = DownloadResultActivity.batteryOptDialogShown;
                String localUri = (String) extra;

                DownloadResultActivity activity = (DownloadResultActivity) target;
                // Instead of the changed task, the activity is given the whole current list from
                // the downloader, with extra as the local URI.
                activity.updateTaskState(localUri,
                        (CopyOnWriteArrayList) NovaDownloader.INSTANCE.getUpdateAllData().d());
                return Unit.INSTANCE;
            default:
                ((androidx.lifecycle.D_2) target).j(((Function1) extra).invoke(p0));
                return Unit.INSTANCE;
        }
    }
}
