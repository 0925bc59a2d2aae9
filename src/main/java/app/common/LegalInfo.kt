/*
 * Supplies legal and contact details: a contact name and email from a remote-config JSON object
 * with built-in defaults, the app name from resources, and policy links chosen by the user's
 * language.
 */
package app.common

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import app.config.RemoteConfigManager
import org.json.JSONObject
import prefs.LanguageMap

/**
 *  用于获取法律信息
 */
class LegalInfo {
    /**
     * This is a Lazy object rather than a delegated property, so callers read .value, and the
     * remote config is read once per LegalInfo instance on first access.
     */
    val contactInfo = lazy {
        RemoteConfigManager.getJSONObject(RemoteConfigKeys.KEY_AUTHOR_LINK)
    }

    /**
     * Read again on each access, and it needs App.instance to be set or the !! throws.
     */
    val appName: String get() {
        val context = App.instance!!
        return context.resources.getString(R.string.app_name)
    }

    @Suppress("UNCHECKED_CAST")
    fun getContactName(): String {
        // A value that is not a JSONObject, or a missing or empty name key, falls back to the
        // built-in default; the email below follows the same rule.
        val cfgName = (contactInfo.value as? JSONObject)?.optString("name")
        return if (!cfgName.isNullOrEmpty()) cfgName else "Jordan Lee"
    }

    @Suppress("UNCHECKED_CAST")
    fun getContactEmail(): String {
        val cfgEmail = (contactInfo.value as? JSONObject)?.optString("email")
        return if (!cfgEmail.isNullOrEmpty()) cfgEmail else "privacy@mail.example"
    }

    /**
     *  国际化获取Policy
     */
    fun getCookiePolicyUrl(): String {
        val lang = LanguageMap.getLanguage() ?: ""
        // Matches the exact language label, and a null language becomes empty, so it gets the
        // English link like any other label; the two methods below use the same mapping.
        return when (lang) {
            "Español"   -> "https://policy.example/policy/es/Cookie_Policy_of_All_Video_Downloader_App.html"
            "Português" -> "https://policy.example/policy/pt/Cookie_Policy_of_All_Video_Downloader_App.html"
            else        -> "https://policy.example/policy/en/Cookie_Policy_of_All_Video_Downloader_App.html"
        }
    }
    fun getPrivacyPolicyUrl(): String {
        val lang = LanguageMap.getLanguage() ?: ""
        return when (lang) {
            "Español"   -> "https://policy.example/policy/es/Privacy_Policy_of_All_Video_Downloader_App.html"
            "Português" -> "https://policy.example/policy/pt/Privacy_Policy_of_All_Video_Downloader_App.html"
            else        -> "https://policy.example/policy/en/Privacy_Policy_of_All_Video_Downloader_App.html"
        }
    }
    fun getTermsUrl(): String {
        val lang = LanguageMap.getLanguage() ?: ""
        return when (lang) {
            "Español"   -> "https://policy.example/policy/es/Term_of_Use_of_All_Video_Downloader_App.html"
            "Português" -> "https://policy.example/policy/pt/Term_of_Use_of_All_Video_Downloader_App.html"
            else        -> "https://policy.example/policy/en/Term_of_Use_of_All_Video_Downloader_App.html"
        }
    }
}
