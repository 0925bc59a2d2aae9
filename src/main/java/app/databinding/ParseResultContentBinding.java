/*
 * Abstract holder for the parse-result sheet's seven views. The subclass constructor passes them
 * in alphabetical field order, and they are stored unchanged. It declares no dirty flag or binding
 * logic; the concrete subclass provides both.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;

/**
 * The common parse-result sheet's views (DownloadListFragment): the list, its loading and empty
 * states, the status line and the ad card. DialogUnAdaptationDownloadListBinding binds them.
 */
public abstract class ParseResultContentBinding extends ViewDataBinding {

    @NonNull
    public final CardBannerAdContainerV2 adContainer;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
     * references.
     */
    @NonNull
    public final Group contentGroup;

    /**
     * Typed as a plain View, so any kind of view in the layout can serve as the empty state.
     */
    @NonNull
    public final View emptyView;

    @NonNull
    public final LottieAnimationView loadingView;

    @NonNull
    public final MaxRecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvStatus;

    public ParseResultContentBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer,
            LottieAnimationView animationView, Group contentGroup, View emptyView, LottieAnimationView loadingView,
            MaxRecyclerView recyclerView, AppCompatTextView tvStatus) {
        // Zero local fields, because nothing here is observed.
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.animationView = animationView;
        this.contentGroup = contentGroup;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.tvStatus = tvStatus;
    }
}
