/*
 * Deferred debug text for a track change, built only when invoke runs. It keeps whether the track
 * groups were empty and reads the activity's video and audio flags at call time, giving for
 * example "MediaPlayerTT:: onTracksChanged: false, true, true".
 */
package free.video.downloader.converter.music.view.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TracksMessage extends Lambda implements Function0 {
    public final boolean tracksEmpty;
    public final CustomPlayerActivity activity;

    public TracksMessage(boolean z, CustomPlayerActivity customPlayerActivity) {
        super(0);
        this.tracksEmpty = z;
        this.activity = customPlayerActivity;
    }

    @Override
    public final Object invoke() {
        boolean z = this.tracksEmpty;
        CustomPlayerActivity customPlayerActivity = this.activity;
        return "MediaPlayerTT:: onTracksChanged: " + z + ", " + customPlayerActivity.isSupportVideo + ", " + customPlayerActivity.isSupportAudio;
    }
}
