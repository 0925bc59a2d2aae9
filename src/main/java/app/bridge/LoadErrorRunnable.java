/*
 * Carries one load-error event from MediaSourcePlaylist.ForwardingEventListener.N to the
 * playlist's analyticsCollector. The listener builds it with a period pair it has already resolved
 * and posts it to the playlist handler. Later, run unpacks that pair and calls N with the stored
 * values unchanged. Every field is final, so the event is fixed at the moment it is posted.
 */
package app.bridge;

import android.util.Pair;

import androidx.media3.exoplayer.source.h_2;
import androidx.media3.exoplayer.source.i_2;

import app.source.LoadEventInfo;
import app.source.MediaLoadData;

import java.io.IOException;

public final class LoadErrorRunnable implements Runnable {
    public final MediaSourcePlaylist.ForwardingEventListener owner;
    public final Pair mediaPeriodId;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException loadException;
    public final boolean wasCanceled;

    public LoadErrorRunnable(MediaSourcePlaylist.ForwardingEventListener owner, Pair mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException loadException, boolean wasCanceled) {
        this.owner = owner;
        this.mediaPeriodId = mediaPeriodId;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.loadException = loadException;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void run() {
        i_2 analyticsCollector = this.owner.getPlaylist().analyticsCollector;
        Pair pair = this.mediaPeriodId;
        // The Pair holds an Integer playlist-wide window index, with the holder offset already
        // added, and an h_2.b_2 id that is null for events tied to no period; any other element
        // types throw ClassCastException here.
        analyticsCollector.N((Integer) pair.first, (h_2.b_2) pair.second, this.loadEventInfo, this.mediaLoadData, this.loadException, this.wasCanceled);
    }
}
