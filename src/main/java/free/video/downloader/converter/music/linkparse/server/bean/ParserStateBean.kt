package free.video.downloader.converter.music.linkparse.server.bean

/** A server link parse's state and, once it succeeded, its result data. */
class ParserStateBean(val parsingState: ParserState, val parserData: Any?)
