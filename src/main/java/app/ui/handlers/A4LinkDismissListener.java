/*
 * When a dialog is dismissed, calls setStopped(true) and then detectLink() on the A4LinkActivity.
 * Both calls go through its BaseDownloadActivity type.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import free.video.downloader.converter.music.view.activity.BaseDownloadActivity;

public final class A4LinkDismissListener implements DialogInterface.OnDismissListener {
    public final free.video.downloader.converter.music.view.activity.A4LinkActivity activity;
    public A4LinkDismissListener(free.video.downloader.converter.music.view.activity.A4LinkActivity activity) {
        this.activity = activity;
    }
    public final void onDismiss(DialogInterface dialogInterface) {
        BaseDownloadActivity baseActivity = this.activity;
        // setStopped runs first, so whatever state it sets is already in place when detectLink is
        // called.
        baseActivity.setStopped(true);
        baseActivity.detectLink();
    }
}
