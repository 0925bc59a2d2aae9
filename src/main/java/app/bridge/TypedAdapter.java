/*
 * Wraps a payload and a kind so that one object can dispatch a player error, forward an event to a
 * legacy listener, or act as a converter.
 */
package app.bridge;

import app.arch.Converter;
import app.common.Player;
import app.legacy.LegacyListenerSet;
import app.util.ListenerSet;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.v4_2;

public final class TypedAdapter implements ListenerSet.Event, LegacyListenerSet.Event, Converter {
    public final int kind;
    public final Object payload;

    public TypedAdapter(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void invoke(Object object) {
        // Kind 0 reports the playback info's error to a player listener. Any other kind forwards
        // the payload to the legacy listener.
        switch (kind) {
            case 0: ((Player.Listener) object).onPlayerError(((PlaybackInfo) payload).playbackError);
            break;
            default: ((com.google.android.exoplayer2.u_2.c_2) object).C((com.google.android.exoplayer2.p_2) payload);
            break;
        }
    }

    @Override
    public Object apply(Object object) {
        // The payload must be a MetadataAdapter here. It goes, together with the input, to a
        // static helper on the native-ad class.
        return AppLovinNativeAdImpl.v((MetadataAdapter) payload, (v4_2) object);
    }
}
