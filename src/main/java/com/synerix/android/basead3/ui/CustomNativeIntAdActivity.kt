/*
 * Full-screen activity that renders a native ad styled as an interstitial and blocks closing until
 * a countdown ends. onCreate renders the subclass's ad model into the bg container, finishing at
 * once if the model, container or render is missing. It then registers the interstitial listener
 * and starts a one-second countdown shown after the subclass's content text. A close tap after the
 * countdown finishes the activity, removes the listener and reports the show duration through the
 * platform's ad loader. Back is swallowed throughout.
 */
package com.synerix.android.basead3.ui

import app.ui.BaseActivity
import ad.base.AdType
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.synerix.android.basead3.R
import ads.AdManager as Admob
import app.holder.SharedHolder
import ad.wrapper.BaseAdWrapper as AdModel

abstract class CustomNativeIntAdActivity : BaseActivity() {

    protected abstract val adModel: AdModel?

    private var startShowAdTime = 0L

    private var adUnitId = ""

    private var countDownTimer: CountDownTimer? = null

    private var isFinished = false

    /**
     * Computed once, on first read, from the class name and whatever adUnitId holds at that
     * moment.
     */
    private val placement by lazy {
        "${this::class.java.simpleName}_${adUnitId}"
    }
    /**
     * A missing setting gives 0 seconds, so the timer finishes almost at once and close works
     * right away.
     */
    private val countdownSeconds by lazy {
        MetaData.advance?.tk2CloseSec ?: 0
    }
    abstract val content: CharSequence

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_custom_native_int_ad)
        val adModel = adModel
        if (adModel == null) {
            SharedHolder.logger?.invoke()?.w {
                "Create Ad fail!!!"
            }
            finish()
            return
        }
        val nativeAdContainer = runCatching {
            findViewById<FrameLayout>(R.id.bg)
        }.getOrNull()
        if (nativeAdContainer == null) {
            SharedHolder.logger?.invoke()?.w {
                "Bg container not null!!!"
            }
            finish()
            return
        }
        if (!adModel.render(
                container = nativeAdContainer, layoutId = R.layout.ads_native_int_container,
                placement = placement,
            )
        ) {
            SharedHolder.logger?.invoke()?.w {
                "Bind view fail!!!"
            }
            finish()
            return
        }
        adUnitId = adModel.unitId
        startShowAdTime = SystemClock.elapsedRealtime()
        // Paired with the remove in closeAndReport.
        Admob.platform?.listeners?.add(AdType.Interstitial)
        findViewById<FrameLayout?>(R.id.close)?.setOnClickListener {
            // countDownTimer becomes null only in onFinish, so taps during the countdown do
            // nothing.
            if (countDownTimer == null) {
                closeAndReport()
            }
        }
        getMessageTextView()?.text = content
        countDownTimer =
            object : CountDownTimer(countdownSeconds * 1000L, 1000L) {

                override fun onTick(millisUntilFinished: Long) {
                    // Rounds up to whole seconds: 2400 ms left gives (2400 + 999) / 1000 = 3,
                    // shown as "3s".
                    getMessageTextView()?.text = "${content}${(millisUntilFinished + 999L) / 1000L}s"
                }

                override fun onFinish() {
                    // Clearing the timer is what enables the close button.
                    countDownTimer = null
                    getMessageTextView()?.text = ""
                }
            }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back is always consumed, so the close button is the only way out.
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun closeAndReport() {
        finish()
        Admob.platform?.listeners?.remove(AdType.Interstitial)
        // Nothing is deducted while the platform is set; without it the duration is unknown
        val excludedTime = if (Admob.platform != null) 0L else -1L
        // Start at 10000 ms and close at 15500 ms gives 15500 - 10000 - 0 = 5500 ms; an unset
        // start or unknown exclusion reports -1.
        val showDuration = if (startShowAdTime > 0L && excludedTime >= 0L) {
            SystemClock.elapsedRealtime() - startShowAdTime - excludedTime
        } else {
            -1L
        }
        val adStyleName = adModel?.responseInfo?.name ?: "Unknown"
        // A null network from prepareInitialization is reported as an empty name.
        Admob.platform?.adLoader?.onAdPaid(
            Admob.platform?.prepareInitialization()?.name ?: "",
            AdType.Native,
            adUnitId,
            placement,
            adStyleName,
            showDuration,
            null,
        )
    }

    private fun getMessageTextView() =
        runCatching { findViewById<TextView?>(R.id.ads_ui_tips_txt) }.getOrNull()

    companion object {
        /** Read by the screen's log suppliers (app.callbacks); it carries no setting. */
        const val DEFAULT_VALUE = 0
    }
}
