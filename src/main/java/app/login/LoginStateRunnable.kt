/*
 * Captures the login state at creation; run applies it to the view on whatever thread runs it.
 */
package app.login

import android.view.View
import androidx.core.view.isVisible

/** Shows the Facebook detect button while the user is logged in, hides it otherwise. */
class LoginStateRunnable(private val button: View, private val loggedIn: Boolean) : Runnable {
    override fun run() {
        button.isVisible = loggedIn
    }
}
