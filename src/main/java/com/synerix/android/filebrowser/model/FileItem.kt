package com.synerix.android.filebrowser.model

import java.io.File

/** One folder of the picker: its path and the name shown in the list. */
class FileItem(val path: String, val name: String = File(path).name)
