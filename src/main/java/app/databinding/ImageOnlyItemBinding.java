package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import d0.f_2;

public final class ImageOnlyItemBinding extends ImageItemBinding {

    /**
     * Two entries, values 1 and 2, while only one typed view, icon, is stored. Filled once at
     * class load.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(2131362309, 1);
        viewIds.put(2131362362, 2);
    }

    public long dirtyFlags;

    public ImageOnlyItemBinding(f_2 bindingComponent, View root, AppCompatImageView appCompatImageView1) {
        super(bindingComponent, root, appCompatImageView1);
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
        // Only this method sets the flag; x() runs after the lock is released.
        synchronized (this) {
            dirtyFlags = 1;
        }
        x();
    }
    @Override
    public final boolean t(int localFieldId, int sourceId, Object variable) {

        return false;
    }
}
