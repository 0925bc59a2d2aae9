/*
 * Keeps the five views of a saved status item: thumbnail, format badge, bottom shade, share icon
 * and delete icon. The rebind cycle only toggles dirtyFlags, since the layout has no variables or
 * observables. The flag starts pending, so the first executeBindings is what clears it.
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

/** Binding of item_wa_saved (a saved status: thumbnail, video badge, share and delete). */
public final class ItemWaSavedBinding extends ViewDataBinding {

    /**
     * Slots 1 to 5 follow the layout order (thumbnail, format, shade, share, delete), not the
     * constructor's parameter order.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_thumb, 1);
        viewsWithIds.put(R.id.iv_format, 2);
        viewsWithIds.put(R.id.bottom_shade, 3);
        viewsWithIds.put(R.id.iv_share, 4);
        viewsWithIds.put(R.id.iv_delete, 5);
    }

    @NonNull
    public final View bottomShade;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final AppCompatImageView ivFormat;

    @NonNull
    public final AppCompatImageView ivShare;

    @NonNull
    public final RoundImageView ivThumb;

    /**
     * Any nonzero value means pending. The -1 here and the 1 from invalidateAll behave alike,
     * because only the zero test is made.
     */
    public long dirtyFlags = -1L;

    public ItemWaSavedBinding(DataBindingComponent bindingComponent, View root, View bottomShade, AppCompatImageView ivDelete, AppCompatImageView ivFormat, AppCompatImageView ivShare, RoundImageView ivThumb) {
        // The constructor takes the views alphabetically, so callers must pass bottomShade,
        // ivDelete, ivFormat, ivShare, ivThumb in that order. The 0 means no observed fields.
        super(bindingComponent, root, 0);
        this.bottomShade = bottomShade;
        this.ivDelete = ivDelete;
        this.ivFormat = ivFormat;
        this.ivShare = ivShare;
        this.ivThumb = ivThumb;
    }

    @NonNull
    public static ItemWaSavedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_wa_saved, parent, attachToParent);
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
        // Returns false for every id, so no variable can be set on this layout.
        return false;
    }
}
