/*
 * Listener event that reports a position discontinuity to each player listener, passing the stored
 * int and both position infos in the order they were given.
 */
package app.bridge;

import app.common.Player;
import app.util.ListenerSet;

public final class ViewUpdater implements ListenerSet.Event {
    public final int index;
    public final Player.PositionInfo first;
    public final Player.PositionInfo second;

    public ViewUpdater(int index, Player.PositionInfo first, Player.PositionInfo second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object object) {
        ((Player.Listener) object).onPositionDiscontinuity(index, first, second);
    }
}
