/*
 * Writes three files into a .Statuses folder under the cache directory and lists it through
 * WaViewModel. It then saves one status with downloadAllTask and deletes that saved copy with
 * DeleteConfirmClick. After each step it checks what the status and history LiveData hold.
 */
package whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import app.savedrecords.WaStatus;
import content.MediaType;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WhatsApp statuses: a status folder is listed, one status is saved and shows in the saved tab, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class WaStatusSaveTest {

    /**
     * Writes the text as UTF-8, replacing any existing file; the stream is closed even if the
     * write fails.
     */
    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void statusIsListedSavedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getCacheDir(), ".Statuses");
        folder.mkdirs();
        write(new File(folder, "a.jpg"), "picture");
        write(new File(folder, "b.mp4"), "clip");
        write(new File(folder, "notes.txt"), "not media");
        WaViewModel vm = new WaViewModel(app);

        vm.loadStatuses(Uri.fromFile(folder));
        List<WaStatus> statuses = vm.getStatusSource().getData().getValue();
        // Two of three files: notes.txt is not counted, only the .jpg and the .mp4.
        assertEquals(2, statuses.size());
        // The test does not rely on list order, so the picture is picked by name.
        WaStatus picture = statuses.get(0).getName().equals("a.jpg") ? statuses.get(0) : statuses.get(1);
        assertEquals(MediaType.DEFAULT, picture.getType());
        assertNull(picture.getSavedUri());
        assertTrue(vm.getHistorySource().getData().getValue().isEmpty());

        // On the IO dispatcher, as DownloadAllClick runs it (Room refuses the main thread).
        BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, cont) -> DownloadAllTaskKt.downloadAllTask(vm, picture, cont));

        List<WaStatus> saved = vm.getHistorySource().getData().getValue();
        assertEquals(1, saved.size());
        assertEquals("a.jpg", saved.get(0).getName());
        // The saved record's URI is read as a file path, and the copy must hold the original's
        // bytes.
        File copy = new File(saved.get(0).getUri().getPath());
        assertEquals("picture", new String(java.nio.file.Files.readAllBytes(copy.toPath()), "UTF-8"));
        // Reloaded with no new folder: the same status now carries the saved copy.
        for (WaStatus status : vm.getStatusSource().getData().getValue()) {
            if (status.getName().equals("a.jpg")) assertNotNull(status.getSavedUri());
        }

        // Confirmed with a null view. Afterwards the history is empty while the status file in the
        // folder remains, so only the saved copy is removed.
        new DeleteConfirmClick(new MediaAdapter(1, vm.getHistorySource(), vm), saved.get(0)).onClick(null);
        assertTrue(vm.getHistorySource().getData().getValue().isEmpty());
        assertTrue(new File(folder, "a.jpg").exists());
    }
}
