/*
 * Reads the EXTRA_STREAM uri through the typed lookup, which exists only from API 33; null when
 * the intent has no such extra.
 */
package app.common

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi

object IntentUtils {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getStreamExtra(intent: Intent): Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
}
