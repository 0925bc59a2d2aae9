/*
 * Listener event that tells each player listener which media item is now current, passing the
 * stored int as the transition reason.
 */
package app.bridge;

import app.common.MediaItem;
import app.common.Player;
import app.util.ListenerSet;

public final class ParameterSetter implements ListenerSet.Event {
    public final MediaItem target;
    public final int value;

    public ParameterSetter(MediaItem target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void invoke(Object object) {
        ((Player.Listener) object).onMediaItemTransition(target, value);
    }
}
