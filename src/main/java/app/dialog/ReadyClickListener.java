/*
 * Forwards a click to the guide callback's onConfirm. It does nothing when no callback was given,
 * so the listener may be built with null.
 */
package app.dialog;

import android.view.View;

public final class ReadyClickListener implements View.OnClickListener {
    public final GuideListener callback;

    public ReadyClickListener(GuideListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        GuideListener callback = this.callback;
        if (callback != null) {
            callback.onConfirm();
        }
    }

}
