/*
 * Holds the engine list, cancel and done views of the search-engine picker as a ViewDataBinding
 * with no variables, so callers fill the list and wire the buttons. The dirtyFlags field tracks a
 * pending rebind: invalidateAll sets it to 1 and requests a rebind, executeBindings clears it
 * without touching a view, and hasPendingBindings reads it, each under the instance lock. A rebind
 * therefore never overwrites what callers set on these views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_search_engine, the search-engine picker (SearchEngineDialog): the title (slot
 * 1), the engine list, cancel and done. The slots are the mapper's.
 */
public final class DialogSearchEngineBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The title takes slot 1 but gets no field, so callers reach it only through the root.
        // Slots 2 to 4 are the kept views.
        viewsWithIds.put(R.id.tvTitle, 1);
        viewsWithIds.put(R.id.rvList, 2);
        viewsWithIds.put(R.id.btnCancel, 3);
        viewsWithIds.put(R.id.btnDone, 4);
    }

    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView btnDone;

    /**
     * invalidateAll writes 1 and executeBindings writes 0.
     */
    public long dirtyFlags;

    /**
     * The parameters are cancel, list, done, while the slots run list 2, cancel 3 and done 4, so
     * the mapper must follow the parameter order.
     */
    public DialogSearchEngineBinding(DataBindingComponent bindingComponent, View root,
            AppCompatTextView btnCancel, RecyclerView rvList, TextView btnDone) {
        // The 0 declares no observable local fields, matching onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.btnCancel = btnCancel;
        this.rvList = rvList;
        this.btnDone = btnDone;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the flag, and no view changes.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind so that the scheduled pass finds work pending.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        // No observed fields exist, so every change is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any variable id is refused with false.
        return false;
    }
}
