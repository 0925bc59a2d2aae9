package free.video.downloader.converter.music.linkparse.whatsapp.save.exception

/** A status that could not be saved: its Downloads entry could not be created. */
class FileSaveException(message: String) : Exception(message)
