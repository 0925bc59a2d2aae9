/*
 * Gives the operation guide layout an id-to-slot table and takes all of its no-variable binding
 * behaviour from PlainLayoutBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of layout_operation_guide_a, the paged operation guide (variant A). The slots are the mapper's; it passes no views, and nothing reads them. */
public final class LayoutOperationGuideABinding extends PlainLayoutBinding {

    /**
     * Four ids take slots 1 to 4 when the class loads. The binding keeps no field for any of these
     * views.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tvGuideTitle, 1);
        viewsWithIds.put(R.id.vpGuide, 2);
        viewsWithIds.put(R.id.guideIndicator, 3);
        viewsWithIds.put(R.id.tvGuideGotIt, 4);
    }

    public LayoutOperationGuideABinding(View root, int localFieldCount, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
