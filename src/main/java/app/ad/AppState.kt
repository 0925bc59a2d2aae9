/*
 * Holds the app instance and VIP flags for the whole process. vipStateCopy takes isVip's initial
 * value, false.
 */
package app.ad

import androidx.lifecycle.MutableLiveData
import free.video.downloader.converter.music.App

object AppState {
    var app: App? = null
    var isVip: Boolean = false
    val vipState = MutableLiveData(true)
    val vipStateCopy = MutableLiveData(isVip)
}
