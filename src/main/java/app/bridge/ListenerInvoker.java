/*
 * Listener event that passes the owner's play-when-ready change reason and flag, in that order, to
 * each player listener it is invoked on.
 */
package app.bridge;

import app.common.Player;
import app.util.ListenerSet;

public final class ListenerInvoker implements ListenerSet.Event {
    public final PlaybackInfo owner;

    public ListenerInvoker(PlaybackInfo owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onPlayWhenReadyChanged(owner.playWhenReadyChangeReason, owner.playWhenReady);
    }
}
