/*
 * Holds the views of the copy-paste download guide page that callers reach by name: the copy,
 * share and paste icons, the arrow, the divider, the link field, the ad frame and the download
 * text. It adds no binding logic of its own; the component and root go to PlainLayoutBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of item_link_download_guide (the guide page "copy a link, paste it, download": its title in slot 1). */
public final class ItemLinkDownloadGuideBinding extends PlainLayoutBinding {

    /**
     * Numbering starts at 2, leaving slot 1 unassigned in this map. Looking up any other id in a
     * SparseIntArray returns 0.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ivCopy, 2);
        viewsWithIds.put(R.id.ivShare, 3);
        viewsWithIds.put(R.id.dividerView, 4);
        viewsWithIds.put(R.id.ivArrow, 5);
        viewsWithIds.put(R.id.etLink, 6);
        viewsWithIds.put(R.id.ivPaste, 7);
        viewsWithIds.put(R.id.adLayout, 8);
        viewsWithIds.put(R.id.tvDownload, 9);
    }

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatEditText etLink;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivPaste;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final TextView tvDownload;

    public ItemLinkDownloadGuideBinding(DataBindingComponent bindingComponent, View root, FrameLayout adLayout,
            View dividerView, AppCompatEditText etLink, ImageView ivArrow, ImageView ivCopy, ImageView ivPaste,
            ImageView ivShare, TextView tvDownload) {
        // Only the component and root go to the superclass; the eight views are kept here.
        super(bindingComponent, root);
        this.adLayout = adLayout;
        this.dividerView = dividerView;
        this.etLink = etLink;
        this.ivArrow = ivArrow;
        this.ivCopy = ivCopy;
        this.ivPaste = ivPaste;
        this.ivShare = ivShare;
        this.tvDownload = tvDownload;
    }
}
