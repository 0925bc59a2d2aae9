/*
 * Picks a click action by kind. Kind 0 finishes an ImgPreviewActivity; any other kind opens a
 * delete-history sheet dialog over a HistoryActivity. For the sheet, the layout is inflated, bound
 * with data binding and set as the dialog content. Its cancel button gets a ClickAction of kind 1
 * and its clear button a ClearHistoryClickListener holding both the activity and the dialog,
 * before the dialog is shown.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;

import app.databinding.DialogDeleteHistoryBinding;
import app.util.DialogUtils;
import free.video.downloader.converter.music.history.HistoryActivity;
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity;
import ui.actions.ClickAction;
import free.video.downloader.converter.music.R;

public final class PreviewHistoryClickListener implements View.OnClickListener {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity target;
    public PreviewHistoryClickListener(androidx.appcompat.app.AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public final void onClick(View view) {
        int kind = this.kind;
        androidx.appcompat.app.AppCompatActivity target = this.target;
        switch (kind) {
            case 0: {
                ((ImgPreviewActivity) target).finish();
                return;
            }
            // Every kind other than 0 lands here, so the target must be a HistoryActivity or the
            // cast throws.
            default: {
                HistoryActivity historyActivity = (HistoryActivity) target;
                app.dialog.ActionTarget create = new app.dialog.ActionTarget(historyActivity, R.style.SheetDialogTheme);
                // Inflated with a null parent; the view is only attached once setContentView hands
                // it to the dialog.
                View contentView = LayoutInflater.from(historyActivity).inflate(R.layout.dialog_delete_history, null);
                DialogDeleteHistoryBinding bind = (DialogDeleteHistoryBinding) androidx.databinding.DataBindingUtil.bind(contentView);
                create.setContentView(contentView);
                // When bind is null, neither button gets a listener, but the dialog is still
                // shown.
                if (bind != null) {
                    View cancelButton = bind.cancelButton;
                    if (cancelButton != null) {
                        cancelButton.setOnClickListener(new ClickAction(create, 1));
                    }
                }
                if (bind != null) {
                    View clearButton = bind.clearButton;
                    if (clearButton != null) {
                        clearButton.setOnClickListener(new app.dialog.ClearHistoryClickListener(historyActivity, create));
                    }
                }
                DialogUtils.show(create);
                return;
            }
        }
    }
}
