/*
 * Holds the browser screen's views and keeps four of them in step with a WebFragmentViewModel.
 * Most views come from the constructor, and one is found by id. setVm stores the model, marks the
 * binding dirty and requests a rebind. executeBindings then clears the flag, registers the model's
 * four LiveData under local ids 0 to 3, and writes their values into the home page, Back, Forward
 * and tab count views. A later change in any of them comes in through onFieldChange, which marks
 * the binding dirty again. dirtyFlags is the one shared state, and it is read and written under
 * the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.uikit.progress.AnimProgressBar;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.view.view.DownloadVideoButton;
import free.video.downloader.converter.music.view.view.DragDebugView;
import free.video.downloader.converter.music.view.view.HomepageView;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import free.video.downloader.converter.music.web.webview.WebViewGroup;
import web.viewmodel.WebFragmentViewModel;

/**
 * Binding of web_fragment, the browser screen (WebFragment): status bar, top bar with the search
 * field, progress bar, tab container, home page, full-screen container, floating download button,
 * banner and the bottom navigation. The constructor takes the mapper's slots in its order; the
 * views WebFragment reads carry its names, the others the mapper's. Slots whose view the layout
 * does not hold stay null.
 */
public final class WebFragmentBinding2 extends ViewDataBinding {

    /**
     * Maps each view id to its slot number. It is filled once when the class loads. The numbers
     * skip some values, and no two ids share a slot.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.guideGroup, 1);
        viewsWithIds.put(R.id.homepageView, 2);
        viewsWithIds.put(R.id.maskView, 14);
        viewsWithIds.put(R.id.ivTimelineDl, 17);
        viewsWithIds.put(R.id.ivBack, 3);
        viewsWithIds.put(R.id.firstRtlImageView, 4);
        viewsWithIds.put(R.id.statusBar, 5);
        viewsWithIds.put(R.id.tvSearch, 9);
        viewsWithIds.put(R.id.ivGuideArrow, 8);
        viewsWithIds.put(R.id.ivTopMore, 10);
        viewsWithIds.put(R.id.ivDownload, 11);
        viewsWithIds.put(R.id.searchBar, 12);
        viewsWithIds.put(R.id.secondView, 13);
        viewsWithIds.put(R.id.ivNext, 18);
        viewsWithIds.put(R.id.ivHome, 19);
        viewsWithIds.put(R.id.ivTabs, 20);
        viewsWithIds.put(R.id.thirdView, 21);
        viewsWithIds.put(R.id.webViewGroup, 23);
        viewsWithIds.put(R.id.progressBar, 24);
        viewsWithIds.put(R.id.maskView1, 25);
        viewsWithIds.put(R.id.topBar, 26);
        viewsWithIds.put(R.id.downloadButton, 27);
        viewsWithIds.put(R.id.ivRefresh, 28);
        viewsWithIds.put(R.id.ivTopVip, 30);
        viewsWithIds.put(R.id.bannerContainer, 32);
        viewsWithIds.put(R.id.maskView2, 33);
        viewsWithIds.put(R.id.progressIndicator, 34);
        viewsWithIds.put(R.id.tvTopVip, 35);
        viewsWithIds.put(R.id.firstImageView, 36);
        viewsWithIds.put(R.id.ivTopTab, 37);
        viewsWithIds.put(R.id.btnGuideArrow, 38);
        viewsWithIds.put(R.id.tvGuidePop, 39);
        viewsWithIds.put(R.id.btnGuideView, 42);
        viewsWithIds.put(R.id.btnGuideGroup, 43);
        viewsWithIds.put(R.id.fullScreenContainer, 44);
    }

    @Nullable public final BannerAdContainer bannerContainer;
    @Nullable public final ConstraintLayout topBar;
    @Nullable public final View searchBar;
    @Nullable public final DragDebugView debugView;
    @Nullable public final DownloadVideoButton downloadButton;
    @Nullable public final FrameLayout fullScreenContainer;
    @NonNull public final View secondView;
    @Nullable public final View statusBar;
    @Nullable public final HomepageView homepageView;
    @NonNull public final ImageView firstImageView;
    @NonNull public final RtlCompatImageView firstRtlImageView;
    @Nullable public final RtlCompatImageView ivBack;
    @Nullable public final ImageView ivTopTab;
    @NonNull public final AppCompatImageView ivRefresh;
    @Nullable public final AppCompatImageView ivHome;
    @Nullable public final AppCompatImageView ivTabs;
    @Nullable public final AppCompatImageView ivNext;
    @Nullable public final AppCompatImageView btnGuideArrow;
    @Nullable public final ImageView ivTopVip;
    @NonNull public final AppCompatImageView ivTopMore;
    @Nullable public final AppCompatImageView ivDownload;
    @NonNull public final AppCompatImageView ivGuideArrow;
    @Nullable public final AppCompatTextView tvSearch;
    @NonNull public final View thirdView;
    @NonNull public final View maskView2;
    @Nullable public final Group btnGuideGroup;
    @NonNull public final View maskView1;
    @Nullable public final View btnGuideView;
    @Nullable public final CircularProgressIndicator progressIndicator;
    @NonNull public final AnimProgressBar progressBar;
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final Group guideGroup;
    @Nullable public final TextView tvTopVip;
    @Nullable public final TextView secondTextView;
    @NonNull public final AppCompatTextView ivTimelineDl;
    @NonNull public final AppCompatTextView tvGuidePop;
    @Nullable public final TextView firstTextView;
    @NonNull public final View maskView;
    @NonNull public final WebViewGroup webViewGroup;
    /** The tab count over the tabs button (no mapper slot: found by id); the action view, which the layout does not hold. */
    @Nullable public final TextView countText;
    @Nullable public final View actionView = null;

