/*
 * Wraps a chip layout of a single TextView and keeps its own dirtyFlags for the rebind cycle.
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of item_multi_list_resolution: the root TextView is the chip (slot 0, the mapper's). */
public final class ItemMultiListResolutionBinding extends ItemChipBinding {

    @NonNull
    public final TextView textView;

    /**
     * Starts at 0, so nothing is pending until invalidateAll is called.
     */
    public long dirtyFlags;

    public ItemMultiListResolutionBinding(DataBindingComponent bindingComponent, View root, TextView textView) {
        // The same TextView goes to the superclass and into textView below, so both refer to one
        // view.
        super(bindingComponent, root, textView);
        this.textView = textView;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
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
