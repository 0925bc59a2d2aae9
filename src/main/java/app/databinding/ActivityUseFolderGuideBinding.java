/*
 * Holds the folder guide screen's button, handed in by the caller. No variables or observables are
 * bound, and executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;

/** Binding of activity_use_folder_guide (how to grant the WhatsApp status folder; one button closes it). */
public final class ActivityUseFolderGuideBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.use_folder_button, 1);
        // use_folder_image gets a slot but has no field here.
        viewsWithIds.put(R.id.use_folder_image, 2);
    }

    public final View btn;

    /**
     * Starting at -1 keeps hasPendingBindings true from construction until the first
     * executeBindings resets it.
     */
    public long dirtyFlags = -1L;

    public ActivityUseFolderGuideBinding(DataBindingComponent bindingComponent, View root, View btn) {
        super(bindingComponent, root, 0);
        this.btn = btn;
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
        // No observable is registered, so there is never a change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
