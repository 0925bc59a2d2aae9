package app.bridge;

import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * One listener type serves the video, audio, text and metadata outputs. onRendererCreated has an
 * empty default, so implementing it is optional.
 */
public interface RendererFactory {

  /**
   * Builds the {@link Renderer}s used by the player.
   *
   * @return The {@link Renderer}s.
   */
  Renderer[] createRenderers(
      Handler eventHandler,
      PlayerImpl.ComponentListener videoRendererEventListener,
      PlayerImpl.ComponentListener audioRendererEventListener,
      PlayerImpl.ComponentListener textRendererOutput,
      PlayerImpl.ComponentListener metadataRendererOutput);

  /**
   * Called for a created renderer. This implementation does nothing.
   *
   * @param renderer The {@linkplain Renderer renderer} instance.
   */
  @Nullable
    default void onRendererCreated(Renderer renderer) {}
}
