/*
 * Builds the home panel: recommended sites, a row of up to five recently used sites, a guide text
 * and a banner slot. The recent row merges browser history with social download tasks, sorts
 * newest first, drops duplicates and deleted entries, then shows either the row or the guide and
 * banner. Refreshes come from construction, visibility changes, history LiveData and task updates
 * while resumed. All fixed-view clicks go to homeClickListener, and the shared MREC ad is bound on
 * request.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdManager
import app.base.EventAgent
import app.base.UrlUtils
import app.common.ScreenUtils2
import app.databinding.LayoutNativeHomepageBinding as HomepageViewBinding
import logging.AppLogger
import recommend.RecommendSiteLists
import app.sites.RecentSitesAdapter
import app.sites.RecommendSitesAdapter
import purchase.PurchaseManager
import ad.banner.CoroutineUtils
import com.synerix.android.downloader.NovaDownloader
import com.zalsabex.android.mediaprovider.db.HistoryRepository
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.AutoCompleteWordProvider
import free.video.downloader.converter.music.data.RecentlyUsedSiteBean
import free.video.downloader.converter.music.data.RecommendSiteBean
import kotlinx.coroutines.launch

/**
 * Property initializers and init run in text order. The lazy margins, the adapters and the
 * LiveData fields sit above init because init uses them. loadingRecent, declared below init, still
 * holds its default false when init calls refreshRecentList, and is set false again right after.
 */
