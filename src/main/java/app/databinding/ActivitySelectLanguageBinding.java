/*
 * Holds typed references to the language list, the confirm text and the banner container, all
 * handed in by the caller. It binds no variables and observes nothing, so executeBindings only
 * clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;

/** Binding of activity_select_language: the language list, the confirm button, the banner card. */
public final class ActivitySelectLanguageBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5 follow this order; tv_title and barrier get slots but have no fields here.
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.tv_confirm, 2);
        viewsWithIds.put(R.id.barrier, 3);
        viewsWithIds.put(R.id.recyclerView, 4);
        viewsWithIds.put(R.id.adContainer, 5);
    }

    @NonNull
    public final CardBannerAdContainerV2 adContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvConfirm;

    /**
     * Starts at 0, so no pass is pending until invalidateAll runs.
     */
    public long dirtyFlags;

    public ActivitySelectLanguageBinding(DataBindingComponent bindingComponent, View root,
            CardBannerAdContainerV2 adContainer, RecyclerView recyclerView, TextView tvConfirm) {
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
        this.tvConfirm = tvConfirm;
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
        // No observable is ever registered, so no change is reported, and returning false leaves
        // the binding as it is.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every id is refused, so no layout variable can be set by id.
        return false;
    }
}