    /**
     * Read once at the start of each executeBindings pass. While it is null, a pass clears the
     * flags and leaves every view as it was.
     */
    @Nullable
    private WebFragmentViewModel vm;

    @Nullable
    private View.OnClickListener click;

    /**
     * Holds only the value 1 as a flag. Any nonzero value means a pass is pending.
     */
    public long dirtyFlags;

    public WebFragmentBinding2(DataBindingComponent bindingComponent, View root, BannerAdContainer bannerContainer,
            ConstraintLayout topBar, View searchBar, DragDebugView debugView, DownloadVideoButton downloadButton,
            FrameLayout fullScreenContainer, View secondView, View statusBar, HomepageView homepageView,
            ImageView firstImageView, RtlCompatImageView firstRtlImageView, RtlCompatImageView ivBack, ImageView ivTopTab,
            AppCompatImageView ivRefresh, AppCompatImageView ivHome, AppCompatImageView ivTabs, AppCompatImageView ivNext,
            AppCompatImageView btnGuideArrow, ImageView ivTopVip, AppCompatImageView ivTopMore,
            AppCompatImageView ivDownload, AppCompatImageView ivGuideArrow, AppCompatTextView tvSearch,
            View thirdView, View maskView2, Group btnGuideGroup, View maskView1, View btnGuideView,
            CircularProgressIndicator progressIndicator, AnimProgressBar progressBar, FrameLayout rootLayout,
            Group guideGroup, TextView tvTopVip, TextView secondTextView, AppCompatTextView ivTimelineDl,
            AppCompatTextView tvGuidePop, TextView firstTextView, View maskView, WebViewGroup webViewGroup) {
        // Reserves 5 local observable slots in the base class. executeBindings registers LiveData
        // under ids 0 to 3 of them.
        super(bindingComponent, root, 5);
        // countText has no slot, so it is looked up on root. A layout without that id leaves it
        // null, and executeBindings then skips the count.
        this.countText = root.findViewById(R.id.countText);
        this.bannerContainer = bannerContainer;
        this.topBar = topBar;
        this.searchBar = searchBar;
        this.debugView = debugView;
        this.downloadButton = downloadButton;
        this.fullScreenContainer = fullScreenContainer;
        this.secondView = secondView;
        this.statusBar = statusBar;
        this.homepageView = homepageView;
        this.firstImageView = firstImageView;
        this.firstRtlImageView = firstRtlImageView;
        this.ivBack = ivBack;
        this.ivTopTab = ivTopTab;
        this.ivRefresh = ivRefresh;
        this.ivHome = ivHome;
        this.ivTabs = ivTabs;
        this.ivNext = ivNext;
        this.btnGuideArrow = btnGuideArrow;
        this.ivTopVip = ivTopVip;
        this.ivTopMore = ivTopMore;
        this.ivDownload = ivDownload;
        this.ivGuideArrow = ivGuideArrow;
        this.tvSearch = tvSearch;
        this.thirdView = thirdView;
        this.maskView2 = maskView2;
        this.btnGuideGroup = btnGuideGroup;
        this.maskView1 = maskView1;
        this.btnGuideView = btnGuideView;
        this.progressIndicator = progressIndicator;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.guideGroup = guideGroup;
        this.tvTopVip = tvTopVip;
        this.secondTextView = secondTextView;
        this.ivTimelineDl = ivTimelineDl;
        this.tvGuidePop = tvGuidePop;
        this.firstTextView = firstTextView;
        this.maskView = maskView;
        this.webViewGroup = webViewGroup;
    }

