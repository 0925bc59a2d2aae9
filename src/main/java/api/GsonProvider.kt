/*
 * Holds one shared Gson and the purchase client's interceptor. For each request the interceptor
 * keeps the path and query but takes the scheme, host and port from the configured server URL,
 * which is read afresh every time. It then adds the app headers, and adds user-id only when a user
 * id is known. A server URL that doesn't parse makes toHttpUrl throw inside the call.
 */
package api

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import purchase.PurchaseManager

object GsonProvider {
    val gson: Gson = Gson()

    /**
     * Sends each request to the configured purchase server and tells it which app, version,
     * channel and user the request comes from.
     */
    class RequestInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val config = PurchaseManager.configSettings
            val server = config.serverUrl.toHttpUrl()
            val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
            val builder = chain.request().newBuilder().url(url)
                .header("package-name", config.packageName)
                .header("app-version", config.version)
                .header("flavor", config.flavor)
            PurchaseManager.userIdOrNull()?.let { builder.header("user-id", it) }
            return chain.proceed(builder.build())
        }
    }
}
