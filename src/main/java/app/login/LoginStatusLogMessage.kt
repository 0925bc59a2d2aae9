/*
 * The text is built only when the supplier is invoked.
 */
package app.login

import functions.Supplier

/** Log line of the X login check. */
class LoginStatusLogMessage(private val loggedIn: Boolean) : Supplier {
    override fun invoke(): Any = "checkLogin: isLogin: $loggedIn"
}
