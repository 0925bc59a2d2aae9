/*
 * Hands the title, message and OK views to MessageBinding. This class adds only the pending-rebind
 * flag and the binding methods, which bind no variables. invalidateAll sets the flag and requests
 * a rebind, and executeBindings clears it without touching a view, so callers set the texts
 * themselves.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of dialog_msg_tip (the message dialog); the slots are the mapper's. */
public final class DialogMsgTipBinding extends MessageBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // iv_info takes slot 1 in the map but is not passed on to MessageBinding.
        viewsWithIds.put(R.id.iv_info, 1);
        viewsWithIds.put(R.id.btnOk, 2);
        viewsWithIds.put(R.id.tvTitle, 3);
        viewsWithIds.put(R.id.tvMessage, 4);
    }

    public long dirtyFlags;

    public DialogMsgTipBinding(DataBindingComponent bindingComponent, View root,
            AppCompatTextView tvTitle, AppCompatTextView tvMessage, AppCompatTextView btnOk) {
        // The parameter order is title, message, OK, while the slots are OK 2, title 3 and message
        // 4, so callers must pass the views by this parameter order.
        super(bindingComponent, root, tvTitle, tvMessage, btnOk);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the flag without writing any view.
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
