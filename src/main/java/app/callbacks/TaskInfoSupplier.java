package app.callbacks;

import android.net.Uri;

import com.synerix.android.downloader.db.task.NovaTask;

import media.info.db.MergeStatus;
import app.storage.access.WriteStoragePermissionGate;
import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.view.activity.WaActivity;

/**
 * Returns a message or object by kind; value must be the type that kind casts to, or invoke throws
 * ClassCastException.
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
                return C.e_2.e("playUri.path:", uri.getPath(), " not exists");
            case 1:
                return network.perf.ErrorHandler.withPrefix("refreshExpiredUrl: ", ((NovaTask) obj).getFromUrl());
            case 2:
                // Kind 2 returns the result of the call on the runnable, not a message.
                return androidx.room.x_2.c((Runnable) obj);
            case 3:
                return "WebParentTagnova1:: parseType: " + ((parse.load.UrlDataCache) obj).getParseType();
            case 4:
                return "onItemClick: status: " + ((MergeStatus) obj);
            default:
                // The default kind returns the activity held by the permission gate, cast to
                // WaActivity.
                WaActivity activity = (WaActivity) ((WriteStoragePermissionGate) obj).activity.value;
                int i3 = WaActivity.REQUEST_TAB_DEFAULT;
                return activity;
        }
    }
}
