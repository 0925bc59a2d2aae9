/*
 * Holds the link screen's title bar, tab, pager and banner views as fields set from constructor
 * arguments. With no variables or observables, binding passes only clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

/** Binding of activity_link (LinkActivity: the two-tab link screen with its banner). */
public final class ActivityLinkBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The slot is position plus one: topView is 1, tabFirst is 8, viewPager is 10 and
        // bannerLayout is 12, with slot 0 for the root.
        int[] ids = {R.id.topView, R.id.titleBar, R.id.ivBack, R.id.titleText, R.id.ivDownloading,
                R.id.ivHow, R.id.tabIndicator, R.id.tabFirst, R.id.tabSecond, R.id.viewPager,
                R.id.cardBannerAdContainer, R.id.bannerLayout};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    /**
     * There is a rootLayout field though the id table has no entry for it; its value comes only
     * from the constructor argument.
     */
    public final CardBannerAdContainerV2 cardBannerAdContainer;
    public final ConstraintLayout rootLayout;
    public final RtlCompatImageView ivBack;
    public final View ivDownloading;
    public final View bannerLayout;
    public final View tabIndicator;
    /**
     * tabSecond and tabFirst are both TextViews, and the constructor takes tabSecond first, so
     * swapped arguments compile but exchange the two tabs.
     */
    public final TextView tabSecond;
    public final TextView tabFirst;
    public final View topView;
    public final TextView titleText;
    public final ViewPager2 viewPager;

    /**
     * Starts at -1; since the constructor never calls invalidateAll, hasPendingBindings reports
     * true until the first pass.
     */
    public long dirtyFlags = -1L;

    public ActivityLinkBinding(DataBindingComponent bindingComponent, View root,
            CardBannerAdContainerV2 cardBannerAdContainer, ConstraintLayout rootLayout, RtlCompatImageView ivBack,
            View ivDownloading, View bannerLayout, View tabIndicator, TextView tabSecond, TextView tabFirst,
            View topView, TextView titleText, ViewPager2 viewPager) {
        // No root tag is set and no rebind is requested here.
        super(bindingComponent, root, 0);
        this.cardBannerAdContainer = cardBannerAdContainer;
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.ivDownloading = ivDownloading;
        this.bannerLayout = bannerLayout;
        this.tabIndicator = tabIndicator;
        this.tabSecond = tabSecond;
        this.tabFirst = tabFirst;
        this.topView = topView;
        this.titleText = titleText;
        this.viewPager = viewPager;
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
        // The pass this schedules only resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        // No observables are registered, so changes are ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Rejects every id; the layout declares no variables.
        return false;
    }
}
