/*
 * The two kinds of a status item; DEFAULT comes first, so it has ordinal 0.
 */
package content

/** Kind of a WhatsApp status: DEFAULT is a picture, VIDEO a clip (WaStatus.type). */
enum class MediaType {
    DEFAULT,
    VIDEO,
}
