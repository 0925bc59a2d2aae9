package app.callbacks;

import android.view.View;

import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.DataSource;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import free.video.downloader.converter.music.player.VideoPlayerView;

/**
 * One object serves four callback interfaces, and each method casts value to a different type, so
 * an instance works through only one of them.
 */
public final class MultiCallback implements DataSource.Factory, G6.a_2.a_3, B0.p_2.a_2, Continuation {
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

    @Override
    public Object execute() {
        ((E6.q_2) value).i.d();
        return null;
    }

    @Override
    public void invoke(Object obj) {
        F0.E0_2 playbackInfo = (F0.E0_2) value;
        ((y0.v_2.c_2) obj).m(playbackInfo.i.d);
    }

    @Override
    public Object then(Task task) {
        // The task result is handed to the coordinator's static handler together with the
        // coordinator.
        return SessionReportingCoordinator.b((SessionReportingCoordinator) value, task);
    }
}
