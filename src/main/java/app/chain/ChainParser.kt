package app.chain

/** One parser of a parse chain (a name and the next parser): the chain handler app.tiktok has. */
typealias ChainParser = app.tiktok.ParserHandler
