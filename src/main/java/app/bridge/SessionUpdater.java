/*
 * Listener event that sends the owning player's media metadata to each player listener it is
 * invoked on.
 */
package app.bridge;

import app.common.Player;
import app.util.ListenerSet;

public final class SessionUpdater implements ListenerSet.Event {
    public final PlayerImpl.ComponentListener holder;

    public SessionUpdater(PlayerImpl.ComponentListener holder) {
        this.holder = holder;
    }

    @Override
    public final void invoke(Object object) {
        ((Player.Listener) object).onMediaMetadataChanged(holder.owner.mediaMetadata);
    }
}
