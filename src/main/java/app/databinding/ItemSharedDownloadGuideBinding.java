/*
 * Holds the share-to-download guide page's views: the app and share icons, the ad frame and the
 * download text. It has no binding logic beyond what PlainLayoutBinding gives.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of item_shared_download_guide (the guide page "share a link to download": its title in slot 1). */
public final class ItemSharedDownloadGuideBinding extends PlainLayoutBinding {

    /**
     * Numbering begins at 2; ids not put here read back as 0 from the SparseIntArray.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ivApp, 2);
        viewsWithIds.put(R.id.ivShare, 3);
        viewsWithIds.put(R.id.adLayout, 4);
        viewsWithIds.put(R.id.tvDownload, 5);
    }

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final ImageView ivApp;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final TextView tvDownload;

    public ItemSharedDownloadGuideBinding(DataBindingComponent bindingComponent, View root, FrameLayout adLayout,
            ImageView ivApp, ImageView ivShare, TextView tvDownload) {
        // Only the component and root reach the superclass; this class stores the four views
        // itself.
        super(bindingComponent, root);
        this.adLayout = adLayout;
        this.ivApp = ivApp;
        this.ivShare = ivShare;
        this.tvDownload = tvDownload;
    }
}
