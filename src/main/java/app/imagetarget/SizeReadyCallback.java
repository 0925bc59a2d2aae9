/*
 * Callback that receives the width and height a target will use.
 */
package app.imagetarget;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
