/*
 * Hook that BaseActivity.releaseAll calls once during teardown and then drops.
 */
package app.ui

interface Destroyable {
    fun onDestroy()
}
