/*
 * Holds the loaded SKU details as LiveData, starting from an empty list rather than null.
 */
package app.billing2

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.SkuDetails

class SkuDetailsHolder {
    @JvmField
    val skuDetails = MutableLiveData<List<SkuDetails>>(arrayListOf())
}
