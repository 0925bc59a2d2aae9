/*
 * A null intent, or one without extras, counts as plain rather than push.
 */
package push

import android.content.Intent

/** Tells a push notification's launch intent (it carries the Cloud Messaging message id) from a plain one. */
object PushIntents {
    @JvmStatic
    fun isPushIntent(intent: Intent?): Boolean = intent?.extras?.containsKey("google.message_id") == true
}
