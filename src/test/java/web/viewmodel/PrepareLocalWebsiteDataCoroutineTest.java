/*
 * Seeds the common_sp preferences with a JSON list of two legacy links under
 * local_memory_link_key, then runs PrepareLocalWebsiteDataCoroutine twice against an initialised
 * label database. The first run must hand the callback both URLs and turn is_use_label_old_data
 * off. The second run must still deliver exactly two labels, so the links were not added again.
 * The suspend prepare is driven from Java through runBlocking, passing the continuation by hand.
 */
package web.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import free.video.downloader.converter.music.App;
import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.data.db.LabelBeanDatabase;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pending until the browser screen's knot compiles (App, the view model package): the tabs load,
 * and the links that older versions saved become tabs once.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareLocalWebsiteDataCoroutineTest {
    @Test
    public void legacyLinksBecomeTabsOnce() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        LabelBeanDatabase.Companion.init(app);
        SharedPreferences prefs = app.getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        prefs.edit().putString("local_memory_link_key",
                "[{\"title\":\"A\",\"url\":\"https://a.example/\"},{\"title\":\"B\",\"url\":\"https://b.example/\"}]").commit();

        List<LabelData> loaded = new ArrayList<>();
        // The callback keeps every list it receives; as a Kotlin function type it must return
        // Unit.
        PrepareLocalWebsiteDataCoroutine task = new PrepareLocalWebsiteDataCoroutine(list -> {
            loaded.addAll(list);
            return kotlin.Unit.INSTANCE;
        });
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> task.prepare(cont));

        Set<String> urls = new HashSet<>();
        for (LabelData label : loaded) urls.add(label.url);
        assertEquals(Set.of("https://a.example/", "https://b.example/"), urls);
        // The default is true, so this passes only if the first run wrote false.
        assertFalse(prefs.getBoolean("is_use_label_old_data", true));

        loaded.clear();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> task.prepare(cont));
        assertEquals(2, loaded.size());
    }
}
