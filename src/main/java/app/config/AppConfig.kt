package app.config

import androidx.lifecycle.MutableLiveData
import app.common.LegalInfo

/** App-wide settings that App.onCreate fills in. */
object AppConfig {
    /** The legal texts (app name, policy links); null until App.onCreate sets it. */
    @JvmField
    var legalInfo: LegalInfo? = null

    /** The config itself, as UrlBrokenReporter reads it. */
    val instance: AppConfig get() = this

    /** Whether broken download URLs are reported; unset (null) counts as on. */
    val reportUrlBroken = MutableLiveData<Boolean>()
}
