/*
 * Holds one intercepted link at a time: each onLinkIntercepted overwrites both fields, and only
 * this object can write them.
 */
package com.zalsabex.android.mediaprovider.db

import android.content.Context

/**
 * The last social link that the router intercepted (its URL and platform name), kept for the link
 * screen, which is started with the platform only.
 */
object LinkRepository {
    /**
     * Volatile, so another thread sees the latest write. The two fields are set one after the
     * other, not together.
     */
    @Volatile
    var url: String? = null
        private set

    @Volatile
    var platform: String? = null
        private set

    fun onLinkIntercepted(context: Context, url: String, platform: String) {
        this.url = url
        this.platform = platform
    }
}
