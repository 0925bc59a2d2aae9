/*
 * Assigns slots 1 to 12 to the second guide page's scroll view, step container, title and three
 * steps, and keeps no view fields. Only the root and component reach PlainLayoutBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of layout_download_guide_second, the download guide's second page. The slots are the mapper's; it passes no views, and nothing reads them. */
public final class LayoutDownloadGuideSecondBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Same ids and slot numbers as LayoutDownloadGuideRecommendBinding's map, entry for entry.
        viewsWithIds.put(R.id.svGuide, 1);
        viewsWithIds.put(R.id.clGuideSteps, 2);
        viewsWithIds.put(R.id.tvGuideTitle, 3);
        viewsWithIds.put(R.id.tvStep1Title, 4);
        viewsWithIds.put(R.id.tvStep1, 5);
        viewsWithIds.put(R.id.ivStep1, 6);
        viewsWithIds.put(R.id.tvStep2Title, 7);
        viewsWithIds.put(R.id.tvStep2, 8);
        viewsWithIds.put(R.id.ivStep2, 9);
        viewsWithIds.put(R.id.tvStep3Title, 10);
        viewsWithIds.put(R.id.tvStep3, 11);
        viewsWithIds.put(R.id.ivStep3, 12);
    }

    public LayoutDownloadGuideSecondBinding(View root, int localFieldCount, DataBindingComponent bindingComponent) {
        // Callers pass root before component, while the superclass takes component first.
        super(bindingComponent, root);
    }
}
