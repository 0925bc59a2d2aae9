/*
 * Holds five views of an ad banner card layout as public final fields, so callers reach them
 * without lookups. The abstract class leaves the binding lifecycle methods to a subclass, which in
 * this package is AdCardBinding. The views are set only in the constructor, because every field is
 * final.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

public abstract class AdBannerBinding extends ViewDataBinding {

    @NonNull
    public final CardBannerAdContainerV2 adContainer;

    @NonNull
    public final RtlCompatImageView coverImage;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final View overlay;

    @NonNull
    public final RecyclerView recyclerView;

    public AdBannerBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer, RtlCompatImageView coverImage, ImageView playIcon, View overlay, RecyclerView recyclerView) {
        // Passes 0 as the third superclass argument.
        super(bindingComponent, root, 0);
        // Each field is taken straight from its argument with no null check, so the @NonNull mark
        // on each field holds only if the caller passes a real view.
        this.adContainer = adContainer;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.overlay = overlay;
        this.recyclerView = recyclerView;
    }
}
