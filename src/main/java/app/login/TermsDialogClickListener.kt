/*
 * Opens the terms dialog on click: it builds a WindowDialog in the sheet's context, fills title,
 * message and footer from string resources, sizes it to the screen width less a margin and shows
 * it through DialogUtils. Inside apply, this is the dialog, so layoutInflater, dismiss and window
 * refer to it.
 */
package app.login

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.databinding.TermsDialogBinding
import app.util.DialogUtils
import app.dimens.DimenUtils
import app.spans.SpanUtils
import free.video.downloader.converter.music.R

class TermsDialogClickListener(
    private val sheet: PrivacyBottomSheet
) : View.OnClickListener {
    override fun onClick(view: View) {
        val ctx = sheet.context

        val dialog = WindowDialog(ctx, R.style.BottomSheetDialog).apply {

            val binding = TermsDialogBinding.inflate(layoutInflater)

            setContentView(binding.root)

            binding.closeButton.setOnClickListener {
                dismiss()
            }
            // With no window the default layout is kept.
            window?.let { window ->
                val metrics = DisplayMetrics()
                val manager = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                @Suppress("DEPRECATION")
                manager.defaultDisplay.getMetrics(metrics)
                val windowWidth = metrics.widthPixels
                // If dpToPx(32f) returns 96, a 1080-pixel-wide screen gives a 984-pixel-wide
                // dialog.
                val width = windowWidth - DimenUtils.dpToPx(32f)
                // Height stays WRAP_CONTENT so the dialog grows with its text.
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            val terms = ctx.getString(R.string.terms_title, "X/Twitter")
            // Title, message and footer each go through SpanUtils.applySpan with a bold StyleSpan
            // before being shown.
            val termsString = SpannableString(terms).apply {
                SpanUtils.applySpan(this, StyleSpan(Typeface.BOLD))
            }
            binding.titleText.text = termsString

            val message = ctx.getString(R.string.terms_message_x, "X/Twitter")
            val messageString = SpannableString(message).also {
                SpanUtils.applySpan(it, StyleSpan(Typeface.BOLD))
            }
            binding.messageText.text = messageString

            val footer = ctx.getString(R.string.terms_footer, "X/Twitter")
            val footerString = SpannableString(footer).also {
                SpanUtils.applySpan(it, StyleSpan(Typeface.BOLD))
            }
            binding.footerText.text = footerString

        }

        // Shown only after all content and the layout are set.
        DialogUtils.show(dialog)
    }

}
