/*
 * A non-cancelable dialog offering the no-ads product; its constructor wires the price text, a
 * support-contact line, and the buy and close buttons. init creates a PurchaseTracker and installs
 * it as PurchaseManager.localStore, so the newest VipDialog owns that slot, and
 * PurchaseClickListener later stamps the chosen SKU on it before launching billing. show and
 * dismiss log vip_show and vip_close, so the buy path is tracked as a close as well.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.base.EventAgent
import app.billing.PurchaseTracker
import app.util.BundleUtils
import app.text.StringUtils
import free.video.downloader.converter.music.R
import purchase.PurchaseManager
import java.util.Currency

@SuppressLint("SetTextI18n")
class VipDialog(val activity: Activity, val page: String) :
    Dialog(activity, R.style.ConfirmDialogTheme) {
    val strikePriceView: TextView?
    val billingTracker: PurchaseTracker

    init {
        // Each construction replaces PurchaseManager.localStore with this dialog's own tracker.
        billingTracker = PurchaseTracker(activity.applicationContext, page).also {
            PurchaseManager.localStore = it
        }
        setContentView(R.layout.dialog_vip_tip)
        strikePriceView = findViewById<TextView?>(R.id.strikePriceView)?.apply {
            // Makes the view draw its text struck through, marking the crossed-out price.
            paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        findViewById<TextView>(R.id.payment_tips)!!.apply {
            movementMethod = ScrollingMovementMethod.getInstance()
            // LinkMovementMethod is assigned last and is the one kept; it passes taps on the text
            // to clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
            val email = StringUtils.concat(activity.getString(R.string.find_us), "helpdesk@contact-center-for-app-user.example")
            val spannable = SpannableString(email)
            // the address takes the last 44 characters
            val index = email.length - 44
            // The underline, SupportEmailSpan and colour all cover the same range, from index to
            // the end of the text.
            spannable.setSpan(
                UnderlineSpan(),
                index,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                SupportEmailSpan(this@VipDialog),
                index,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val dialogContext = this@VipDialog.context
            val sp = dialogContext.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
            // Only AppTheme_Dark picks the night colour, and a missing key defaults to Light.
            val themeId = sp.getInt("theme", R.style.AppTheme_Light)
            val color = if (themeId == R.style.AppTheme_Dark) {
                ContextCompat.getColor(dialogContext, R.color.vip_tip_night)
            } else {
                ContextCompat.getColor(dialogContext, R.color.vip_tip)
            }
            val colorSpan = ForegroundColorSpan(color)
            spannable.setSpan(
                colorSpan,
                index,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = spannable
        }
        findViewById<AppCompatImageView>(R.id.closeView)!!
            .setOnClickListener(CloseClickListener(this, 0))
        val productList =
            PurchaseManager.getProductRepository().skuDetails.value
        // When the list is unset or lacks this SKU, both price views keep their layout text.
        val productDetails = productList?.firstOrNull { it.sku == "no_ads_20191231" }
        if (productDetails != null) {
            val currencyCode = productDetails.priceCurrencyCode
            val currency: Currency? = Currency.getInstance(currencyCode)
            val currencyName = currency?.symbol ?: currencyCode
            // Micros are converted to units: 1990000 micros gives 1.99, shown as the symbol plus
            // 1.99, and the struck price doubles it to 3.98.
            val originalPriceAmount = productDetails.priceAmountMicros / 1000000f
            val priceAmount = originalPriceAmount * 1f
            findViewById<TextView>(R.id.priceView)!!.text = "$currencyName$priceAmount"
            strikePriceView?.text = "$currencyName${originalPriceAmount * 2f}"
        }

        findViewById<TextView>(R.id.buyBtn)!!.setOnClickListener(
            PurchaseClickListener(this, 0)
        )
    }

    override fun onStart() {
        super.onStart()

        activity.resources?.displayMetrics?.let { metrics ->
            val width = (metrics.widthPixels * 0.85).toInt()
            window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(false)
        // Neither outside touches nor back close the dialog; it closes only through explicit
        // dismiss calls such as the buy button's.
        setCancelable(false)
    }

    override fun show() {
        super.show()
        // Logged after super.show(), with the constructor's page passed as from.
        EventAgent.logEvent(context, "vip_show", BundleUtils.bundleOf("from", page))
    }

    override fun dismiss() {
        super.dismiss()
        EventAgent.logEvent(context, "vip_close", null)
    }
}
