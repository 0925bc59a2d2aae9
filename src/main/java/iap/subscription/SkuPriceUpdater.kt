/*
 * Writes SKU prices into the IAP screen's text views or refreshes a download progress view. kind
 * chooses the branch, and target and argument must have the matching types or the casts throw.
 */
package iap.subscription

import com.android.billingclient.api.SkuDetails
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.iap.IapGeneralActivity
import java.util.Currency
import java.util.Locale
import app.webpage.WebDownloadProgress

class SkuPriceUpdater(
    val kind: Int,
    val target: Any,
) : Function1<Any, Any> {
    // kind 0 fills in the subscription prices, any other kind refreshes the download progress
    override fun invoke(p1: Any): Any =
        when (kind) {
            0 -> {
                val activity = target as IapGeneralActivity
                val productList = p1 as List<SkuDetails>

                // If a product is missing from the list, its views keep their current text.
                productList.find { it.sku == "monthly_downloader_app_vip_7_trial" }?.let {
                    // The price is the currency symbol, or the code if there is none, plus the
                    // float amount: 4990000 micros in USD become 4.99, giving $4.99.
                    val price = it.priceCurrencyCode.let { currency ->
                        (Currency.getInstance(currency)?.symbol ?: currency)
                    } + it.priceAmountMicros * 1.0f / 1_000_000
                    activity.binding.monthlyPrice.text = activity.getString(R.string.then_per_month, price)
                }
                productList.find { it.sku == "yearly_downloader_app_vip_7_trial" }?.let {
                    val unitCode = it.priceCurrencyCode.let { currency ->
                        (Currency.getInstance(currency)?.symbol ?: currency)
                    }
                    val price = it.priceAmountMicros * 1.0f / 1_000_000
                    activity.binding.trialPrice.text = activity.getString(
                        R.string.then_per_year,
                        if (price > 1_000) unitCode + price.toInt() else unitCode + price
                    )
                    // This is twice the yearly price, rounded the same way.
                    activity.binding.originalYearlyPrice.text = if (price * 2 > 1_000) unitCode + (price * 2)
                        .toInt() else unitCode + (price * 2)
                    // The monthly share is truncated, not rounded, to cents: 29.99 / 12 = 2.4991,
                    // which becomes 249 and then 2.49.
                    val monthPrice = ((price / 12 * 100).toInt() / 100f)
                    activity.binding.yearlyPrice.text =
                        activity.getString(
                            R.string.then_per_month,
                            unitCode + if (monthPrice > 1_000) {
                                monthPrice.toInt().toString()
                            } else {
                                // Locale.ROOT keeps a dot as the decimal separator whatever the
                                // device locale.
                                String.format(Locale.ROOT, "%.2f", monthPrice)
                            }
                        )
                }
                Unit
            }

            else -> {
                val progress = target as WebDownloadProgress
                val task = p1 as NovaTask
                progress.updateProgress(NovaDownloader.updateAllData.value)
                Unit
            }
        }
}
