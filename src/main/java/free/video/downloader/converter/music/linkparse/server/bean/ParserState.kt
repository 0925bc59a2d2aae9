package free.video.downloader.converter.music.linkparse.server.bean

/** Where a server link parse ended. */
enum class ParserState { SUCCESS, FAIL }
