/*
 * Routes social media links. interceptLink diverts links whose host is on a remote-config list to
 * LinkActivity, and openProfileUrl opens a profile in the matching installed app or, failing that,
 * inside MainActivity. resolvePackageForUrl supplies the package openProfileUrl targets, and an
 * empty string means no known app.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import app.base.UrlUtils
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import logging.AppLogger
import java.net.URLDecoder
import app.config.RemoteConfigManager as PrefsReader

/**
 *  社交媒体路由处理
 */
object SocialLinkRouter {
    /**
     *  检查链接是否在拦截名单中
     *  如果在，打开 LinkActivity 并返回 true
     *  如果不在，返回 false
     */
    fun interceptLink(activity: Activity, url: String): Boolean {
        // The config value is a comma-separated list compared with the host by exact equality,
        // with no trimming; an empty value yields one empty entry, which a non-empty host never
        // matches.
        val domains = PrefsReader.getString("link_intercept_domain", "").split(",")
        val host = UrlUtils.getHost(url)
        if (domains.isNotEmpty() && !host.isNullOrEmpty() && domains.contains(host)) {
            // Substring tests on the host pick the name, and a listed host that matches none
            // returns false without intercepting.
            val name = when {
                host.contains("instagram") -> "Instagram"
                host.contains("facebook") -> "Facebook"
                host.contains("tiktok") -> "TikTok"
                host.contains("twitter") || host.contains("x.com") -> "X"
                else -> "None"
            }
            if (name == "None") return false
            // The interception is recorded before LinkActivity starts, with the string intercept
            // passed as the second argument.
            com.zalsabex.android.mediaprovider.db.LinkRepository.onLinkIntercepted(activity, url, name)
            LinkActivity.Launcher.start(activity, name, "intercept")
            return true
        }
        return false
    }
    /**
     *  打开用户资料页面
     */
    fun openProfileUrl(context: Context, profileUrl: String) {
        val packageName = resolvePackageForUrl(profileUrl)
        // For the snssdk1233 scheme, the web URL is the URL-decoded params_url parameter; a
        // missing parameter, or an opaque URI on which getQueryParameter throws, gives an empty
        // string.
        val realUrl = if (profileUrl.startsWith("snssdk1233:")) {
            runCatching {
                val uri = profileUrl.toUri()
                val encoded = uri?.getQueryParameter("params_url") ?: ""
                URLDecoder.decode(encoded, "UTF-8")
            }.getOrElse { "" }
        } else {
            profileUrl
        }
        AppLogger.d {
            "profileUrl=$profileUrl,realUrl=$realUrl"
        }

        if (packageName.isBlank()) {
            MainActivity.IntentLauncher.startFromUrl(context, realUrl)
            return
        } else {
            runCatching {
                // A custom-scheme link is sent unpinned as a new task, and other links are pinned
                // to the resolved package; with no launch intent, or on any exception,
                // MainActivity gets realUrl.
                if (context.packageManager.getLaunchIntentForPackage(packageName) != null) {
                    if (profileUrl.startsWith("snssdk1233:")) {
                        val intent = Intent(Intent.ACTION_VIEW, profileUrl.toUri())
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } else {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, profileUrl.toUri()).setPackage(packageName)
                        )
                    }
                } else {
                    MainActivity.IntentLauncher.startFromUrl(context, realUrl)
                }
            }.onFailure {
                MainActivity.IntentLauncher.startFromUrl(context, realUrl)
            }
        }
    }


    /**
     * 根据 URL 解析目标应用包名
     */
    fun resolvePackageForUrl(url: String): String {
        // 处理自定义协议
        if (url.startsWith("snssdk1233:")) {
            return "com.zhiliaoapp.musically"
        }
        val host = UrlUtils.getHost(url)
        return when {
            host?.contains("pinterest.com") == true || url.contains("pin.it") -> "com.pinterest"
            host?.contains("instagram.com") == true -> "com.instagram.android"
            host?.contains("tiktok.com") == true -> "com.zhiliaoapp.musically"
            host?.contains("spotify.com") == true -> "com.spotify.music"
            host?.contains("facebook.com") == true -> "com.facebook.katana"
            host?.contains("twitter.com") == true || host?.startsWith("x.com") == true -> "com.twitter.android"
            else -> ""
        }
    }

}
