package app.media2

/**
 * The media2 callbacks' name for the one sniffing callback interface.
 */
typealias MediaCallback = app.parse.ParseCallback
