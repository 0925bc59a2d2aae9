package app.save

import android.net.Uri
import java.io.File

/** A save request: the media to copy (a content or file URI) and the file it is saved as. */
data class MediaPlayer(val uri: Uri, val file: File)
