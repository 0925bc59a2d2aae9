/*
 * A mutable speed, 1.0 until set, that ZoomPreviewTask reads when it runs.
 */
package preview

/** The speed that the landscape settings panel previews. */
class ZoomHolder {
    var value: Float = 1.0f
}
