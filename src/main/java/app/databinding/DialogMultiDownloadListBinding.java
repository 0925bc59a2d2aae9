/*
 * Hands the banner container, result list and drag handle to GroupedResultBinding for the grouped
 * result sheet. This class adds the pending-rebind flag and the binding methods, which bind no
 * variables. invalidateAll sets the flag to 1 and requests a rebind, executeBindings sets it back
 * to 0 and writes no view, and hasPendingBindings reports whether it is still set, each under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;

/** Binding of dialog_multi_download_list (the grouped result sheet); the slots are the mapper's. */
public final class DialogMultiDownloadListBinding extends GroupedResultBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // tvTitle takes slot 1 but is not passed on to GroupedResultBinding, so callers reach the
        // title only through the root.
        viewsWithIds.put(R.id.tvTitle, 1);
        viewsWithIds.put(R.id.handle, 2);
        viewsWithIds.put(R.id.rvList, 3);
        viewsWithIds.put(R.id.bannerContainer, 4);
    }

    /**
     * invalidateAll writes 1 and executeBindings writes 0.
     */
    public long dirtyFlags;

    public DialogMultiDownloadListBinding(DataBindingComponent bindingComponent, View root,
            CardBannerAdContainerV2 bannerContainer, MaxRecyclerView rvList, View handle) {
        // GroupedResultBinding gets the banner, the list and the handle, the reverse of slot order
        // (handle 2, list 3, banner 4).
        super(bindingComponent, root, bannerContainer, rvList, handle);
    }

    @Override
    public void executeBindings() {
        // Clears the flag, and no view changes.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until the next executeBindings.
        synchronized (this) {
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
        // No observed fields exist, so this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any variable id is refused with false.
        return false;
    }
}
