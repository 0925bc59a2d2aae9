/*
 * Maps language tags to the names the picker shows by scanning languageNames in its listed order,
 * and finds the language in use from the saved preference or the device locale.
 */
package prefs

import android.content.Context
import free.video.downloader.converter.music.App
import java.util.Locale

/**
 * The app's languages by display name, and the language in use: the tag saved in common_sp
 * ("locale_language"), else the device's language.
 */
object LanguageMap {
    /** Display name to language tag, in the order the picker lists them. */
    val languageNames: Map<String, String> = linkedMapOf(
        "English" to "en", "Español" to "es", "Português" to "pt", "Português (Brasil)" to "pt-rBR",
        "Tiếng Việt" to "vi", "简体中文" to "zh-rCN", "繁體中文" to "zh-rTW", "العربية" to "ar",
        "فارسی" to "fa", "اردو" to "ur", "Türkçe" to "tr", "Русский" to "ru", "हिन्दी" to "hi",
        "Bahasa Indonesia" to "id", "Ελληνικά" to "el", "Romana" to "ro", "Slovenčina" to "sk",
        "Polski" to "pl", "Čeština" to "cs", "Norsk" to "no", "Dansk" to "da", "Svenska" to "sv",
        "Deutsch" to "de", "Français" to "fr", "Italiano" to "it", "日本語" to "ja", "한국어" to "ko",
        "Nederlands" to "nl", "Srpski" to "sr", "Magyar" to "hu", "ไทย" to "th", "Suomi" to "fi",
        "Українська" to "uk"
    )

    /** The display name of a tag, or the tag itself when the app does not list it. */
    fun languageNameOrTag(tag: String): String =
        languageNames.entries.firstOrNull { it.value == tag }?.key ?: tag

    /** The display name of the language in use, or null when the app does not list it. */
    fun getLanguage(): String? {
        // A missing App instance gives null here, which, like a blank saved value, falls back to
        // the device language.
        val saved = App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            ?.getString("locale_language", "")
        // Locale.language is a bare code, so region tags such as pt-rBR or zh-rCN match only when
        // saved; a device set to Brazilian Portuguese with nothing saved gives pt, which maps to
        // Português.
        val tag = if (saved.isNullOrBlank()) Locale.getDefault().language else saved
        return languageNames.entries.firstOrNull { it.value == tag }?.key
    }

    /** The display name of the language in use; English when the app does not list it. */
    fun getCurrentLanguage(): String = getLanguage() ?: "English"
}
