/*
 * Follows one file through the private-folder import. The shared downloader task list is seeded
 * with a finished public task, a running one and a finished task already in the private folder.
 * The test then drives the private screen, the import screen it starts and the confirm dialog in
 * turn. The import screen offers only the finished public task, and after confirming, the private
 * screen must grow to two rows. The downloads screen and a fresh private screen then check that
 * the moved task left the public list and that the folder reopens with both files.
 */
package free.video.downloader.converter.music.ui.importprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.downloading.DownloadingActivity;
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import media.info.db.MergeStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import static testutil.Waits.await;

/** The private folder's import: a finished public file moves in and is listed there only; the folder reopens with it. */
@RunWith(RobolectricTestRunner.class)
public class ImportPrivateActivityTest {

    /**
     * Sets only name, merge status and path; every other task field keeps its default.
     */
    private static NovaTask task(String name, MergeStatus status, File file) {
        NovaTask task = new NovaTask();
        task.setName(name);
        task.setMergeStatus(status);
        task.setLocalUri(file.getAbsolutePath());
        return task;
    }

    @Test
    public void importMovesAFinishedFileIntoThePrivateListOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The downloader is a shared singleton, so it is pointed at this run's context and its
        // list cleared before seeding.
        NovaDownloader.INSTANCE.setApplicationContext(context);
        NovaDownloader.INSTANCE.getAllTaskList().clear();
        File privateDir = new File(context.getFilesDir(), NovaDownloader.PRIVATE_DIR);
        File publicFile = new File(context.getCacheDir(), "public.mp4");
        // Only this file is written, so the move has real content to carry; the other two paths
        // never exist on disk.
        Files.write(publicFile.toPath(), new byte[] {1, 2, 3});
        NovaTask moved = task("public.mp4", MergeStatus.ALL_COMPLETE, publicFile);
        NovaDownloader.INSTANCE.getAllTaskList().add(moved);
        NovaDownloader.INSTANCE.getAllTaskList().add(task("running.mp4", MergeStatus.STATE_RUNNING, new File(context.getCacheDir(), "running.mp4")));
        NovaDownloader.INSTANCE.getAllTaskList().add(task("secret.mp4", MergeStatus.ALL_COMPLETE, new File(privateDir, "secret.mp4")));
        // Notifies observers so screens built afterwards see the seeded tasks.
        NovaDownloader.INSTANCE.notifyListChanged();

        PrivateDownloadsActivity privateScreen = Robolectric.buildActivity(PrivateDownloadsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Only the task under the private directory is listed here.
        assertEquals(1, privateScreen.getAdapter().getItemCount());
        privateScreen.findViewById(R.id.import_file_button).performClick();
        Intent next = shadowOf(privateScreen).getNextStartedActivity();

        ImportPrivateActivity importScreen = Robolectric.buildActivity(ImportPrivateActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = importScreen.findViewById(R.id.taskList);
        // Of the three tasks, only the finished public one is offered: the running task and the
        // already private one are left out.
        assertEquals(1, list.getAdapter().getItemCount());
        // A row's box carries no label of its own.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.download_checkBox)).getText().toString());
        // Select all is clicked rather than the row's box, and its selected state is read after
        // the looper runs the update.
        importScreen.findViewById(R.id.selectAllView).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(importScreen.findViewById(R.id.selectAllView).isSelected());
        importScreen.findViewById(R.id.importButton).performClick();
        // btnYes in the confirm dialog starts the import, after which the import screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(importScreen.isFinishing());

        // The move is not done when the click returns, so the test waits until the private list
        // holds both files.
        await(() -> privateScreen.getAdapter().getItemCount() == 2);
        privateScreen.findViewById(R.id.txt_select_all).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(privateScreen.findViewById(R.id.txt_select_all).isSelected());
        // Select all in the private screen counts both rows, so the moved task is a normal
        // selectable entry.
        assertEquals(2, privateScreen.getBinding().getSelection().getSelection().get());
        // The task's path now lies in the private folder, and the file exists there.
        assertTrue(NovaDownloader.INSTANCE.isPrivateFile(moved.getLocalUri()));
        assertTrue(new File(moved.getLocalUri()).exists());
        DownloadingActivity downloads = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, downloads.getAdapter().getItemCount());
        // The downloads screen keeps only the running task; the moved file and the already private
        // one are excluded.
        assertEquals("running.mp4", downloads.getAdapter().getItems().get(0).getName());
        PrivateDownloadsActivity again = Robolectric.buildActivity(PrivateDownloadsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // A newly built private screen reads the same two tasks, so the result does not depend on
        // the screens that did the import.
        assertEquals(2, again.getAdapter().getItemCount());
    }
}
