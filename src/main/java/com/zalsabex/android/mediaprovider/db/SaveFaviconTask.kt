package com.zalsabex.android.mediaprovider.db

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.net.URL

/**
 * Saves a page's favicon (the web listeners' onIconCaptured) as the host's icon file in IconStore,
 * then hands its path to [onSaved]. No file is written without a context, an icon or a host.
 */
class SaveFaviconTask(
    private val context: Context?,
    private val url: String?,
    private val icon: Bitmap?,
    private val title: String?,
    private val onSaved: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = icon
        if (context == null || bitmap == null || url.isNullOrEmpty()) return
        val host = runCatching { URL(url).host }.getOrNull()
        if (host.isNullOrEmpty()) return
        val file: File = IconStore.iconFile("//$host") ?: return
        runCatching {
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onSuccess { onSaved(file.path) }
    }
}
