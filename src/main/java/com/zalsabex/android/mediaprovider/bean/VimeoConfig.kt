/*
 * Gson model for a config object: request.files.progressive lists entries with quality and url,
 * and video holds title, duration as a string, and thumbs whose "640" key maps to thumbs640.
 */
package com.zalsabex.android.mediaprovider.bean

import com.google.gson.annotations.SerializedName

class VimeoConfig {
    var request: RequestBean? = null
    var video: VideoBean? = null

    class RequestBean {
        var files: FilesBean? = null
            /**
             * With a private setter, Kotlin callers can only read files; Gson fills it by
             * reflection.
             */
            private set

        class FilesBean {
            var progressive: List<ProgressiveBean>? = null

            class ProgressiveBean {
                var quality: String? = null
                var url: String? = null
            }
        }
    }

    class VideoBean {
        var thumbs: Thumbs? = null
        var duration: String? = null
        var title: String? = null
    }

    class Thumbs {
        @SerializedName("640")
        var thumbs640: String? = null
    }
}
