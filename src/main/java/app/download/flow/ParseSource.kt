package app.download.flow

/** Where a link to parse came from: pasted or shared into a link screen, or found in the browser. */
enum class ParseSource { LINK, BROWSER }
