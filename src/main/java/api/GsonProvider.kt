package api

import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import purchase.PurchaseManager

object GsonProvider {
    val gson: Gson = Gson()

    /**
     * Tells the purchase server which app, version, channel and user each request comes from.
     */
    class RequestInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val config = PurchaseManager.configSettings
            val builder = chain.request().newBuilder()
                .header("package-name", config.packageName)
                .header("app-version", config.version)
                .header("flavor", config.flavor)
            PurchaseManager.userIdOrNull()?.let { builder.header("user-id", it) }
            return chain.proceed(builder.build())
        }
    }
}
