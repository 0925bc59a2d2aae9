/*
 * Runs the browser screen of the app: a home page of recommended sites, a WebViewGroup of tabs, a
 * search bar, a bottom navigation bar, a floating download button and a banner. Site clicks, typed
 * text, view-model events and activity results become a URL through search and loadUrl, and that
 * URL is loaded in the current tab's WebView. The group reports page events back through
 * infoListener, which keeps the search text, progress bar, refresh icon, navigation flags and
 * download sheet current. Home visibility lives both in the homeVisible field and in the shared
 * view model's LiveData; showHomepage and hideHomepage keep the two in step and end in
 * updateNavigationState. The saved tabs are read asynchronously in onViewCreated, and a load asked
 * for before then is kept in pendingLoad and replayed once a tab is selected.
 */
package free.video.downloader.converter.music.web.ui

import event.NavigationEvent as WebUiAction
import ads.AdPlacements
import ads.AdTrigger
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import component.BaseFragment
import purchase.PurchaseManager
import app.webdownload.BaseWebView as BrowserWebView
import browser.WebInfoChangedListener
import app.util.BundleUtils
import downloadbutton.BtnStatus
import click.SafeClick
import com.synerix.android.downloader.NovaDownloader
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.base.EventAgent
import logging.AppLogger as LogUtils
import app.base.UrlUtils
import app.databinding.WebFragmentBinding2 as FragmentWebBinding
import app.util.DialogUtils as DialogShower
import app.guide2.WebDownloadHelper as DownloadDialogHelper
import fragmentext.DialogFragmentExt
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.AutoCompleteWordProvider
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.data.RecommendSiteBean
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import free.video.downloader.converter.music.view.activity.SearchActivity
import free.video.downloader.converter.music.view.activity.WaActivity
import free.video.downloader.converter.music.view.view.HomepageView
import free.video.downloader.converter.music.web.webview.WebViewGroup
import guide.GuideLauncher
import web.jsbridge.WebInteractionHolder as FragmentWebInteraction
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import parse.load.FromChannel as LoadFrom
import parse.load.LoadParam as LoadSource
import parse.load.UrlDataCache
import app.download.flow.ParseSource
import prefs.PrefsUtils as SpUtils
import premium.PremiumLauncher
import scheduler.IdleTaskScheduler
import sheet.TabListSheet
import stats.LinkFrom
import app.debug.DebugTrace
import event.HomeEvent
import free.video.downloader.converter.music.view.view.DownloadVideoButton
import app.base.EventAgent as StatsReporter
import app.common.AppLauncher
import app.common.SearchEngines
import web.viewmodel.WebFragmentViewModel as WebViewModel
import webui.DownloadProgressHelper
import app.dialog.ArchivePopup as MoreMenuPopup
import app.dialog.YoutubeReminderView as SsYoutubeReminderDialog
import widget.UnsupportedSiteDialog

/**
 * Handles clicks on its own views through onClick and home page site clicks through onSiteClick.
 * Page events come in through the private infoListener, which the group receives in onViewCreated.
 */
