/*
 * Runs a four-step tutorial as a full-screen dialog whose views come from binding, which is
 * assigned from outside. showStep places the arrow container by margins, shows one of the three
 * step animations rewound to its start, and sets a numbered HTML caption. GuideAnimatorListener
 * calls showStep with currentStep once an arrow animation ends. While binding is null, every step
 * call does nothing. Showing the dialog also starts an ad preload.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ad.AdHelper
import app.base.EventAgent
import app.databinding.LayoutOperationGuideBBinding as GuideDialog2Binding
import logging.AppLogger
import free.video.downloader.converter.music.R

@SuppressLint("ClickableViewAccessibility")
class GuideDialog2(context: Context, theme: Int) : Dialog(context, theme) {

    /**
     * Step that the next showStep call from GuideAnimatorListener will display; values outside 1
     * to 4 show nothing.
     */
    @JvmField
    var currentStep: Int = 0
    @JvmField
    var downX: Float = 0f
    @JvmField
    var downY: Float = 0f
    @JvmField
    var moved: Boolean = false
    /**
     * Set by the code that inflates the layout; all view access in this class goes through it and
     * is skipped while it is null.
     */
    @JvmField
    var binding: GuideDialog2Binding? = null

    override fun onStart() {
        super.onStart()
        // Stretches the window to the full screen and lets a touch outside the content or a back
        // press cancel the guide.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    fun showStep(step: Int) {
        AppLogger.debug { "showStep(), step=$step" }
        binding?.run {
            val guideContainer = guideContainer
            val firstStepHint = firstStepHint
            val lastStepHint = lastStepHint
            val stepTextView = stepText
            val animStep1 = stepAnimation1
            val animStep2 = stepAnimation2
            val animStep3 = stepAnimation3
            // Step values other than 1 to 4 match no branch and leave the views as they are.
            when (step) {
                1 -> {
                    EventAgent.logContextEvent(context, "guide_b_step1", null)
                    guideContainer.visibility = View.VISIBLE
                    // Converts dp to pixels, rounding to nearest: at density 2.0, 110 dp gives
                    // 220.5, truncated to 220, and 20 dp gives 40.
                    val widthPx = (110.0f * context.resources.displayMetrics.density + 0.5f).toInt()
                    val heightPx = (20.0f * context.resources.displayMetrics.density + 0.5f).toInt()
                    setArrowMargins(widthPx, heightPx)
                    animStep1.visibility = View.VISIBLE
                    animStep2.visibility = View.GONE
                    animStep3.visibility = View.GONE
                    // Rewinds the step animation to its first frame so it replays from the start
                    // each time this step is shown.
                    animStep1.progress = 0.0f
                    val baseText = context.resources.getString(R.string.guide_step_one)
                    val htmlText = String.format("%d", 1) + ". " + baseText
                    // The two-argument Html.fromHtml needs API 24 or later; flag 0 selects the
                    // legacy parsing mode.
                    val spanned = Html.fromHtml(htmlText, 0)
                    stepTextView.text = spanned
                    lastStepHint.visibility = View.INVISIBLE
                    firstStepHint.visibility = View.VISIBLE
                }

                2 -> {
                    EventAgent.logContextEvent(context, "guide_b_step2", null)
                    guideContainer.visibility = View.VISIBLE
                    val widthPx = (82.0f * context.resources.displayMetrics.density + 0.5f).toInt()
                    val heightPx = (124.0f * context.resources.displayMetrics.density + 0.5f).toInt()
                    setArrowMargins(widthPx, heightPx)
                    animStep1.visibility = View.GONE
                    animStep2.visibility = View.VISIBLE
                    animStep3.visibility = View.GONE
                    animStep2.progress = 0.0f
                    val template = context.resources.getString(R.string.guide_step_two)
                    // Wraps a string resource in bold green markup and substitutes it into the
                    // template's format placeholder, then prefixes the step number, e.g. "2. "
                    // followed by the formatted text.
                    val accent = "<b><font color='#1FAD71'>" +
                        context.resources.getString(R.string.guide_parse_bar) +
                        "</font></b>"
                    val formatted = String.format(template, accent)
                    val htmlText = formatted
                    val stepNum = String.format("%d", 2) + ". " + htmlText
                    val spanned = Html.fromHtml(stepNum, 0)
                    stepTextView.text = spanned
                    lastStepHint.visibility = View.INVISIBLE
                    firstStepHint.visibility = View.GONE
                }

                3 -> {
                    EventAgent.logContextEvent(context, "guide_b_step3", null)
                    guideContainer.visibility = View.VISIBLE
                    val widthPx = (156.0f * context.resources.displayMetrics.density + 0.5f).toInt()
                    val heightPx = (104.0f * context.resources.displayMetrics.density + 0.5f).toInt()
                    setArrowMargins(widthPx, heightPx)
                    animStep1.visibility = View.GONE
                    animStep2.visibility = View.GONE
                    animStep3.visibility = View.VISIBLE
                    animStep3.progress = 0.0f
                    val template = context.resources.getString(R.string.guide_step_three)
                    val accent = "<b><font color='#1FAD71'>" +
                        context.resources.getString(R.string.conv_format) +
                        "</font></b>"
                    val formatted = String.format(template, accent)
                    val htmlText = formatted
                    val stepNum = String.format("%d", 3) + ". " + htmlText
                    val spanned = Html.fromHtml(stepNum, 0)
                    stepTextView.text = spanned
                    lastStepHint.visibility = View.INVISIBLE
                    firstStepHint.visibility = View.GONE
                }

                4 -> {
                    EventAgent.logContextEvent(context, "guide_b_step4", null)
                    // The final step hides the arrow container, holds the third animation on its
                    // last frame and shows the closing hint instead of the first one.
                    guideContainer.visibility = View.GONE
                    animStep1.visibility = View.GONE
                    animStep2.visibility = View.GONE
                    animStep3.visibility = View.VISIBLE
                    animStep3.progress = 1.0f
                    val template = context.resources.getString(R.string.guide_step_four)
                    val accent = "<b><font color='#1FAD71'>" +
                        context.resources.getString(R.string.conv_format) +
                        "</font></b>"
                    val formatted = String.format(template, accent)
                    val htmlText = formatted
                    val stepNum = String.format("%d", 4) + ". " + htmlText
                    val spanned = Html.fromHtml(stepNum, 0)
                    stepTextView.text = spanned
                    lastStepHint.visibility = View.VISIBLE
                    firstStepHint.visibility = View.GONE
                }
            }
        }
    }

    fun setArrowMargins(marginLeft: Int, marginTop: Int) {
        val layoutParams = binding?.run {
            guideContainer
        }?.layoutParams
        // Margins are written only when the container sits in a layout that supports them;
        // reassigning layoutParams is what makes the view lay out again with the new values.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.leftMargin = marginLeft
            layoutParams.topMargin = marginTop
            binding?.run {
                guideContainer
            }?.layoutParams = layoutParams
        }
    }

    override fun show() {
        super.show()
        // Starts preloading download ads as soon as the guide appears.
        AdHelper.preloadDownloadingAds()
    }

    companion object {
        @JvmField
        val guideMarginsFirst: Array<Int> = arrayOf(36, 32, 184, 56)
        @JvmField
        val guideMarginsSecond: Array<Int> = arrayOf(83, 124, 143, 177)
        @JvmField
        val guideMarginsThird: Array<Int> = arrayOf(155, 100, 211, 156)
    }
}
