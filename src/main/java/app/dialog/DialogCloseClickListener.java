/*
 * Dismisses the guide dialog through DialogUtils on any click of its view, and passes on no other
 * state.
 */
package app.dialog;

import android.view.View;

import app.util.DialogUtils;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final GuideDialog dialog;

    public DialogCloseClickListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogUtils.dismiss(dialog);
    }
}
