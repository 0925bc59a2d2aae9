/*
 * Gson model for JSON whose "__INITIAL_DATA__" key holds a list of talks, each with title,
 * duration, hero and downloads split into an audio entry and high, medium and low native entries.
 * Absent fields stay null, or 0 for duration.
 */
package com.zalsabex.android.mediaprovider.bean

import com.google.gson.annotations.SerializedName

class TEDBean {
    @SerializedName("__INITIAL_DATA__")
    var initialData: InitialData? = null

    class InitialData {
        var talks: ArrayList<Talk>? = null
    }

    class Talk {
        var downloads: Downloads? = null
        var title: String? = null
        var duration: Long = 0
        var hero: String? = null
    }

    class Downloads {
        var audioDownload: String? = null
        var nativeDownloads: NativeDownloads? = null
    }

    class NativeDownloads {
        var high: String? = null
        var low: String? = null
        var medium: String? = null
    }
}
