/*
 * Drives a player view under Robolectric from being given a file to playing, pausing, finishing or
 * failing. A shared helper builds the view in a plain activity and registers listeners that append
 * to a shared event list. It then sets the URI and calls start before any surface exists, fires
 * the texture's available callback by hand and drains the main looper. Every expected position
 * follows from simulated milliseconds on the paused main-looper clock, not from real time.
 */
package free.video.downloader.converter.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import app.callbacks.ExoMediaPlayerTest;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The player view opens a file once its render surface exists, plays it, and reports errors. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Keeps listener callbacks in call order, so comparing against a list checks both which
     * callbacks fired and that prepared came before completed.
     */
    private final List<String> events = new ArrayList<>();

    private VideoPlayerView open(File file) {
        VideoPlayerView view = new VideoPlayerView(activity, null);
        activity.setContentView(view);
        view.setOnPreparedListener(p -> events.add("prepared"));
        view.setOnCompletionListener(p -> events.add("completed"));
        view.setVideoURI(Uri.fromFile(file));
        // start runs before the view has a surface, and the test expects playback to begin once
        // the surface arrives.
        view.start();
        // The display hands the texture view its surface.
        TextureView texture = (TextureView) view.getCurrentRenderView().getView();
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // Draining the main looper runs the queued prepare work, so the prepared event is recorded
        // before open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void playsAFileToItsEnd() throws Exception {
        VideoPlayerView view = open(ExoMediaPlayerTest.mp4(activity));
        assertEquals(List.of("prepared"), events);
        assertTrue(view.isPlaying());
        assertEquals(3000, view.getDuration());
        // The paused looper's clock moves by exactly this amount, so one simulated second of play
        // gives position 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1000, view.getCurrentPosition());

        view.pause();
        // While paused, another second of clock time must leave the position at 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(view.isPlaying());
        assertEquals(1000, view.getCurrentPosition());

        view.start();
        // Resuming at 1000, the remaining 2000 ms reach the 3000 ms end, and the extra 500 ms lets
        // the completion callback be posted and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(List.of("prepared", "completed"), events);
        assertTrue(view.isCompleted());
    }

    @Test
    public void aMissingFileShowsTheErrorDialog() {
        // The file is never created, so opening it must raise the error dialog instead of a
        // prepared event.
        open(new File(activity.getCacheDir(), "gone.mp4"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The video file was not found (2005)",
                shadowOf(dialog).getMessage().toString());
    }
}
