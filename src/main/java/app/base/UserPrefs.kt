/*
 * Wraps the "common_sp" preferences from ServiceProvider(0) to hold a persistent user id, one-shot
 * flags and browser settings. Every write uses apply, so it is queued without waiting for the
 * disk.
 */
package app.base

import android.content.SharedPreferences
import java.util.UUID

/**
 * 用户偏好设置管理
 */
object UserPrefs {
    private val appPrefsLazy = lazy(ServiceProvider(0))
    val appPrefs: SharedPreferences get() = appPrefsLazy.value as SharedPreferences

    fun getUserId(): String {
        val userId = appPrefs.getString("user_id", null)
        // A stored blank or absent value counts as missing; a new random UUID is then saved and
        // returned, and later calls return it.
        if (!userId.isNullOrBlank()) return userId

        return UUID.randomUUID().toString().also {
            saveString("user_id", it)
        }
    }

    /**
     * 标记为已执行
     */
    fun markFlag(key: String) {
        appPrefs.edit {
            putBoolean(key, true)
        }
    }

    private inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        editor.action()
        editor.apply()
    }

    fun saveString(key: String, v: String) {
        appPrefs.edit {
            putString(key, v)
        }
    }

    /** The user's engine, where app.common.SearchEngines reads it; the browser follows. */
    fun setSearchEngine(engine: String) {
        saveString("user_pref_search_engine", engine)
        // Runs after the save, so the selection read for the LiveData comes after the new engine
        // is stored. Setting value must happen on the main thread.
        app.common.SearchEngines.getEngineLiveData().value = app.common.SearchEngines.getSelectedSearchEngine()
    }

    fun setMixAddressAndSearch(mix: Boolean) {
        appPrefs.edit {
            putBoolean("mix_address_and_search", mix)
        }
    }
}
