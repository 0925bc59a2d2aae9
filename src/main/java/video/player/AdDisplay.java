/*
 * Renderable view contract for ads of payload type T: callers load ads with a weakly held context,
 * then show, hide or toggle visibility.
 */
package video.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import render.Renderable;

public interface AdDisplay<T> extends Renderable {

    View getContentView();

    void show();

    void setPlaceholder(Drawable placeholder);

    /**
     * Implementations must cope with the weak reference returning null once the context is gone.
     */
    void load(T ads, WeakReference<Context> contextReference, boolean reload);

    void setVisible(boolean visible);

    void hide();

}
