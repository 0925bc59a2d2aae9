package free.video.downloader.converter.music.ui.importprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity;
import java.io.File;
import media.info.db.MergeStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Pending: needs the screen knot (BaseActivity) in the build. */
@RunWith(RobolectricTestRunner.class)
public class ImportPrivateActivityTest {

    private static NovaTask task(String name, MergeStatus status, File file) {
        NovaTask task = new NovaTask();
        task.setName(name);
        task.setMergeStatus(status);
        task.setLocalUri(file.toURI().toString());
        return task;
    }

    @Test
    public void importListsPublicFinishedFilesAndPrivateListThePrivateOnes() {
        Context context = RuntimeEnvironment.getApplication();
        NovaDownloader.INSTANCE.setApplicationContext(context);
        File privateDir = new File(context.getFilesDir(), NovaDownloader.PRIVATE_DIR);
        NovaDownloader.INSTANCE.getAllTaskList().add(task("public.mp4", MergeStatus.ALL_COMPLETE, new File(context.getCacheDir(), "public.mp4")));
        NovaDownloader.INSTANCE.getAllTaskList().add(task("running.mp4", MergeStatus.STATE_RUNNING, new File(context.getCacheDir(), "running.mp4")));
        NovaDownloader.INSTANCE.getAllTaskList().add(task("secret.mp4", MergeStatus.ALL_COMPLETE, new File(privateDir, "secret.mp4")));
        NovaDownloader.INSTANCE.notifyListChanged();

        ImportPrivateActivity importScreen = Robolectric.buildActivity(ImportPrivateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = importScreen.findViewById(R.id.taskList);
        assertEquals(1, list.getAdapter().getItemCount());
        importScreen.findViewById(R.id.selectAllView).performClick();
        assertTrue(importScreen.getTaskAdapter().getItems().get(0).isSelected());
        importScreen.findViewById(R.id.importButton).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());

        PrivateDownloadsActivity privateScreen = Robolectric.buildActivity(PrivateDownloadsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView privateList = privateScreen.findViewById(R.id.rcy_all);
        assertEquals(1, privateList.getAdapter().getItemCount());
        assertEquals("secret.mp4", privateScreen.getAdapter().getItems().get(0).getName());
        privateScreen.findViewById(R.id.txt_select_all).performClick();
        assertEquals(2, privateScreen.getBinding().getSelection().getSelection().get());
    }
}
