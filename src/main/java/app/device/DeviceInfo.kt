/*
 * Reads device and app facts from Android system services and the package manager, and returns
 * each as a string. Every function reads its value on its own and keeps no state between calls.
 * When a source yields nothing or throws a handled exception, a fixed fallback string is returned
 * instead.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.os.LocaleListCompat
import free.video.downloader.converter.music.App
import java.util.Locale

object DeviceInfo {

    @SuppressLint("HardwareIds")
    fun getAndroidId(app: App?): String {
        if (app != null) {
            // Any exception from the resolver or the settings lookup falls through to the
            // empty-string result. Because runCatching is inline, the return below exits
            // getAndroidId itself.
            runCatching {
                val resolver = app.contentResolver
                if (resolver != null) {
                    val androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
                    // This value is shared by many devices, so it is not treated as an id
                    if ("9774d56d682e549c" != androidId && androidId != null) {
                        return androidId
                    }
                }
            }
        }
        return ""
    }


    /**
     * The sources are tried in order: SIM country ISO, then the country of the first system
     * locale, then the default locale, then the literal "UnKnow". The result is lowercased, so
     * "US" becomes "us" and the last fallback becomes "unknow".
     */
    fun getCountryCode(app: App?): String {
        val tm = app?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var countryCode = tm.simCountryIso
        if (TextUtils.isEmpty(countryCode)) {
            val locale: Locale = try {
                // If the system locale list cannot yield a first entry, the exception is caught
                // and the default locale is used.
                LocaleListCompat.wrap(Resources.getSystem().configuration.locales).get(0)!!
            } catch (e: Exception) {
                Locale.getDefault()
            }

            countryCode = locale.getCountry()
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry()
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "UnKnow"
        }
        return countryCode?.lowercase() ?: "UnKnown"
    }


    fun getPackageName(app: App?): String {
        return app?.applicationContext?.getPackageName() ?: "UnKnown"
    }

    /**
     * A null app leaves packageInfo null, and the safe call then turns into the string "null". A
     * missing package returns "".
     */
    fun getVersionCode(app: App?): String {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = app?.packageManager?.getPackageInfo(app.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
        return packageInfo?.versionCode.toString()
    }

    fun getVersionName(app: App?): String {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = app?.packageManager?.getPackageInfo(
                app.packageName,
                0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
        // A null packageInfo or versionName gives the string "null", while NameNotFoundException
        // gives "".
        return packageInfo?.versionName ?: "null"
    }

}
