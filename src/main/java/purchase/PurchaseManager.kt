/*
 * Keeps one set of purchase services for the whole app and starts Google Play purchases. The lazy
 * members are built from the Application context on first use, so context must be assigned before
 * any of them is read. The same applies to configSettings, because reading an unset lateinit
 * property throws. purchaseApi sends requests through OkHttp with a disk cache,
 * entitlementRepository combines it with the preferences-backed purchaseCache, and the VIP-style
 * checks read that cache. launchBillingFlow resets billingState, builds the flow parameters from
 * the user id and one SkuDetails, then hands them to the wrapped BillingClient.
 */
package purchase

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.GsonProvider
import api.PurchaseApi
import app.billing.BillingController
import app.billing.ConnectionStateHolder
import app.billing.ResponseCodeHolder
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.BillingFlowParams
import config.ConfigSettings
import config.LocalDb
import billing.EntitlementCacheInterceptor
import billing.EntitlementStore
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import okhttp3.Cache
import okhttp3.OkHttpClient
import app.billing2.EntitlementRepository
import repository.OrderRepository
import app.billing2.SkuDetailsHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.entitlement.PurchaseStateObserver
import storage.LocalStore
import user.UserIdManager

/**
 * Holds the purchase components and launches the billing flow.
 */
object PurchaseManager {

    /**
     * The timestamp is taken before the settings check, so a successful call returns the time at
     * entry.
     */
    fun getCurrentTime(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        // Fails fast when the config settings have not been set yet.
        configSettings
        return currentTimeMillis
    }

    lateinit var configSettings: ConfigSettings

    // --- Core Components ---
    lateinit var userIdManager: UserIdManager
    var localStore: LocalStore? = null
    lateinit var context: Application
    /**
     * When this is null, launchBillingFlow returns silently after setting billingState.
     */
    var billingClient: BillingController? = null

    // --- Lazy Components ---
    val localDb by lazy { LocalDb(context) }
    /**
     * Uses the same preferences file as purchasePrefs, so both objects read and write shared keys.
     */
    val purchaseCache by lazy { EntitlementStore(localDb.context.getSharedPreferences("purchase_preferences", Context.MODE_PRIVATE)) }

    /**
     * Purchase API client with an on-disk HTTP cache.
     */
    val purchaseApi by lazy {
        val gson = GsonProvider.gson
        // The directory is created if missing before OkHttp's Cache is given it.
        val cacheDir = File(context.cacheDir, "purchase_cache").apply { if (!exists()) mkdirs() }

        val requestInterceptor = GsonProvider.RequestInterceptor()

        Retrofit.Builder().apply {
            // The cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes. The application
            // interceptor runs once per call, even when the cache answers. The network interceptor
            // runs only when a request actually reaches the network.
            client(
                OkHttpClient.Builder()
                    .cache(Cache(cacheDir, 50L * 1024 * 1024))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(requestInterceptor)
                    .addNetworkInterceptor(EntitlementCacheInterceptor())
                    .build()
            )
            addConverterFactory(GsonConverterFactory.create(gson))
            // Fails fast when the config settings have not been set yet.
            configSettings
            // Retrofit requires the base URL to end in "/", and relative endpoint paths resolve
            // against it.
            baseUrl("https://iap.example/")
        }.build()
            .create(PurchaseApi::class.java)
    }

    val purchasesLiveData = MutableLiveData<ArrayList<Purchase>>()
    /**
     * Returns the same MutableLiveData instance each time, so observers of either name see the
     * same updates.
     */
    val purchases get() = purchasesLiveData

    val billingService by lazy { ConnectionStateHolder() }
    val productRepository by lazy { SkuDetailsHolder() }

    val entitlementRepository by lazy {
        // The first access also triggers the purchaseApi and purchaseCache lazies, so it needs
        // context to be set.
        EntitlementRepository(purchaseApi, purchaseCache)
    }

    val purchasePrefs by lazy {
        PurchaseStateObserver(localDb.context.getSharedPreferences("purchase_preferences", Context.MODE_PRIVATE))
    }

