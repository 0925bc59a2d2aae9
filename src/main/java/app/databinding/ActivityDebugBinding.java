/*
 * Gives the debug layout a binding object that holds only its root. mapBindings is asked for a
 * single slot, the root is tagged with the binding, and every pass just clears the dirty flag,
 * since there are no views, variables or observables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;

/** Binding of activity_debug: the data-binding mapper's; the layout binds no views. */
public final class ActivityDebugBinding extends ViewDataBinding {

    /**
     * Empty: no view ids are looked up, so mapBindings fills only slot 0, with the root.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * -1 at construction; invalidateAll then sets 1 until the first pass resets it to 0.
     */
    public long dirtyFlags = -1L;

    public ActivityDebugBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBindingAccess.mapBindings(bindingComponent, root, 1, null, viewsWithIds));
    }

    private ActivityDebugBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 0);
        ViewDataBindingAccess.setRootTag(this, root);
        // Queues the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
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
        // Rejects every id, because the layout declares no variables.
        return false;
    }
}
