/*
 * Lazily produces a value chosen by kind from a single untyped target. Kind 0 builds a
 * storage-access gate for a WaActivity, kind 5 a recently-used adapter and kind 6 a value from a
 * list's first element. Kinds above 7 issue a storage_request call through a FolderAccessGate, and
 * the remaining kinds build log text. The target's runtime type must match the cast its kind
 * applies, or invoke throws ClassCastException.
 */
package app.ui.handlers;

import android.os.Build;

import com.synerix.android.downloader.db.task.NovaTask;

import app.storage.access.ActivityResultHandler;
import app.storage.access.FolderAccessGate;
import app.storage.access.WriteStoragePermissionGate;
import free.video.downloader.converter.music.view.activity.FinishActivityAction;
import free.video.downloader.converter.music.view.activity.FinishActivityActionSecond;
import free.video.downloader.converter.music.view.activity.UriReceiver;
import free.video.downloader.converter.music.view.activity.UriReceiverSecond;
import free.video.downloader.converter.music.view.view.HomepageView;
import network.perf.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

public final class WaLazySupplier implements kotlin.jvm.functions.Function0<Object> {
    public final Object target;
    public final int kind;
    public WaLazySupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                free.video.downloader.converter.music.view.activity.WaActivity waActivity = (free.video.downloader.converter.music.view.activity.WaActivity) target;
                // SDK 30 and up get a FolderAccessGate; lower versions get a
                // WriteStoragePermissionGate. Each gate receives a kind-0 WaValueSupplier, which
                // returns this same activity, plus callbacks naming the activity's
                // onPermissionSuccess(Uri) and finish().
                if (Build.VERSION.SDK_INT >= 30) {
                    return new FolderAccessGate(new app.ui.handlers.WaValueSupplier(waActivity, 0), new UriReceiver(1, waActivity, free.video.downloader.converter.music.view.activity.WaActivity.class, "onPermissionSuccess", "onPermissionSuccess(Landroid/net/Uri;)V", 0), new FinishActivityAction(0, waActivity, free.video.downloader.converter.music.view.activity.WaActivity.class, "finish", "finish()V", 0));
                } else {
                    return new WriteStoragePermissionGate(new app.ui.handlers.WaValueSupplier(waActivity, 0), new UriReceiverSecond(1, waActivity, free.video.downloader.converter.music.view.activity.WaActivity.class, "onPermissionSuccess", "onPermissionSuccess(Landroid/net/Uri;)V", 0), new FinishActivityActionSecond(0, waActivity, free.video.downloader.converter.music.view.activity.WaActivity.class, "finish", "finish()V", 0));
                }
            }
            // Kinds 1 to 4 and 7 only turn the target into log text; kind 3 reads the task's
            // from-URL at invoke time.
            case 1: {
                return "openFile: e: " + ((Exception) target);
            }
            case 2: {
                return ErrorHandler.format("hlsLink: ", (String) target);
            }
            case 3: {
                return ErrorHandler.format("refreshExpiredUrl: ", ((NovaTask) target).getFromUrl());
            }
            case 4: {
                return "refreshExpiredUrl error:" + ((Throwable) target);
            }
            case 5: {
                // Kind 5 delegates to HomepageView.createRecentlyUsedAdapter for the given view.
                return HomepageView.createRecentlyUsedAdapter((HomepageView) target);
            }
            case 6: {
                // Only the first element is read, so the list must be non-empty or get(0) throws
                // IndexOutOfBoundsException.
                return ((Oc.g_2) ((ArrayList) target).get(0)).b();
            }
            case 7: {
                return " serverParse: toList: " + ((List) target);
            }
            // Any kind above 7 reaches here. The target must be a FolderAccessGate, whose
            // contextLazy value is resolved on this call.
            default: {
                FolderAccessGate folderAccessGate = (FolderAccessGate) target;
                // Calls d with the key storage_request, a new h.d_2 and an ActivityResultHandler
                // wrapping the same gate, and returns its result.
                return ((e.i_2) folderAccessGate.contextLazy.getValue()).i.d("storage_request", new h.d_2(), new ActivityResultHandler(folderAccessGate));
            }
        }
    }
}
