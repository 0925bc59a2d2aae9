/*
 * Keeps an ordered playlist of media sources, each wrapped in a MediaSourceHolder whose
 * windowOffset is the index of its first window in the combined timeline. addMediaSources and
 * removeMediaSourceRange edit the list and shift offsets, and createTimeline recomputes every
 * offset and builds a PlaylistTimeline. Once isPrepared is set, each added holder is prepared with
 * a ForwardingEventListener, which rewrites source events into playlist terms and posts them to
 * the handler for analyticsCollector. Holders are released through holdersPendingRelease and
 * maybeReleaseHolder, which wait until a holder has no active media periods.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.source.e_2;
import androidx.media3.exoplayer.source.f_2;
import androidx.media3.exoplayer.source.g_2;
import androidx.media3.exoplayer.source.h_2;
import androidx.media3.exoplayer.source.i_2;

import app.analytics.AnalyticsCollector;
import app.analytics.PreparationContext;
import app.datasource.TransferListener;
import app.media.Timeline;
import app.mediautil.HandlerWrapper;
import app.mediautil.Util;
import app.source.LoadEventInfo;
import app.source.MediaLoadData;
import app.source.ShuffleOrder;
import app.source.SourceTimeline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;

public final class MediaSourcePlaylist {
    public final PreparationContext allocator;
    public final PlaylistCallback playerId;
    /**
     * Maps each holder's uid to its holder and is kept in step with mediaSourceHolders on every
     * add and remove.
     */
    public final HashMap holdersByUid;
    /**
     * Holders in playlist order; each holder's windowOffset equals the sum of the window counts of
     * the holders before it.
     */
    public final ArrayList mediaSourceHolders;
    public final AnalyticsCollector analyticsCollector;
    /**
     * ForwardingEventListener posts its runnables here, so analytics calls go through this handler
     * and are never made directly inside a source callback.
     */
    public final HandlerWrapper handler;
    /**
     * Holds one record per prepared holder, created in prepareHolderSource and removed in
     * maybeReleaseHolder.
     */
    public final HashMap<MediaSourceHolder, MediaSourceListenerRecord> listenersByHolder;
    /**
     * Prepared holders that wait until releaseDisabledHolders finds them with no active periods.
     */
    public final HashSet holdersPendingRelease;
    public ShuffleOrder shuffleOrder;
    public boolean isPrepared;
    @Nullable
    public TransferListener mediaTransferListener;
    /**
     * Maps each live media period to its holder by reference identity, so distinct period objects
     * never share an entry; releasePeriod expects the period to be present.
     */
    public final IdentityHashMap<g_2, MediaSourceHolder> holdersByMediaPeriod;

    /**
     * Wraps one source for the playlist: its f_2 wrapper, a uid of its own, the ids of its active
     * periods, its windowOffset and whether it has been removed.
     */
    public static final class MediaSourceHolder implements KtPlayerExtractor {
        public final f_2 mediaSource;
        public final Object uid;
        public final ArrayList activeMediaPeriods;
        public int windowOffset;
        public boolean isRemoved;

        public MediaSourceHolder(h_2 mediaSource, boolean useLazyPreparation) {
            this.mediaSource = new f_2(mediaSource, useLazyPreparation);
            this.activeMediaPeriods = new ArrayList();
            // A plain new Object, so uids compare by identity and never collide between holders.
            this.uid = new Object();
        }

        @Override
        public final Timeline getTimeline() { return this.mediaSource.o; }

        @Override
        public final Object getUid() { return this.uid; }
    }

    public MediaSourcePlaylist(PlaylistCallback playerId, AnalyticsCollector analyticsCollector, HandlerWrapper handler, PreparationContext allocator) {
        this.allocator = allocator;
        this.playerId = playerId;
        this.shuffleOrder = new ShuffleOrder.DefaultShuffleOrder();
        this.holdersByMediaPeriod = new IdentityHashMap<>();
        this.holdersByUid = new HashMap();
        this.mediaSourceHolders = new ArrayList();
        this.analyticsCollector = analyticsCollector;
        this.handler = handler;
        this.listenersByHolder = new HashMap<>();
        this.holdersPendingRelease = new HashSet();
    }

    /**
     * Inserts newHolders at index, in their given order, and returns the new timeline. An empty
     * list changes nothing, not even shuffleOrder, but the timeline is still rebuilt. index must
     * lie in 0..size, or the list calls throw IndexOutOfBoundsException. Example: A has offset 0
     * and 2 windows, B has offset 2 and 3 windows; inserting C with 4 windows at 1 gives C the
     * offset 2+0=2, moves B to 2+4=6, and leaves the order A, C, B.
     */
    public final Timeline addMediaSources(int index, ArrayList newHolders, ShuffleOrder shuffleOrder) {
        if (!newHolders.isEmpty()) {
            this.shuffleOrder = shuffleOrder;
            for (int i = index; i < newHolders.size() + index; i++) {
                MediaSourceHolder holder = (MediaSourceHolder) newHolders.get(i - index);
                ArrayList holderList = mediaSourceHolders;
                // A holder placed after position 0 starts right after the previous holder's
                // windows; the removed flag and active periods are reset so that a holder added
                // again starts fresh.
                if (i > 0) {
                    MediaSourceHolder previous = (MediaSourceHolder) holderList.get(i - 1);
                    SourceTimeline timeline = previous.mediaSource.o;
                    holder.windowOffset = timeline.baseTimeline.getWindowCount() + previous.windowOffset;
                    holder.isRemoved = false;
                    holder.activeMediaPeriods.clear();
                } else {
                    holder.windowOffset = 0;
                    holder.isRemoved = false;
                    holder.activeMediaPeriods.clear();
                }
                int size = holder.mediaSource.o.baseTimeline.getWindowCount();
                // Every holder at or after the insert point moves back by the new holder's window
                // count before the insert happens, so the shift skips the new holder itself.
                for (int j = i; j < holderList.size(); j++) {
                    ((MediaSourceHolder) holderList.get(j)).windowOffset += size;
                }
                holderList.add(i, holder);
                holdersByUid.put(holder.uid, holder);
                if (isPrepared) {
                    prepareHolderSource(holder);
                    // With no live periods anywhere in the playlist the holder waits in
                    // holdersPendingRelease; otherwise l is called at once with its
                    // SourceRefreshCaller, using the record prepareHolderSource has just stored.
                    if (holdersByMediaPeriod.isEmpty()) {
                        holdersPendingRelease.add(holder);
                    } else {
                        MediaSourceListenerRecord record = listenersByHolder.get(holder);
                        if (record != null) {
                            record.mediaSource.l(record.eventListener);
                        }
                    }
                }
            }
        }
        return createTimeline();
    }

    /**
     * Recomputes every windowOffset as a running sum of window counts, so counts 2, 4, 3 give
     * offsets 0, 2, 6, then wraps the list and the shuffle order in a PlaylistTimeline. An empty
     * playlist returns Timeline.EMPTY and touches no offsets.
     */
    public final Timeline createTimeline() {
        ArrayList holderList = mediaSourceHolders;
        if (holderList.isEmpty()) {
            return Timeline.EMPTY;
        }
        int windowOffset = 0;
        for (int i = 0; i < holderList.size(); i++) {
            MediaSourceHolder holder = (MediaSourceHolder) holderList.get(i);
            holder.windowOffset = windowOffset;
            windowOffset += holder.mediaSource.o.baseTimeline.getWindowCount();
        }
        return new PlaylistTimeline(holderList, shuffleOrder);
    }

    /**
     * For each pending holder with no active periods, calls l on its source with the
     * SourceRefreshCaller and drops the holder from the set; holders that still have periods stay
     * pending.
     */
    public final void releaseDisabledHolders() {
        Iterator it = this.holdersPendingRelease.iterator();
        while (it.hasNext()) {
            MediaSourceHolder holder = (MediaSourceHolder) it.next();
            if (holder.activeMediaPeriods.isEmpty()) {
                MediaSourceListenerRecord record = this.listenersByHolder.get(holder);
                if (record != null) {
                    record.mediaSource.l(record.eventListener);
                }
                // Removing through the iterator keeps the loop from throwing
                // ConcurrentModificationException.
                it.remove();
            }
        }
    }

    /**
     * Fully releases a holder only once it has been removed from the playlist and has no active
     * periods. It drops the record, calls k with the caller, then calls e and h with the
     * forwarding listener, and clears any pending entry. The holder must have a record from
     * prepareHolderSource, because record is dereferenced without a check.
     */
    public final void maybeReleaseHolder(MediaSourceHolder holder) {
        if (holder.isRemoved && holder.activeMediaPeriods.isEmpty()) {
            MediaSourceListenerRecord record = this.listenersByHolder.remove(holder);
            ForwardingEventListener listenerRecord = record.listenerRecord;
            h_2 mediaSource = record.mediaSource;
            mediaSource.k(record.eventListener);
            mediaSource.e(listenerRecord);
            mediaSource.h(listenerRecord);
            this.holdersPendingRelease.remove(holder);
        }
    }

    /**
     * Stores the holder's record before touching the source. It then attaches the forwarding
     * listener through d and g, each with its own Handler, and finally calls f with the caller,
     * the transfer listener and allocator.
     */
    public final void prepareHolderSource(MediaSourceHolder holder) {
        androidx.media3.exoplayer.source.a_2 mediaSource = holder.mediaSource;
        SourceRefreshCaller caller = new SourceRefreshCaller(this);
        ForwardingEventListener forwardingEventListener = new ForwardingEventListener(holder);
        this.listenersByHolder.put(holder, new MediaSourceListenerRecord(mediaSource, caller, forwardingEventListener));
        int classMarker = Util.classMarker;
        Looper myLooper = Looper.myLooper();
        // Each Handler binds to the calling thread's Looper, or to the main Looper when that
        // thread has none.
        Handler handler1 = new Handler(myLooper == null ? Looper.getMainLooper() : myLooper, null);
        mediaSource.d(handler1, forwardingEventListener);
        myLooper = Looper.myLooper();
        Handler handler = new Handler(myLooper == null ? Looper.getMainLooper() : myLooper, null);
        mediaSource.g(handler, forwardingEventListener);
        mediaSource.f(caller, this.mediaTransferListener, this.allocator);
    }

    /**
     * Releases one media period. The period must be in holdersByMediaPeriod and must be an e_2,
     * whose a field is removed from the holder's activeMediaPeriods. If other periods remain,
     * pending holders are checked again; after that, the owning holder is released if it was
     * removed and is now idle.
     */
    public final void releasePeriod(g_2 mediaPeriod) {
        IdentityHashMap<g_2, MediaSourceHolder> identityHashMap = this.holdersByMediaPeriod;
        MediaSourceHolder holder = identityHashMap.remove(mediaPeriod);
        h_2 mediaSource = holder.mediaSource;
        mediaSource.i(mediaPeriod);
        holder.activeMediaPeriods.remove(((e_2) mediaPeriod).a);
        if (!identityHashMap.isEmpty()) {
            releaseDisabledHolders();
        }
        maybeReleaseHolder(holder);
    }

    /**
     * Listens for one holder: each of its six callbacks turns the source-level window and period
     * into playlist terms, then posts a runnable to the playlist handler. When that resolution
     * fails, the event is dropped. As an inner class it reaches the playlist through
     * MediaSourcePlaylist.this.
     */
    public final class ForwardingEventListener implements i_2, androidx.media3.exoplayer.drm.a_2 {
        public final MediaSourceHolder holder;

        public ForwardingEventListener(MediaSourceHolder mediaSourceHolder) {
            this.holder = mediaSourceHolder;
        }

        // Lets the posted event runnables reach the enclosing playlist.
        MediaSourcePlaylist getPlaylist() {
            return MediaSourcePlaylist.this;
        }

        @Override
        public final void K(int windowIndex, @Nullable h_2.b_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
            Pair<Integer, h_2.b_2> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (resolvedMediaPeriodId != null) {
                MediaSourcePlaylist.this.handler.post(new MediaSourceEventRunnable(this, resolvedMediaPeriodId, loadEventInfo, mediaLoadData, i));
            }
        }

        @Override
        public final void M(int windowIndex, @Nullable h_2.b_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, h_2.b_2> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (resolvedMediaPeriodId != null) {
                MediaSourcePlaylist.this.handler.post(new LoadInfoRunnable(this, resolvedMediaPeriodId, loadEventInfo, mediaLoadData, 0));
            }
        }

        @Override
        public final void N(int windowIndex, @Nullable h_2.b_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException loadException, boolean wasCanceled) {
            Pair<Integer, h_2.b_2> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (resolvedMediaPeriodId != null) {
                MediaSourcePlaylist.this.handler.post(new LoadErrorRunnable(this, resolvedMediaPeriodId, loadEventInfo, mediaLoadData, loadException, wasCanceled));
            }
        }

        @Override
        public final void O(int windowIndex, @Nullable h_2.b_2 mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, h_2.b_2> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (resolvedMediaPeriodId != null) {
                MediaSourcePlaylist.this.handler.post(new MediaDataRunnable(this, resolvedMediaPeriodId, mediaLoadData));
            }
        }

        @Override
        public final void U(int windowIndex, @Nullable h_2.b_2 mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, h_2.b_2> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (resolvedMediaPeriodId != null) {
                MediaSourcePlaylist.this.handler.post(new LoadDataRunnable(this, resolvedMediaPeriodId, loadEventInfo, mediaLoadData));
            }
        }

        @Override
        public final void V(int windowIndex, @Nullable h_2.b_2 mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, h_2.b_2> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
            if (resolvedMediaPeriodId != null) {
                MediaSourcePlaylist.this.handler.post(new MediaDataUpdateRunnable(this, resolvedMediaPeriodId, mediaLoadData));
            }
        }

        @Nullable
        public final Pair<Integer, h_2.b_2> resolveMediaPeriodId(int windowIndex, @Nullable h_2.b_2 mediaPeriodId) {
            h_2.b_2 resolvedId = null;
            if (mediaPeriodId != null) {
                int i = 0;
                while (true) {
                    if (i >= this.holder.activeMediaPeriods.size()) {
                        break;
                    } else if (((h_2.b_2) this.holder.activeMediaPeriods.get(i)).d == mediaPeriodId.d) {
                        Object obj = mediaPeriodId.a;
                        Object obj2 = this.holder.uid;
                        int classMarker = ConcatenatedUids.classMarker;
                        resolvedId = mediaPeriodId.a(Pair.create(obj2, obj));
                        break;
                    } else {
                        i++;
                    }
                }
                if (resolvedId == null) {
                    return null;
                }
            }
            return Pair.create(windowIndex + this.holder.windowOffset, resolvedId);
        }
    }

    /**
     * Groups what maybeReleaseHolder needs in order to detach a source. Despite the names,
     * eventListener holds the SourceRefreshCaller and listenerRecord holds the
     * ForwardingEventListener.
     */
    public static final class MediaSourceListenerRecord {
        public final h_2 mediaSource;
        public final SourceRefreshCaller eventListener;
        public final ForwardingEventListener listenerRecord;

        public MediaSourceListenerRecord(h_2 mediaSource, SourceRefreshCaller caller, ForwardingEventListener forwardingEventListener) {
            this.mediaSource = mediaSource;
            this.eventListener = caller;
            this.listenerRecord = forwardingEventListener;
        }
    }

    /**
     * Removes the holders in [fromIndex, toIndex), working from the end backwards so lower indices
     * stay valid, and subtracts each removed holder's window count from every later offset.
     * Example: with offsets 0, 2, 6 and counts 2, 4, 3, removing index 1 moves the last holder
     * from 6 to 2. If fromIndex is not below toIndex, nothing is removed, and shuffleOrder is
     * never changed.
     */
    public final void removeMediaSourceRange(int fromIndex, int toIndex) {
        for (int i = toIndex - 1; i >= fromIndex; i--) {
            ArrayList holderList = this.mediaSourceHolders;
            MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) holderList.remove(i);
            this.holdersByUid.remove(mediaSourceHolder.uid);
            int i3 = -mediaSourceHolder.mediaSource.o.baseTimeline.getWindowCount();
            for (int i4 = i; i4 < holderList.size(); i4++) {
                ((MediaSourceHolder) holderList.get(i4)).windowOffset += i3;
            }
            // The flag lets a later releasePeriod finish the release when the holder still has
            // active periods at this point.
            mediaSourceHolder.isRemoved = true;
            if (this.isPrepared) {
                maybeReleaseHolder(mediaSourceHolder);
            }
        }
    }
}
