/*
 * Keeps one user id in the user_id pref, created on first read. getUserId returns the stored
 * value, or generates a 32-character hex UUID, saves it and returns it. setUserId overwrites the
 * stored id.
 */
package user

import android.content.SharedPreferences
import api.PurchaseApi
import support.CoroutineSupport
import java.util.UUID

/**
 * The user id that purchases carry as their obfuscated account id, made once and kept in prefs.
 */
class UserIdManager(
    val prefs: SharedPreferences,
    val support: CoroutineSupport?,
    val service: PurchaseApi,
) {
    fun getUserId(): String {
        prefs.getString("user_id", null)?.let { return it }
        val id = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString("user_id", id).apply()
        return id
    }

    fun userId(): String = getUserId()

    fun setUserId(id: String) {
        prefs.edit().putString("user_id", id).apply()
    }
}
