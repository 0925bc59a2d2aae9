/*
 * Keeps the paged guide's rootLayout, ViewPager, close icon, page indicator and got-it button as
 * fields; the title has a slot but no field. Any behaviour beyond storing views comes from
 * PlainLayoutBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.view.view.CircleIndicator;

/** Binding of layout_download_guide_container, the paged download guide. The slots are the mapper's; it passes the views it keeps. */
public final class LayoutDownloadGuideContainerBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Five slots, title first and got-it button last; rootLayout has no entry in this map.
        viewsWithIds.put(R.id.tvGuideTitle, 1);
        viewsWithIds.put(R.id.ivGuideClose, 2);
        viewsWithIds.put(R.id.vpGuide, 3);
        viewsWithIds.put(R.id.guideIndicator, 4);
        viewsWithIds.put(R.id.tvGuideGotIt, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewPager vpGuide;

    @NonNull
    public final ImageView ivGuideClose;

    /**
     * The page indicator, slot 4 in the map.
     */
    @NonNull
    public final CircleIndicator guideIndicator;

    @NonNull
    public final AppCompatTextView tvGuideGotIt;

    public LayoutDownloadGuideContainerBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, ViewPager vpGuide, ImageView ivGuideClose, CircleIndicator guideIndicator, AppCompatTextView tvGuideGotIt) {
        // The component and root go to the superclass. rootLayout is a separate parameter and is
        // not checked against root.
        super(bindingComponent, root);
        this.rootLayout = rootLayout;
        this.vpGuide = vpGuide;
        this.ivGuideClose = ivGuideClose;
        this.guideIndicator = guideIndicator;
        this.tvGuideGotIt = tvGuideGotIt;
    }
}
