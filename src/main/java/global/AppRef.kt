/*
 * Gives code without a Context a single static place to reach the running Application.
 */
package global

import android.app.Application

/** The application, set by App.onCreate. */
object AppRef {
    @JvmField
    var app: Application? = null
}
