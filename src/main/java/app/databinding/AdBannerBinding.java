package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import d0.f_2;
import d0.m_2;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

public abstract class AdBannerBinding extends m_2 {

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

    /**
     * Stores the five views in argument order. overlay is a plain View, so any view type is
     * accepted there.
     */
    public AdBannerBinding(f_2 bindingComponent, View root, CardBannerAdContainerV2 adContainer, RtlCompatImageView coverImage, ImageView playIcon, View overlay, RecyclerView recyclerView) {
        // Passes 0 as the second superclass argument.
        super(root, 0, bindingComponent);
        this.adContainer = adContainer;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.overlay = overlay;
        this.recyclerView = recyclerView;
    }
}
