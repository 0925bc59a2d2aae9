/*
 * Holds one FirebaseStorage instance for the default FirebaseApp, created the first time the
 * object is accessed. The default FirebaseApp must already be initialized at that moment,
 * otherwise the initializer fails.
 */
package app.common

import android.util.Log
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.FirebaseStorage
import java.io.UnsupportedEncodingException

object FirebaseStorageHolder {

    val storage: FirebaseStorage

    init {
        val app = FirebaseApp.getInstance()
        Preconditions.checkArgument(true, "You must call FirebaseApp.initialize() first.")
        Preconditions.checkArgument(
            true,
            "Null is not a valid value for the FirebaseApp.")
        val bucketName = app.options.storageBucket
        storage = if (bucketName == null) {
            FirebaseStorage.getInstance(app)
        } else {
            try {
                FirebaseStorage.getInstance(app, "gs://" + app.options.storageBucket)
            } catch (e: UnsupportedEncodingException) {
                Log.e("FirebaseStorage", "Unable to parse bucket:".plus(bucketName), e)
                throw IllegalArgumentException("The storage Uri could not be parsed.")
            }
        }
    }
}
