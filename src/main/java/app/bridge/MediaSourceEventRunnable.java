/*
 * Delivers one event that MediaSourcePlaylist.ForwardingEventListener.K posted on the playlist
 * handler. The listener stores the resolved period pair, the load info, the media data and K's
 * trailing int, and run passes them unchanged to the K method of the playlist's
 * analyticsCollector.
 */
package app.bridge;

import android.util.Pair;

import androidx.media3.exoplayer.source.h_2;
import androidx.media3.exoplayer.source.i_2;

import app.source.LoadEventInfo;
import app.source.MediaLoadData;

public final class MediaSourceEventRunnable implements Runnable {
    public final MediaSourcePlaylist.ForwardingEventListener owner;
    public final Pair mediaPeriodId;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int windowIndex;

    public MediaSourceEventRunnable(MediaSourcePlaylist.ForwardingEventListener owner, Pair mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int windowIndex) {
        this.owner = owner;
        this.mediaPeriodId = mediaPeriodId;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.windowIndex = windowIndex;
    }

    @Override
    public final void run() {
        i_2 analyticsCollector = this.owner.getPlaylist().analyticsCollector;
        Pair pair = this.mediaPeriodId;
        // Despite its name, the windowIndex field holds K's last int argument; the window index
        // itself travels in pair.first, already shifted by the holder's offset.
        analyticsCollector.K((Integer) pair.first, (h_2.b_2) pair.second, this.loadEventInfo, this.mediaLoadData, this.windowIndex);
    }
}
