/*
 * Maps six views of the timeline guide to slots 1 to 6 but keeps none of them as fields, so
 * callers find those views through the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of dialog_guide_timeline, the timeline download guide dialog. The slots are the mapper's; it passes no views, and nothing reads them. */
public final class DialogGuideTimelineBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tvTimelineTitle, 1);
        viewsWithIds.put(R.id.tvTimelineContent, 2);
        viewsWithIds.put(R.id.ivTimelineGuide, 3);
        viewsWithIds.put(R.id.ivTimelineClose, 4);
        viewsWithIds.put(R.id.ivTimelineArrow, 5);
        viewsWithIds.put(R.id.tvTimelineGotIt, 6);
    }

    /**
     * The root comes first here, before the count and the component, and only the component and
     * the root go to PlainLayoutBinding.
     */
    public DialogGuideTimelineBinding(View root, int localFieldCount, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
