/*
 * Holds the preview top bar's back arrow and a dirty flag. The flag begins at -1, so
 * hasPendingBindings is true from construction until the first executeBindings sets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

/** Binding of layout_preivew_topbar (the image preview's top bar: the back arrow). */
public final class LayoutPreivewTopbarBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.preview_back, 1);
    }

    public final RtlCompatImageView ivBack;

    /**
     * Any nonzero value means pending, so the initial -1 and the 1 set by invalidateAll behave the
     * same in hasPendingBindings.
     */
    public long dirtyFlags = -1L;

    /**
     * The back arrow arrives already found. The constructor does no lookup of its own and observes
     * no fields.
     */
    public LayoutPreivewTopbarBinding(DataBindingComponent bindingComponent, View root, RtlCompatImageView ivBack) {
        super(bindingComponent, root, 0);
        this.ivBack = ivBack;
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
