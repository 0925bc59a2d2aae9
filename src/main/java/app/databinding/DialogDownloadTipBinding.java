/*
 * Holds the four text views of the file-download confirm as a ViewDataBinding with no variables,
 * so callers fill the name, type and size texts and wire OK themselves. The dirtyFlags field
 * tracks a pending rebind: invalidateAll sets it to 1 and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it, each under the instance lock. Because a rebind
 * writes no view, the texts a caller sets are never overwritten by the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_download_tip, the WebView file-download confirm (DownloadInfoView): the file
 * name, extension and size, and the OK button. The slots are the mapper's.
 */
public final class DialogDownloadTipBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 1 holds iv_info, which gets no field, and slots 2 and 3 have no entry. The four
        // text views fill slots 4 to 7.
        viewsWithIds.put(R.id.iv_info, 1);
        viewsWithIds.put(R.id.btnOk, 4);
        viewsWithIds.put(R.id.tvSubtitle, 5);
        viewsWithIds.put(R.id.tvDescription, 6);
        viewsWithIds.put(R.id.tvTitle, 7);
    }

    @NonNull
    public final AppCompatTextView btnOk;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * invalidateAll writes 1 and executeBindings writes 0, and no other value is written here.
     */
    public long dirtyFlags;

    public DialogDownloadTipBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView btnOk,
            AppCompatTextView tvDescription, AppCompatTextView tvSubtitle, AppCompatTextView tvTitle) {
        // The 0 declares no observable local fields, so the library never calls onFieldChange with
        // a real change to act on.
        super(bindingComponent, root, 0);
        this.btnOk = btnOk;
        this.tvDescription = tvDescription;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the pending flag and writes to no view, since no variables exist.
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
        // With no observed fields, this always returns false and never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any variable id is refused with false.
        return false;
    }
}
