/*
 * Manages a browser's tabs inside one FrameLayout. Each LabelData tab maps to a BaseWebView that
 * is created only when first needed, and only the selected tab's view is attached, as the single
 * child. New tabs go to the front of labelList and are stored through the LabelBeanDatabase DAO,
 * with at most ten kept. Selecting, closing and loading all pass through selectLabel, which moves
 * the selected flag, swaps the attached view and notifies the WebViewEventHandler. setWorkScope
 * and setParsingFlow must run before any web view is created; otherwise createWebView yields null.
 */
package free.video.downloader.converter.music.web.webview

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import ad.base.CompletionLog
import ad.base.LabelCloseLog
import ad.platform.ConfigValueProvider
import app.ads2.AdLabelSupplier
import app.callbacks.DebugInfoSupplier
import app.callbacks.DebugMessageSupplier
import app.dialog.LogSupplier
import app.probe.ProbeSupplier
import app.webdownload.BaseWebView
import app.webdownload.DefaultWebViewListener
import app.webdownload.DelegatingWebViewListener
import app.webdownload.WebViewEventHandler
import collectionutil.CollectionUtils
import comparators.LabelAgeComparator
import diagnostics.WebViewLogSupplier
import features.FeatureSwitch
import kotlinx.coroutines.flow.MutableStateFlow as ResultEmitter
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.data.db.LabelBeanDatabase
import logging.AppLogger
import navigation.NavigationLogSupplier
import parse.load.FromChannel as LoadChannel
import parse.load.LoadParam
import parse.load.UrlDataCache
import ui.actions.LabelActionSupplier
import web.browser.BaseWebViewClient
import web.jsbridge.WebInteractionHolder
import websettings.WebSettingsHelper
import kotlinx.coroutines.CoroutineScope as WorkScope
import java.util.Collections
import free.video.downloader.converter.music.R

/**
 * Holds the tab state. Every change to a tab is written to the database at the moment it happens.
 */
class WebViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Added as "INTERACTION_HOLDER" only to web views created after it is set; web views that
     * already exist do not get it.
     */
    var webInteractionHolder: WebInteractionHolder? = null

    /**
     * Newest first, because addLabel inserts at index 0; closeLabel falls back to the last
     * element.
     */
    var labelList: MutableList<LabelData> = ArrayList()
    /**
     * A null value means the tab has no view yet or its view was destroyed; deleteLabel keeps the
     * key and stores null.
     */
    val webViewMap: HashMap<LabelData, BaseWebView?> = HashMap()

    /**
     * Null before the first selection and, briefly, inside closeLabel.
     */
    var currentLabel: LabelData? = null
        private set

    private var workScope: WorkScope? = null

    private var infoChangedListener: WebViewEventHandler? = null
    val webViewEventHandler: WebViewEventHandler? get() = infoChangedListener
    private var parsingFlow: ResultEmitter<Boolean>? = null

    /**
     * Attached only to the selected tab; selectLabel detaches it from the previous tab.
     */
    private val webViewChangeListener = DelegatingWebViewListener(this)
    private val tabStateListener = DefaultWebViewListener(this)

    companion object {
        // Read once from "common_sp" when the companion initialises, so App.instance must already
        // be set or the !! throws.
        @JvmField
        val privateBrowserFlag: MutableLiveData<Boolean> =
            MutableLiveData(App.instance!!.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("open_private_browser", false))

        /** Private mode on or off: the flag under the name the tabs and the browser screen read. */
        val privateMode: MutableLiveData<Boolean> get() = privateBrowserFlag

        /** Whether the browser screen's action view may show (read with the top bar's state). */
        val actionAvailable: MutableLiveData<Boolean> = MutableLiveData(false)

        // Scans the list comparing views with ==; a null webView, or a tab whose entry is null,
        // never matches.
        fun findLabelData(group: WebViewGroup, webView: BaseWebView?): LabelData? {
            return webView?.let { w ->
                group.labelList.firstOrNull { group.webViewMap[it] == w }
            }
        }

        // With ten tabs, the tab LabelAgeComparator ranks smallest is deleted before the new one
        // is inserted, so the count stays at ten; the new tab is saved to the database before it
        // joins the list.
        fun addLabel(group: WebViewGroup, targetUrl: String = "about:blank", data: LabelData? = null): LabelData {
            AppLogger.forest.log(ProbeSupplier(targetUrl, 3))
            // keep at most 10 tabs: drop the oldest one first
            if (group.labelList.size >= 10) {
                val min = Collections.min(group.labelList, LabelAgeComparator())
                group.deleteLabel(min!!)
            }
            val labelBean = LabelData.getDefaultBean()
            labelBean.url = targetUrl
            if (null != data) {
                // Records the parent tab; canGoBack and closeLabel use it to return there.
                labelBean.crateLabelId = data.id
                labelBean.createLabel = data
            }
            LabelBeanDatabase.getInstance()?.labelBeanDao()?.insert(labelBean)
            group.labelList.add(0, labelBean)
            group.infoChangedListener?.onLabelUpdated()
            return labelBean
        }
    }

    val url: String?
        get() {
            return getCurrentWebView()?.webUrl
        }

    /**
     * Adapt the dark mode configuration to the webview
     */
    private fun setWebViewDarkMode(webView: BaseWebView) {
        // Devices or WebView builds without force-dark support throw
        // UnsupportedOperationException, which leaves the setting untouched.
        try {
            if (!FeatureSwitch.isEnabled("FORCE_DARK")) {
                return;
            }
            val themes = context.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
                .getInt("theme", R.style.AppTheme_Light)
            // Any stored theme other than AppTheme_Dark turns force-dark off.
            if (themes == R.style.AppTheme_Dark) {
                WebSettingsHelper.setForceDark(webView.settings, WebSettings.FORCE_DARK_ON)
            } else {
                WebSettingsHelper.setForceDark(webView.settings, WebSettings.FORCE_DARK_OFF)
            }
        } catch (ignore: UnsupportedOperationException) { }
    }

    /**
     * check if it can be back
     */
    fun canGoBack(): Boolean {
        val labelBean = currentLabel
        AppLogger.forest.log(WebViewLogSupplier(labelBean, 4))
        val webView: BaseWebView? = webViewMap[labelBean]
        // Also true when the tab has a parent, so going back from its first page can return to the
        // tab that opened it.
        return webView != null && webView.canGoBack()
                || labelBean?.createLabel != null
    }

    /**
     * check if it can be forward
     */
    fun canGoForward(homePageForward: Boolean): Boolean {
        val labelBean = currentLabel
        return if (labelBean != null) {
            // With homePageForward set on a tab that is not home-page-only, forward is always
            // allowed; otherwise the web view's own history decides.
            if (!homePageForward || labelBean.isOnlyHomePage) {
                val webView = getCurrentWebView()
                webView != null && webView.canGoForward()
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * close Tab
     */
    fun closeLabel(labelBean: LabelData) {
        AppLogger.forest.log(LabelCloseLog(3, labelBean, this))
        // Deletes first, then picks a replacement only if the closed tab was selected; if the list
        // is now empty, addLabel makes a blank tab that becomes the fallback.
        deleteLabel(labelBean)
        if (currentLabel == labelBean) {
            if (labelList.isEmpty()) {
                addLabel(this)
            }
            // Cleared so selectLabel does not unflag and re-save the tab that was just deleted.
            currentLabel = null
            selectLabel((labelBean.createLabel ?: CollectionUtils.last(labelList))!!)
        }
    }

    /**
     * get currentWebView
     */
    fun getCurrentWebView(): BaseWebView? {
        return webViewMap[currentLabel]
    }

    /**
     * delete Tab
     * @param labelBean
     */
    fun deleteLabel(labelBean: LabelData) {
        // Detaches and destroys the tab's view, removes its row, and moves its children up to its
        // own parent.
        AppLogger.forest.log(NavigationLogSupplier(labelBean, 2))
        val remove = webViewMap[labelBean]
        labelList.remove(labelBean)
        infoChangedListener?.onLabelUpdated()
        if (null != remove) {
            remove.removeJavascriptInterface("ADAPTATION_HOLDER")
            remove.removeJavascriptInterface("INTERACTION_HOLDER")
            remove.urlCache.evictAll()
            remove.webViewEventHandler?.dismissIfShowing()
            // Stores null instead of removing the key, so later lookups for this tab find no view.
            webViewMap[labelBean] = null
            removeView(remove)
            AppLogger.forest.log(ConfigValueProvider(2))
            remove.urlCache.evictAll()
            remove.webViewEventHandler?.dismissIfShowing()
            remove.destroy()
        }
        LabelBeanDatabase.getInstance()?.labelBeanDao()?.delete(labelBean)
        for (label in labelList) {
            // Example: if C was opened from B and B from A, deleting B makes A the parent of C,
            // both in memory and in the database.
            if (label.createLabel == labelBean) {
                label.crateLabelId = labelBean.crateLabelId
                label.createLabel = labelBean.createLabel
                LabelBeanDatabase.getInstance()?.labelBeanDao()?.update(label)
            }
        }
    }

    /**
     * Returns the cached view. Otherwise it builds one, replaces whatever view is attached, stores
     * it and selects the tab. If creation fails, null is stored and selectLabel reports
     * fullscreen.
     */
    fun getOrCreateWebView(labelBean: LabelData): BaseWebView? {
        AppLogger.forest.log(DebugInfoSupplier(labelBean, 6))
        var webView = webViewMap[labelBean]
        if (webView == null) {
            AppLogger.forest.log(LogSupplier(labelBean, 3))
            webView = createWebView(labelBean)
            removeAllViews()
            webView?.let { addView(it, 0, LayoutParams(-1, -1)) }
            webViewMap[labelBean] = webView
            selectLabel(labelBean)
        }
        return webView
    }

    /**
     * load Tab
     * @param labelData
     * @param loadParam optional load parameters
     */
    fun loadLabel(labelData: LabelData, loadParam: LoadParam?) {
        AppLogger.forest.log(CompletionLog(labelData, 2))
        // Home-page-only tabs load no URL and report fullscreen true; every other tab loads
        // labelData.url and reports false.
        val onlyHomePage = labelData.isOnlyHomePage
        val webView = getOrCreateWebView(labelData)
        if (onlyHomePage) {
            infoChangedListener?.onFullscreenChanged(true)
        } else {
            if (webView != null) {
                val channel = loadParam?.fromChannel
                if (webView.webViewClient != null && channel == null) {
                    val fallbackChannel = LoadChannel.PopDialog
                }
            }
            (webView?.webViewClient as? BaseWebViewClient)?.popupPending = true
            webView?.loadUrl(labelData.url)
            infoChangedListener?.onFullscreenChanged(false)
        }
    }

    private fun createWebView(labelBean: LabelData): BaseWebView? {
        return try {
            // Both !! checks sit inside the try, so a missing scope or flow becomes a null result,
            // not a crash.
            BaseWebView(context, workScope!!, labelBean, parsingFlow!!).apply {
                setWebViewDarkMode(this)
                webInteractionHolder?.let { addJavascriptInterface(it, "INTERACTION_HOLDER") }
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * update Tab info
     * @param labelBean
     * @param iconUrl
     */
    fun updateLabel(labelBean: LabelData, iconUrl: String?) {
        // Takes title and url from the live view only when they are non-null; a null iconUrl keeps
        // the old icon. operateTime is always refreshed.
        val webVide = webViewMap[labelBean]
        webVide?.title?.let { labelBean.title = it }
        webVide?.webUrl?.let { labelBean.url = it }
        if (iconUrl != null) {
            labelBean.iconUrl = iconUrl
        }
        AppLogger.forest.log(AdLabelSupplier(labelBean, iconUrl))
        labelBean.operateTime = System.currentTimeMillis()
        LabelBeanDatabase.getInstance()?.labelBeanDao()?.update(labelBean)
    }

    /**
     * Select Tab
     * @param labelBean
     */
    fun selectLabel(labelBean: LabelData) {
        AppLogger.forest.log(LabelActionSupplier(labelBean, 5))
        // Also used as the tab's age, so a tab that is selected often is the last to be dropped by
        // the ten-tab limit.
        labelBean.operateTime = System.currentTimeMillis()
        // Reselecting the current tab first clears and saves its flag, then sets it again below.
        currentLabel?.let {
            it.isSelected = false
            LabelBeanDatabase.getInstance()?.labelBeanDao()?.update(it)
            it.onWebViewChangeListener = null
        }

        labelBean.isSelected = true
        currentLabel = labelBean
        labelBean.onWebViewChangeListener = webViewChangeListener
        val w = webViewMap[labelBean]
        AppLogger.forest.log(DebugMessageSupplier(w, 5))
        // Without a view, the attached child stays in place and the handler is told to go
        // fullscreen.
        w?.let {
            removeAllViews()
            addView(it, 0, LayoutParams(-1, -1))
            infoChangedListener?.onLabelUpdated()
        } ?: infoChangedListener?.onFullscreenChanged(true)
        LabelBeanDatabase.getInstance()?.labelBeanDao()?.update(labelBean)
    }

    fun getCurUrlDataCache(): UrlDataCache? {
        // Null when nothing is selected or the selected tab has no view.
        return webViewMap[currentLabel]?.curUrlDataCache
    }

    /** A tab's page changed its label: refresh the tab's row and tell the handler. */
    fun handleLabelChanged(labelBean: LabelData) {
        // The null icon keeps the stored icon while title, url and time are refreshed.
        updateLabel(labelBean, null)
        infoChangedListener?.onLabelUpdated()
    }

    fun setInfoChangedListener(webViewGroupChangedListener: WebViewEventHandler) {
        infoChangedListener = webViewGroupChangedListener
    }

    fun setParsingFlow(flow: ResultEmitter<Boolean>) {
        parsingFlow = flow
    }

    fun setWorkScope(workScope: WorkScope) {
        this.workScope = workScope
    }

    // The names the browser screen (WebFragment) calls the tabs by.
    val labels: List<LabelData> get() = labelList
    /**
     * These return the live collections themselves, so changes to the tabs show through them.
     */
    val webViews: Map<LabelData, BaseWebView?> get() = webViewMap
    val curUrlDataCache: UrlDataCache? @JvmName("currentUrlDataCache") get() = getCurUrlDataCache()
    fun currentWebView(): BaseWebView? = getCurrentWebView()
    fun obtainWebView(labelBean: LabelData): BaseWebView? = getOrCreateWebView(labelBean)
    /**
     * Adds only; the caller must select or load the new tab.
     */
    fun createLabel(parent: LabelData?): LabelData = addLabel(this, data = parent)

    /** Shows the tab; a tab with no web view yet gets one and loads its url. */
    fun openLabel(labelBean: LabelData, loadParam: LoadParam?) {
        selectLabel(labelBean)
        // Checked after selection: loadLabel then creates the view, which selects the tab again,
        // and loads its url.
        if (webViewMap[labelBean] == null) loadLabel(labelBean, loadParam)
    }

}
