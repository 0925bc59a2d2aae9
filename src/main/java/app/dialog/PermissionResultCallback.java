/*
 * Receives file info read from a URI and reports through the callback whether the file was
 * missing.
 */
package app.dialog;

import android.content.Context;

import file.info.UriFileInfoReader;

import app.util.DialogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionResultCallback implements Function1 {
    public final Context context;
    public final Function1 callback;

    public PermissionResultCallback(Context context, Function1 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        UriFileInfoReader.FileInfo info = (UriFileInfoReader.FileInfo) p0;
        Function1 callback = this.callback;
        // A null info counts as missing. In that case a new DownloadItem dialog is shown and the
        // callback gets true; an existing file gets false and no dialog.
        if (info == null || !info.getExists()) {
            DialogUtils.show(new DownloadItem(context));
            callback.invoke(Boolean.TRUE);
        } else {
            callback.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
