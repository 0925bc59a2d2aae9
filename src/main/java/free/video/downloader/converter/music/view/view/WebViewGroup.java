/*
 * Hosts up to ten browser tabs as children of a FrameLayout. addNewTab builds and configures a
 * WebView and inserts it right after the current tab, at the same index in both the tab list and
 * the layout. When ten tabs already exist, it first evicts the one that is least recently used.
 * selectTab shows and resumes only the chosen tab, pauses the rest, and notifies the host and the
 * tab listener. Most methods read currentWebView, which stays null until the first tab is added;
 * the WebView client and chrome client are attached only when a tab is created, so set them before
 * calling addNewTab.
 */
package free.video.downloader.converter.music.view.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.z_2;

import be.AppConfig;

import fi.TabLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Objects;

import mf.TabChangeListener;

import ne.LeastRecentlyUsedComparator;

import nf.WebViewHost;

import qf.AppWebViewClient;
import qf.BaseWebView;
import qf.LollipopFixedWebView;
import qf.StandardWebView;

import rf.AdaptationBridge;

import uf.ListUtils;

public final class WebViewGroup extends FrameLayout {
    /**
     * The tab that getUrl, canGoBack and getCurrentIndex report on; null before any tab exists.
     */
    public BaseWebView currentWebView;
    /**
     * Tab order, kept index-for-index with the order in which the tabs were added as children.
     */
    public final ArrayList<BaseWebView> webViews = new ArrayList<>();
    public AppWebViewClient webViewClient;
    public WebChromeClient webChromeClient;
    public TabChangeListener tabChangeListener;
    public boolean loadPending;
    /**
     * Given to each new tab's JavaScript bridge, and signalled on every real tab switch.
     */
    public WebViewHost host;

