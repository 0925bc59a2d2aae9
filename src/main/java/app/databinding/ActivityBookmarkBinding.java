/*
 * Looks up the bookmark screen's back button and list once through mapBindings and keeps them as
 * fields; the layout has no variables or expressions, so each binding pass only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.R;

/** Binding of activity_bookmark: the back button and the bookmark list. */
public final class ActivityBookmarkBinding extends ViewDataBinding {

    /**
     * Maps a view id to its slot in the array mapBindings returns: iv_back to 1 and recyclerView
     * to 2, with slot 0 left for the root; the array size passed below must exceed the highest
     * slot.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_back, 1);
        viewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    public final View backButton;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * -1 until the constructor's invalidateAll sets it to 1; any nonzero value means a pass is
     * pending.
     */
    public long dirtyFlags = -1L;

    public ActivityBookmarkBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBindingAccess.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private ActivityBookmarkBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 0);
        // The indexes here must match the slots above; moving an id without changing them hands
        // each field the wrong view.
        backButton = (View) b[1];
        recyclerView = (RecyclerView) b[2];
        ViewDataBindingAccess.setRootTag(this, root);
        // Marks the binding dirty and requests a rebind, which here only clears the flag again.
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
        // No observable is registered, so there is never a field change to act on.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }
}
