/*
 * Single-method hook that binds an AdDisplay to a given Android view.
 */
package video.player;

import android.view.View;

public interface ViewBinder {
    public void bindView(AdDisplay views, View binder);
}