class WebFragment : BaseFragment(), View.OnClickListener,
    HomepageView.OnSiteClickListener {

    companion object {

        /**
         * Log tag for the LogUtils.log calls in this class.
         */
        private const val TAG = "WebParentTag"
    }

    /**
     * Result-sheet helper built with this fragment; it is refreshed with the current tab's
     * UrlDataCache whenever parsed data is created, updated or a download event arrives.
     */
    val dialogHelper = DownloadDialogHelper(this)

    /** The result-sheet helper under the name MainActivity uses (SD-card restart of pending downloads). */
    val downloadHelper: DownloadDialogHelper get() = dialogHelper
    /**
     * Scoped to the hosting activity by activityViewModels, so its LiveData outlives this
     * fragment's view and is shared with anything else that asks for it the same way.
     */
    internal val viewModel: WebViewModel by activityViewModels()

    /**
     * Mirrors the view model's homeVisible. canGoForward and the forward button read it: while it
     * is true, forward reopens the current tab instead of walking the WebView history.
     */
    private var homeVisible = true

    /**
     * The last URL passed to onUrlChanged. The unsupported-site check compares it with the next
     * one, and the home button resets it to an empty string.
     */
    private var currentUrl: String? = null

    /**
     * URL whose load began at progress 10 or less; it is cleared at progress 100 after the load
     * time is reported.
     */
    private var loadingUrl: String? = null

    /**
     * Set to the page's URL each time a load reaches progress 100.
     */
    private var lastLoadedUrl: String? = null

    /** A page asked for before the saved tabs are read (a shared link or push at start): loaded once they are. */
    private var pendingLoad: Pair<String, LoadSource?>? = null

    /**
     * Title last reported by onTitleChanged.
     */
    var pageTitle: String? = null

    /**
     * Wall-clock start of the load in loadingUrl. A value of 0 means no start was seen, and then
     * no load time is reported.
     */
    private var loadStartMillis = 0L

    /**
     * Built once on the first showUnsupportDialog and reused after that.
     */
    private var unsupportDialog: UnsupportedSiteDialog? = null

    /**
     * Kept so updateNavigationState can push label changes into an open sheet and so
     * dismissTabSheet can close it.
     */
    private var tabSheet: TabListSheet? = null
    /**
     * Built only once per fragment instance, in onViewCreated; onPageFinished gives it a provider
     * for the current page URL.
     */
    private var downloadObserver: DownloadProgressHelper? = null

    /**
     * Null until onCreateView inflates the layout. Every use goes through a safe call.
     */
    var binding: FragmentWebBinding? = null

    /**
     * Cached copy of the "search_bar_have_link" preference, where null means it has not been read
     * yet. onResume reads it again, and updateSearchText reads it lazily and sets it to true.
     */
    var searchBarHaveLink: Boolean? = null
    /**
     * True while a page's custom (full-screen) view is shown. onBackPressed checks it first, and
     * it turns false only 800 ms after the view is hidden.
     */
    var fullScreen = false
        private set
    /**
     * Kept only so onDestroyView can dismiss an open popup.
     */
    private var popupMenu: MoreMenuPopup? = null

    /**
     * Used only in the "report_web_label_error" event, where it tells whether onActivityCreated
     * has run.
     */
    private var activityCreated = false
    /**
     * Turns true once the saved tabs are loaded. From then on loadUrl no longer queues a page in
     * pendingLoad.
     */
    private var fromLink = false

    /**
     * Set in onCreateView; the label error report sends the milliseconds elapsed since then.
     */
    private var createTimeMillis = 0L

    /**
     * Handed to the WebViewGroup, which writes the parsing state into it. Being a StateFlow, it
     * emits only when the value changes.
     */
    private val parsingFlow = MutableStateFlow(false)
    /**
     * Read-only view of parsingFlow that onCreate collects.
     */
    internal val parsingFlowHolder = parsingFlow.asSharedFlow()

    private val lazyHolder = lazy { activity as? MainActivity }

    /**
     * Routes a home page tile: "premium" opens the premium screen, ad tiles leave the browser,
     * downloader sites open their own screens, and every other site is loaded in the current tab.
     */
    override fun onSiteClick(bean: RecommendSiteBean?) {
        LogUtils.log(TAG, "onSiteClick: site: $bean")
        // A null bean is ignored, and so is a click while the fragment is detached.
        val currentBean = bean ?: return
        val context = activity ?: return
        if (TextUtils.equals("premium", currentBean.url)) {
            PremiumLauncher.launch(requireActivity(), "Tabmain")
            return
        }

        // Ad tiles never load in the browser. Store links (host play.google.com) go to
        // AppLauncher, and every other non-empty URL goes to a system ACTION_VIEW intent.
        if (currentBean.isAd) {
            //点击入口广告
            EventAgent.trackWithContext(context, "ad_ins_click", null)
            if (Uri.parse(currentBean.url).host == "play.google.com") {
                val url = currentBean.url
                // The package is chosen by the first word found in the URL, in this order; the
                // package is null when none of the words match.
                val packageName = when {
                    url?.contains("instasaver") == true -> "instasaver.instagram.video.downloader.photo"
                    url?.contains("facebook") == true -> "facebook.video.downloader.savefrom.fb"
                    url?.contains("whatsapp") == true -> "love.whatsapp.status.saver.savestatus"
                    url?.contains("twitter") == true -> "twittervideodownloader.twitter.videoindir.savegif.twdown"
                    else -> null
                }
                AppLauncher.openApp(context, packageName, currentBean.url)
                return
            }
            val url = currentBean.url
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // NEW_TASK lets the target app start in its own task, outside this activity's
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // startActivity throws when no app handles the URL; the exception is only printed,
                // and the click does nothing more.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }

        val typeParams = Bundle()
        typeParams.putString("type", currentBean.name)
        EventAgent.trackBundle(typeParams, "a1_2_downloader_tap")

        //统计首页点击的网站
        val params = Bundle()
        params.putString("site", currentBean.url)
        params.putString("from", currentBean.from)
        EventAgent.track("action_click_home_icon", params)
        // getDownloaderSite returns "None" for a URL with no dedicated downloader. Other sites
        // open LinkActivity, or WaActivity for "Whatsapp", but only when the host is MainActivity;
        // otherwise the URL falls through and loads in the browser.
        val site = LinkActivity.getDownloaderSite(currentBean.url)
        if (site != "None" && context is MainActivity) {
            val siteParams = Bundle()
            siteParams.putString("site", site)
            EventAgent.track("action_click_home_downloader", siteParams)
            if (site == "Whatsapp") {
                startActivity(Intent(context, WaActivity::class.java))
                return
            }
            LinkActivity.start(context, site, "home")
            return
        }
        // HomeEntrance marks this load as coming from a home page tile.
        loadUrl(currentBean.url, LoadSource(LoadFrom.HomeEntrance))
    }

    /**
     * Releases the download sheet helper and drops its dialog, so no sheet from a page is left
     * over on the home page. Any exception is reported rather than thrown.
     */
    override fun onHomeClick() {
        try {
            dialogHelper.release()
            dialogHelper.dialog?.dismiss()
            dialogHelper.dialog = null
        } catch (e: Exception) {
            EventAgent.reportThrowable(e.cause, null)
        }
    }

    /** The page script's parsing state (WebInteractionHolder): the indicator shows while it parses. */
    fun setParsingDialogVisible(visible: Boolean) {
        binding?.progressIndicator?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Dismisses an open instance before showing it again, so there is at most one on screen.
     * Choosing the dialog's action returns to the home page, and nothing is shown while the
     * activity is finishing.
     */
    fun showUnsupportDialog() {
        val activity = activity ?: return
        if (activity.isFinishing) return

        unsupportDialog?.dismiss()
        if (unsupportDialog == null) {
            unsupportDialog = UnsupportedSiteDialog(activity) { showHomepage() }
        }
        unsupportDialog?.let {
            DialogFragmentExt.showSafely(it, activity.supportFragmentManager, "UnsupportDialog")
        }
    }

    /**
     * The banner needs three things at once: the user is not premium, home is hidden (a null value
     * counts as not hidden), and BANNER_URL_PATTERN is found anywhere in the current URL. Without
     * a binding the URL is empty and has to match the pattern alone.
     */
    fun shouldShowBanner(): Boolean {
        val url = binding?.webViewGroup?.url ?: ""
        val model: WebViewModel = webViewModel()
        return !PurchaseManager.getInstance().isPremium()
                && model.homeVisible.value == false
                && UrlUtils.BANNER_URL_PATTERN.matcher(url).find()
    }

    /**
     * Turns typed text into a URL and loads it. Known search keys are always searched; text with a
     * scheme is normalized; bare addresses get a scheme; everything else becomes a query for the
     * chosen engine.
     */
    fun search(searchString: String?, mode: LoadSource?) {
        // Null or empty input loads nothing, which makes the !! below non-null.
        if (TextUtils.isEmpty(searchString)) {
            return
        }
        val keyword = searchString!!

        // Each template carries %s where the encoded query goes. An engine value with no case
        // here, including null, falls back to the last template.
        val queryUrl = when (SearchEngines.engine().value) {
            "DuckDuckGoAll" -> "https://duckduckgo.com/?q=%s&atb=v354-1&ia=web"
            "Yandex" -> "https://yandex.ru/yandsearch?lr=21411&text=%s"
            "DuckDuckGoVideo" -> "https://duckduckgo.com/?q=%s&atb=v354-1&iax=videos&iar=videos&ia=videos"
            "StartPage" -> "https://www.startpage.com/do/search?query=%s"
            "Ask" -> "https://www.ask.com/web?qsrc=0&o=0&l=dir&qo=LightningBrowser&q=%s"
            "Bing" -> "https://www.bing.com/search?q=%s"
            "YahooVideo" -> "https://video.search.yahoo.com/search/video;?p=%s&fr=&fr2=piv-web"
            "Baidu" -> "https://www.baidu.com/s?word=%s"
            "Yahoo" -> "https://search.yahoo.com/search?p=%s"
            "BaiduVideo" -> "https://www.baidu.com/sf/vsearch?pd=video&word=%s&tn=vsearch&sa=vs_tab&atn=index"
            "BingVideo" -> "https://www.bing.com/videos/search?q=%s"
            "YandexVideo" -> "https://yandex.ru/video/search?text=%s"
            "GoogleVideo" -> "https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=%s&tbm=vid"
            else -> "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=%s"
        }

        val trimmed = keyword.trim()
        // Only an exact match of the trimmed text against the native key list counts. Blank text
        // never matches.
        val isNativeSearchKey = if (trimmed.isNotEmpty()) {
            AutoCompleteWordProvider.nativeSearchKeyList.contains(trimmed)
        } else {
            false
        }
        var urlString: String = keyword.trim()
        if (isNativeSearchKey) {
            // composeSearchUrl URL-encodes the query and puts it in place of %s, so "cat videos"
            // turns into a query for the engine instead of a host.
            urlString = URLUtil.composeSearchUrl(urlString, queryUrl, "%s")
        } else {
            val hasSpace = urlString.contains(' ')
            // SCHEME_PATTERN splits off the scheme in group 1 and the rest in group 2.
            val matcher = UrlUtils.SCHEME_PATTERN.matcher(urlString)
            if (matcher.matches()) {
                val scheme = matcher.group(1)
                    ?: throw IllegalArgumentException("matches() implies this is non null")
                val lcScheme = scheme.lowercase(Locale.ROOT)
                if (lcScheme != scheme) {
                    urlString = lcScheme + matcher.group(2)
                }
                // Spaces are encoded as %20 only when the whole string still passes as a web URL;
                // otherwise it is loaded with its spaces.
                if (hasSpace && Patterns.WEB_URL.matcher(urlString).matches()) {
                    urlString = urlString.replace(" ", "%20")
                }
            } else if (!hasSpace && Patterns.WEB_URL.matcher(urlString).matches()) {
                // Reached only by input with no space and no scheme that still looks like a web
                // URL, such as "example.com". guessUrl adds a scheme, and the result is checked
                // for http below.
                val url = URLUtil.guessUrl(urlString)!!
                if (url.contains("http:")) {
                    // A plain IP address keeps http, every other host is upgraded to https
                    val parts = urlString.split(".")
                    var isIpAddress = false
                    if (parts.size > 1) {
                        try {
                            for (part in parts) {
                                Integer.parseInt(part)
                            }
                            isIpAddress = true
                        } catch (e: NumberFormatException) {
                            EventAgent.reportThrowable(e.cause, null)
                        }
                    }
                    urlString = if (isIpAddress) url else url.replace("http:", "https:")
                } else {
                    urlString = url
                }
            } else {
                // Text with a space and no scheme, or text that is not a web URL, is sent to the
                // search engine.
                urlString = URLUtil.composeSearchUrl(urlString, queryUrl, "%s")
            }
        }
        loadUrl(urlString, mode)
    }

    fun webViewModel(): WebViewModel {
        return viewModel
    }

    /**
     * Returns true when the press was handled here and false to let the activity handle it.
     * Leaving full screen comes first, then tab history, and the home page comes last.
     */
    fun onBackPressed(): Boolean {
        AppLogger.debug { "onBackPressed" }
        if (fullScreen) {
            infoListener.onHideCustomView()
            return true
        }
        val group = binding?.webViewGroup
        // canGoBack on the group is checked before any single WebView. While the group can go
        // back, this method always returns true.
        if (group != null && group.canGoBack()) {
            // When the home page covers a tab that still has history, back only uncovers that tab.
            if (binding?.homepageView?.visibility == View.VISIBLE) {
                hideHomepage()
                return true
            }
            binding?.webViewGroup?.let { webViewGroup ->
                val label = webViewGroup.currentLabel
                AppLogger.debug { "goBack label: $label" }
                val currentWebView = webViewGroup.webViews[label]
                val createLabel = label?.createLabel

                // Inside the tab, the WebView's own history is used first.
                if (currentWebView != null && currentWebView.canGoBack()) {
                    currentWebView.goBack()
                    return true
                }
                // A tab with no history is closed only if it has a createLabel, as tabs opened by
                // a page's new-window request do. Other tabs stay open, and the press is still
                // consumed.
                if (createLabel != null && label != null) {
                    //close the label
                    webViewGroup.closeLabel(label)
                }
            }
            return true
        }

        // With no history and the home page already showing, the activity decides what back does.
        if (binding?.homepageView?.visibility == View.VISIBLE) {
            return false
        }

        //return to homepage
        showHomepage()
        // With no history on a page, back returns to the home page instead of leaving the screen.
        return true
    }


    fun showTopBar() {
        binding?.topBar?.visibility = View.VISIBLE
    }

    /** The More popup's refresh: the current page loads again. */
    fun refresh() {
        binding?.webViewGroup?.currentWebView()?.reload()
    }

    /** MainActivity's "go home" (a URL it can't open): the home page. */
    fun goHome() = showHomepage()

    /**
     * Brings back the home page. The field is set every time, but the LiveData is written only
     * when it holds false, so its observers run only on a real change and a null value is left as
     * it is.
     */
    fun showHomepage() {
        homeVisible = true
        AppLogger.debug { "showHomepage" }
        if (webViewModel().homeVisible.value == false) {
            webViewModel().homeVisible.value = true
        }
        // An empty string shows the app name in the search bar (see updateSearchText).
        updateSearchText("")
        updateNavigationState()
    }

    /**
     * Opens SearchActivity prefilled with the home page's search text, or with the page URL when a
     * page is showing. Empty text and "about:blank" are not passed on.
     */
    fun openSearch() {
        val activity = activity ?: return
        val isHome = webViewModel().homeVisible.value == true
        val keyword = if (isHome) {
            binding?.homepageView?.tempSearchString
        } else {
            binding?.webViewGroup?.url
        }
        val intent = Intent(activity, SearchActivity::class.java)
        if (!TextUtils.isEmpty(keyword) && !TextUtils.equals(keyword, "about:blank")) {
            intent.putExtra("search_text", keyword)
        }
        // The request goes through the activity, so its result reaches the activity's
        // onActivityResult and not this fragment's. The zero transitions turn off the open
        // animation.
        activity.startActivityForResult(intent, 101)
        activity.overridePendingTransition(0, 0)
        EventAgent.trackEvent("a1_2_searchbar_tap")
        if (isHome) {
            EventAgent.track("home_click_search", Bundle())
        }
    }

    /**
     * dismissAllowingStateLoss lets this run after the state is saved, where a plain dismiss would
     * throw. The field is cleared even when the dismiss fails.
     */
    fun dismissTabSheet() {
        val sheet = tabSheet
        if (sheet != null) {
            try {
                sheet.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tabSheet = null
    }

    /**
     * Loads a URL in the current tab and hides the home page. Null or empty URLs are ignored.
     */
    fun loadUrl(url: String?, mode: LoadSource?) {
        AppLogger.debug { "loadUrl: $url" }
        if (url.isNullOrEmpty()) {
            return
        }
        // Capcut links keep only the two characters of the region code after "&region="
        val targetUrl = if (Pattern.compile("^http(s|):\\/\\/.*capcut\\.net.*\\/.*$").matcher(url).matches()
            && Patterns.WEB_URL.matcher(url).matches()
        ) {
            // Searched in lower case so "&REGION=" is found too.
            val lowUrl = url.lowercase(Locale.ROOT)
            val index = lowUrl.indexOf("&region=")

            // Example: with "...&region=USabc", index + 10 keeps "&region=US". The index comes
            // from the lowercased copy but is used to cut the original.
            if (index != -1 && url.length > index + 10) {
                url.substring(0, index + 10)
            } else {
                url
            }
        } else {
            url
        }

        val webViewGroup = binding?.webViewGroup
        // A missing current label is reported; before the saved tabs are read the page waits for
        // them. The homepage is still hidden and the search text updated.
        if (webViewGroup?.currentLabel == null) {
            // The event records whether the activity was created, whether the tabs were loaded,
            // and how long after view creation this happened.
            context?.let { context ->
                val params = Bundle()
                params.putString("site", if (activityCreated) "activity_create_true" else "activity_create_false")
                params.putString("isLink", if (fromLink) "init_label_true" else "init_label_false")
                params.putString("from", "${SystemClock.elapsedRealtime() - createTimeMillis} ms")
                EventAgent.reportEvent(context, "report_web_label_error", params)
            }
            // Only the last request is kept. A second load before the tabs arrive replaces the
            // first, and onViewCreated replays it once the tabs are loaded.
            if (!fromLink) pendingLoad = Pair(targetUrl, mode)
        }
        // Nothing loads without a current label. The homepage is hidden and the search text set
        // all the same.
        binding?.webViewGroup?.let { group ->
            AppLogger.debug { "load $targetUrl from ${mode?.fromChannel}" }
            val label = group.currentLabel
            if (label != null) {
                val webView = group.obtainWebView(label)
                if (webView != null) {
                    val from = mode?.fromChannel
                    if (webView.loadTracker != null && from == null) {
                        val fallbackFrom = LoadFrom.PopDialog
                    }
                }
                // popupPending is set on every load. fromDetectPopup is true only for the
                // PopDialog source and is reset to false for all others.
                webView?.loadTracker?.popupPending = true
                val fromPopDialog = mode?.fromChannel == LoadFrom.PopDialog
                webView?.loadTracker?.fromDetectPopup = fromPopDialog
                EventAgent.track("action_nav_search", BundleUtils.of("site", targetUrl))
                // The current WebView's extraData is cleared before the new page starts, so
                // nothing from the previous page goes with it.
                group.currentWebView()?.extraData = null
                group.currentWebView()?.loadUrl(targetUrl)
            }
        }
        hideHomepage()
        updateSearchText(targetUrl)
    }

    /**
     * Brings every navigation display in line with the group: tab count, the open tab sheet, back
     * and forward flags, download button, refresh icon, search text and progress bar. Nearly every
     * tab or page change calls it.
     */
    fun updateNavigationState() {
        val binding = binding ?: return
        val webViewGroup = binding.webViewGroup
        val labelList = webViewGroup.labelList
        // postValue hands the value to the main thread later, so reading the LiveData right after
        // this can still return the old count.
        webViewModel().tabCount.postValue(labelList.size)
        tabSheet?.updateLabels(labelList)
        val canGoBackCurrent = webViewGroup.canGoBack()
        // The forward flag depends on homeVisible, because forward can also reopen the tab hidden
        // behind the home page.
        val canGoForwardCurrent = webViewGroup.canGoForward(homeVisible)
        AppLogger.debug { "homeVisible=$homeVisible, canGoBack=$canGoBackCurrent, canGoForward=$canGoForwardCurrent" }

        webViewModel().canGoBack.postValue(canGoBackCurrent)

        webViewModel().canGoForward.postValue(canGoForwardCurrent)

        // The download button changes only when the tab has a data cache. Without one, the button
        // keeps its last state.
        webViewGroup.curUrlDataCache?.let { curData ->
            updateDownloadButton(curData.cacheData.isNotEmpty())
        }

        val isLoading = webViewGroup.currentWebView()?.isLoading == true
        // The icon offers stop while the current WebView loads and refresh otherwise.
        binding.ivRefresh.setImageResource(if (isLoading) R.drawable.ic_stop_black else R.drawable.ic_refresh)
        updateSearchText(webViewGroup.currentLabel?.url)
        // Fills the bar; onProgressChanged sets it lower again when a new load reports progress.
        binding.progressBar.setProgress(100)
    }

    /**
     * Flips private mode for every open tab and stores the choice under "open_private_browser".
     * The privateMode observer in onViewCreated then refreshes the navigation state.
     */
    fun togglePrivateBrowsing() {
        StatsReporter.report(null, "click_no_trace")
        val webViewGroup = binding?.webViewGroup ?: return
        val privateMode = WebViewGroup.privateMode
        // A null mode counts as not private, so the first toggle turns private mode on.
        val wasPrivate = privateMode.value ?: false
        val isPrivate = !wasPrivate
        // postValue applies later, so wasPrivate and isPrivate decide the settings below instead
        // of the LiveData.
        privateMode.postValue(isPrivate)
        val context: Context = App.instance!!
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
            .putBoolean("open_private_browser", isPrivate).apply()
        for (label in webViewGroup.labels) {
            val webView: WebView? = webViewGroup.webViews[label]
            if (webView != null) {
                // Turning private on (wasPrivate false) disables WebView databases and uses
                // LOAD_NO_CACHE; turning it off enables databases and returns to LOAD_DEFAULT.
                // Tabs opened later do not get these settings here.
                webView.settings.databaseEnabled = wasPrivate
                webView.settings.cacheMode = if (wasPrivate) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
            }
        }
    }

    /**
     * Applies the remotely configured scale on every call, then shows the button and refreshes the
     * sheet, or hides the button with its guide.
     */
    fun updateDownloadButton(show: Boolean) {
        AppLogger.debug { "updateDownloadButton: $show" }
        // The scale comes from Firebase Remote Config key "download_btn_scale" and is read again
        // each time.
        binding?.downloadButton?.let { button ->
            val scale = FirebaseRemoteConfig.getInstance().getDouble("download_btn_scale")
            LogUtils.log("Corvex::", "getDouble::remoteValue=$scale")
            button.setInitScale(scale.toFloat())
        }
        if (show) {
            binding?.downloadButton?.visibility = View.VISIBLE
            // Showing also pushes the tab's current parsed data into the sheet helper.
            binding?.webViewGroup?.curUrlDataCache?.let { webUrlCache ->
                dialogHelper.refresh(webUrlCache)
                return
            }
        } else {
            // Hiding the button also hides the three views of the first-use guide that point at
            // it.
            binding?.downloadButton?.visibility = View.GONE
            binding?.btnGuideView?.visibility = View.GONE
            binding?.btnGuideArrow?.visibility = View.GONE
            binding?.btnGuideGroup?.visibility = View.GONE
        }
    }

    /**
     * Sets only the flag that the label error report reads.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCreated = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 102 with result code 10 loads the "load_url" extra. A missing extra is
        // null, and loadUrl ignores it.
        if (requestCode == 102 && resultCode == 10) {
            loadUrl(data?.getStringExtra("load_url"), null)
        }
    }

    /**
     * A single handler for every clickable view. Views are matched by id, and ids not listed do
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.ivTopVip, R.id.tvTopVip, R.id.vip_button -> { //vip

                EventAgent.trackEvent("a1_2_vip_tap")

                activity?.let {
                    PremiumLauncher.launch(it, "more")
                }
            }
            // The download button acts on the current page URL; with no URL the click does
            // nothing.
            R.id.downloadButton -> {
                val importantInfo = binding?.webViewGroup?.url ?: ""
                if (importantInfo.isNotEmpty()) {
                    val host = UrlUtils.getSiteName(importantInfo)
                    // A site whose name contains "Youtube" but not "ssyoutube" gets only the
                    // unsupported dialog while GlobalConfig.canLuckYouDownload is false.
                    if (host != null && host.contains("Youtube", true) && !host.contains("ssyoutube", true)
                        && !GlobalConfig.canLuckYouDownload()
                    ) {
                        AppLogger.debug { "unsupported site: $importantInfo" }
                        showUnsupportDialog()
                        return
                    }

                    // The first click hides the guide and stores "show_btn_guide" as false.
                    if (binding?.btnGuideGroup?.visibility == View.VISIBLE) {
                        App.instance?.let { SpUtils.putBoolean(it, "show_btn_guide", false) }
                        binding?.btnGuideGroup?.visibility = View.GONE
                        binding?.btnGuideView?.visibility = View.GONE
                        binding?.btnGuideArrow?.visibility = View.GONE
                    }
                    val mainActivity = (activity as? MainActivity)

                    val linkParser = mainActivity?.linkParser

                    val multiData = binding?.webViewGroup?.curUrlDataCache?.cacheData
                    // && binds tighter than ||, so the sheet opens for any site that is not a
                    // direct-link, BrasaTro or listed Spotify URL, or for any site that has parsed
                    // data. A direct-link site with no parsed data goes to the activity's
                    // linkParser; the same site with one parsed item opens the sheet.
                    if (!UrlUtils.isDirectLinkSite(importantInfo) && !UrlUtils.isBrasaTroSite(importantInfo)
                        && !Pattern.compile("https://open.spotify.com/([a-zA-Z]+)/([0-9a-zA-Z]+).?")
                            .matcher(importantInfo).find()
                        || multiData != null && !multiData.isEmpty()
                    ) {
                        dialogHelper.show(v.context)
                        val params = Bundle()
                        params.putString("site", UrlUtils.getSiteName(importantInfo))
                        params.putString("mode", "normal")
                        EventAgent.trackBundle(params, "a1_6_web_download_but_tap")
                    } else {
                        linkParser?.detect(importantInfo, ParseSource.BROWSER, "other")
                        DebugTrace.record(LinkFrom.LINK_BROWSER, importantInfo, true)
                    }
                    val downloadResponsePosition = binding?.downloadButton?.btnStatus
                    // The event type depends on the button status. COMPLETE reports the number of
                    // parsed items (1 is "one", 0 is "none", 2 or more is "more"); every other
                    // status reports the "off" event.
                    if (downloadResponsePosition == BtnStatus.COMPLETE) {
                        val multiDataSize =
                            binding?.webViewGroup?.curUrlDataCache?.cacheData?.size ?: 0
                        val typeString = if (multiDataSize == 1) {
                            "one"
                        } else if (multiDataSize <= 1) {
                            "none"
                        } else {
                            "more"
                        }
                        val params = Bundle()
                        params.putString("site", UrlUtils.getSiteName(importantInfo))
                        params.putString("type", typeString)
                        params.putString("mode", "normal")
                        EventAgent.track("a1_6_web_download_but_on_tap", params)
                        return
                    }
                    val params = Bundle()
                    params.putString("site", UrlUtils.getSiteName(importantInfo))
                    EventAgent.track("a1_6_web_download_but_off_tap", params)
                }
            }
            R.id.tvSearch -> {
                // Non-blank text already typed on the home page is searched at once; otherwise the
                // search screen opens.
                val keyword = binding?.homepageView?.tempSearchString
                if (keyword != null && !keyword.isBlank()) {
                    search(keyword, LoadSource(LoadFrom.Search))
                    return
                }
                openSearch()
            }
            R.id.searchBar, R.id.search_button -> {
                openSearch()
            }
            R.id.ivDownload -> {
                DownloadingActivity.Launcher.start(context, "MainBottomDownload")
                EventAgent.trackWithContext(v.context, "home_click_download", null)
                EventAgent.trackEvent("a1_2_bot_guide_download")
            }
            R.id.ivHome -> {
                // An empty currentUrl makes the next onUrlChanged compare against an empty
                // previous URL, so the YouTube check treats the next page as a new arrival.
                currentUrl = ""
                showHomepage()
                val homepage = binding?.homepageView
                // When the home page view is not visible after showHomepage, its tag is set to the
                // current WebView.
                if (homepage == null || homepage.visibility != View.VISIBLE) {
                    binding?.homepageView?.let {
                        it.tag = binding?.webViewGroup?.currentWebView()
                    }
                }
                EventAgent.trackEvent("a1_2_bot_guide_home")
                EventAgent.trackWithContext(v.context, "action_web_view_back", null)
            }
            R.id.ivBack -> {
                onBackPressed()

                EventAgent.trackWithContext(v.context, "back_click", null)
                EventAgent.trackEvent("a1_2_bot_guide_back")
            }
            R.id.ivNext -> {
                AppLogger.debug { "onNextClick" }

                // canGoForward gets homeVisible: while home shows, forward reopens the current
                // tab, and otherwise it moves forward in that tab's history.
                binding?.webViewGroup?.let {
                    val canForward = it.canGoForward(homeVisible)
                    AppLogger.debug { "canGoForward: $canForward" }
                    if (canForward) {
                        if (homeVisible) {
                            it.currentLabel?.let { curData ->
                                it.openLabel(curData, null)
                            }
                        } else {
                            it.currentWebView()?.goForward()
                        }
                    }
                }

                EventAgent.trackWithContext(v.context, "back_click", null)
                EventAgent.trackEvent("a1_2_bot_guide_next")
            }
            R.id.ivTopMore, R.id.more_button_2, R.id.more_button_3, R.id.more_button_4 -> { //more popwindow

                EventAgent.trackEvent("a1_2_more_tap")
                EventAgent.trackWithContext(v.context, "more_click", null)

                // The popup opens only while the activity is alive and the view exists. Desktop
                // mode, private mode and the page URL are passed in so the menu can show their
                // state.
                val activity = activity ?: return
                if (activity.isFinishing) return
                val binding = binding ?: return
                val webViewGroup = binding.webViewGroup
                val anchor = binding.ivTopMore
                val isDesktop = App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    ?.getBoolean("key_desktop", false) ?: false
                val isOpenPrivate = WebViewGroup.privateMode.value == true
                val currentWebViewUrl = webViewGroup.currentWebView()?.webUrl
                val menu = MoreMenuPopup(
                    activity,
                    anchor,
                    this,
                    isDesktop,
                    isOpenPrivate,
                    currentWebViewUrl.orEmpty()
                )
                popupMenu = menu
                menu.binding?.let { menuBinding ->
                    val root = menuBinding.root
                    // measure(0, 0) uses UNSPECIFIED specs, so the menu reports the size of its
                    // own content.
                    root.measure(0, 0)
                    // The popup is at least 280 dp wide, rounded to pixels. At density 2.75 that
                    // is 280 × 2.75 + 0.5 = 770.5, which truncates to 770 px; wider content keeps
                    // its measured width.
                    val minWidth = (280f * activity.resources.displayMetrics.density + 0.5f).toInt()
                    val width = Math.max(root.measuredWidth, minWidth)
                    val height = root.measuredHeight
                    // The fourth argument makes the popup focusable. Together with
                    // outside-touchable, a touch outside closes it.
                    menu.popupWindow = PopupWindow(root, width, height, true).also {
                        it.isOutsideTouchable = true
                    }
                    // 6 dp of elevation, rounded to whole pixels as above.
                    menu.popupWindow?.elevation =
                        (6f * activity.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    menu.popupWindow?.showAsDropDown(anchor)
                }
            }
            R.id.ivRefresh -> {

                // One button does both jobs. A WebView that is idle reloads and becomes loading,
                // and one that is loading stops; the result picks the icon, and with no WebView
                // the refresh icon shows.
                val isLoading: Boolean? = binding?.webViewGroup?.let { webViewGroup ->
                    val current = webViewGroup.currentWebView()
                    if (current != null) {
                        if (!current.isLoading) {
                            current.reload()
                            current.setLoading(true)

                            EventAgent.track("web_refresh_click", Bundle())

                            true
                        } else {
                            current.stopLoading()
                            current.setLoading(false)

                            EventAgent.track("web_stop_load_click", Bundle())

                            false
                        }
                    } else {
                        false
                    }
                }

                val iconRes =
                    if (isLoading == true) R.drawable.ic_stop_black else R.drawable.ic_refresh

                binding?.ivRefresh?.setImageResource(
                    iconRes
                )

                EventAgent.trackWithContext(v.context, "refresh_click", null)

            }
            R.id.ivTabs -> {
                // Any open sheet is closed first, so only one exists. Its three callbacks open a
                // tab (and hide home), close a tab (and refresh navigation), or show the home
                // page.
                dismissTabSheet()
                activity?.let { activity ->
                    val sheet = TabListSheet(
                        activity,
                        { label: LabelData ->
                            binding?.webViewGroup?.openLabel(label, null)
                            hideHomepage()
                        },
                        { label: LabelData ->
                            binding?.webViewGroup?.closeLabel(label)
                            updateNavigationState()
                        },
                        { showHomepage() }
                    )
                    tabSheet = sheet
                    try {
                        sheet.updateLabels(binding?.webViewGroup?.labelList)
                        // show uses the child fragment manager. Exceptions, for example after the
                        // state is saved, are printed and the sheet just does not appear.
                        tabSheet?.show(childFragmentManager, "WebTap")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                EventAgent.trackEvent("a1_2_bot_guide_tabs")
            }
            R.id.guide_button -> {
                GuideLauncher.show(requireContext())
            }
            R.id.history_button -> {
                webViewModel().dispatch(WebUiAction.Home)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // repeatOnLifecycle starts collecting on each resume and cancels on pause. Because the
        // flow comes from a StateFlow, the current value arrives on every resume, so
        // updateNavigationState also runs then.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                parsingFlowHolder.collect { updateNavigationState() }
            }
        }
        // The block runs once each time the fragment reaches RESUMED, so the banner is checked
        // again on every resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                updateBannerVisibility()
            }
        }
        // The screen's own requests, and the home page's site clicks as page loads.
        lifecycleScope.launch { OnCreateEventCollector(this@WebFragment).invoke() }
        // Collected for the fragment's whole lifecycle, not only while resumed: each home page
        // site click becomes an OpenUrl action.
        lifecycleScope.launch {
            viewModel.eventChannel.collect { event ->
                if (event is HomeEvent.SiteClick) viewModel.dispatch(WebUiAction.OpenUrl(event.site))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Start time for the elapsed time in the label error report.
        createTimeMillis = SystemClock.elapsedRealtime()
        binding = DataBindingUtil.inflate(inflater, R.layout.web_fragment, container, false, null)
        return binding!!.root
    }

    /**
     * Tears down every tab's WebView with the view: image caches are cleared, ad blockers released
     * and the WebViews destroyed. Then the banner is destroyed and the sheet, popup and dialog
     * closed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The loop runs over a copy of the labels, so changes to the label collection during
        // teardown cannot disturb it.
        binding?.webViewGroup?.let { webViewGroup ->
            //释放当前所有的webView
            for (label in ArrayList(webViewGroup.labels)) {
                webViewGroup.webViews[label]?.let { webView ->
                    AppLogger.debug { "destroy webView" }
                    webView.imageCache.evictAll()
                    webView.adBlocker?.release()
                    webView.destroy()
                }
            }
        }
        binding?.bannerContainer?.destroy()
        dismissTabSheet()
        popupMenu?.dismissPopup()
        unsupportDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Each tab's WebView is paused with the fragment; onResume resumes them.
        binding?.webViewGroup?.let { webViewGroup ->
            for (entry in webViewGroup.webViews.entries) {
                val webView: WebView? = entry.value
                webView?.onPause()
            }
        }
        // The banner is hidden only when a page was showing.
        if (webViewModel().homeVisible.value == false) {
            binding?.bannerContainer?.visibility = View.GONE
        }

        if (!PurchaseManager.getInstance().isPremium()) {
            // Runs the ad check when the main thread is idle, at most once every two seconds
            val task = { AdTrigger.check() }
            // Example: with nextRunTime in the past, the check runs at the next idle moment and
            // nextRunTime becomes now + 2000. A second pause 500 ms later finds a delay of 1500,
            // posts the check for then, and moves nextRunTime 2000 ms further on.
            val now = SystemClock.elapsedRealtime()
            val nextRunTime = IdleTaskScheduler.nextRunTime
            val delay = nextRunTime - now
            if (delay <= 0L) {
                // Returning false removes the idle handler after its first run, so each pause
                // queues at most one check.
                Looper.myQueue().addIdleHandler {
                    task()
                    false
                }
                IdleTaskScheduler.nextRunTime = now + 2000
            } else {
                IdleTaskScheduler.nextRunTime = nextRunTime + 2000
                // With no handler nothing is posted, but nextRunTime still moves forward.
                IdleTaskScheduler.handler?.postDelayed({ task() }, delay)
            }
        }

        // Leaving from the home page clears the stored "previous_url".
        if (webViewModel().homeVisible.value == true) {
            App.instance?.let { SpUtils.putString(it, "previous_url", null) }
        }
    }

    /**
     * Resumes every tab's WebView and shows the banner if shouldShowBanner allows it. The cached
     * search bar preference is read again.
     */
    override fun onResume() {
        super.onResume()
        binding?.webViewGroup?.let { webViewGroup ->
            for (entry in webViewGroup.webViews.entries) {
                val webView: WebView? = entry.value
                webView?.onResume()
            }
        }
        if (webViewModel().homeVisible.value != true && shouldShowBanner()) {
            binding?.bannerContainer?.visibility = View.VISIBLE
        }
        searchBarHaveLink = requireContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            .getBoolean("search_bar_have_link", false)
    }

    /**
     * Restores the tabs, sizes the status bar area, wires the group to this fragment and the view
     * model, binds clicks and LiveData observers, loads the banner, and sets up download progress
     * tracking.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tabs are loaded only when the group has none yet; with existing labels the callback and
        // its pending load do not run.
        if (binding?.webViewGroup?.labelList.isNullOrEmpty()) {
            webViewModel().loadLabels {
                binding?.webViewGroup?.labelList?.addAll(it)
                // A fresh install has no saved tab yet: its first tab is made here, as closing the last tab does.
                (it.firstOrNull { label -> label.isSelected } ?: it.firstOrNull()
                    ?: binding?.webViewGroup?.let { group -> WebViewGroup.addLabel(group) })?.let { label -> binding?.webViewGroup?.selectLabel(label) }
                // From here on loadUrl no longer queues a page in pendingLoad, so the replay below
                // is the last one.
                fromLink = true
                updateNavigationState()
                // The pending load is cleared before it is replayed, so the replay cannot queue
                // itself again.
                pendingLoad?.let { (url, mode) -> pendingLoad = null; loadUrl(url, mode) }
            }
        }
        binding?.statusBar?.layoutParams?.let { lp ->
            val context = requireContext()
            // Reads the platform's "status_bar_height" dimension. When it is missing or zero, 25
            // dp is used; at density 3 that is 75 px.
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val status = if (identifier > 0) {
                context.resources.getDimensionPixelOffset(identifier)
            } else {
                0
            }
            lp.height = if (status <= 0) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    25f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            } else {
                status
            }
        }
        binding?.topBar?.let { topBar ->
            val lp = topBar.layoutParams as ViewGroup.MarginLayoutParams
            val context = requireContext()
            // The top bar gets the same height as its top margin, so it sits below the status bar.
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            var status = 0
            if (identifier > 0) {
                status = context.resources.getDimensionPixelOffset(identifier)
            }
            lp.topMargin = if (status <= 0) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    25f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            } else {
                status
            }
            topBar.layoutParams = lp
        }

        // The group parses in the view model's scope, which outlives this view. It writes parsing
        // state into parsingFlow and reports events to infoListener.
        binding?.webViewGroup?.setWorkScope(webViewModel().viewModelScope)
        binding?.webViewGroup?.setParsingFlow(parsingFlow)
        binding?.webViewGroup?.setInfoChangedListener(infoListener)
        binding?.webViewGroup?.webInteractionHolder = FragmentWebInteraction(this)

        // The lifecycle owner lets the layout's LiveData bindings update. The layout gets the view
        // model and this fragment as its click handler.
        binding?.let { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setVm(webViewModel())
            binding.setClick(this)
        }

        // Each new view starts with the download button in its NORMAL status.
        binding?.downloadButton?.let { DownloadVideoButton.setStatus(it, BtnStatus.NORMAL, 0, true) }

        // URL events from the view model load with no source; search events use the Search source.
        webViewModel().loadUrlEvent.observe(viewLifecycleOwner) { url ->
            loadUrl(url, null)
        }
        webViewModel().searchEvent.observe(viewLifecycleOwner) { keyword ->
            search(keyword, LoadSource(LoadFrom.Search))
        }
        // The download button calls onClick directly, while the other buttons are bound through
        // SafeClick.
        binding?.downloadButton?.setOnClickListener {
            onClick(it)
        }

        binding?.let { binding ->
            arrayOf(
                binding.tvSearch,
                binding.searchBar
            ).forEach {
                it?.let {
                    SafeClick.bind(
                        it,
                        this
                    )
                }
            }
            binding.homepageView?.apply {
                setOnSiteClickListener(this@WebFragment)
                setOnHomeClickListener(this@WebFragment)
            }

            arrayOf(
                binding.ivTopMore,
                binding.ivTopVip,
                binding.tvTopVip,
                binding.ivTopTab
            ).forEach {
                it?.let { view ->
                    SafeClick.bind(
                        view,
                        this
                    )
                }
            }

            // The recommended sites, once App.onCreate has read them, fill the home page's grid.
            webViewModel().settingsFlow.observe(viewLifecycleOwner) { binding.homepageView?.refreshRecommendSites() }
            binding.homepageView?.recentlyViewShowLiveData?.observe(viewLifecycleOwner) {
                updateBannerVisibility()
            }
        }

        // One of two homeVisible observers: this one sets the banner, and the one below resets the
        // search text.
        webViewModel().homeVisible.observe(viewLifecycleOwner) {
            updateBannerVisibility()
        }
        NovaDownloader.updateAllData.observeForever {
            AppLogger.debug { "download data updated" }
        }

        webViewModel().tabCount.observe(viewLifecycleOwner) { count ->
            AppLogger.debug { "tab count: $count" }
        }
        // updateSearchText shows an empty bar while home is visible, and currentUrl otherwise.
        webViewModel().homeVisible.observe(viewLifecycleOwner) {
            updateSearchText(currentUrl)
        }
        // Toggling private mode refreshes the navigation display.
        WebViewGroup.privateMode.observe(viewLifecycleOwner) {
            updateNavigationState()
        }

        binding?.let { binding ->
            arrayOf(
                binding.ivBack,
                binding.ivNext,
                binding.ivHome,
                binding.ivRefresh,
                binding.ivTabs,
                binding.ivDownload
            ).forEach { view ->
                view?.let {
                    SafeClick.bind(
                        it,
                        this
                    )
                }
            }
        }

        SearchEngines.engine().observe(viewLifecycleOwner) { engine ->
            AppLogger.debug { "search engine: $engine" }
        }

        // Loads the tip image into Glide's cache ahead of use.
        Glide.with(this)
            .load(R.drawable.img_web_tip)
            .preload()

        //banner 广告展示
        val pos = AdPlacements.get("AVWeb")
        // A failed banner load is printed and the screen goes on without a banner.
        binding?.bannerContainer?.let { banner ->
            runCatching {
                banner.load(pos, "")
            }.exceptionOrNull()?.printStackTrace()
        }


        // Built once per fragment instance. Its three observers use the activity as lifecycle
        // owner, so they stay registered until the activity is destroyed and are not added again
        // when the view is recreated.
        if (downloadObserver == null) {
            val activity = requireActivity()
            val observer = DownloadProgressHelper(
                activity,
                binding
            )
            downloadObserver = observer

            NovaDownloader.singleDataChanged.observe(activity) { observer.refresh() }
            NovaDownloader.updateAllData.observe(activity) { observer.refresh() }
            NovaDownloader.downloadRecordManager.recordsLiveData.observe(activity) { observer.refresh() }
        }

        // Any download event pushes the current tab's parsed data into the sheet helper again.
        NovaDownloader.downloadEvent.observe(viewLifecycleOwner) {
            binding?.webViewGroup?.curUrlDataCache?.let { cache -> dialogHelper.refresh(cache) }
        }

    }

    /**
     * Counterpart of showHomepage: it sets the field, writes the LiveData only when it holds true,
     * refreshes navigation, and runs the ad check each time.
     */
    fun hideHomepage() {
        homeVisible = false
        AppLogger.debug { "hideHomepage" }
        if (webViewModel().homeVisible.value == true) {
            webViewModel().homeVisible.value = false
        }
        updateNavigationState()
        AdTrigger.check()

    }

    /**
     * Applies shouldShowBanner to the banner container.
     */
    fun updateBannerVisibility() {
        val supportShow = shouldShowBanner()
        binding?.bannerContainer?.visibility = if (supportShow) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Shows a URL in the search bar. While home is visible, or for empty text, the bar shows the
     * app name. The first http URL ever shown is reported once and stored as
     * "search_bar_have_link". Exceptions are reported and printed, never thrown.
     */
    fun updateSearchText(curUrl: String?) {
        try {
            LogUtils.log(TAG, "updateSearchText: $curUrl")
            if (activity != null && !requireActivity().isFinishing) {
                var text = curUrl
                if (webViewModel().homeVisible.value == true) {
                    text = ""
                }
                val currentText = binding?.tvSearch?.text
                // The text is set only when it differs from what the bar already shows.
                if (text != currentText) {
                    binding?.tvSearch?.let { searchView ->
                        if (TextUtils.isEmpty(text)) {
                            text = resources.getString(R.string.app_name)
                        } else {
                            if (searchBarHaveLink == null) {
                                searchBarHaveLink = requireContext()
                                    .getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                                    .getBoolean("search_bar_have_link", false)
                            }
                            // Once the flag is true, later URLs skip both the report and the
                            // preference write.
                            if (!searchBarHaveLink!! && (text?.startsWith("http") == true
                                        || text?.startsWith("https") == true)
                            ) {
                                searchBarHaveLink = true
                                StatsReporter.recordUrl(
                                    2,
                                    text,
                                    null
                                )
                                runCatching {
                                    requireContext()
                                        .getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                                        .edit()
                                        .putBoolean("search_bar_have_link", true)
                                        .apply()
                                }
                            }
                        }
                        searchView.text = text
                    }
                }
            }
        } catch (ex: Exception) {
            EventAgent.reportThrowable(ex.cause, null)
            ex.printStackTrace()
        }
    }

    /**
     * Receives the WebViewGroup's page and tab events and forwards them to this fragment's display
     * methods.
     */
    private val infoListener = object :
        WebInfoChangedListener {

        // Sets the "websiteChanged" ad trigger on each change of site.
        override fun onWebsiteChanged() {
            LogUtils.log(TAG, "showWebsiteInterstitialAd")
            AdTrigger.setTrigger(
                "websiteChanged",
                true
            )
        }

        // True only when the host is MainActivity and it reports being in the foreground.
        override fun isMainResumed(): Boolean {
            return (activity as? MainActivity)?.isForeground() == true
        }

        override fun onWebViewChanged(webView: BrowserWebView) {
            updateNavigationState()
        }

        override fun onTitleChanged(cTitle: String?) {
            pageTitle = cTitle
            dialogHelper.dialog?.isShowing
        }

        override fun onHomeVisibilityChanged(visible: Boolean) {
            AppLogger.debug { "onHomeVisibilityChanged: $visible" }
            if (visible) {
                showHomepage()
            } else {
                hideHomepage()
            }
        }

        // Puts the URL about to load into the search bar unless it matches the page already shown.
        // Pages on the two Spotify hosts are left out, and so are calls with no WebView.
        override fun onUrlLoading(
            webView: BrowserWebView?,
            url: String?
        ) {
            val currentWebUrl = webView?.webUrl
            AppLogger.debug { "onUrlLoading: webUrl=$currentWebUrl, url=$url" }
            if (currentWebUrl == null || currentWebUrl != url) {
                val uri = if (TextUtils.isEmpty(currentWebUrl)) null else Uri.parse(currentWebUrl)
                if (!TextUtils.equals(uri?.host, "www.spotify.com")
                    && !TextUtils.equals(uri?.host, "open.spotify.com") && webView != null
                ) {
                    // Posted to the WebView's queue, and by the time it runs the fragment may be
                    // detached, hence the isAdded check.
                    webView.post {
                        if (isAdded) updateSearchText(url)
                    }
                }
            }
        }

        // Same rule as onUrlLoading, applied to a resource request's URL.
        override fun onRequestLoading(
            webView: BrowserWebView?,
            request: WebResourceRequest?
        ) {
            val webUrl = webView?.webUrl
            AppLogger.debug { "onRequestLoading: webUrl=$webUrl, request=${request?.url}" }
            if (webUrl == null || webUrl != request?.url.toString()) {
                val uri = if (TextUtils.isEmpty(webUrl)) null else Uri.parse(webUrl)
                if (!TextUtils.equals(uri?.host, "www.spotify.com")
                    && !TextUtils.equals(uri?.host, "open.spotify.com") && webView != null
                ) {
                    webView.post {
                        if (isAdded) updateSearchText(request?.url?.toString())
                    }
                }
            }
        }

        // Reports each new "q" query parameter once, points the download observer at this page,
        // marks the WebView idle, records history, and restores the refresh icon when this WebView
        // is the current one.
        override fun onPageFinished(webView: BrowserWebView, url: String?) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                if (!url.isNullOrEmpty()) {
                    runCatching {
                        val query = Uri.parse(url).getQueryParameter("q")
                        // Only a change counts. Loading "...?q=cats" twice in a row reports once,
                        // and a page without "q" reports nothing.
                        if (query != null && query != StatsReporter.lastSearchQuery) {
                            StatsReporter.lastSearchQuery = query
                            val params = Bundle()
                            params.putString("site", query)
                            StatsReporter.report(params, "action_nav_search_any")
                        }
                    }
                }
                // The provider returns null once the fragment is detached.
                downloadObserver?.pageUrlProvider = {
                    if (isAdded) url else null
                }
                webView.setOnCreateContextMenuListener { _, _, _ ->
                    AppLogger.debug { "context menu: ${webView.hitTestResult.type} on $url" }
                }
            }
            webView.setLoading(false)
            // The finished page goes into the history (NavigationEventCollector), outside private mode.
            if (WebViewGroup.privateMode.value == false) webViewModel().dispatch(WebUiAction.PageLoaded(url))
            // A background tab finishing leaves the current tab's icon alone.
            if (binding?.webViewGroup?.currentWebView() == webView) {
                binding?.ivRefresh?.setImageResource(R.drawable.ic_refresh)
            }
        }

        //打开其他app
        override fun onOpenOtherApp(url: String) {
            lifecycleScope.launch(Dispatchers.Main) {
                runCatching {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
        }

        // Flags restricted sites for the view model, shows the unsupported or reminder dialog on
        // matching URL changes, and then records the URL and shows it.
        override fun onUrlChanged(url: String?) {
            val restrictedSite = webViewModel().restrictedSite
            // A site is restricted when the part after the first dot of its host starts with "x"
            // or contains one of the listed endings
            var isRestricted = false
            if (url != null && url.length != 0 && url != "about:blank") {
                try {
                    val host = URL(url).host
                    if (host != null && host.length != 0 && host.contains(".")) {
                        // The ending is everything after the first dot. For "m.example.com" it is
                        // "example.com". A host without a dot, a blank URL or a malformed URL is
                        // not restricted.
                        val ending = host.substring(host.indexOf(".") + 1)
                        isRestricted = ending.startsWith("x")
                                || UrlUtils.restrictedTlds.any { ending.contains(it) }
                    }
                } catch (e: MalformedURLException) {
                    EventAgent.reportThrowable(e.cause, null)
                    e.printStackTrace()
                }
            }
            restrictedSite.postValue(isRestricted)
            // The unsupported dialog shows only on a transition: the previous URL fails isYoutubeUrl
            // and the new one passes it. Moving between two URLs that both pass does not show it
            // again.
            if (!UrlUtils.isYoutubeUrl(currentUrl ?: "") && UrlUtils.isYoutubeUrl(url ?: "")) {
                showUnsupportDialog()
            } else if (!UrlUtils.isYoutubeUrl(currentUrl ?: "")) {
                // A site name containing "ssyoutube" can bring up the reminder, unless
                // "ss_youtube_reminder" is true.
                val siteName = UrlUtils.getSiteName(url ?: "")
                if (siteName != null && siteName.contains("ssyoutube", true)) {
                    val activity = activity
                    if (activity != null && !activity.isFinishing
                        && !activity.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                            .getBoolean("ss_youtube_reminder", false)
                    ) {
                        val lastShown = activity.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                            .getLong("ss_youtube_dialog_last_shown_date", 0L)
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = lastShown
                        // The day-of-year of the last showing is compared with today's, so the
                        // reminder shows at most once per day, and the date is stored before it
                        // shows.
                        if (calendar.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                            val now = System.currentTimeMillis()
                            activity.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                                .putLong("ss_youtube_dialog_last_shown_date", now).apply()
                            DialogShower.show(SsYoutubeReminderDialog(activity))
                        }
                    }
                }
            }
            // currentUrl is updated only after the checks above, so they compare the previous URL
            // with the new one.
            currentUrl = url
            updateSearchText(url)
        }

        // Any change to the tabs refreshes the navigation display.
        override fun onTabsChanged() {
            AppLogger.debug { "onTabsChanged" }
            updateNavigationState()
        }

        override fun onUrlDataCreated(urlDataCache: UrlDataCache) {
            // Moved to the main thread through lifecycleScope, so the update is dropped once the
            // fragment's lifecycle is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                updateDownloadButton(urlDataCache.cacheData.isNotEmpty())
            }
        }

        override fun onUrlDataUpdated(urlDataCache: UrlDataCache?) {
            // A null cache is ignored.
            urlDataCache ?: return
            lifecycleScope.launch(Dispatchers.Main) {
                dialogHelper.refresh(urlDataCache)
            }
        }

        override fun onUrlDataParsed(urlDataCache: UrlDataCache) {
            lifecycleScope.launch(Dispatchers.Main) {
                dialogHelper.refresh(urlDataCache)
            }
        }

        // Drives the progress bar and refresh icon, and times a load from progress 10 or less to
        // 100. A WebView whose URL differs from the group's only updates the search text and fills
        // the bar.
        override fun onProgressChanged(webView: BrowserWebView?, progress: Int) {
            webView ?: return
            val progressBar = binding?.progressBar ?: return
            val visitUrl = webView.webUrl
            val groupUrl = binding?.webViewGroup?.url
            if (visitUrl != groupUrl) {
                //load newUrl
                updateSearchText(visitUrl)
                progressBar.setProgress(100)
                return
            }
            // Low progress starts a new timed load. A load first seen above 10 is not timed.
            if (progress <= 10) {
                loadingUrl = visitUrl
                loadStartMillis = System.currentTimeMillis()
                webView.setLoading(true)
                binding?.ivRefresh?.setImageResource(R.drawable.ic_stop_black)
                updateSearchText(visitUrl)
            }

            if (progress == 100) {
                lastLoadedUrl = visitUrl
                // The time is reported only when the finished URL is the one whose start was seen.
                // A start at 1000 ms and a finish at 3400 ms reports a cost of 2400.
                if (visitUrl != null && visitUrl == loadingUrl && loadStartMillis > 0L) {
                    val params = HashMap<String, Any>()
                    params["cost"] = System.currentTimeMillis() - loadStartMillis
                    params["site"] = lastLoadedUrl!!
                    EventAgent.trackWithContext(
                        webView.context,
                        "web_load_cost_time_millis",
                        params
                    )
                }
                loadStartMillis = 0L
                loadingUrl = null
                webView.setLoading(false)
                binding?.ivRefresh?.setImageResource(R.drawable.ic_refresh)
            }
            binding?.progressBar?.setProgress(progress)
        }

        // Leaves full screen: portrait orientation and window flags come back, and the custom view
        // is removed while the tabs show again. Does nothing while the activity is finishing.
        override fun onHideCustomView() {
            val activity = activity ?: return
            if (activity.isFinishing) return
            // Full screen exited
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding?.webViewGroup?.visibility = View.VISIBLE
            binding?.fullScreenContainer?.visibility = View.GONE
            binding?.fullScreenContainer?.removeAllViews()

            // fullScreen stays true for 800 ms, and back presses in that window call this method
            // again.
            App.instance?.mainHandler?.postDelayed({
                fullScreen = false
            }, 800)

            StatsReporter.report(null, "web_full_screen_hide")

        }

        // Enters full screen by putting the page's custom view in its own container and hiding the
        // tabs. Rotation is unlocked unless UrlUtils marks the page portrait-only.
        override fun onShowCustomView(view: View?, webView: BrowserWebView?) {
            webView ?: return
            val activity = activity ?: return
            if (activity.isFinishing) return
            // Full screen entered
            if (!UrlUtils.isPortraitOnly(webView.webUrl)) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding?.webViewGroup?.visibility = View.GONE
            binding?.fullScreenContainer?.visibility = View.VISIBLE
            binding?.fullScreenContainer?.addView(view)
            fullScreen = true

            StatsReporter.report(null, "web_full_screen_show")

        }

        // Opens a page's new-window request as a child tab of the current one. When the opener's
        // host matches a fixed pattern list, the request is dropped and the block is reported.
        override fun onCreateWindow(webView: BrowserWebView?, resultMsg: Message?) {
            if (context == null) return
            val url = webView?.url
            if (webView != null && url != null) {
                var blocked = false
                runCatching {
                    // A URL with no host skips the pattern check, so the window opens.
                    val host = Uri.parse(url).host ?: return@runCatching
                    val patterns = arrayListOf(
                        Regex("(xvideos|xnxx)(\\d+|-arabic|ar|free|sexar)?\\.(com|tv|es|health|gold|org)"),
                        Regex("\\.pornhub(premium)?\\.com"),
                        Regex("\\.eporner\\.com"),
                        Regex("txnhh\\.com"),
                        Regex("sex(sati|mtargem|-arebi)\\.com"),
                        Regex("yako\\.(com|red)"),
                        Regex("arabsex\\.to"),
                        Regex("(arbada|3arbxn)\\.com")
                    )
                    val matched = patterns.firstOrNull { it.find(host) != null }

                    if (matched == null) {
                        val params = Bundle()
                        params.putString("site", host)
                        EventAgent.track("tech_open_new_window_succ", params)
                    } else {
                        AppLogger.debug { "block new window: $host by ${matched.pattern}" }
                        val params = Bundle()
                        params.putString("site", host)
                        EventAgent.track("tech_open_new_window_block", params)
                        blocked = true
                    }
                }
                if (blocked) {
                    AppLogger.info { "new window blocked: ${webView.url}" }
                    return
                }
            }
            // The new WebView is handed back through the WebViewTransport in the message; without
            // a WebView the message is never sent, and the homepage is hidden either way.
            binding?.webViewGroup?.let { webViewGroup ->
                val label = webViewGroup.currentLabel
                val newWebViewer = webViewGroup.obtainWebView(
                    webViewGroup.createLabel(parent = label)
                )
                if (newWebViewer != null) {
                    (resultMsg?.obj as? WebView.WebViewTransport)?.setWebView(newWebViewer)
                    resultMsg?.sendToTarget()
                }
                hideHomepage()
            }

        }
    }


}
