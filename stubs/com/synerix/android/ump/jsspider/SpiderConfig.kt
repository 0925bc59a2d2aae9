// Stand-in for a JS spider's config (see JsSpider): its name, priority, source type, weight and
// script; fromAsset reads the script from the app's assets (empty when the asset is missing).
package com.synerix.android.ump.jsspider

import android.content.Context

class SpiderConfig(
    val name: String,
    val priority: Int = 0,
    val sourceType: String = "",
    val weight: Float = 1f,
    val script: String = "",
) {
    companion object {
        fun fromAsset(context: Context, path: String, name: String): SpiderConfig =
            SpiderConfig(name, script = runCatching { context.assets.open(path).reader().use { it.readText() } }.getOrDefault(""))
    }
}
