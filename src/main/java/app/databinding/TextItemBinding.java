/*
 * Binds a layout by passing one text view to BaseTextBinding, and keeps a two-entry ID table and a
 * dirty flag. invalidateAll sets the flag and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class TextItemBinding extends BaseTextBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // R.id.login_topbar_icon maps to 1 and R.id.urlText to 2; any other ID reads as 0 from the
        // table.
        viewIds.put(R.id.login_topbar_icon, 1);
        viewIds.put(R.id.urlText, 2);
    }

    public long dirtyFlags;

    public TextItemBinding(DataBindingComponent bindingComponent, View root, TextView textView1) {
        super(bindingComponent, root, textView1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int sourceId) {

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // No variable is accepted, so this returns false for every ID.
        return false;
    }
}
