/*
 * Exercises the full-screen player activity the way the downloads list reaches it. A completed
 * task goes to PlayTaskHelper from a throwaway list activity, and the intent it starts is captured
 * and used to build the player. The open helper then supplies the texture surface by hand and
 * idles the main looper. Each test then drives clicks, raw touches or the speed ruler and checks
 * position, speed, lock state or the error dialog against the simulated clock. The controller
 * field holds the live player so tearDown can pause, stop and destroy it, steps the resume test
 * also runs itself to store the position.
 */
package free.video.downloader.converter.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import app.callbacks.ExoMediaPlayerTest;
import app.common.PlayTaskHelper;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView;
import free.video.downloader.converter.music.player.view.RulerView;
import free.video.downloader.converter.music.player.view.VideoSpeedDialog;
import com.synerix.android.downloader.db.task.NovaTask;
import java.io.File;
import java.time.Duration;
import media.info.db.MergeStatus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The player as the downloads list opens it (PlayTaskHelper from the item's play button). */
@RunWith(RobolectricTestRunner.class)
public class VidmaVideoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open, and a second open overwrites it, so tearDown finishes the most recently opened
     * player.
     */
    private ActivityController<VidmaVideoActivity> controller;

    @After
    public void tearDown() {
        // Stays null when a test fails before open assigns it, hence the check.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Advances the paused main looper by ms of simulated time, running every task due by then;
     * idle(0) runs only tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finished task of the given file, opened from its list item's play button. */
    private VidmaVideoActivity open(File file) {
        NovaTask task = new NovaTask();
        task.setTaskId(41);
        task.setName("clip");
        task.setLocalUri(file.getAbsolutePath());
        // Marked fully complete, the task counts as a finished download when handed to the player.
        task.setMergeStatus(MergeStatus.ALL_COMPLETE);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the started intent instead of launching it, so it is read back from
        // the list activity below.
        PlayTaskHelper.INSTANCE.startPlayer(list, task, "play_btn");
        Intent intent = shadowOf(list).getNextStartedActivity();
        // setup runs create, start, postCreate, resume and visible, so the player is on screen
        // before the surface is supplied.
        controller = Robolectric.buildActivity(VidmaVideoActivity.class, intent).setup();
        VidmaVideoActivity activity = controller.get();
        // The display hands the texture view its surface.
        TextureView texture = (TextureView) activity.binding.videoView.getCurrentRenderView().getView();
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        idle(0);
        return activity;
    }

    private static void touch(View view, int action, float x, long time) {
        // The y stays at 200 and the meta state at 0, so only the horizontal position and the
        // event time vary between calls.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 200, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain come from a pool, so each one is returned after dispatch.
        event.recycle();
    }

    @Test
    public void aFinishedVideoPlaysAndPauses() throws Exception {
        VidmaVideoActivity activity = open(ExoMediaPlayerTest.mp4(app));
        VideoPlayerView view = activity.binding.videoView;
        assertTrue(view.isPlaying());
        assertFalse(activity.getSupportActionBar().isShowing()); // full screen, no window action bar
        idle(1000);
        assertEquals(1000, view.getCurrentPosition());

        // The play button toggles, so clicking it while playing pauses.
        activity.binding.ivPlayBtn.performClick();
        idle(1000);
        assertFalse(view.isPlaying());
        assertEquals(1000, view.getCurrentPosition());
    }

    @Test
    public void aHorizontalDragSeeksAndPlaysOn() throws Exception {
        VidmaVideoActivity activity = open(ExoMediaPlayerTest.mp4(app));
        VideoPlayerView view = activity.binding.videoView;
        // Half a second of play puts the position at 500 before the drag.
        idle(500);
        // A 3 s clip: 1000 px of drag spans 9 s, so 100 px to the right moves 900 ms on.
        touch(view, MotionEvent.ACTION_DOWN, 100, 0);
        // The expected 1400 is 500 plus 900 for the 100 px between the two moves, so the first
        // move's 60 px do not count toward the seek.
        touch(view, MotionEvent.ACTION_MOVE, 160, 10);
        touch(view, MotionEvent.ACTION_MOVE, 260, 20);
        touch(view, MotionEvent.ACTION_UP, 260, 30);
        // The seek has landed by the time the finger lifts, before any more clock time passes.
        assertEquals(1400, view.getCurrentPosition());
        idle(200);
        assertTrue(view.isPlaying());
        // Playback goes on from 1400, so 200 ms later the position is 1600.
        assertEquals(1600, view.getCurrentPosition());
    }

    @Test
    public void theSpeedDialogChangesTheSpeed() throws Exception {
        VidmaVideoActivity activity = open(ExoMediaPlayerTest.mp4(app));
        VideoPlayerView view = activity.binding.videoView;
        // The dialog is shown as a fragment under the tag looked up below, once the looper has run
        // the transaction.
        activity.binding.ivVSpeed.performClick();
        idle(0);
        VideoSpeedDialog dialog = (VideoSpeedDialog) activity.getSupportFragmentManager().findFragmentByTag("video_speed");
        RulerView ruler = dialog.requireView().findViewById(R.id.speed_ruler);
        // The ruler spans 0.25x to 4x: 2x lies at 7/15 of its width.
        float x = ruler.getPaddingLeft() + (ruler.getWidth() - ruler.getPaddingLeft() - ruler.getPaddingRight()) * 7f / 15;
        // A lone up event on the ruler picks the value; no down or move event is sent.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(2f, view.getSpeed(), 0f);
        int from = view.getCurrentPosition();
        idle(500);
        // At 2x, 500 ms of clock time moves the position 1000 ms.
        assertEquals(from + 1000, view.getCurrentPosition());
    }

    @Test
    public void theLockKeepsGesturesAndControlsAwayUntilUnlocked() throws Exception {
        VidmaVideoActivity activity = open(ExoMediaPlayerTest.mp4(app));
        GestureControlVideoView view = activity.binding.videoView;
        // The lock icon shows from the start; locking hides the title bar but keeps the lock
        // visible so a second click can unlock.
        assertEquals(View.VISIBLE, activity.binding.ivLock.getVisibility());
        activity.binding.ivLock.performClick();
        assertTrue(view.getGestureLocked());
        assertEquals(View.GONE, activity.binding.titleLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.ivLock.getVisibility());

        activity.binding.ivLock.performClick();
        assertFalse(view.getGestureLocked());
        assertEquals(View.VISIBLE, activity.binding.titleLayout.getVisibility());
    }

    @Test
    public void reopeningResumesWhereItWasLeft() throws Exception {
        File clip = ExoMediaPlayerTest.mp4(app);
        VidmaVideoActivity first = open(clip);
        idle(1200);
        // The position on leaving is kept.
        int left = first.binding.videoView.getCurrentPosition();
        // The stored value must be well past the start for the resume check to mean anything.
        assertTrue(left > 800);
        // Destroying the first player is what stores its position; the second open uses the same
        // file and task id 41.
        controller.pause().stop().destroy();
        VidmaVideoActivity activity = open(clip);
        // Reopening the same task starts at the stored position rather than at zero.
        assertEquals(left, activity.binding.videoView.getCurrentPosition());
    }

    @Test
    public void aMissingFileShowsTheErrorDialog() {
        VidmaVideoActivity activity = open(new File(app.getCacheDir(), "gone.mp4"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The video file was not found (2005)", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog leaves the player's controls showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(View.VISIBLE, activity.binding.videoControlContainer.getVisibility());
    }
}
