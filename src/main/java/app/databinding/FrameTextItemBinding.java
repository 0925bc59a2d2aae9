package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import d0.f_2;

/**
 * Final binding for a frame layout with one text view; all change state lives in the single
 * dirtyFlags word.
 */
public final class FrameTextItemBinding extends BaseFrameTextBinding {

    /**
     * Filled once when the class loads and never reassigned. Keys must stay distinct, since put
     * replaces the value of a repeated key.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(2131361867, 2);
        viewIds.put(2131362051, 1);
        viewIds.put(2131363064, 3);
    }

    public long dirtyFlags;

    public FrameTextItemBinding(f_2 bindingComponent, View root, FrameLayout layout1, AppCompatTextView appCompatTextView) {
        super(bindingComponent, root, layout1, appCompatTextView);
    }

    @Override
    public final void e() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            // The flag is raised inside the lock, and x() is called only after the lock is
            // released.
            dirtyFlags = 1;
        }
        x();
    }
    @Override
    public final boolean t(int localFieldId, int sourceId, Object variable) {

        return false;
    }
}
