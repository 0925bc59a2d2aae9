/*
 * Dismisses the sheet first and then calls the optional listener's onConfirm. The listener
 * therefore runs after the dismiss call, and is skipped when null.
 */
package app.dialog;

import android.view.View;

import app.util.DialogUtils;

public final class SheetDismissClickListener implements View.OnClickListener {
    public final SheetHolder dialog;
    public final SheetHolder.SheetListener listener;

    public SheetDismissClickListener(SheetHolder dialog, SheetHolder.SheetListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        DialogUtils.dismiss(dialog);

        SheetHolder.SheetListener listener = this.listener;
        if (listener != null) {
            listener.onConfirm();
        }
    }

}
