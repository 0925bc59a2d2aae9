package com.synerix.android.adblock;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.synerix.android.adblock.workers.UnZipWorker;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The unzip worker, run by WorkManager, keeps the filter text under its key. */
@RunWith(RobolectricTestRunner.class)
public class UnZipWorkerTest {
    private static final String RULES = "[Adblock Plus 2.0]\n! comment\n||ads.example^\n\n##.banner\n";
    private Context context;
    private WorkManager workManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        try {
            WorkManager.initialize(context, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager for the test run
        }
        workManager = WorkManager.getInstance(context);
    }

    private WorkInfo run(Class<? extends androidx.work.ListenableWorker> worker, Data input) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(input).build();
        UUID id = request.getId();
        workManager.enqueue(request);
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            WorkInfo info = workManager.getWorkInfoById(id).get();
            if (info != null && info.getState().isFinished()) return info;
            Thread.sleep(50);
        }
        throw new AssertionError("worker did not finish");
    }

    @Test
    public void unzipStoresTheTextUnderTheFilterKey() throws Exception {
        File saved = new File(context.getCacheDir(), "rules.txt");
        Files.write(saved.toPath(), RULES.getBytes(StandardCharsets.UTF_8));
        WorkInfo info = run(UnZipWorker.class, new Data.Builder().putString("KEY_FILTER_ID", "7")
                .putString("KEY_SAVE_PATH", saved.getPath()).build());
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals("_7", info.getOutputData().getString("KEY_DOWNLOADED_DATA"));
        assertEquals(RULES, new String(Files.readAllBytes(new File(context.getFilesDir(), "adblock_filters/_7").toPath()), StandardCharsets.UTF_8));
    }
}
