/*
 * Holds the link, hint, open and close views of the detected-link dialog as a ViewDataBinding with
 * no variables. Callers set the link and hint text and wire open and close after inflating. The
 * dirtyFlags field tracks a pending rebind: invalidateAll sets it and requests a rebind,
 * executeBindings clears it without touching a view, and hasPendingBindings reads it, each under
 * the instance lock.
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
 * Binding of dialog_new_clipboard, the dialog that offers to open a detected link (DetectDialog):
 * the link, the convert hint, open and close. The slots are the mapper's.
 */
public final class DialogNewClipboardBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The four kept views fill slots 2 to 5, and slot 1 has no entry in this map.
        viewsWithIds.put(R.id.hintView, 2);
        viewsWithIds.put(R.id.urlText, 3);
        viewsWithIds.put(R.id.openButton, 4);
        viewsWithIds.put(R.id.closeButton, 5);
    }

    @NonNull
    public final AppCompatTextView closeButton;

    @NonNull
    public final AppCompatTextView hintView;

    @NonNull
    public final AppCompatTextView openButton;

    @NonNull
    public final AppCompatTextView urlText;

    /**
     * invalidateAll writes 1 and executeBindings writes 0.
     */
    public long dirtyFlags;

    /**
     * The parameters come in alphabetical order (close, hint, open, url), while the slots run hint
     * 2, url 3, open 4 and close 5, so the mapper must follow the parameter order.
     */
    public DialogNewClipboardBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView closeButton,
            AppCompatTextView hintView, AppCompatTextView openButton, AppCompatTextView urlText) {
        // The 0 declares no observable local fields, so no data change can mark this binding
        // dirty.
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.hintView = hintView;
        this.openButton = openButton;
        this.urlText = urlText;
    }

    @Override
    public void executeBindings() {
        // Clears the flag, and no view is written.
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
        // No observed fields exist, so every change returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any variable id is refused with false.
        return false;
    }
}
