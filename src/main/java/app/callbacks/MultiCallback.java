package app.callbacks;

import android.view.View;

import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.DataSource;

import free.video.downloader.converter.music.player.VideoPlayerView;

/**
 * The player view's data source factory for content URIs; value is the VideoPlayerView.
 */
public final class MultiCallback implements DataSource.Factory {
    public final Object value;

    public MultiCallback(Object obj) {
        value = obj;
    }

    @Override
    public DataSource createDataSource() {
        View view = (VideoPlayerView) value;
        int[] iArr = VideoPlayerView.aspectRatioModes;
        // The content data source is built from the player view's context.
        return new ContentDataSource(view.getContext());
    }
}
