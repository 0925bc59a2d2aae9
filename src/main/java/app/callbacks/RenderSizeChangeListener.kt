/*
 * A plain interface; implementers get the width, then the height, of each new render size.
 */
package app.callbacks

/** Told the render view's new size in pixels. */
interface RenderSizeChangeListener {
    fun onRenderSizeChange(width: Int, height: Int)
}