    val billingState by lazy { ResponseCodeHolder() }

    val orderRepository by lazy { OrderRepository() }

    /**
     * The property productRepository already compiles to a JVM getter named getProductRepository.
     * This rename stops the two from clashing, and Java callers see productRepositoryOf.
     */
    @JvmName("productRepositoryOf")
    fun getProductRepository(): SkuDetailsHolder {
        return productRepository
    }

    @JvmName("purchaseCacheOf")
    fun getPurchaseCache(): EntitlementStore {
        return purchaseCache
    }

    @JvmName("configSettingsOf")
    fun getConfigSettings(): ConfigSettings = configSettings

    /**
     * Lets Java-style callers get the singleton through a method.
     */
    fun getInstance(): PurchaseManager = this

    /** The VIP check: true only while has_entitlement is set in purchase_preferences. */
    fun isVip(): Boolean = purchaseCache.hasEntitlement()

    /**
     * Delegates to isVip, so this flag always changes together with isVip and isPremium.
     */
    fun isAdFree(): Boolean = isVip()

    fun isPremium(): Boolean = isVip()

    fun entitlement(): EntitlementStore = purchaseCache

    /**
     * Returns null while userIdManager is unset, unlike launchBillingFlow, which reads it directly
     * and throws in that case.
     */
    fun userIdOrNull(): String? = if (::userIdManager.isInitialized) userIdManager.getUserId() else null

    fun launchBillingFlow(activity: Activity, product: SkuDetails) {
        // Set before the null check on billingClient, so observers see -2000 even when no flow is
        // launched.
        billingState.responseCode.value = -2000
        val billingClient = billingClient ?: return
        val userId = userIdManager.getUserId()
        val skuDetailsParamsList = listOf(product)
        require(skuDetailsParamsList.isNotEmpty()) { "Details of the products must be provided." }
        for (skuDetailsParams in skuDetailsParamsList) {
            require(skuDetailsParams != null) { "SKU cannot be null." }
        }
        if (skuDetailsParamsList.size > 1) {
            val paramsForFirstItem = skuDetailsParamsList[0]
            val productType = paramsForFirstItem.type
            for (i in skuDetailsParamsList.indices) {
                val skuDetailsParams = skuDetailsParamsList[i]
                require(
                    productType == "play_pass_subs" ||
                            skuDetailsParams.type == "play_pass_subs" ||
                            productType == skuDetailsParams.type
                ) { "SKUs should have the same type." }
            }
            val packageName = JSONObject(paramsForFirstItem.originalJson).optString("packageName")
            for (i in skuDetailsParamsList.indices) {
                val skuDetailsParams = skuDetailsParamsList[i]
                require(
                    productType == "play_pass_subs" ||
                            skuDetailsParams.type == "play_pass_subs" ||
                            packageName == JSONObject(skuDetailsParams.originalJson).optString("packageName")
                ) { "All SKUs must have the same package name." }
            }
        }
        val sku = !skuDetailsParamsList.isEmpty() && !JSONObject(skuDetailsParamsList[0].originalJson).optString("packageName").isEmpty()
        val paramsBuilder = BillingFlowParams.newBuilder()
        // The same user id fills both the account and profile id fields of the flow parameters.
        paramsBuilder.setObfuscatedAccountId(userId)
        paramsBuilder.setObfuscatedProfileId(userId)
        val oldSkuFlag =
            !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)
        val noSkuFlag = TextUtils.isEmpty(null)
        require(!oldSkuFlag || noSkuFlag) { "Please provide Old SKU purchase information(token/id) or original external transaction id, not both." }
        // Only the first entry is attached, and here the list holds exactly the one product passed
        // in.
        paramsBuilder.setSkuDetails(skuDetailsParamsList[0])
        // Must run with a foreground Activity, since Play Billing shows its purchase screen over
        // it. The result arrives through the client's purchase listener rather than from this
        // call.
        billingClient.getBillingClient().launchBillingFlow(activity, paramsBuilder.build())
    }
}
