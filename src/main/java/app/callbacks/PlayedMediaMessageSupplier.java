package app.callbacks;

import core.LazyValue;
import functions.Supplier;

/**
 * Returns the fixed "addPlayedMediaInfo" log string on every call, whatever the shared
 * played-media holder contains.
 */
public final class PlayedMediaMessageSupplier implements Supplier {
    @Override
    public final Object invoke() {
        LazyValue playedMedia = PlayedMediaHolder.playedMedia;
        return "addPlayedMediaInfo";
    }

}
