/*
 * Each create builds a new Retrofit on the shared OkHttp client, with Gson converting request and
 * response bodies.
 */
package app.webview

import android.os.Handler
import android.os.Looper
import app.http.HttpClientHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds MediaParser's Retrofit service on the shared client. Every call names its full @Url; its
 * callbacks run on the main thread, as Retrofit's Android platform runs them.
 */
object MediaServiceProvider {
    /**
     * Build each service once and keep it, since every call builds a new Retrofit; the executor
     * makes a main-looper Handler for each callback it posts.
     */
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .client(HttpClientHolder.lazyClient.value)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(service)
}
