package app.model

/** The media data a Facebook parse answers with: the parse chain's model.ParseResult. */
typealias FbdMediaData = model.ParseResult
