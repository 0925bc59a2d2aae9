/*
 * Keeps the application context, or the given context when that is null.
 */
package config

import android.content.Context

class LocalDb(app: Context) {
    val context: Context = app.applicationContext ?: app
}
