/*
 * Runs the adblock workers through WorkManager on a single-thread executor and checks what each
 * one stores. DownloadWorker writes a row into AdRuleDatabase for a file found under the
 * FirebaseApp context's files folder. LocalFileWorker counts the rules in a local file, and
 * UnZipWorker copies a saved file under adblock_filters. Input and results travel as WorkManager
 * Data under KEY_ names, and run() enqueues one request and polls its WorkInfo while idling the
 * main looper.
 */
package com.synerix.android.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.google.firebase.FirebaseApp;
import com.synerix.android.adblock.data.AdRuleDatabase;
import com.synerix.android.adblock.workers.DownloadWorker;
import com.synerix.android.adblock.workers.LocalFileWorker;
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

/** The adblock rule workers (they report through EventAgent, so they wait on App), run by WorkManager, store the rules they are given. */
@RunWith(RobolectricTestRunner.class)
public class AdBlockWorkersTest {
    /**
     * A bracketed header, a ! comment line, a blank line and two rules. LocalFileWorker's expected
     * count of 2 takes in only the two rule lines.
     */
    private static final String RULES = "[Adblock Plus 2.0]\n! comment\n||ads.example^\n\n##.banner\n";
    private Context context;
    private Context storageContext;
    private WorkManager workManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // App's start made the one FirebaseApp (its first test's context): the storage stand-in reads there.
        storageContext = FirebaseApp.initializeApp(context).getApplicationContext();
        try {
            // WorkManager can be initialised once per process. Later test classes hit
            // IllegalStateException and reuse the first instance along with its executor.
            WorkManager.initialize(context, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager for the test run
        }
        workManager = WorkManager.getInstance(context);
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, and returns as soon as the state is
     * finished (succeeded, failed or cancelled), so each caller asserts the state itself.
     */
    private WorkInfo run(Class<? extends androidx.work.ListenableWorker> worker, Data input) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(input).build();
        UUID id = request.getId();
        workManager.enqueue(request);
        // The download listeners run on the main thread while the worker waits on its own.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            // get() blocks on the lookup future. A null info means the request is not visible yet,
            // so polling goes on.
            WorkInfo info = workManager.getWorkInfoById(id).get();
            if (info != null && info.getState().isFinished()) return info;
            Thread.sleep(50);
        }
        throw new AssertionError("worker did not finish");
    }

    @Test
    public void downloadStoresTheRuleRowAndLocalFileCountsTheRules() throws Exception {
        // The rules server is not rebuilt: the file sits in the local folder the storage stand-in reads.
        File object = new File(storageContext.getFilesDir(), "firebase_storage/default/adblock/easylist.txt");
        object.getParentFile().mkdirs();
        Files.write(object.toPath(), RULES.getBytes(StandardCharsets.UTF_8));
        WorkInfo downloaded = run(DownloadWorker.class, new Data.Builder().putString("KEY_FILTER_ID", "1")
                .putString("KEY_FILTER_NAME", "easylist").putString("KEY_RULE_STORAGE_URL", "adblock/easylist.txt")
                .putInt("KEY_RULE_VERSION", 3).build());
        assertEquals(WorkInfo.State.SUCCEEDED, downloaded.getState());
        // The row is read with raw SQL through the open helper. name comes from KEY_FILTER_NAME,
        // storageUrl from KEY_RULE_STORAGE_URL and version 3 from KEY_RULE_VERSION.
        try (Cursor c = AdRuleDatabase.Companion.getInstance(context).getOpenHelper().getReadableDatabase()
                .query("SELECT storageUrl, version FROM ad_rule_data WHERE name = 'easylist'")) {
            assertTrue(c.moveToFirst());
            assertEquals("adblock/easylist.txt", c.getString(0));
            assertEquals(3, c.getInt(1));
        }

        // LocalFileWorker reads the same file directly from KEY_SAVE_PATH, under a different
        // filter id and name.
        WorkInfo local = run(LocalFileWorker.class, new Data.Builder().putString("KEY_FILTER_ID", "2")
                .putString("KEY_SAVE_PATH", object.getPath()).putString("KEY_FILTER_NAME", "local").build());
        assertEquals(WorkInfo.State.SUCCEEDED, local.getState());
        // The -1 default makes a missing output key fail the check rather than pass as 0.
        assertEquals(2, local.getOutputData().getInt("KEY_FILTERS_COUNT", -1));
    }

    @Test
    public void unzipStoresTheTextUnderTheFilterKey() throws Exception {
        File saved = new File(context.getCacheDir(), "rules.txt");
        Files.write(saved.toPath(), RULES.getBytes(StandardCharsets.UTF_8));
        WorkInfo info = run(UnZipWorker.class, new Data.Builder().putString("KEY_FILTER_ID", "7")
                .putString("KEY_SAVE_PATH", saved.getPath()).build());
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // Filter id 7 becomes the key _7, which is also the name of the stored file under
        // adblock_filters in the files folder.
        assertEquals("_7", info.getOutputData().getString("KEY_DOWNLOADED_DATA"));
        // The stored text must match the input byte for byte, including the blank line and the
        // trailing newline.
        assertEquals(RULES, new String(Files.readAllBytes(new File(context.getFilesDir(), "adblock_filters/_7").toPath()), StandardCharsets.UTF_8));
    }
}
