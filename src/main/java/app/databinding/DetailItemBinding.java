package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Holds no typed view fields, yet its table has ten entries with values 1 to 10.
 */
public final class DetailItemBinding extends EmptyItemBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(2131363169, 1);
        viewIds.put(2131363073, 2);
        viewIds.put(2131362298, 3);
        viewIds.put(2131363074, 4);
        viewIds.put(2131362299, 5);
        viewIds.put(2131362218, 6);
        viewIds.put(2131362211, 7);
        viewIds.put(2131362212, 8);
        viewIds.put(2131361919, 9);
        viewIds.put(2131363071, 10);
    }

    public long dirtyFlags;

    /**
     * Unlike the other concrete bindings, this one takes the component as Object and the
     * localFieldCount value from its caller.
     */
    public DetailItemBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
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
        return false;
    }
}
