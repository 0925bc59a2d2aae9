/*
 * Listener event that sends the owner's playback suppression reason to each player listener it is
 * invoked on.
 */
package app.bridge;

import app.common.Player;
import app.util.ListenerSet;

public final class PlayerStateNotifier implements ListenerSet.Event {
    public final PlaybackInfo owner;

    public PlayerStateNotifier(PlaybackInfo owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onPlaybackSuppressionReasonChanged(owner.playbackSuppressionReason);
    }
}
