/*
 * Resolves the search engine name. A non-empty user choice stored in common_sp wins, then the
 * remote config value if it appears in searchEngines, and otherwise Google.
 */
package app.common

import android.content.Context
import free.video.downloader.converter.music.App
import app.config.RemoteConfigManager as PrefsReader

object SearchEngines {

    val searchEngines = listOf(
        "Google",
        "GoogleVideo",
        "Baidu",
        "BaiduVideo",
        "Bing",
        "BingVideo",
        "DuckDuckGoAll",
        "DuckDuckGoVideo",
        "StartPage",
        "Yandex",
        "YandexVideo",
        "Yahoo",
        "YahooVideo",
        "Ask")

    fun getSelectedSearchEngine(): String {
        // The remote value is checked against the list. The user preference is used exactly as
        // stored once it is non-empty, with no list check.
        return PrefsReader.getString("aha_search_engine", "Google").let { engine ->
            if (searchEngines.contains(engine)) {
                engine
            } else {
                "Google"
            }
        }.let { engine ->
            App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                ?.getString("user_pref_search_engine", "")
                ?.takeIf { it.isNotEmpty() } ?: engine
        }
    }

    @get:JvmName("engineLiveDataValue")
    val engineLiveData by lazy {
        androidx.lifecycle.MutableLiveData(getSelectedSearchEngine())
    }

    fun getEngineLiveData() = engineLiveData

    fun engine() = engineLiveData

    @get:JvmName("selectedSearchEngineName")
    val selectedSearchEngine: String get() = getSelectedSearchEngine()
}
