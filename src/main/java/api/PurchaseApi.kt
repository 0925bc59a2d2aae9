/*
 * Retrofit interface for the purchase server; each method returns a Call that does nothing until
 * the caller executes or enqueues it. Receipts and user ids go up as request bodies the caller has
 * already built.
 */
package api

import com.synerix.android.purchase.data.ProductsData
import com.synerix.android.purchase.data.ReceiptData
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The purchase server's API: products of the app, receipts, entitlements and the user id.
 */
interface PurchaseApi {
    @GET("products")
    fun queryProducts(@Query("app_id") appId: String, @Query("platform") platform: String): Call<ProductsData>

    @POST("receipts")
    fun postReceipt(@Body body: RequestBody): Call<ReceiptData>

    /**
     * The Cache-Control value is sent with each call, so a caller can ask for a fresh answer, e.g.
     * "no-cache".
     */
    @GET("entitlements")
    fun getEntitlements(@Header("Cache-Control") cacheControl: String): Call<ReceiptData>

    @POST("user_id")
    fun updateUserId(@Body body: RequestBody): Call<ResponseBody>
}
