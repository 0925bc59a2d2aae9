/*
 * Shows a bottom sheet with an HTML-formatted title, a login button, a message whose privacy and
 * terms phrases open legal pages, and an underlined action view. The layout is inflated and bound
 * in the constructor, so the binding exists before onCreate fills in text and listeners.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import app.databinding.AgreementBinding
import app.dialog.ButtonClickListener
import app.ui.handlers.ProvidedStringSupplier
import app.ui.listeners.ClickListener
import bindings.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import free.video.downloader.converter.music.R

class AgreementBottomSheet(val hostContext: Context) : BottomSheetDialog(hostContext, R.style.PrivacyBottomSheetTheme) {
    val binding: AgreementBinding?

    val title: String = ""
    val subtitle: String = ""
    var dataBinding: ProvidedStringSupplier? = null


    init {
        val inflate = LayoutInflater.from(hostContext).inflate(R.layout.agreement_bottom_sheet, null)
        setContentView(inflate)
        // The binding is nullable, so every view access in onCreate is guarded, and a failed bind
        // leaves the sheet without text or action listeners.
        binding = ViewBindings.bind(inflate) as AgreementBinding?
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val agreement = binding

        val titleView = agreement?.titleView
        if (titleView != null) {
            val string = context.getString(R.string.login_agreement_title)
            titleView.text = Html.fromHtml(string)
        }
        val findViewById =
            findViewById<View>(R.id.login_button)
        findViewById?.setOnClickListener(
            ButtonClickListener(
                this,
                1
            )
        )

        val string2 = context.getString(R.string.privacy_policy)
        val string3 = context.getString(R.string.terms)
        val string4 = context.getString(R.string.by_continuing_with_text, string2, string3)
        // The first placeholder and the trailing one become clickable links.
        val spannableStringBuilder = SpannableStringBuilder(string4)
        // Example: if string2 is 14 characters, string3 is 5 and string4 is 60, the privacy span
        // covers 0..14 and the terms span 55..60. The spans only line up while the formatted text
        // starts with the first argument and ends with the second. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableStringBuilder.setSpan(
            PrivacyLinkSpan(this),
            0,
            string2.length,
            33
        )
        spannableStringBuilder.setSpan(
            TermsLinkSpan(this),
            string4.length - string3.length,
            string4.length,
            33
        )
        agreement?.messageView?.let {
            it.text = spannableStringBuilder
        }

        // Without LinkMovementMethod the spans would still render, but taps would not reach their
        // onClick.
        agreement?.messageView?.let {
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        val actionView = agreement?.actionView
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the action text is drawn underlined.
        actionView?.getPaint()?.setFlags(8)
        val actionView2 = agreement?.actionView
        actionView2?.setOnClickListener(
            ClickListener(
                this, 4
            )
        )
    }
}
