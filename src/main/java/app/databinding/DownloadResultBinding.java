/*
 * Declares the fourteen views of the download result screen as final fields, each set once in the
 * constructor by a concrete subclass. It holds no variables or flags itself, so executeBindings
 * and the rest of the rebind cycle belong to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;

/** The views of activity_download_result (DownloadResultActivity), as the screen reads them. */
public abstract class DownloadResultBinding extends ViewDataBinding {

    /**
     * Every field is non-null by annotation only. The constructor copies its arguments without
     * checking them, so a subclass must pass every view it found in the layout.
     */
    @NonNull
    public final CardBannerAdContainerV2 adContainer;
    @NonNull
    public final ConstraintLayout clExplore;
    @NonNull
    public final ConstraintLayout clShare;
    @NonNull
    public final TextView finishedTxt;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivPlayback;
    @NonNull
    public final ImageView ivRetry;
    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final TextView media;
    @NonNull
    public final ProgressBar pbDownload;
    @NonNull
    public final TextView size;
    @NonNull
    public final ImageView sourceSiteIcon;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvSpeed;

    /**
     * Arguments must come in the declared order. Several neighbours share a type, such as ivClose,
     * ivPlayback, ivRetry and ivThumbnail, so a swap still compiles but puts the wrong view in a
     * field.
     */
    protected DownloadResultBinding(DataBindingComponent bindingComponent, View root,
            CardBannerAdContainerV2 adContainer, ConstraintLayout clExplore, ConstraintLayout clShare,
            TextView finishedTxt, ImageView ivClose, ImageView ivPlayback, ImageView ivRetry,
            ImageView ivThumbnail, TextView media, ProgressBar pbDownload, TextView size,
            ImageView sourceSiteIcon, TextView tvProgress, TextView tvSpeed) {
        // The 0 tells ViewDataBinding that no observable fields are watched, so a subclass needs
        // no field-change handling.
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.clExplore = clExplore;
        this.clShare = clShare;
        this.finishedTxt = finishedTxt;
        this.ivClose = ivClose;
        this.ivPlayback = ivPlayback;
        this.ivRetry = ivRetry;
        this.ivThumbnail = ivThumbnail;
        this.media = media;
        this.pbDownload = pbDownload;
        this.size = size;
        this.sourceSiteIcon = sourceSiteIcon;
        this.tvProgress = tvProgress;
        this.tvSpeed = tvSpeed;
    }
}
