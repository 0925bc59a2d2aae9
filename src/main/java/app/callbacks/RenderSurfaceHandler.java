/*
 * Contract for an object that exposes a SurfaceTexture and can start and stop rendering.
 */
package app.callbacks;

import android.graphics.SurfaceTexture;

public interface RenderSurfaceHandler {

    SurfaceTexture getSurfaceTexture();

    void startRendering();

    void stopRendering();
}
