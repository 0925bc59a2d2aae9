/*
 * Gives the downloads header its ad container and two layouts as fields, while PlainLayoutBinding
 * carries the rebind cycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;

/** Binding of downloading_header_view (the banner ad above the downloading list). */
public final class DownloadingHeaderViewBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Only the ad container is listed, at slot 2. frameLayout and rootLayout are not looked up
        // through this map.
        viewsWithIds.put(R.id.adContainer, 2);
    }

    @NonNull
    public final CardBannerAdContainerV2 adContainer;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout rootLayout;

    public DownloadingHeaderViewBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer,
            FrameLayout frameLayout, LinearLayout rootLayout) {
        super(bindingComponent, root);
        this.adContainer = adContainer;
        this.frameLayout = frameLayout;
        this.rootLayout = rootLayout;
    }
}
