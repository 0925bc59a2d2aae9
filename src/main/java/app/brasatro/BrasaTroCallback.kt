package app.brasatro

/** The parse chain's cache slot (ParserHolder.emptyCache / cache); `kind` tells the instances apart. */
class BrasaTroCallback(val kind: Int)
