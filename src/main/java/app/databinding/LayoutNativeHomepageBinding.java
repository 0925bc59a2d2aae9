/*
 * Keeps the home page's banner area, ad container, recently-visited list with its header and
 * more/clear buttons, recommended grid, guide text, bottom space and a home image. It also keeps
 * the root typed as ConstraintLayout. There are no variables or observables, so the rebind cycle
 * only sets and clears dirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

/**
 * Binding of layout_native_homepage, the browser's home page (HomepageView): the banner slot and
 * its ad container, the recently-visited row with its header, more and clear buttons, the
 * recommended sites grid and the guide link. The slots are the mapper's; rootLayout is the root.
 */
public final class LayoutNativeHomepageBinding extends ViewDataBinding {

    /**
     * Slot numbers have gaps (2 to 4, 13 and 14 are absent), so they are ids, not positions in a
     * dense list. Lookups of any other view id return 0.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.rlBanner, 1);
        viewsWithIds.put(R.id.tvRecentlyVisited, 5);
        viewsWithIds.put(R.id.homeView, 6);
        viewsWithIds.put(R.id.rvRecentlyVisited, 7);
        viewsWithIds.put(R.id.tvRecentlyMore, 8);
        viewsWithIds.put(R.id.tvRecentlyClear, 9);
        viewsWithIds.put(R.id.rvRecommend, 10);
        viewsWithIds.put(R.id.tvGuide, 11);
        viewsWithIds.put(R.id.spaceBottom, 12);
        viewsWithIds.put(R.id.tvAdContainer, 15);
    }

    /**
     * The ad container, slot 15, the highest in the map.
     */
    @NonNull
    public final CardBannerAdContainerV2 tvAdContainer;

    @NonNull
    public final AppCompatImageView homeView;

    @NonNull
    public final RelativeLayout rlBanner;

    @NonNull
    public final RecyclerView rvRecentlyVisited;

    @NonNull
    public final RecyclerView rvRecommend;

    @NonNull
    public final Space spaceBottom;

    @NonNull
    public final TextView tvGuide;

    @NonNull
    public final AppCompatTextView tvRecentlyClear;

    @NonNull
    public final AppCompatTextView tvRecentlyMore;

    @NonNull
    public final AppCompatTextView tvRecentlyVisited;

    /**
     * Not a constructor parameter: it is the root view, cast in the constructor.
     */
    @NonNull
    public final ConstraintLayout rootLayout;


    /**
     * Starts at 0 here, unlike the status item bindings, so a new home page binding reports
     * nothing pending.
     */
    public long dirtyFlags;

    public LayoutNativeHomepageBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 tvAdContainer, AppCompatImageView homeView, RelativeLayout rlBanner, RecyclerView rvRecentlyVisited, RecyclerView rvRecommend, Space spaceBottom, TextView tvGuide, AppCompatTextView tvRecentlyClear, AppCompatTextView tvRecentlyMore, AppCompatTextView tvRecentlyVisited) {
        // No observed fields, so onFieldChange returns false for any change.
        super(bindingComponent, root, 0);
        this.tvAdContainer = tvAdContainer;
        this.homeView = homeView;
        this.rlBanner = rlBanner;
        this.rvRecentlyVisited = rvRecentlyVisited;
        this.rvRecommend = rvRecommend;
        this.spaceBottom = spaceBottom;
        this.tvGuide = tvGuide;
        this.tvRecentlyClear = tvRecentlyClear;
        this.tvRecentlyMore = tvRecentlyMore;
        this.tvRecentlyVisited = tvRecentlyVisited;
        // Throws ClassCastException if the layout's root is not a ConstraintLayout, so the
        // layout's root element must stay a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) root;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Runs outside the synchronized block, once the flag is already 1.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any variable id is refused with false.
        return false;
    }
}
