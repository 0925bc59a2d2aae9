/*
 * A Gson TypeToken that carries the List<RecommendSiteBean> type, so RecommendSitesSheet can parse
 * its JSON into it.
 */
package app.dialog

import com.google.gson.reflect.TypeToken
import free.video.downloader.converter.music.data.RecommendSiteBean

class RecommendSiteListToken : TypeToken<List<RecommendSiteBean>>()
