/*
 * Each call fetches the "account" preferences afresh through the application context, in mode 0.
 * Until that context is set, reads give false or null and setLoginType does nothing. apply writes
 * in the background.
 */
package account

import com.synerix.android.downloader.NovaDownloader

/**
 * The phone number bound to the user's account, kept in the "account" preferences: whether a
 * phone is bound, its number, and the login type last used.
 */
object PhoneBinding {
    private val prefs
        get() = NovaDownloader.applicationContext?.getSharedPreferences("account", 0)

    fun isPhoneBound(): Boolean = prefs?.getBoolean("phone_bound", false) ?: false

    fun getPhoneNumber(): String? = prefs?.getString("phone_number", null)

    fun setLoginType(type: String) {
        prefs?.edit()?.putString("login_type", type)?.apply()
    }
}
