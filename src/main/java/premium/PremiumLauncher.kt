/*
 * Starts the purchase activity with the caller's from tag; start and open are other names for
 * launch.
 */
package premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import free.video.downloader.converter.music.iap.IapGeneralActivity

/** Opens the VIP purchase screen; "from" names the entry that opened it. */
object PremiumLauncher {
    @JvmStatic
    fun launch(context: Context, from: String) {
        val intent = Intent(context, IapGeneralActivity::class.java).putExtra("from", from)
        // A context that is not an Activity, such as the application, has no task to start into,
        // so the new-task flag is required.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun start(context: Context, from: String) = launch(context, from)

    @JvmStatic
    fun open(context: Context, from: String) = launch(context, from)
}
