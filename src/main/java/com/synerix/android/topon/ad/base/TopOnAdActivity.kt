/*
 * Short-lived activity driven by the ad_type intent extra, which closes without any transition
 * animation. On its first resume it stays open only for a Banner type, and only when AdManager's
 * cache holds no available app open ad and the cached app open entry's loaded ad reports canShow.
 * Every other case calls finish. Back presses are swallowed while an available app open ad is
 * cached.
 */
package com.synerix.android.topon.ad.base

import android.os.Bundle
import android.view.KeyEvent
import appopen.AppOpenAd
import g.h_2
import log.AdTypeHolder
import manager.AdManager
import model.AdType

class TopOnAdActivity : h_2() {

    private var resumeHandled = false
    /**
     * valueOf throws for a name that is not in AdType, so an unknown or missing extra yields null
     * instead of crashing.
     */
    private val adType: AdType? by lazy {
        intent?.getStringExtra("ad_type")?.let {
            try {
                AdType.valueOf(it)
            } catch (t: Throwable) {
                null
            }
        }
    }

    /**
     * Calling it after super.finish replaces the exit transition with zero enter and exit
     * animations.
     */
    override fun finish() {
        super.finish()

        //disable animation.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (adType == null) {
            AdTypeHolder.factory?.invoke()?.a { "TopOnAdActivity: can't got adType, finish return..." }
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Swallow back presses while an app open ad is available.
            val appOpenAd = AdManager.adCache?.adMap()?.values?.firstOrNull {
                it.type == AdType.AppOpen
            }?.ad as? AppOpenAd
            if (appOpenAd != null && appOpenAd.isAvailable()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The check runs on the first resume only; later resumes leave the activity open.
        if (!resumeHandled) {
            when (adType) {
                null -> finish()
                AdType.Banner -> {
                    val appOpen =
                        AdManager.adCache?.adMap()?.values?.firstOrNull { it.type == AdType.AppOpen }
                    (appOpen?.ad as? AppOpenAd).let { ad ->
                        if (ad != null && ad.isAvailable()) {
                            AdTypeHolder.factory?.invoke()?.a { "TopOnAdActivity: app open ad is available, finish..." }
                            finish()
                        } else {
                            // Comparing with true treats a missing entry, a missing loaded ad or a
                            // false result alike, and all of them finish the activity.
                            if (appOpen?.loadedAd()?.canShow("") != true) {
                                finish()
                            }
                        }
                    }
                }
                else -> finish()
            }
            resumeHandled = true
        }
    }
}
