/*
 * Shows the platform's pending app-open ad once, on the activity's first resume, and finishes
 * without an exit animation if there is no ad or showing fails. Back is consumed only while the
 * app-open listener is registered. After a successful show through TradPlus, a Mintegral creative
 * gets a dark translucent window background.
 */
package com.synerix.android.basead3.ui

import app.ui.BaseActivity
import ad.base.AdInfo
import ad.base.AdType
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import ads.AdManager as Admob
import app.holder.SharedHolder
import ad.base.BaseAd as MediatedAd
import ad.network.AdNetwork

class CustomOpenAdActivity : BaseActivity() {

    /**
     * Later resumes return early, so the ad is shown at most once per activity instance.
     */
    private var hasHandledResume = false

    override fun finish() {
        super.finish()
        // Passing 0 for both animations suppresses the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_BACK &&
                Admob.platform?.listeners?.contains(AdType.AppOpen) == true -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasHandledResume) {
            return
        }
        hasHandledResume = true
        val ad = Admob.platform?.getAppOpenAd()?.getAd()
        if (ad == null) {
            SharedHolder.logger?.invoke()?.w {
                "Open Ad is null!"
            }
            finish()
            return
        }
        // An ad that is not a MediatedAd counts as a failed show and finishes the activity.
        if ((ad as? MediatedAd)?.showAd("OpenAd") == true) {
            when (Admob.platform?.prepareInitialization()) {
                // Mintegral ads served through TradPlus get a dimmed backdrop
                AdNetwork.TradPlus -> {
                    // This cast cannot fail here, since reaching this branch needs the as? cast
                    // above to have succeeded.
                    if ((ad as MediatedAd).createView() == AdInfo.Mintegral) {
                        window?.decorView?.apply {
                            setBackground(ColorDrawable(Color.parseColor("#CC000000")))
                        }
                    }
                }

                else -> Unit
            }
        } else {
            finish()
        }
    }
}
