/*
 * Binds a layout through EmptyItemBinding while keeping no views of its own. Its only state is a
 * static table of ten view IDs and a dirty flag, which invalidateAll sets and executeBindings
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import free.video.downloader.converter.music.R;

public final class DetailItemBinding extends EmptyItemBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots follow the order written, 1 to 10, so R.id.guide_report_text_3 maps to 4 because
        // the image entry comes before it.
        viewIds.put(R.id.guide_report_text_1, 1);
        viewIds.put(R.id.guide_report_text_2, 2);
        viewIds.put(R.id.guide_report_image, 3);
        viewIds.put(R.id.guide_report_text_3, 4);
        viewIds.put(R.id.guide_report_content, 5);
        viewIds.put(R.id.guide_report_guideline, 6);
        viewIds.put(R.id.guide_report_group_1, 7);
        viewIds.put(R.id.guide_report_group_2, 8);
        viewIds.put(R.id.guide_report_barrier, 9);
        viewIds.put(R.id.guide_report_text_4, 10);
    }

    public long dirtyFlags;

    /**
     * This constructor takes the local field count and the binding component as arguments and
     * passes them on through EmptyItemBinding, which puts them into the base class's argument
     * order.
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
