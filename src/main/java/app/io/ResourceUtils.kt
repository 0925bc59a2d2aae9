/*
 * Holds small helpers for closing assorted resources, ordering nullable values and locating a
 * preferences DataStore file. When a failure is already in flight, closeQuietly closes the
 * resource and attaches any close error to that throwable. Otherwise it dispatches on the
 * resource's runtime type to the matching close, shutdown, recycle or release call.
 */
package app.io

import app.util.addSuppressedIfDistinct
import androidx.sqlite.SQLiteStatement as SqlStatement
import android.content.Context
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.content.res.TypedArray
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

object ResourceUtils {
    /**
     * A null resource is ignored. A type outside the handled ones throws IllegalArgumentException,
     * but only on the path with no pending throwable.
     */
    fun closeQuietly(resource: SqlStatement?, throwable: Throwable?) {
        if (resource == null) return
        
        if (throwable != null) {
            try {
                resource.close()
            } catch (suppressed: Throwable) {
                throwable.addSuppressedIfDistinct(suppressed)
            }
        } else {
            when (resource) {
                is AutoCloseable -> {
                    resource.close()
                }
                is ExecutorService -> {
                    // The common pool is shared, so it is never shut down here.
                    if (resource !== ForkJoinPool.commonPool()) {
                        var termInterrupted = resource.isTerminated
                        if (!termInterrupted) {
                            resource.shutdown()
                            var interrupted = false
                            
                            // Waits in one-day slices until the executor terminates. The first
                            // interrupt triggers shutdownNow once and later ones are swallowed.
                            // After the loop the thread's interrupt flag is restored so callers
                            // still see it.
                            while (!termInterrupted) {
                                try {
                                    termInterrupted = resource.awaitTermination(1L, TimeUnit.DAYS)
                                } catch (e: InterruptedException) {
                                    if (!interrupted) {
                                        resource.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                }
                is TypedArray -> {
                    resource.recycle()
                }
                is MediaMetadataRetriever -> {
                    resource.release()
                }
                else -> {
                    // MediaDrm is final and unrelated to SqlStatement, so the check goes through Any
                    if ((resource as Any) !is MediaDrm) {
                        throw IllegalArgumentException()
                    }
                    (resource as Any as MediaDrm).release()
                }
            }
        }
    }
    
    /**
     * Nulls sort first: (null, x) gives -1 and (x, null) gives 1. The same reference, including
     * two nulls, gives 0.
     */
    fun compareNullable(v1: Comparable<Any>?, v2: Comparable<Any>?): Int {
        if (v1 === v2) return 0
        if (v1 == null) return -1
        if (v2 == null) return 1
        return v1.compareTo(v2)
    }
    
    fun getDataStoreFile(context: Context, name: String): File {
        // For name "settings" the path is filesDir/datastore/settings.preferences_pb under the
        // application context.
        val dataStoreName = "$name.preferences_pb"
        val directory = File(context.applicationContext.filesDir, "datastore")
        return File(directory, dataStoreName)
    }
}
