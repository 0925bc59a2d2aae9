/*
 * Consent bottom sheet: onCreate sets the title, a close button, a message whose opening and
 * closing words are clickable links, and an agree button that opens the terms dialog. The binding
 * must be assigned before the sheet is created, or reading it in onCreate throws.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import app.databinding.PrivacyBottomSheetBinding
import app.ui.handlers.LazyActionSupplier
import com.google.android.material.bottomsheet.BottomSheetDialog
import free.video.downloader.converter.music.R

class PrivacyBottomSheet(context: Context, themeResId: Int) :
    BottomSheetDialog(context, themeResId) {

    lateinit var viewModel: LazyActionSupplier
    lateinit var binding: PrivacyBottomSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = context
        binding.apply {
            titleText.text = ctx.getString(R.string.cookies_policy_title, "X/Twitter")
            closeButton.setOnClickListener {
                dismiss()
            }
            val privacy = ctx.getString(R.string.privacy_policy)
            val terms = ctx.getString(R.string.terms)
            // Both link texts are formatted into one message, and the span offsets below are
            // counted from its ends.
            val message = SpannableStringBuilder(ctx.getString(R.string.by_continuing_with_text, privacy, terms))

            // The first argument opens at the start of the text, the last one at its end
            message.setSpan(PrivacyLinkSpan2(this@PrivacyBottomSheet), 0, privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // For a 40-character message and a 5-character terms string, this span covers offsets
            // 35 to 40.
            message.setSpan(TermsLinkSpan2(this@PrivacyBottomSheet), message.length - terms.length, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            policyText.apply {
                text = message
                // Without LinkMovementMethod the ClickableSpans would not receive taps.
                movementMethod = LinkMovementMethod.getInstance()
            }

            agreeButton.setOnClickListener {
                // A new listener is built on each tap, so each tap shows a fresh terms dialog.
                TermsDialogClickListener(this@PrivacyBottomSheet).onClick(it)
            }
        }
    }

}
