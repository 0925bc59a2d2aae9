/*
 * Launches other apps, store listings and web links from a package name, a URL or an intent: URI,
 * falling back step by step when a target cannot be opened. isAppInstalled and the package
 * manager's launch intent decide whether an app opens directly, and openUrl and
 * openPlayStoreListing are the fallbacks the other methods reach for. openSocialApp maps a fixed
 * display name to an ordered package list and hands it to openFirstInstalledApp. Most failures are
 * caught and either printed or shown as a toast, and the object keeps no state.
 */
package app.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.net.toUri
import app.base.ToastUtils
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import logging.AppLogger

object AppLauncher {
    /**
     *  判断App是否安装
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        // A missing package makes getApplicationInfo throw, and a null name fails the !! check;
        // runCatching turns both into false.
        return runCatching {
            context.packageManager.getApplicationInfo(packageName!!, 0)
        }.getOrNull() != null
    }

    /**
     *  选择有App就打开App，没有就打开URL
     */
    fun openApp(context: Context, packageName: String?, webUrl: String?) = openAppOrFallback(context, packageName, webUrl)

    fun openAppOrFallback(context: Context, packageName: String?, webUrl: String?) {
        // Both an empty name and an uninstalled package go straight to openUrl, which itself
        // ignores a null or empty webUrl.
        if (packageName.isNullOrEmpty() || !isAppInstalled(context, packageName)) {
            openUrl(context, webUrl)
            return
        } else {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            // An installed package can still have no launcher activity, and then the web URL is
            // used as well.
            if (launchIntent != null) {
                context.startActivity(launchIntent)
            } else {
                openUrl(context, webUrl)
            }
        }
    }

    /**
     *  打开Intent URL
     */
    fun openIntentUrl(context: Context, urlString: String?){
        if (urlString.isNullOrEmpty()) return
        val ok = runCatching {
            // A parse failure and a missing handler both end in runCatching's failure branch and
            // make ok false.
            val intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME)
            // The action and category are overwritten and the component and selector cleared, so
            // the system resolves the intent as a browsable view of its data rather than as an
            // explicit target named in the URI.
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null

            context.startActivity(intent)
        }.isSuccess

        if (ok) return

        // The URI is parsed again, only to read the fallback extra. A parse failure gives no fallback.
        val intent = runCatching { Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME) }.getOrNull()
        // Reads the browser_fallback_url string extra carried in the URI; missing extras give an
        // empty string, which skips straight to the toast.
        val fallbackUrl:String = intent?.extras?.getString("browser_fallback_url") ?: ""

        if (fallbackUrl.isNotEmpty()) {
            runCatching {
                AppLogger.d { "fallbackUrl = $fallbackUrl" }
                val fBrowserIntent = Intent(Intent.ACTION_VIEW, fallbackUrl.toUri())
                context.startActivity(fBrowserIntent)
                // Because runCatching is inline, this return leaves openIntentUrl itself, so the
                // toast below appears only when there is no fallback or starting it threw.
                return
            }
        }
        val toast= Toast.makeText(App.instance, R.string.open_url_failed, Toast.LENGTH_SHORT)
        ToastUtils.show(toast)
    }

    /**
     *  按顺序打开第一个已安装的 App，都没有安装就去应用商店
     */
    fun openFirstInstalledApp(context: Context, packageNames: List<String>) {
        // An empty list returns at once, so first() below always has an element.
        if (packageNames.isEmpty()) return
        runCatching {
            var intent: Intent? = null
            // Packages are tried in list order and the first with a launch intent wins; for [a,
            // a.go] with only a.go installed, a.go is launched.
            for (packageName in packageNames) {
                intent = context.packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) break
            }

            if (intent != null) {
                context.startActivity(intent)
            } else {
                openPlayStoreListing(context, packageNames.first())
            }
        }.onFailure {
            openPlayStoreListing(context, packageNames.first())
        }
    }

    /**
     *  打开社交媒体APP
     */
    fun openSocialApp(context: Context, appName: String) {
        // Names match exactly and case-sensitively, and each branch returns, so only an unknown
        // name reaches the warning.
        when (appName) {
            "TikTok"       -> { // "TikTok"
                AppLauncher.openFirstInstalledApp(
                    context, listOf(
                    "com.zhiliaoapp.musically",
                    "com.zhiliaoapp.musically.go"))
                return
            }
            "Facebook"     -> { // "Facebook"
                AppLauncher.openFirstInstalledApp(
                    context, listOf(
                    "com.facebook.katana",
                    "com.facebook.lite"))
                return
            }
            "Instagram"    -> { // "Instagram"
                AppLauncher.openFirstInstalledApp(
                    context, listOf(
                    "com.instagram.android",
                    "com.instagram.lite"))
                return
            }
            "Pinterest"    -> { // "Pinterest"
                AppLauncher.openFirstInstalledApp(
                    context, listOf("com.pinterest"))
                return
            }
            "Whatsapp"     -> { // "Whatsapp"
                AppLauncher.openFirstInstalledApp(
                    context, listOf("com.whatsapp"))
                return
            }
            "X/Twitter"    -> { // "X/Twitter"
                AppLauncher.openFirstInstalledApp(
                    context, listOf("com.twitter.android"))
                return
            }
            "Spotify"      -> { // "Spotify"
                AppLauncher.openFirstInstalledApp(
                    context, listOf("com.spotify.music"))
                return
            }
        }
        AppLogger.w { "Invalid app name" }
    }

    /**
     *  打开应用商店
     */
    fun openPlayStoreListing(context: Context?, packageName: String) {
        if (context == null) return
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = "https://play.google.com/store/apps/details?id=$packageName".toUri()
            // When the com.android.vending package is present, the view intent is pinned to it;
            // otherwise any handler for the https link may open it.
            val playStoreInstalled = isAppInstalled(context, "com.android.vending")
            if (playStoreInstalled) {
                intent.setPackage("com.android.vending")
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "http://play.google.com/store/apps/details?id=$packageName".toUri())
                )
            } catch (e1: ActivityNotFoundException) {
                e1.printStackTrace()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     *  打开url
     */
    fun openUrl(context: Context?, url: String?) {
        // A null context or a null or empty url does nothing.
        if (context != null && url != null && url.isNotEmpty()) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = url.toUri()
                val playStoreInstalled = isAppInstalled(context, "com.android.vending")
                if (playStoreInstalled) {
                    intent.setPackage("com.android.vending")
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, url.toUri())
                    )
                } catch (e1: ActivityNotFoundException) {
                    e1.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
