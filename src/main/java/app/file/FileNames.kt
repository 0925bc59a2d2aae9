package app.file

import java.io.File

/** The file name without its folders and without its extension: "/a/clip.v2.mp4" -> "clip.v2". */
val String.fileNameWithoutExt: String
    get() = substringAfterLast(File.separatorChar).substringBeforeLast('.')
