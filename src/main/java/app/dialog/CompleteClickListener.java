/*
 * Forwards a click to the guide callback's onCancel. Unlike ReadyClickListener, it does not check
 * the callback for null.
 */
package app.dialog;

import android.view.View;

public final class CompleteClickListener implements View.OnClickListener {
    public final GuideListener callback;

    public CompleteClickListener(GuideListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.onCancel();
    }
}
