/*
 * Drives FileBrowserActivity over a temporary folder that holds one sub-folder, Movies. It opens
 * the root, steps into Movies, goes back, steps in again and confirms the pick. The back checks
 * hold the rule that back only undoes folders entered after the one opened. The pick returns the
 * current folder's absolute path in the result_file_path extra and finishes the activity.
 */
package com.synerix.android.filebrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.synerix.android.filebrowser.R;
import com.synerix.android.filebrowser.model.FileItem;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The folder picker: open a folder, go into a sub-folder, back up, and pick a folder. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {

    private static void clickFirstRow(FileBrowserFragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.folder_list);
        // A RecyclerView that has never been laid out has no child views; measuring and laying it
        // out at a fixed 1080x1920 makes it bind its rows, so getChildAt(0) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The root holds only Movies, so the first row is always that folder.
        list.getChildAt(0).performClick();
    }

    @Test
    public void picksTheFolderEnteredAndBackStopsAtTheFolderOpened() throws Exception {
        File root = Files.createTempDirectory("picker").toFile();
        File movies = new File(root, "Movies");
        assertTrue(movies.mkdir());

        FileBrowserActivity activity = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
        activity.openBrowserFor(new FileItem(root.getAbsolutePath(), root.getName()));
        // Runs posted work so that the fragment transaction is committed before the lookup by tag.
        ShadowLooper.idleMainLooper();
        FileBrowserFragment fragment = (FileBrowserFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FileBrowserFragment.class.getName());

        clickFirstRow(fragment);
        // The first back leaves Movies for the root and is consumed (true); the second, at the
        // root that was opened, is not consumed (false).
        assertTrue(fragment.handleBackPressed());
        assertFalse(fragment.handleBackPressed());

        // At the root again, the first row is Movies once more, so the pick below is made from
        // inside it.
        clickFirstRow(fragment);
        fragment.requireView().findViewById(R.id.select_folder).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(movies.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("result_file_path"));
        assertTrue(activity.isFinishing());
    }
}
