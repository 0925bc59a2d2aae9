/*
 * Packs a payload and an integer kind into one object that can act as a listener event, a
 * function, a converter or a reorder-queue consumer. Each interface method casts the payload to
 * the type it needs, so an instance only works for the methods that match what it was built with.
 */
package app.bridge;

import app.arch.Converter;
import app.base.Function;
import app.cea.CeaReader;
import app.common.Player;
import app.extractor.ReorderQueue;
import app.remote.RemoteResult;
import app.remote.RemoteSource;
import app.subtitle.SubtitleParser;
import app.util.ListenerSet;
import app.util.ParsableBuffer;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.v4_2;

public final class ActionAdapter implements ListenerSet.Event, Function, Converter, ReorderQueue.Consumer {
    public final int kind;
    public final Object payload;

    public ActionAdapter(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void invoke(Object object) {
        ((Player.Listener) object).onPlaybackSpeedChanged(((PlaybackInfo) payload).playbackSpeed);
    }

    @Override
    public void onTimeUpdate(long offsetMs, ParsableBuffer format) {
        // Hands the time offset and buffer to the caption reader, which writes into the subtitle
        // parser's outputs.
        CeaReader.consume(offsetMs, format, ((SubtitleParser) payload).outputs);
    }

    @Override
    public Object apply(Object object) {
        // Kind 1 returns the input as a remote result. getClass serves only as a null check on the
        // source. Every other kind passes the payload and input to a static helper on the
        // native-ad class.
        switch (kind) {
            case 1: ((RemoteSource) payload).getClass();
            return (RemoteResult) object;
            default: return AppLovinNativeAdImpl.a((AppLovinNativeAdImpl) payload, (v4_2) object);
        }
    }
}
