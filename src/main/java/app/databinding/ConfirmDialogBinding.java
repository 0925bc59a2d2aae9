/*
 * Wraps the confirm dialog's layout with two view lookups and does no binding work: nothing is
 * ever pending, invalidateAll does nothing, and no variable or observable is accepted.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

/**
 * Binding of confirm_dialog (ConfirmDialog, the battery-optimisation prompt), which no mapper
 * names: {@link #bind} looks the views up itself. negativeButton is the close view (closeView),
 * the view whose click ConfirmDialog answers with false.
 */
public final class ConfirmDialogBinding extends ViewDataBinding {

    @Nullable
    public final View positiveButton;

    @Nullable
    public final View negativeButton;

    public ConfirmDialogBinding(View root, View positiveButton, View negativeButton) {
        // No DataBindingComponent is passed, and no observer slots are reserved.
        super(null, root, 0);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View root) {
        // findViewById returns null for an id that is missing from the tree, which is why both
        // fields are nullable; a layout without closeView yields a null negativeButton.
        return new ConfirmDialogBinding(root, root.findViewById(R.id.positiveButton),
                root.findViewById(R.id.closeView));
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
