/*
 * Tests DownloadingActivity against the shared task list of the NovaDownloader engine. Tasks are
 * either put straight into the list or downloaded from a local MockWebServer, and
 * notifyListChanged publishes them. shownList starts the screen and lays out its RecyclerView at a
 * fixed size so that rows exist as child views. From a row the tests open the video player or the
 * image preview, and from the long-press sheet they rename or delete the task. Each test clears
 * the list first, because the engine is one object for the process.
 */
package free.video.downloader.converter.music.downloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity;
import java.io.FileOutputStream;
import org.robolectric.shadows.ShadowApplication;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import app.callbacks.ExoMediaPlayerTest;
import com.synerix.android.downloader.bean.DownloadStatsBean;
import download.DownloadItem;
import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.player.VideoPlayerView;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.android.controller.ActivityController;
import testutil.Engines;
import app.dialog.RenameTaskDialog;
import app.dialog.TaskMoreDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;
import free.video.downloader.converter.music.R;
import media.info.db.MergeStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Waits.await;

/** The downloads screen lists the engine's tasks; a finished one shows its total size as Android formats it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingActivityTest {

    /**
     * Builds a task with the given id, name, status and total size. A finished task has all its
     * bytes and any other has half, so a running task of 2,000,000 shows 1,000,000 done.
     */
    private static NovaTask task(long id, String name, MergeStatus status, long size) {
        NovaTask task = new NovaTask();
        task.setTaskId(id);
        task.setName(name);
        task.setMergeStatus(status);
        task.setTotalSize(size);
        task.setCurrentSize(status == MergeStatus.ALL_COMPLETE ? size : size / 2);
        return task;
    }

    @Test
    public void listsRunningAndFinishedTasks() {
        NovaDownloader.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        // The engine is a process singleton: drop the tasks earlier tests left in its list.
        NovaDownloader.INSTANCE.getAllTaskList().clear();
        NovaDownloader.INSTANCE.getAllTaskList().add(task(1, "running.mp4", MergeStatus.STATE_RUNNING, 2_000_000));
        NovaDownloader.INSTANCE.getAllTaskList().add(task(2, "finished.jpg", MergeStatus.ALL_COMPLETE, 1_000_000));
        NovaDownloader.INSTANCE.notifyListChanged();

        RecyclerView list = shownList();

        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the finished task, which was added second, so the rows follow the list's
        // order.
        TextView name = list.getChildAt(1).findViewById(R.id.download_fourthTextView);
        TextView size = list.getChildAt(1).findViewById(R.id.download_eighthTextView);
        assertEquals("finished.jpg", name.getText().toString());
        // 1,000,000 bytes shows as 1.00 MB, so the size uses decimal units; counted in 1024s it
        // would read 0.95.
        assertEquals("1.00 MB", size.getText().toString());
    }

    /** The downloads screen started as the app starts it, its list laid out. */
    private static RecyclerView shownList() {
        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        // Runs what setup posted to the main looper before the list is measured and laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        // Without a measure and layout pass the RecyclerView has no child rows, and 1080 by 1920
        // leaves room for every row used here.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A finished download of the engine, its file on disk, shown on the downloads screen. */
    private static RecyclerView screenWithFinishedFile(File file, int fileType) throws Exception {
        NovaDownloader.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        NovaDownloader.INSTANCE.getAllTaskList().clear();
        // Three bytes match the task's total size of 3, so the finished task points at a real file
        // of its full size.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        NovaTask task = task(31, file.getName(), MergeStatus.ALL_COMPLETE, 3);
        // The task refers to the file by its absolute path, and the delete test checks that this
        // file is gone afterwards.
        task.setLocalUri(file.getAbsolutePath());
        task.setFileType(fileType);
        NovaDownloader.INSTANCE.getAllTaskList().add(task);
        NovaDownloader.INSTANCE.notifyListChanged();
        return shownList();
    }

    /** A video downloaded by the engine from a local server, opened from its row: the player plays the finished file. */
    @Test
    public void opensADownloadedVideoInThePlayer() throws Exception {
        // The clip is the media file that ExoMediaPlayerTest provides, and the 3000 ms duration
        // checked below is that file's length.
        byte[] clip = Files.readAllBytes(ExoMediaPlayerTest.mp4(RuntimeEnvironment.getApplication()).toPath());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return Engines.ranged(request, clip, "video/mp4");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Engines.setUp();
        // The list is cleared so that the download started next is the only task, at index 0.
        NovaDownloader.INSTANCE.getAllTaskList().clear();
        DownloadItem item = new DownloadItem(server.url("/clip.mp4").toString());
        item.getMediaUrlList().add(item.getSourceUrl());
        item.setName("clip");
        item.setMimeType("video/mp4");
        NovaDownloader.INSTANCE.download(Collections.singletonList(item),
                new DownloadStatsBean(null, "WEB_PAGE", true, false, null, null, false));
        NovaTask task = NovaDownloader.INSTANCE.getAllTaskList().get(0);
        ActivityController<VidmaVideoActivity> player = null;
        try {
            // Both conditions are needed: the file must be complete, and the engine must have no
            // work left that could overlap the click and the later delete.
            await(() -> task.getMergeStatus() == MergeStatus.ALL_COMPLETE && Engines.settled());
            shownList().getChildAt(0).performClick();
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // The row starts the player through the application, so the started intent is read
            // from the application's shadow once it appears.
            await(() -> app.peekNextStartedActivity() != null);
            // Robolectric does not start activities by itself, so the player is built by hand from
            // the intent the row started.
            player = Robolectric.buildActivity(VidmaVideoActivity.class, app.getNextStartedActivity()).setup();
            VideoPlayerView video = player.get().binding.videoView;
            // The display hands the texture view its surface.
            ((TextureView) video.getCurrentRenderView().getView()).getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
            ShadowLooper.idleMainLooper();
            assertEquals(3000, video.getDuration());
            // Reopened from the finished file on resume (resumeCachedTask) it waits at 0; its play button plays it.
            player.get().binding.ivPlayBtn.performClick();
            // After one second of looper time, a position of at least 1000 ms shows that playback
            // advanced with the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue(video.isPlaying());
            assertTrue(video.getCurrentPosition() >= 1000);
        } finally {
            if (player != null) player.pause().stop().destroy();
            // The task is deleted and its posted work run before the engine's database closes, in
            // the same order as the other tests' cleanup.
            NovaDownloader.INSTANCE.deleteTask(task);
            ShadowLooper.idleMainLooper();
            Engines.closeDatabase();
            server.shutdown();
        }
    }

    @Test
    public void renamesOneThroughTheMoreSheet() throws Exception {
        RecyclerView list = screenWithFinishedFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.mp4"), 1);
        // A long press opens TaskMoreDialog for the row; its rename entry leads to
        // RenameTaskDialog, which may appear only after posted work, hence the wait.
        list.getChildAt(0).performLongClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof TaskMoreDialog);
        more.findViewById(R.id.tv_rename).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RenameTaskDialog);

        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.nameInput)).setText("new.mp4");
        rename.findViewById(R.id.positiveBtn).performClick();
        // The wait ends when the single row shows the new name, which covers the rename's work
        // finishing some time after the click.
        await(() -> list.getChildCount() == 1 && "new.mp4".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.download_fourthTextView)).getText().toString()));
    }

    @Test
    public void deletesOneAfterTheConfirm() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");
        RecyclerView list = screenWithFinishedFile(file, 1);
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove).performClick();
        // tv_remove opens the confirm dialog, which becomes the latest dialog, and btnYes confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        // Deleting the task also removes its file from disk.
        assertFalse(file.exists());
    }

    @Test
    public void opensADownloadedImageInThePreview() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        RecyclerView list = screenWithFinishedFile(file, 2);
        // The PNG is written after the row is shown but before the click, so the preview finds a
        // decodable 8 by 8 image at the task's path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        list.getChildAt(0).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(ImgPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The preview receives the task id, 31, rather than a path, under task_id_from_key.
        assertEquals(31, intent.getLongExtra("task_id_from_key", 0));

        ImgPreviewActivity preview = Robolectric.buildActivity(ImgPreviewActivity.class, intent).setup().get();
        ImageView image = preview.findViewById(R.id.preview_image);
        // The image is not set at once, so the test waits until the view has a drawable.
        await(() -> image.getDrawable() != null);
        preview.findViewById(R.id.preview_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
