/*
 * Holds the purchase settings as plain mutable fields that the caller fills in before use.
 */
package config

import support.CoroutineSupport

/**
 * The purchase set-up that the app gives at start: its identity for the purchase server.
 */
class ConfigSettings {
    var kid: String? = ""
    var iss: String? = ""
    var key: String? = ""
    var flavor: String = ""
    var version: String = ""
    var packageName: String = ""
    var enabled: Boolean = false
    var support: CoroutineSupport? = null

    /** The purchase server that every purchase request goes to (the code's host is a placeholder). */
    var serverUrl: String = "https://iap.example/"

    /** The server knows the app by its package name. */
    val appId: String get() = packageName
}
