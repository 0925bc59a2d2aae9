/*
 * Holds the home page layout's id-to-slot table and leaves all binding work to PlainLayoutBinding,
 * which keeps the dirty flag and clears it on each execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of layout_native_homepage_v4, the home page, v4 variant. The slots are the mapper's; it passes no views, and nothing reads them. */
public final class LayoutNativeHomepageV4Binding extends PlainLayoutBinding {

    /**
     * Maps each of fifteen view ids to one of slots 1 to 15. The map is filled once, when the
     * class loads.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.llHomeTop, 1);
        viewsWithIds.put(R.id.llHomeSearch, 2);
        viewsWithIds.put(R.id.tvSearch, 3);
        viewsWithIds.put(R.id.ivHomeLogo, 4);
        viewsWithIds.put(R.id.rvHomeSites, 5);
        viewsWithIds.put(R.id.rlHomeRecent, 6);
        viewsWithIds.put(R.id.tvHomeRecent, 7);
        viewsWithIds.put(R.id.tvHomeRecentMore, 8);
        viewsWithIds.put(R.id.ivHomeRecent, 9);
        viewsWithIds.put(R.id.ivHomeRecentMore, 10);
        viewsWithIds.put(R.id.tvHomeTip, 11);
        viewsWithIds.put(R.id.tvHomeHint, 12);
        viewsWithIds.put(R.id.homeBarrier, 13);
        viewsWithIds.put(R.id.homeSpace, 14);
        viewsWithIds.put(R.id.homeAdContainer, 15);
    }

    /**
     * Only the component and the root reach PlainLayoutBinding, which registers no observed
     * fields.
     */
    public LayoutNativeHomepageV4Binding(View root, int localFieldCount, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
