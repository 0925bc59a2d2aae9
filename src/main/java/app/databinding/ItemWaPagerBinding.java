/*
 * Wraps a page layout whose root view is the RecyclerView, and keeps a rebind flag. It has no
 * variables, observables or id-mapped children, so the rebind cycle only moves dirtyFlags between
 * pending and clear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import free.video.downloader.converter.music.R;

/** Binding of item_wa_pager (one page of WaActivity: the status or saved grid; the root is the list). */
public final class ItemWaPagerBinding extends ViewDataBinding {

    /**
     * Empty: no child view gets a slot.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
    }

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Starts at -1, so hasPendingBindings returns true (-1 != 0) until the first executeBindings
     * clears it. invalidateAll later uses 1, which is also nonzero.
     */
    public long dirtyFlags = -1L;

    public ItemWaPagerBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ItemWaPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil picks the binding for item_wa_pager, and the caller gets it typed as
        // this class.
        return DataBindingUtil.inflate(inflater, R.layout.item_wa_pager, parent, attachToParent);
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
