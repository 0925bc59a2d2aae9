/*
 * lazyMode uses Kotlin's default synchronized lazy, so a value is built once even under concurrent
 * first calls. HttpClientInit has the builder shape it takes.
 */
package app.http

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** A value made on first use. */
fun <T> lazyMode(initializer: () -> T): Lazy<T> = lazy(initializer)

/** Builds the shared OkHttp client: follows redirects, 30 s timeouts. */
class HttpClientInit(private val kind: Int) : () -> OkHttpClient {
    // The write timeout keeps OkHttp's default; only connect and read are set.
    override fun invoke(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}
