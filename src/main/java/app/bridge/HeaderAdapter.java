/*
 * Couples a payload with a kind so that one object can serve as a cue or track listener event, a
 * converter, or a provider of HTTP headers built from the payload.
 */
package app.bridge;

import app.arch.Converter;
import app.collections.MapFactory;
import app.cues.CueGroup;
import app.common.Player;
import app.lang.KeyValue;
import app.legacy.LegacyListenerSet;
import app.net.HeadersProvider;
import app.tracks.TrackInfo;
import app.util.ListenerSet;

import com.applovin.impl.b7_2;
import com.applovin.impl.v4_2;

import java.util.Map;

public final class HeaderAdapter implements ListenerSet.Event, LegacyListenerSet.Event, HeadersProvider, Converter {
    public final int kind;
    public final Object payload;

    public HeaderAdapter(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void invoke(Object object) {
        // Kind 0 delivers the payload as a cue group. Any other kind passes the track info's
        // tracks to the legacy listener.
        switch (kind) {
            case 0: ((Player.Listener) object).onCueGroup((CueGroup) payload);
            break;
            default: ((com.google.android.exoplayer2.u_2.c_2) object).h(((TrackInfo) payload).tracks);
            break;
        }
    }

    @Override
    public Object apply(Object object) {
        return b7_2.n1((b7_2) payload, (v4_2) object);
    }

    @Override
    public Map getHeaders() {
        return MapFactory.mapOf(new KeyValue<>("Referer", (String) payload));
    }
}
