/*
 * Click handler whose action is picked by kind: 0 toggles the lock on a video activity, 1 finishes
 * a bookmark activity, and any other kind closes the settings progress dialog and then wipes
 * WebView cookies and web storage. The target must be the activity type that its kind casts to, or
 * onClick throws ClassCastException.
 */
package app.callbacks;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import app.dialog.MessageDialog;
import app.ui.BaseActivity;
import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.ui.bookmark.BookmarkActivity;
import free.video.downloader.converter.music.ui.settings.SettingsActivity;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity target;

    public ClickActionListener(BaseActivity activityRef, int i) {
        kind = i;
        target = activityRef;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        BaseActivity target = this.target;

        switch (kind) {
            case 0: {
                VidmaVideoActivity activity = (VidmaVideoActivity) target;
                int i = VidmaVideoActivity.NO_VALUE;
                activity.toggleLock();
                return;
            }
            case 1: {
                BaseActivity activity = (BookmarkActivity) target;
                activity.finish();
                return;
            }
            // Every kind other than 0 and 1 reaches this branch, so the target must then be a
            // SettingsActivity.
            default: {
                SettingsActivity activity = (SettingsActivity) target;
                MessageDialog progressDialog = activity.getProgressDialog();
                // The progress dialog may be absent, so it is dismissed only when one exists.
                if (progressDialog != null) {
                    app.util.DialogUtils.dismiss(progressDialog);
                }
                // The steps run in this order, and any exception stops the rest. The flush writes
                // the cookie removals to storage before web storage is cleared.
                try {
                    CookieManager.getInstance().setAcceptCookie(true);
                    CookieManager.getInstance().removeSessionCookies(new app.downloader.CookieCallback());
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                    WebStorage.getInstance().deleteAllData();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                return;
            }
        }
    }
}
