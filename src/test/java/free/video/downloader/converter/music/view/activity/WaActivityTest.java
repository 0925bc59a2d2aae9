/*
 * Drives WaActivity from its access gate to a status saved in the saved tab. The test fills a
 * cache folder with one image and one video, and registers a primary storage volume for the folder
 * picker. It taps the gate's grant button and expects two started activities:
 * UseFolderGuideActivity, then an ACTION_OPEN_DOCUMENT_TREE picker. The picker is answered with
 * the folder's file Uri. The first pager page must list both files. Tapping a row's download icon
 * must add a history entry, and the second page must show that one entry while the icon disappears
 * from the row.
 */
package free.video.downloader.converter.music.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ui.main.link.UseFolderGuideActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.StorageVolumeBuilder;
import whatsapp.WhatAppPermissionFragment;

/** The WhatsApp screen: the folder granted through its access gate is listed, a status saved from its row shows in saved. */
@RunWith(RobolectricTestRunner.class)
public class WaActivityTest {

    /** Runs the posted work and the next frame, which lays out the rebound pages. */
    private static void idle() {
        // Advances the main looper 50 ms rather than only running ready tasks, so the next frame
        // lays out the rebound pages too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    @Test
    public void grantedFolderIsListedAndAStatusSavedFromItsRowShowsInSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The files' bytes are just their own names; the test checks only that there are two of
        // them.
        File folder = new File(app.getCacheDir(), "granted/.Statuses");
        folder.mkdirs();
        for (String name : new String[] {"a.jpg", "b.mp4"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(name.getBytes("UTF-8"));
            }
        }
        // The device's primary storage, where the gate's folder picker opens.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", app.getFilesDir(), "Internal", android.os.Process.myUserHandle(), "mounted").setIsPrimary(true).build());

        // visible() attaches the window, which the RecyclerViews need before they lay out child
        // rows.
        ActivityController<WaActivity> controller = Robolectric.buildActivity(WaActivity.class).setup().visible();
        WaActivity activity = controller.get();
        idle();
        assertFalse(activity.getSupportActionBar().isShowing()); // its own top bar only
        WhatAppPermissionFragment gate = (WhatAppPermissionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("WhatAppPermissionFragment");
        // The gate is found by its tag and clicked through its own view, as a user would.
        gate.requireView().findViewById(R.id.tv_grant).performClick();
        // The folder guide opens over the system folder picker, which answers with the folder the test filled.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Starts are read in order, so the guide must come first and the folder picker second.
        assertEquals(UseFolderGuideActivity.class.getName(), pick.intent.getComponent().getClassName());
        pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        // Answering with RESULT_OK and the folder's Uri takes the place of the user choosing that
        // folder.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        idle();

        // The pager's inner RecyclerView holds one holder per page, and page 0 is the status list.
        RecyclerView pages = (RecyclerView) activity.binding.viewPager.getChildAt(0);
        RecyclerView statuses = (RecyclerView) pages.findViewHolderForAdapterPosition(0).itemView;
        // Two items: a.jpg and b.mp4.
        assertEquals(2, statuses.getAdapter().getItemCount());
        statuses.getChildAt(0).findViewById(R.id.iv_download).performClick();
        // Saving happens off the main thread, so the history data is polled up to 100 times, 50 ms
        // apart.
        for (int i = 0; i < 100 && activity.getViewModel().getHistorySource().getData().getValue().isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        activity.binding.tabWaDownload.performClick();
        idle();
        // Page 1, laid out after the tab switch, lists the single saved status.
        RecyclerView saved = (RecyclerView) pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(1, saved.getAdapter().getItemCount());
        // The saved row no longer offers a download.
        assertEquals(View.GONE, statuses.getChildAt(0).findViewById(R.id.iv_download).getVisibility());
        controller.pause().stop().destroy();
    }
}
