/*
 * Base for bindings whose layouts have no variables. Subclasses pass only the component and the
 * root, and this class implements each abstract binding method once for all of them.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** A binding with no variables: the mapper sets dirtyFlags, and executing only clears them. */
public abstract class PlainLayoutBinding extends ViewDataBinding {

    /**
     * Nonzero means pending. Every method that touches it holds this object's monitor.
     */
    public long dirtyFlags;

    protected PlainLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
        // Requested outside the lock, because the scheduled execution calls executeBindings, which
        // takes the same monitor.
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
