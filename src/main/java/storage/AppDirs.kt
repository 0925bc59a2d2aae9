package storage

import global.AppRef
import java.io.File

/** The app's own folders. */
object AppDirs {
    /** The app's files folder, where its logs are kept. */
    fun baseDir(): File = AppRef.app!!.filesDir
}
