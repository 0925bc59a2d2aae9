/*
 * Runnable that opens a platform media-metrics playback session, optionally registers it with the
 * player's analytics collector, and stores the session's log id in the shared player-id holder.
 * The id is written under the holder's lock, and only while the current id is still the none
 * value.
 */
package app.bridge;

import app.analytics.MetricsListener;
import app.analytics.PlayerId;
import app.analytics.SessionIds;
import app.util.Assertions;
import app.util.Logger;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public final class MetricsSessionTask implements Runnable {

    public final Context context;
    public final boolean enabled;
    public final PlayerImpl player;
    public final PlayerId sessionHolder;

    public MetricsSessionTask(Context context, boolean enabled, PlayerImpl player, PlayerId sessionHolder) {
        this.context = context;
        this.enabled = enabled;
        this.player = player;
        this.sessionHolder = sessionHolder;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        boolean enabled = this.enabled;
        PlayerImpl player = this.player;
        PlayerId holder = this.sessionHolder;
        // getSystemService yields null when the metrics service is absent. In that case a warning
        // is logged and the method returns without registering or storing anything.
        MediaMetricsManager metricsManager = (MediaMetricsManager) ctx.getSystemService("media_metrics");
        MetricsListener metricsSession = metricsManager == null ? null : new MetricsListener(ctx, metricsManager.createPlaybackSession());
        if (metricsSession == null) {
            Logger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return;
        }
        // When enabled is false the session is still created and its id still recorded. Only
        // forwarding of analytics events is skipped.
        if (enabled) {
            player.analyticsCollector.addListener(metricsSession);
        }
        LogSessionId logSessionId = metricsSession.playbackSession.getSessionId();
        // Locking the holder makes the check and the write one step for any other code that
        // synchronizes on the same object.
        synchronized (holder) {
            PlayerId.SessionHolder idHolder = holder.sessionHolder;
            idHolder.getClass();
            LogSessionId currentId = idHolder.logSessionId;
            LogSessionId noneId = LogSessionId.LOG_SESSION_ID_NONE;

            // Requires the current id to be the none value according to SessionIds.isNone.
            // Otherwise the state check throws before the new id is written.
            Assertions.checkState(SessionIds.isNone(currentId));
            idHolder.logSessionId = logSessionId;
        }
    }
}
