/*
 * Shows the subscription offer screen with yearly and monthly plans. onCreate fills default
 * prices, queries SKU details only when either SKU is missing, and observes the SKU details and
 * purchase state so SkuPriceUpdater and TaskActionHandler can update the screen. While the screen
 * is alive, purchaseEventListener is held in PurchaseManager.localStore and receives billing
 * callbacks; onDestroy clears it. productId and pendingPurchase are shared state read by that
 * listener to decide whether a purchase belongs to this screen.
 */
package free.video.downloader.converter.music.iap

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.app.ProgressDialog
import android.graphics.Paint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.lifecycle.Observer
import app.base.EventAgent
import app.billing.SkuDetailsQuery
import iap.subscription.PlanSelectHandler
import clicks.ClickHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityIapGeneralBinding as IapBinding
import app.dialog.ActionClickListener4
import dialog.LinkClickListener
import app.dialog.TaskActionHandler
import app.util.BundleUtils as BundleBuilder
import free.video.downloader.converter.music.R
import app.util.BundleUtils
import storage.LocalStore as PurchaseListener
import app.ui.listeners.ClickListener
import pages.PageNameSupplier
import progress.ProgressDialogFactory
import purchase.PurchaseManager
import app.ui.BaseActivity as ActivityRef
import iap.subscription.SkuListMerger
import iap.subscription.SkuPriceUpdater
import iap.subscription.SubscribeClickHandler

class IapGeneralActivity : ActivityRef() {

    /**
     * The product checked against incoming purchases and reported in events; it starts as the
     * yearly SKU.
     */
    var productId: String = "yearly_downloader_app_vip_7_trial"
    /**
     * The listener reacts to a successful purchase only while this is true.
     */
    var pendingPurchase = false
    val pageName: String by lazy(PageNameSupplier(this, 1))

    companion object {
        /** The screen's request code, which ActionClickListener4 reads when it closes the screen. */
        const val DEFAULT_CODE = 0

        // Whether details for the given SKU have been loaded
        @JvmStatic
        fun hasSku(sku: String?): Boolean {
            // This returns false when no SKU details have been loaded yet, which causes the query
            // in onCreate to run.
            val products = PurchaseManager.getProductRepository().skuDetails.value ?: return false
            return products.any { it.sku == sku }
        }
    }

    val purchaseEventListener = object : PurchaseListener() {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
            val billingCode = billingResult.responseCode
            // A response code of 0 is the billing OK code, so any other code is logged as a failed
            // subscription.
            if (billingCode != 0) {
                EventAgent.logEvent(
                    this@IapGeneralActivity, "vip_subscribe_failed",
                    BundleBuilder.of("from", pageName, "product_id", productId)
                )
            }
            if (billingCode == 0 && pendingPurchase) {
                // The method returns early when no purchase in the list includes the current
                // productId, so purchases for other products show no dialog.
                val purchase = purchases?.firstOrNull { purchase ->
                    purchase.skus.contains(productId)
                } ?: return
                lifecycleScope.launch {
                    if (!progressDialog.isShowing) {
                        // Any exception from show() is swallowed so that a failing dialog cannot
                        // crash the billing callback.
                        runCatching { progressDialog.show() }
                    }
                }
            }
        }

        override fun onPurchaseSucceeded(productId: String?, isRestore: Boolean) {
            if (!isRestore) {
                EventAgent.logEvent(
                    this@IapGeneralActivity, "vip_subscribe_succeed",
                    BundleBuilder.of("from", pageName, "product_id", productId)
                )
            } else {
                EventAgent.logEvent(this@IapGeneralActivity, "vip_restore_success", null)
            }
        }
    }

    val progressDialog: ProgressDialog by lazy(ProgressDialogFactory(this, 3))
    lateinit var binding: IapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventAgent.logEvent(this, "vip_show", BundleUtils.of("from", pageName))
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_iap_general)
        binding.closeButton.setOnClickListener(ActionClickListener4(this, 1))
        // Assigning flags replaces every existing paint flag with strike-through alone.
        binding.originalYearlyPrice.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.originalMonthlyPrice.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.featuresText.movementMethod = ScrollingMovementMethod.getInstance()

        // The flags assignment clears anti-aliasing, so it is turned back on afterwards.
        binding.termsLink.paint.apply { flags = Paint.UNDERLINE_TEXT_FLAG; isAntiAlias = true }
        binding.privacyLink.paint.apply { flags = Paint.UNDERLINE_TEXT_FLAG; isAntiAlias = true }
        binding.termsLink.setOnClickListener(ClickListener(this, 3))
        binding.privacyLink.setOnClickListener(LinkClickListener(this, 2))

        binding.yearlyPlan.isSelected = true
        binding.monthlyPlan.isSelected = false
        ClickHelper.setClickAction(binding.actionLayout, SubscribeClickHandler(this))
        ClickHelper.setClickAction(binding.yearlyPlan, PlanSelectHandler(this, 2))
        ClickHelper.setClickAction(binding.monthlyPlan, PlanSelectHandler(this, 1))

        // Default price texts
        binding.monthlyPrice.text = getString(R.string.iapMonthlyPriceTxt, "\$1.99")
        binding.yearlyPrice.text = getString(R.string.iapMonthlyPriceTxt, "\$3.99")
        binding.originalYearlyPrice.text = "\$46.99"
        binding.trialPrice.text = getString(R.string.iapHeaderTrialTxt, "\$23.99")

        // The query runs only when at least one of the two SKUs has no loaded details, and it is
        // skipped entirely when billingClient is null.
        if (!hasSku("monthly_downloader_app_vip_7_trial") || !hasSku("yearly_downloader_app_vip_7_trial")) {
            PurchaseManager.billingClient?.let { controller ->
                SkuDetailsQuery(
                    controller.getBillingClient(),
                    setOf("monthly_downloader_app_vip_7_trial", "yearly_downloader_app_vip_7_trial"),
                    SkuListMerger()
                ).querySkuDetails()
            }
        }

        PurchaseManager.getProductRepository().skuDetails.observe(this, Observer(SkuPriceUpdater(0, this)::invoke))
        PurchaseManager.getPurchaseCache().purchaseState.observe(this, Observer { TaskActionHandler(this, 1)(it) })

        // This must happen after the setup above so callbacks reach a fully built screen;
        // onDestroy undoes it.
        PurchaseManager.localStore = purchaseEventListener
    }

    override fun onDestroy() {
        super.onDestroy()
        EventAgent.logEvent(this, "vip_close", null)
        // Clearing the listener stops billing callbacks from reaching this destroyed activity.
        PurchaseManager.localStore = null
    }
}
