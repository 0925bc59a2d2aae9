package app.webview

import app.http.HttpClientHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds MediaParser's Retrofit service on the shared client. Every call names its full @Url. */
object MediaServiceProvider {
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .client(HttpClientHolder.lazyClient.value)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
}
