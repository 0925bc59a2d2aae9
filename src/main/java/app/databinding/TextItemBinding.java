package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import d0.f_2;

public final class TextItemBinding extends BaseTextBinding {

    /**
     * Built once at class load with values 1 and 2. A repeated key would replace the earlier
     * value, so keys must stay distinct.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(2131362360, 1);
        viewIds.put(2131363180, 2);
    }

    public long dirtyFlags;

    public TextItemBinding(f_2 bindingComponent, View root, TextView textView1) {
        super(bindingComponent, root, textView1);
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
            dirtyFlags = 1;
        }
        x();
    }
    @Override
    public final boolean t(int localFieldId, int sourceId, Object variable) {

        // Returns false for any ids and value.
        return false;
    }
}
