/*
 * Builds, shows and returns the first-run guide dialog, choosing one of two layouts from the
 * "guide_type" string. Only the exact value "guideB" selects the step-by-step variant. Any other
 * value, including the empty default, selects the welcome variant. In each branch the view is
 * inflated, set as content and then bound, and listeners are attached only afterwards, because
 * they are reached through that binding. The dialog is shown before it is returned, so callers get
 * an already visible instance.
 */
package app.guide

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import app.config.RemoteConfigManager as PrefsReader
import app.dialog.GuideAnimatorListener
import app.dialog.GuideCompleteClickListener
import app.dialog.GuideDialog2
import app.dialog.GuideTouchListener
import app.dialog.WelcomeGuideDialog
import app.ui.util.setDebouncedClickListener
import app.util.DialogUtils
import free.video.downloader.converter.music.R

object GuideDialogFactory {
    
    fun createGuideDialog(context: Context): Dialog {
        val type = PrefsReader.getString("guide_type", "")
        val guideDialog = if (type == "guideB") {
            // 引导B - 使用GuideDialog2
            val dialog = GuideDialog2(context, R.style.DialogTransparent).apply {
                // 初始化GuideDialog2的状态
                currentStep = 1
                // A single listener instance is created here and shared by all three step
                // animations below, so it reacts to each of them for this dialog.
                val animatorListener = GuideAnimatorListener(this@apply)

                val view = View.inflate(context, R.layout.layout_operation_guide_b, null)
                setContentView(view)
                // The binding must be assigned before the listener setup that follows, since every
                // step reaches views through binding and is skipped if it is null.
                binding = DataBindingUtil.bind(view)

                // 设置按钮点击监听器
                binding?.completeButton?.setOnClickListener(GuideCompleteClickListener(this@apply, context))
                binding?.introAnimation?.playAnimation()
                binding?.stepAnimation1?.addAnimatorListener(animatorListener)
                binding?.stepAnimation2?.addAnimatorListener(animatorListener)
                binding?.stepAnimation3?.addAnimatorListener(animatorListener)

                binding?.touchLayer?.setOnTouchListener(GuideTouchListener(this@apply))
                // Runs last, after the animations and touch layer are wired, and starts from the
                // step 1 set above.
                showStep(currentStep)
            }
            dialog
        } else {
            // 引导A - 使用其他Dialog样式
            val dialog = WelcomeGuideDialog(context, R.style.DialogFullScreen)

            // The full-screen variant offers two ways to close, the action text and the close
            // image, and both just dismiss the dialog.
            val view = View.inflate(context, R.layout.layout_welcome_guide, null)
            dialog.setContentView(view)
            dialog.binding = DataBindingUtil.bind(view)
            
            // 设置关闭按钮点击事件
            dialog.binding?.actionText?.setDebouncedClickListener {
                dialog.dismiss()
            }
            
            // 设置关闭按钮点击事件
            dialog.binding?.closeImage?.setDebouncedClickListener {
                dialog.dismiss()
            }
            
            dialog
        }
        // Both variants are shown (unless the host is gone), then returned.
        DialogUtils.showSafely(guideDialog)
        return guideDialog
    }
}
