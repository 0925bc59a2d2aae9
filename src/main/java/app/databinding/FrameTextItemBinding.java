/*
 * Binds a layout by passing a FrameLayout and a text view to BaseFrameTextBinding. It adds a
 * three-entry ID table and a one-bit dirty flag that drives the rebind cycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class FrameTextItemBinding extends BaseFrameTextBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Entries need not be added in slot order: adContainer is put first but takes 2, and
        // exit_card takes 1. SparseIntArray keeps its keys sorted whatever the insertion order.
        viewIds.put(R.id.adContainer, 2);
        viewIds.put(R.id.exit_card, 1);
        viewIds.put(R.id.closeButton, 3);
    }

    public long dirtyFlags;

    public FrameTextItemBinding(DataBindingComponent bindingComponent, View root, FrameLayout layout1, AppCompatTextView appCompatTextView) {
        super(bindingComponent, root, layout1, appCompatTextView);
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
        synchronized (this) {
            // The flag is raised inside the lock, and requestRebind() is called only after the lock is
            // released.
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int sourceId) {

        // Returning false means a change reported here never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }
}