    /**
     * Only the flag update is synchronized; the field is written before the lock is taken.
     * requestRebind schedules executeBindings instead of running it here, so several setter calls
     * in a row lead to one pass.
     */
    public void setVm(@Nullable WebFragmentViewModel vm) {
        this.vm = vm;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Nullable
    public WebFragmentViewModel getViewModel() {
        return vm;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.click = click;
    }

    /**
     * Applies the view model's browser state, observed with the binding's lifecycle owner: the home
     * page shows while homeVisible, Back and Forward are dimmed while there is nowhere to go, and
     * the tabs button shows the tab count.
     */
    @Override
    public void executeBindings() {
        // Flags are cleared before the model is read. A LiveData change that arrives during the
        // pass sets them again, so that change is not lost.
        synchronized (this) {
            dirtyFlags = 0;
        }
        WebFragmentViewModel vm = this.vm;
        if (vm == null) return;
        // safeUnbox turns a LiveData with no value yet into false or 0. Before the first values
        // arrive, the home page is GONE, Back and Forward are dimmed to 0.4 and the count reads 0.
        boolean home = safeUnbox(observe(0, vm.getHomeVisible()));
        boolean back = safeUnbox(observe(1, vm.getCanGoBack()));
        boolean forward = safeUnbox(observe(2, vm.getCanGoForward()));
        int tabs = safeUnbox(observe(3, vm.getTabCount()));
        if (homepageView != null) homepageView.setVisibility(home ? View.VISIBLE : View.GONE);
        // Only alpha changes. For example, canGoBack true gives 1 and false gives 0.4. Visibility
        // and click handling of the buttons are not touched here.
        if (ivBack != null) ivBack.setAlpha(back ? 1f : 0.4f);
        if (ivNext != null) ivNext.setAlpha(forward ? 1f : 0.4f);
        if (countText != null) countText.setText(String.valueOf(tabs));
    }

    /**
     * Registers liveData under localFieldId so that a later change reaches onFieldChange. It then
     * returns the current value, which stays null until a value is set or posted.
     */
    private <T> T observe(int localFieldId, LiveData<T> liveData) {
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData.getValue();
    }

    @Override
    public boolean hasPendingBindings() {
        // True after setVm, invalidateAll or a LiveData change, until the next executeBindings
        // pass clears the flag.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Since 1 is the only flag, the result is the same full rebind
        // that any other change leads to.
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        // Every local field id and source id leads to the same full rebind. Returning true tells
        // the base class that the change matters, and it then requests the rebind itself.
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variable id is accepted here, so generic setVariable calls return false. The model is
        // set only through setVm.
        return false;
    }
}