    public WebViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        new LinkedHashMap<>();
    }

    public final void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public final WebView addNewTab() {
        // At most 10 tabs: evict the least recently used one
        if (this.webViews.size() >= 10) {
            // Picks the minimum under LeastRecentlyUsedComparator, then drops it from the list and
            // the layout and destroys it.
            BaseWebView lruViewItem = (BaseWebView) Collections.min(this.webViews, new LeastRecentlyUsedComparator());
            this.webViews.remove(lruViewItem);
            removeView(lruViewItem);
            destroyWebView(lruViewItem);
        }
        // With no current tab, this is -1, so the new tab lands at index 0; with the current tab
        // at 2, the new one goes to 3.
        int currentIndex = this.currentWebView == null ? -1 : ListUtils.indexOfItem(getWebViewArray(), (Object) this.currentWebView);
        // Every existing tab is paused because the new tab becomes current.
        for (BaseWebView webView : this.webViews) {
            webView.onPause();
        }
        int newIndex = currentIndex + 1;
        BaseWebView newTab;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // API levels 21 and 22 get LollipopFixedWebView; all other levels get StandardWebView.
            if (sdkInt != 21 && sdkInt != 22) {
                newTab = new StandardWebView(getContext());
            } else {
                String message = "Android version is " + sdkInt + ", use LollipopFixedWebView";
                if (AppConfig.isDebug) {
                    Log.w("Nova::", message);
                }
                newTab = new LollipopFixedWebView(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            newTab = null;
        }
        // On failure, null is returned, but any eviction and the pausing of tabs have already
        // happened.
        if (newTab == null) {
            return null;
        }
        // Pages reach the bridge under the JavaScript name ADAPTATION_HOLDER.
        newTab.addJavascriptInterface(new AdaptationBridge(this.host, newTab), "ADAPTATION_HOLDER");
        newTab.getSettings().getUserAgentString();
        // Inserting at newIndex shifts later tabs one place to the right.
        this.webViews.add(newIndex, newTab);
        WebSettings webSettings = newTab.getSettings();
        // File URLs cannot read other files or other origins, while file and content access in
        // general stay on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        newTab.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptThirdPartyCookies(newTab, true);
        // Replaces the user agent set above with a desktop or mobile string, chosen by the tab's
        // desktopMode flag.
        String userAgent2 = newTab.desktopMode ? "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36" : "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36";
        newTab.getSettings().setUserAgentString(userAgent2);
        WebSettings settings = newTab.getSettings();
        // Overrides the setUseWideViewPort(false) made earlier, so wide viewport ends up enabled.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A scale of 0 leaves the initial zoom to the WebView's default.
        newTab.setInitialScale(0);
        // The new tab becomes current without going through selectTab, so other tabs' visibility
        // and lastUsedTime are left untouched.
        this.currentWebView = newTab;
        AppWebViewClient appWebViewClient = this.webViewClient;
        // The WebView client is attached only when one is set, while the chrome client is always
        // passed on, even if it is null.
        if (appWebViewClient != null) {
            newTab.setWebViewClient(appWebViewClient);
        }
        newTab.setWebChromeClient(this.webChromeClient);
        // Both -1 values are MATCH_PARENT, so the tab fills the group.
        addView(newTab, newIndex, new FrameLayout.LayoutParams(-1, -1));
        return this.currentWebView;
    }

    /**
     * Returns false when there is no tab.
     */
    public final boolean canGoBack() {
        BaseWebView baseWebView = this.currentWebView;
        if (baseWebView == null) {
            return false;
        }
        return baseWebView.canGoBack();
    }

    /**
     * Returns 0 when there is no tab, the same value as for the first tab.
     */
    public final int getCurrentIndex() {
        BaseWebView baseWebView = this.currentWebView;
        if (baseWebView != null) {
            return getWebViewArray().indexOf(baseWebView);
        }
        return 0;
    }

    /**
     * Accepts null. The page is replaced with about:blank before destroy, and the tab is not
     * removed from the list or the layout here.
     */
    public final void destroyWebView(WebView oldTab) {
        if (oldTab != null) {
            oldTab.clearHistory();
        }
        if (oldTab != null) {
            oldTab.clearCache(true);
        }
        if (oldTab != null) {
            oldTab.loadUrl("about:blank");
        }
        if (oldTab != null) {
            oldTab.destroy();
        }
    }

    /**
     * Switches only for a non-negative index that differs from the current tab's index. A negative
     * or current index falls through to the end, which just refreshes the timestamp and reports
     * false.
     */
    public final void selectTab(int newTabIndex) {
        if (newTabIndex >= 0 && ListUtils.indexOfItem(this.webViews, (Object) this.currentWebView) != newTabIndex) {
            BaseWebView baseWebView = (BaseWebView) ListUtils.getItemAt(this.webViews, newTabIndex);
            // If ListUtils.getItemAt yields null, the method returns without switching and without
            // notifying anyone.
            if (baseWebView == null) {
                return;
            }
            this.currentWebView = baseWebView;
            baseWebView.lastUsedTime = System.currentTimeMillis();
            TabLogger.Companion.logd(new SelectTabLogMessage(newTabIndex));
            WebViewHost webViewHost = this.host;
            if (webViewHost != null) {
                // Signals the host by passing a fresh Object to j on the value that tick()
                // returns, when both exist.
                z_2<Object> liveData = webViewHost.tick();
                if (liveData != null) {
                    liveData.j(new Object());
                }
            }
            int currentIndex = 0;
            int size = this.webViews.size();
            // Only the selected tab stays visible and running
            while (currentIndex < size) {
                int new_currentIndex = currentIndex + 1;
                boolean selected = currentIndex == newTabIndex;
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden tabs keep their place in
                // the layout.
                this.webViews.get(currentIndex).setVisibility(selected ? 0 : 4);
                if (selected) {
                    this.webViews.get(currentIndex).onResume();
                } else {
                    this.webViews.get(currentIndex).onPause();
                }
                currentIndex = new_currentIndex;
            }
            TabChangeListener tabChangeListener3 = getIWebTabChangeListener();
            if (tabChangeListener3 != null) {
                // true tells the listener the current tab actually changed.
                tabChangeListener3.onTabChanged(true);
            }
            return;
        }
        BaseWebView baseWebView2 = this.currentWebView;
        if (baseWebView2 != null) {
            baseWebView2.lastUsedTime = System.currentTimeMillis();
        }
        TabChangeListener tabChangeListener2 = this.tabChangeListener;
        if (tabChangeListener2 != null) {
            tabChangeListener2.onTabChanged(false);
        }
    }

    public final TabChangeListener getIWebTabChangeListener() {
        return this.tabChangeListener;
    }

    public final void setIWebTabChangeListener(TabChangeListener tabChangeListener2) {
        this.tabChangeListener = tabChangeListener2;
    }

    public final ArrayList<BaseWebView> getWebViewArray() {
        return this.webViews;
    }

    /**
     * Returns null when there is no tab, otherwise the current tab's URL.
     */
    public final String getUrl() {
        Objects.toString(this.currentWebView);
        WebView webView = this.currentWebView;
        if (webView != null) {
            webView.getUrl();
        }
        WebView webView2 = this.currentWebView;
        if (webView2 == null) {
            return null;
        }
        return webView2.getUrl();
    }
}
