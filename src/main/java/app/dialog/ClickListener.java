/*
 * Forwards a click straight to the photo permission handler's onConfirm. It makes no checks of its
 * own, so the handler must be non-null.
 */
package app.dialog;

import android.view.View;

import app.ui.handlers.PhotoPermissionHandler;

public final class ClickListener implements View.OnClickListener {
    public final PhotoPermissionHandler helper;

    public ClickListener(PhotoPermissionHandler helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        helper.onConfirm();
    }

}
