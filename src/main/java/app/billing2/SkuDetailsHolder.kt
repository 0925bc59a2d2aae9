package app.billing2

import androidx.lifecycle.E_2
import com.android.billingclient.api.SkuDetails

/**
 * The initial value is an empty list rather than unset.
 */
class SkuDetailsHolder {
    @JvmField
    val skuDetailsLiveData = E_2<List<SkuDetails>>(arrayListOf())
}
