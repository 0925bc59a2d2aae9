package free.video.downloader.converter.music.downloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class DownloadResultActivityTest {

    private static final String SOURCE = "https://example.com/clip.mp4";

    @Test
    public void followsTheTaskOfItsSourceUrlAndNeverMovesTheBarBack() {
        NovaDownloader.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        NovaTask task = new NovaTask();
        task.setTaskId(7);
        task.setSourceUrl(SOURCE);
        task.setMergeStatus(MergeStatus.STATE_RUNNING);
        task.setMergeProgress(40);
        NovaDownloader.INSTANCE.getAllTaskList().add(task);
        NovaDownloader.INSTANCE.notifyListChanged();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadResultActivity.class)
                .putExtra("source_url", SOURCE);
        DownloadResultActivity activity = Robolectric.buildActivity(DownloadResultActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(40, activity.binding.pbDownload.getProgress());
        // Its own close button at the top, no window action bar; share looks disabled until done.
        assertFalse(activity.getSupportActionBar().isShowing());
        int disabledShare = ((ColorDrawable) activity.binding.clShare.getBackground().getCurrent()).getColor();

        task.setMergeProgress(35);
        NovaDownloader.INSTANCE.notifyListChanged();
        ShadowLooper.idleMainLooper();
        assertEquals(40, activity.binding.pbDownload.getProgress());

        task.setMergeStatus(MergeStatus.ALL_COMPLETE);
        NovaDownloader.INSTANCE.notifyListChanged();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.completed), activity.binding.finishedTxt.getText().toString());
        assertTrue(activity.binding.clShare.isEnabled());
        assertNotEquals(disabledShare, ((ColorDrawable) activity.binding.clShare.getBackground().getCurrent()).getColor());
        assertEquals(View.GONE, activity.binding.ivRetry.getVisibility());
    }

    @Test
    public void closesWithoutASourceUrl() {
        DownloadResultActivity activity = Robolectric.buildActivity(DownloadResultActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
