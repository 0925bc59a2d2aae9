/*
 * Parses the asset into four nullable lists, publishes the first to observers, and only then flags
 * readiness.
 */
package recommend

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import free.video.downloader.converter.music.data.RecommendSiteBean

/**
 * The recommended sites, read once from assets/recommend_sites.json (a list of four site lists):
 * the home page grid shows the first list, the search screen suggests all four.
 */
object RecommendSiteLists {
    @JvmStatic
    var firstList: List<RecommendSiteBean>? = null

    @JvmStatic
    var secondList: List<RecommendSiteBean>? = null

    @JvmStatic
    var thirdList: List<RecommendSiteBean>? = null

    @JvmStatic
    var fourthList: List<RecommendSiteBean>? = null

    /** The home page grid. */
    val recommendSites: List<RecommendSiteBean>? get() = firstList

    /** The home page grid once loaded. */
    val liveData: MutableLiveData<List<RecommendSiteBean>?> = MutableLiveData()

    /** True once the lists are loaded. */
    val dataReady: MutableLiveData<Boolean> = MutableLiveData(false)

    fun load(context: Context) {
        // Runs on the caller's thread. A missing asset or malformed JSON throws before any field
        // changes, leaving the lists and flags as they were.
        val json = context.assets.open("recommend_sites.json").bufferedReader().use { it.readText() }
        val lists: List<List<RecommendSiteBean>> =
            Gson().fromJson(json, object : TypeToken<List<List<RecommendSiteBean>>>() {}.type)
        // getOrNull tolerates short files: with two lists in the JSON, the third and fourth stay
        // null.
        firstList = lists.getOrNull(0)
        secondList = lists.getOrNull(1)
        thirdList = lists.getOrNull(2)
        fourthList = lists.getOrNull(3)
        // postValue lets a background thread publish; observers receive the values later on the
        // main thread.
        liveData.postValue(recommendSites)
        dataReady.postValue(true)
    }
}
