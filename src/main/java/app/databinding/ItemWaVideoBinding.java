/*
 * Keeps the thumbnail, format badge and save button of one status item in the grid, plus a rebind
 * flag that starts pending. With no variables or observables, executeBindings only clears
 * dirtyFlags, and invalidateAll sets it again before requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.view.view.RoundImageView;

/** Binding of item_wa_video (a status in the grid: thumbnail, video badge, save button). */
public final class ItemWaVideoBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot order is thumbnail, format, save, which is the reverse of the constructor's field
        // order.
        viewsWithIds.put(R.id.iv_thumb, 1);
        viewsWithIds.put(R.id.iv_format, 2);
        viewsWithIds.put(R.id.iv_download, 3);
    }

    @NonNull
    public final AppCompatImageView ivDownload;

    @NonNull
    public final AppCompatImageView ivFormat;

    @NonNull
    public final RoundImageView ivThumb;

    /**
     * -1 is nonzero, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    public ItemWaVideoBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView ivDownload, AppCompatImageView ivFormat, RoundImageView ivThumb) {
        super(bindingComponent, root, 0);
        this.ivDownload = ivDownload;
        this.ivFormat = ivFormat;
        this.ivThumb = ivThumb;
    }

    @NonNull
    public static ItemWaVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_wa_video, parent, attachToParent);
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
            // Set before requestRebind, so the flag is already nonzero when a rebind is asked for.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        // No observed fields exist (0 in the constructor), so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
