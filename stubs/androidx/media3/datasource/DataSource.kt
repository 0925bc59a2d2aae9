// Stand-in for Media3 (androidx.media3, not served): data sources that open a local file or a
// content URI for the stand-in player.
package androidx.media3.datasource

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

interface DataSource {
    /**
     * Returns a stream here; Media3's open takes a DataSpec and returns a length.
     */
    fun open(uri: Uri): InputStream

    fun interface Factory {
        fun createDataSource(): DataSource
    }
}

class FileDataSource : DataSource {
    override fun open(uri: Uri): InputStream = FileInputStream(uri.path ?: throw FileNotFoundException(uri.toString()))

    class Factory : DataSource.Factory {
        override fun createDataSource(): DataSource = FileDataSource()
    }
}

class ContentDataSource(private val context: Context) : DataSource {
    override fun open(uri: Uri): InputStream =
        context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
}
