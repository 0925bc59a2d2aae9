package app.callbacks;

import android.net.Uri;

import com.synerix.android.downloader.db.task.NovaTask;

import media.info.db.MergeStatus;
import free.video.downloader.converter.music.player.VidmaVideoActivity;

/**
 * Returns a message by kind; value must be the type that kind casts to, or invoke throws
 * ClassCastException. Kind 2 (a database library internal) and kind 5 (the storage gate's activity,
 * an internal member) were created by nothing and are left out; kind 4 and above give the merge line.
 */
public final class TaskInfoSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final Object value;

    public TaskInfoSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                int i2 = VidmaVideoActivity.NO_VALUE;
                return "playUri.path:" + uri.getPath() + " not exists";
            case 1:
                return network.perf.ErrorHandler.withPrefix("refreshExpiredUrl: ", ((NovaTask) obj).getFromUrl());
            case 3:
                return "WebParentTagnova1:: parseType: " + ((parse.load.UrlDataCache) obj).getParseType();
            default:
                return "onItemClick: status: " + ((MergeStatus) obj);
        }
    }
}
