/*
 * Supplies default values by numeric id for use as a lazy initializer; EventAgent passes id 0 to
 * get false for its analytics switch.
 */
package app.base

import app.ad.AppScopedService
import app.callbacks.LocaleHeaderSupplier
import app.holder.AdManagerProvider
import app.net.RequestConfig
import com.synerix.android.downloader.NovaDownloader
import com.google.android.ump.ConsentRequestParameters

class  DefaultValueProvider(private val id: Int) : () -> Any? {
    /** @noinspection deprecation*/
    override fun invoke(): Any {
        // Each call builds a new object for ids 1 to 3. Id 1 throws if AdManagerProvider.app is
        // still null, and any unlisted id returns a fixed message string.
        when (id) {
            0 -> return false
            1 -> return AppScopedService(AdManagerProvider.app!!)
            2 -> {
                val config = RequestConfig()
                config.provider = LocaleHeaderSupplier(1)
                return config
            }
            3 -> return ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false).build()
            4 -> return NovaDownloader.threadNameMessage()
            5 -> return Unit // obfuscated kd.d_2.b: a side-effect lambda's result
            else -> return "moveFromUriToUri: exist != true"
        }
    }
}
