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
        TextView name = list.getChildAt(1).findViewById(R.id.download_fourthTextView);
        TextView size = list.getChildAt(1).findViewById(R.id.download_eighthTextView);
        assertEquals("finished.jpg", name.getText().toString());
        assertEquals("1.00 MB", size.getText().toString());
    }

    /** The downloads screen started as the app starts it, its list laid out. */
    private static RecyclerView shownList() {
        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A finished download of the engine, its file on disk, shown on the downloads screen. */
    private static RecyclerView screenWithFinishedFile(File file, int fileType) throws Exception {
        NovaDownloader.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        NovaDownloader.INSTANCE.getAllTaskList().clear();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        NovaTask task = task(31, file.getName(), MergeStatus.ALL_COMPLETE, 3);
        task.setLocalUri(file.toURI().toString());
        task.setFileType(fileType);
        NovaDownloader.INSTANCE.getAllTaskList().add(task);
        NovaDownloader.INSTANCE.notifyListChanged();
        return shownList();
    }

    @Test
    public void renamesOneThroughTheMoreSheet() throws Exception {
        RecyclerView list = screenWithFinishedFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.mp4"), 1);
        list.getChildAt(0).performLongClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof TaskMoreDialog);
        more.findViewById(R.id.tv_rename).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RenameTaskDialog);

        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.nameInput)).setText("new.mp4");
        rename.findViewById(R.id.positiveBtn).performClick();
        await(() -> list.getChildCount() == 1 && "new.mp4".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.download_fourthTextView)).getText().toString()));
    }

    @Test
    public void deletesOneAfterTheConfirm() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");
        RecyclerView list = screenWithFinishedFile(file, 1);
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(file.exists());
    }

    @Test
    public void opensADownloadedImageInThePreview() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        RecyclerView list = screenWithFinishedFile(file, 2);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        list.getChildAt(0).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(ImgPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(31, intent.getLongExtra("task_id_from_key", 0));

        ImgPreviewActivity preview = Robolectric.buildActivity(ImgPreviewActivity.class, intent).setup().get();
        ImageView image = preview.findViewById(R.id.preview_image);
        await(() -> image.getDrawable() != null);
        preview.findViewById(R.id.preview_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
