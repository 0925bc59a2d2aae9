package free.video.downloader.converter.music.downloading;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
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
import org.robolectric.shadows.ShadowLooper;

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

        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(1).findViewById(R.id.download_fourthTextView);
        TextView size = list.getChildAt(1).findViewById(R.id.download_eighthTextView);
        assertEquals("finished.jpg", name.getText().toString());
        assertEquals("1.00 MB", size.getText().toString());
    }
}