class HomepageView(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * True while the recent list has entries. This is set by refreshRecentList.
     */
    val recentlyViewShowLiveData = MutableLiveData(false)
    /**
     * The purchase cache's login LiveData. shouldShowBanner reads its value and onAttachedToWindow
     * observes it.
     */
    private val loggedInLiveData = PurchaseManager.getPurchaseCache().loggedIn
    private val historyMiddleItemMargin by lazy {
        context.resources.getDimensionPixelSize(
            R.dimen.dp8
        )
    }

    private val historySideItemMargin by lazy { context.resources.getDimensionPixelSize(R.dimen.dp16) }
    private val recommendEntranceSiteAdapter by lazy { RecommendSitesAdapter(context, resources.displayMetrics.widthPixels, 0) }
    /**
     * The item width comes from getRecentItemWidth, which reads the two lazy margins, so all three
     * resolve on first use in init.
     */
    private val recentlyUsedAdapter by lazy { RecentSitesAdapter(
        getContext(),
        getRecentItemWidth()
    ) }
    /**
     * Assigned in init before any other use, and every later method depends on it.
     */
    lateinit var dataBinding: HomepageViewBinding

    private fun getRecentItemWidth(): Int {
        val context = context
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)

        // Five items fill the width: the outer edges take two side margins and the four gaps take
        // two middle margins each, matching the offsets set in the decoration below. For example,
        // a 1080 px width with 48 px side and 24 px middle margins gives (1080 - 96 - 192) / 5 =
        // 158 px.
        return (dm.widthPixels - historySideItemMargin * 2 - historyMiddleItemMargin * 8) / 5
    }

    init {
        // Side margin on the outer edges, middle margin between items
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
                // The first item gets the side margin on its left and the last gets it on its
                // right. A single item gets side margins on both edges.
                outRect.left = if (position == 0) historySideItemMargin else historyMiddleItemMargin
                outRect.right = if (position == lastPosition) historySideItemMargin else historyMiddleItemMargin
            }
        }
        // attachToRoot is true, so the layout's views become children of this ConstraintLayout
        // itself.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_native_homepage, this, true)
        dataBinding.rlBanner.isVisible = shouldShowBanner()
        dataBinding.rvRecommend.adapter = recommendEntranceSiteAdapter
        // Each of these listeners reads homeClickListener at click time, so a listener set after
        // construction still gets the clicks. The receiver tells them apart by the view it is
        // passed.
        dataBinding.tvGuide.setOnClickListener {
            homeClickListener?.onClick(it)
        }
        dataBinding.rvRecentlyVisited.addItemDecoration(itemDecoration)
        dataBinding.rvRecentlyVisited.adapter = recentlyUsedAdapter

        dataBinding.tvRecentlyClear.setOnClickListener {
            homeClickListener?.onClick(it)
        }

        dataBinding.homeView.setOnClickListener {
            homeClickListener?.onClick(it)
        }

        dataBinding.rlBanner.setOnClickListener {
            homeClickListener?.onClick(it)
        }

        dataBinding.tvRecentlyMore.setOnClickListener {
            homeClickListener?.onClick(it)
        }

        // The first fill also sets rlBanner, tvGuide and recentlyViewShowLiveData for the starting
        // state.
        refreshRecentList()

        // Request focus once laid out, then stop listening
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Requests focus on every layout pass until rootLayout holds it, then removes the
                // listener. If focus is never gained, the listener stays registered.
                if (dataBinding.rootLayout.hasFocus()) {
                    dataBinding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    dataBinding.rootLayout.requestFocus()
                }
            }
        }
        dataBinding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    @JvmField var homeClickListener: View.OnClickListener? = null
    /**
     * Re-entry guard for refreshRecentList: it is true only while a refresh is running.
     */
    private var loadingRecent = false

    var tempSearchString: String? = null

    fun setOnHomeClickListener(listener: View.OnClickListener?) {
        homeClickListener = listener
    }

    fun setOnSiteClickListener(listener: HomepageView.OnSiteClickListener?) {
        recommendEntranceSiteAdapter.listener = listener
    }

    /**
     * Every registration below needs the owner from CoroutineUtils.findViewLifecycleOwner. Without
     * an owner, none is made.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The login observer is registered only if the banner is currently allowed. Each login
        // change then re-evaluates the banner's visibility.
        if (shouldShowBanner()) {
            CoroutineUtils.findViewLifecycleOwner(this)?.let {
                loggedInLiveData.observe(it) { isLoggedIn ->
                    dataBinding.rlBanner.isVisible = shouldShowBanner()
                }
            }
        }

        CoroutineUtils.findViewLifecycleOwner(this)?.let {
            // LiveData delivers its current value when the owner becomes active. So, once history
            // holds a value, this also refreshes right after attaching, and then on each history
            // change.
            HistoryRepository.historyLiveData.observe(it) {
                refreshRecentList()
            }
        }

        CoroutineUtils.findViewLifecycleOwner(this)?.let { vlo ->
            vlo.lifecycleScope.launch {
                // Collection is cancelled when the owner drops below RESUMED and restarts on the
                // next resume, so task updates refresh the list only while resumed.
                vlo.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    NovaDownloader.socialTaskUpdateFlow.collect {
                        refreshRecentList()
                    }
                }
            }
        }

        // If a refresh threw before clearing loadingRecent, every later refresh would return at
        // once. Clearing it on attach lets refreshes run again.
        loadingRecent = false
    }

    /**
     * Called from init, on each login change, and whenever refreshRecentList ends with an empty
     * list. Each call logs its result under the HomepageView tag.
     */
    fun shouldShowBanner(): Boolean {
        val isSmallScreen = ScreenUtils2.isSmallScreen(context)
        val isFirstLaunch = EventAgent.isFirstRun
        // A login state that is not yet known counts as not logged in.
        val userHasPaid = loggedInLiveData.value ?: false
        // The banner is hidden on small screens, on the first run, and for logged-in users.
        val shouldShow = !isSmallScreen && !isFirstLaunch && !userHasPaid
        AppLogger.tag("HomepageView")
        AppLogger.d { "refreshBannerAd:#shouldShow: $shouldShow" }
        return shouldShow
    }

    /**
     * Replaces the recommend adapter's rows with RecommendSiteLists.recommendSites and has every
     * row redrawn.
     */
    fun refreshRecommendSites() {
        with(recommendEntranceSiteAdapter) {
            val sites = RecommendSiteLists.recommendSites
            // With a null list, the previous data is kept, but the adapter is still notified.
            if (sites != null) {
                dataList.clear()
                dataList.addAll(sites)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Creates the shared MREC ad when AdManager has none and the user has not purchased. It then
     * binds AdManager's ad, whether new or left from an earlier call, into tvAdContainer with the
     * given owner. If createMrecAd returns null, nothing is bound and the next call tries again.
     */
    fun showBannerAd(
        owner: LifecycleOwner,
        width: Int,
        height: Int,
        lifecycle: CoroutineUtils,
    ) {
        // With a non-positive width or height, nothing is created or bound.
        if (width > 0 && height > 0) {
            if (AdManager.mrecAd == null) {
                val context = context
                // One MREC ad is shared through AdManager. A new one is created only when none
                // exists and the user has not purchased.
                if (AdManager.mrecAd == null && !PurchaseManager.getPurchaseCache().isPurchased()) {
                    if (width > 0 && height > 0) {
                        val size: String = AdManager.adSizeState.value
                        val newMrecAd = AdManager.createMrecAd(
                            width, height, size.ifEmpty {
                                AdManager.admobUnitId
                            }, "homeBottom"
                        )
                                ?.also { it.createBannerView(context) }
                        AdManager.mrecAd = newMrecAd
                    }
                }
            }
            AdManager.mrecAd?.also {
                dataBinding.tvAdContainer.bindAd(it, owner, lifecycle)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // Refreshes only when the visibility actually changes, and does so before the change is
        // applied.
        if (getVisibility() != visibility) {
            refreshRecentList()
        }
        super.setVisibility(visibility)
    }

    /**
     * Shows or hides the recent section's title, list and more link together.
     */
    fun setRecentSectionVisible(visible: Boolean) {
        dataBinding.tvRecentlyVisited.isVisible = visible
        dataBinding.rvRecentlyVisited.isVisible = visible
        dataBinding.tvRecentlyMore.isVisible = visible
    }

    /**
     * Rebuilds the recent row from history entries, each turned into its host, and from download
     * tasks that have an avatar. After sorting and filtering, at most five entries reach the
     * adapter. It must run on the main thread, because setting recentlyViewShowLiveData.value
     * requires it.
     */
    fun refreshRecentList() {
        // Setting recentlyViewShowLiveData notifies its observers at once, so a call that comes
        // back in from one of them returns here instead of nesting.
        if (loadingRecent) return
        loadingRecent = true

        val deletedHistory = HistoryRepository.deletedHistory
        val filterList = arrayListOf<RecentlyUsedSiteBean>()
        val context = context
        val heightWm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val heightDm = DisplayMetrics()
        heightWm.defaultDisplay.getMetrics(heightDm)
        val h = heightDm.heightPixels
        val widthWm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val widthDm = DisplayMetrics()
        widthWm.defaultDisplay.getMetrics(widthDm)
        // For example, a 480x854 screen still gets the list, because its height exceeds 840.
        val w = widthDm.widthPixels
        AppLogger.d { "screen hw:$h $w" }
        // Screens no wider than 480 px and no taller than 840 px get an empty list, which hides
        // the recent section below.
        if (w > 480 || h > 840) {
            // Reads the LiveData's current value, so history that is not yet loaded counts as
            // none.
            val historyList = HistoryRepository.historyLiveData.value ?: emptyList()
            // Only download tasks with an avatar URL are listed as social entries.
            val downloadList = NovaDownloader.getAllTaskList().filter {
                !it.socialMediaAvatarUrl.isNullOrEmpty()
            }
            val newRecentList = arrayListOf<RecentlyUsedSiteBean>()
            newRecentList.addAll(
                historyList.mapNotNull {
                    // History entries with no extractable host are dropped. The rest are keyed by
                    // their transformed host, not by the full URL.
                    val host = UrlUtils.extractHost(it.url)
                    if (host != null) {
                        RecentlyUsedSiteBean(
                            site = AutoCompleteWordProvider.transformSpecialDomain(host),
                            createTimeMillis = it.createTimeMillis
                        )
                    } else null
                }
            )
            AppLogger.d {
                "localHisList:${historyList.joinToString { "${it.url}#${UrlUtils.extractHost(it.url)}" }} " +
                    "taskList:${downloadList.joinToString { "${it.fromUrl}#${it.downloadStartTime}" }}"
            }
            // Social entries keep the full fromUrl as their site, along with the avatar and the
            // profile URL that the blogger dedupe below compares.
            newRecentList.addAll(downloadList.map {
                RecentlyUsedSiteBean(
                    site = it.fromUrl ?: "",
                    createTimeMillis = it.downloadStartTime,
                    isSocialType = true,
                    avatar = it.socialMediaAvatarUrl,
                    bloggerUrl = it.socialMediaProfileUrl,
                )
            })
            // Sorts newest first, so the deduplication below keeps the most recent entry for each
            // site or blogger.
            if (newRecentList.size > 1) {
                // sortWith is stable, so entries with equal times keep insertion order, with
                // history before downloads.
                newRecentList.sortWith { o1, o2 ->
                    compareValues(o2.createTimeMillis, o1.createTimeMillis)
                }
            }
            // Walks newest first and keeps an entry unless one already kept covers it. Because web
            // entries are matched by site against every kept entry, a web entry whose site equals
            // a kept social entry's site is dropped too.
            for (listBean in newRecentList) {
                if (listBean.isSocialType) {
                    val bloggerUrl = listBean.bloggerUrl
                    if (!bloggerUrl.isNullOrEmpty() && bloggerUrl.contains("tiktok")) {
                        var newBloggerUrl = listBean.bloggerUrl ?: ""
                        // Only the part before "params_url" is compared. The stored bloggerUrl
                        // keeps the full string, so a later entry matches when a kept URL contains
                        // this prefix.
                        val truncateIndex = newBloggerUrl.indexOf("params_url")
                        if (truncateIndex != -1) {
                            newBloggerUrl = newBloggerUrl.substring(0, truncateIndex)
                        }
                        //Tiktok Deduplicate by user name
                        if (filterList.isNotEmpty() && filterList.any { it.bloggerUrl?.contains(newBloggerUrl) == true }) {
                            continue
                        }
                    } else if (filterList.isNotEmpty() && filterList.any { it.bloggerUrl == listBean.bloggerUrl || it.site == listBean.site }) {
                        //Social Favicon Deduplicate by url
                        continue
                    }
                } else if (filterList.isNotEmpty() && filterList.any { it.site == listBean.site }) {
                    //Web Favicon Deduplicate by url
                    continue
                }
                //Filter deleted history
                if (deletedHistory.none { it.url == listBean.site && it.deleteTimeMillis >= listBean.createTimeMillis }) {
                    filterList.add(listBean)
                }
                // Caps the list at five, the same count getRecentItemWidth divides the width by.
                if (filterList.size >= 5) {
                    break
                }
            }
        }
        // Scrolls to the top only after the new list has been applied, so the newest entry is in
        // view.
        recentlyUsedAdapter.submitList(filterList) {
            dataBinding.rvRecentlyVisited.scrollToPosition(0)
        }

        // A non-empty recent list replaces both the banner and the guide. An empty one brings the
        // guide back and leaves the banner to shouldShowBanner.
        if (filterList.isNotEmpty()) {
            setRecentSectionVisible(true)
            dataBinding.rlBanner.isVisible = false
            dataBinding.tvGuide.isVisible = false
            recentlyViewShowLiveData.value = true
        } else {
            setRecentSectionVisible(false)
            dataBinding.rlBanner.isVisible = shouldShowBanner()
            dataBinding.tvGuide.isVisible = true
            recentlyViewShowLiveData.value = false
        }
        loadingRecent = false
    }

    /** Receives a click on a recommended site (WebFragment). */
    interface OnSiteClickListener {
        fun onSiteClick(bean: RecommendSiteBean?)

        fun onHomeClick()
    }
}
