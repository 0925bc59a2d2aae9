/*
 * Binds a layout through ImageItemBinding, which stores a single icon. Its ID table lists
 * R.id.splashIcon and R.id.splash_progress. invalidateAll sets the dirty flag and requests a
 * rebind, executeBindings clears the flag, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ImageOnlyItemBinding extends ImageItemBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.splashIcon, 1);
        viewIds.put(R.id.splash_progress, 2);
    }

    public long dirtyFlags;

    /**
     * Passes the one image view on unchanged; ImageItemBinding stores it as icon.
     */
    public ImageOnlyItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView appCompatImageView1) {
        super(bindingComponent, root, appCompatImageView1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // Only this method sets the flag; requestRebind() runs after the lock is released.
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int sourceId) {

        // No field changes are observed, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }
}
