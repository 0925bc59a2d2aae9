/*
 * Holds process-wide helpers: an Application reference that ServiceProvider fills lazily, a hash
 * over a serialization descriptor, a check for a closing activity and a launcher for the system
 * app-details screen.
 */
package app.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

object AppUtil {
    /**
     * Volatile so a reference set on one thread is seen on others; once it is non-null,
     * ServiceProvider skips its reflective lookup.
     */
    @Volatile
    var application: Application? = null

    @OptIn(ExperimentalSerializationApi::class)
    fun computeTypeHash(jType: SerialDescriptor, arguments: Array<out SerialDescriptor?>): Int {
        val args = arguments.contentHashCode()
        var typeHash = 1
        for (argumentIndex in 0..<jType.elementsCount) {
            val i = jType.getElementDescriptor(argumentIndex)
            typeHash = 31 * typeHash + (i.serialName?.hashCode() ?: 0)
        }
        var argNullabilityHash = 1
        for (argumentIndex in 0..<jType.elementsCount) {
            val i = jType.getElementDescriptor(argumentIndex)
            argNullabilityHash = 31 * argNullabilityHash + (i.kind?.hashCode() ?: 0)
        }
        return ((31 * jType.serialName.hashCode() + args) * 31 + typeHash) * 31 + argNullabilityHash
    }

    fun isActivityGone(context: Context?): Boolean {
        // Looks through only one ContextWrapper level, so a context that is neither an Activity
        // nor a direct wrapper of one gives false.
        val activity = ((context as? Activity) ?: ((context as? ContextWrapper)?.baseContext as? Activity))
        return activity != null && (activity.isFinishing || activity.isDestroyed)
    }

    fun openAppSettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.applicationInfo.packageName, null))
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }

}
