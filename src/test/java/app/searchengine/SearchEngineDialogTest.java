/*
 * Drives the search-engine dialog on a bare activity and checks two things: which entry in its
 * adapter's engine list ends up selected, and what Done stores under user_pref_search_engine. The
 * key is removed before each test, so any stored value can only come from that test's own Done
 * click.
 */
package app.searchengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.base.UserPrefs;
import free.video.downloader.converter.music.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search-engine picker: one engine stays selected, and Done saves it for the browser. */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineDialogTest {

    // Read through the app's own preferences object, which App's start may have built already.
    private static String savedEngine(Context context) {
        // The empty-string default separates a key that was never saved from a stored engine name.
        return UserPrefs.INSTANCE.getAppPrefs().getString("user_pref_search_engine", "");
    }

    @Before
    public void noEngineSavedYet() {
        // commit() writes synchronously, so the key is gone before the test body runs, whatever an
        // earlier test left in the shared preferences object.
        UserPrefs.INSTANCE.getAppPrefs().edit().remove("user_pref_search_engine").commit();
    }

    @Test
    public void tappedEngineIsTheOnlySelectionAndDoneSavesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchEngineDialog dialog = new SearchEngineDialog(activity);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rvList);
        // The list has no window size under Robolectric, so it is measured and laid out by hand to
        // create its row views. The 2000-pixel height must hold at least four rows, because child
        // 3 is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        // Row 3 is tapped first and row 1 second, so the check below shows that the later tap
        // clears the earlier one rather than adding to it.
        list.getChildAt(3).performClick();
        list.getChildAt(1).performClick();
        // Runs the main-looper work the clicks posted before the selection is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<SearchEngineBean> engines = dialog.getAdapter().getEngines();
        for (int i = 0; i < engines.size(); i++) {
            // Only index 1 may be true; every other entry, including the first-tapped index 3,
            // must be false.
            assertEquals(i == 1, engines.get(i).isSelected());
        }
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("GoogleVideo", savedEngine(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void doneWithNothingSelectedPicksTheFirstEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchEngineDialog dialog = new SearchEngineDialog(activity);
        dialog.show();
        View done = dialog.findViewById(R.id.btnDone);
        // Done is clicked with no row tapped. The assertions then expect the first engine's key to
        // be stored and that entry to be marked selected.
        done.performClick();

        assertEquals("Google", savedEngine(activity));
        assertTrue(dialog.getAdapter().getEngines().get(0).isSelected());
    }
}
