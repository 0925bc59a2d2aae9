/*
 * Reports whether notifications are allowed for this app.
 */
package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets this app post notifications (the main screen asks once when not). */
object NotificationHelper {
    /**
     * Reflects the current system setting each time it is called, so a change the user makes is
     * seen on the next call.
     */
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
