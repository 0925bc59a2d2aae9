/*
 * The splash stays while the activity is not finishing. Once finish() is called, the splash is
 * released.
 */
package splash

import android.app.Activity
import androidx.core.splashscreen.SplashScreen

/** Keeps the system splash on screen until the start screen finishes (it opens the main screen). */
class SplashKeepCondition(private val activity: Activity) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = !activity.isFinishing
}
