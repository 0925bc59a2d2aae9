package app.keys

import request.RequestOptions

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

class UriKeyer : CacheKeyProvider {

    override fun key(data: Any, request: RequestOptions): String {
        // Non-Uri data throws ClassCastException here.
        data as Uri

        // resource uris carry the night mode bits in their key, so each theme gets its own entry
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Only the night bits are kept. With UI_MODE_NIGHT_YES the key ends in -32.
            val nightMode = request.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            "${data}-$nightMode"
        } else {
            data.toString()
        }
    }
}
