package app.config

import app.common.LegalInfo

/** App-wide settings that App.onCreate fills in. */
object AppConfig {
    /** The legal texts (app name, policy links); null until App.onCreate sets it. */
    @JvmField
    var legalInfo: LegalInfo? = null
}
