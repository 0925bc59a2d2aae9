/*
 * Wraps a payload and a kind so that one object can dispatch a player or media-source listener
 * event, or act as a function over subtitle tracks.
 */
package app.bridge;

import app.base.Function;
import app.common.Player;
import app.legacy.LegacyListenerSet;
import app.load.LoadData;
import app.load.LoadInfo;
import app.media.MediaSourceListener;
import app.subtitle.SubtitleParser;
import app.subtitle.SubtitleTrack;
import app.util.ListenerSet;

import java.io.IOException;

public final class CallbackAdapter implements ListenerSet.Event, LegacyListenerSet.Event, Function {
    public final int kind;
    public final Object payload;

    /**
     * Fixes kind at 1, so invoke reports the stored load data to a media-source listener.
     */
    public CallbackAdapter(MediaSourceListener.Dispatcher dispatcher, LoadInfo loadInfo, LoadData payload, IOException error, boolean cancelled) {
        kind = 1;
        this.payload = payload;
    }

    public CallbackAdapter(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void invoke(Object object) {
        // Kind 0 reports whether the playback info says it is playing. Every other kind sends the
        // payload as load data.
        switch (kind) {
            case 0: ((Player.Listener) object).onIsPlayingChanged(((PlaybackInfo) payload).isPlaying());
            break;
            default: ((MediaSourceListener) object).onLoadData((LoadData) payload);
            break;
        }
    }

    @Override
    public Object apply(Object object) {
        ((SubtitleParser) payload).getClass();
        return (SubtitleTrack) object;
    }
}
