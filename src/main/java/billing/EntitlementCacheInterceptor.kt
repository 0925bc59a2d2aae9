package billing

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.regex.Pattern

class EntitlementCacheInterceptor() : Interceptor {

    private val cacheHolder by lazy { CacheHolder() }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        val url = request.url.toString()
        val isEntitlementUrl = cacheHolder.run {
            // find matches anywhere in the URL, so query strings or extra path still match. The
            // pattern is recompiled on each call, and cacheHolder is only the run receiver.
            Pattern.compile("https://.*iap.store.example/entitlements").matcher(url).find()
        }
        // Successful entitlement responses get a long max-age so they can be cached.
        if (isEntitlementUrl && response.isSuccessful) {
            val newResponse = response.newBuilder()
                .removeHeader("Pragma")
                .header(
                    "Cache-Control", CacheControlProvider.buildCacheControl(
                        CacheControl.Builder()
                    )
                )
                .build()
            response = newResponse
        }
        return response
    }
}
