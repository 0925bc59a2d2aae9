/*
 * Starts CrashReportActivity under Robolectric and clicks its three views in turn. The results are
 * read from Robolectric's shadows: the next started activity, the ActivityManager's cleared-data
 * flag and the activity's finishing state.
 */
package com.synerix.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crash screen, started from an intent (nothing in the app opens it): its three actions. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportActivityTest {

    @Test
    public void upgradeOpensTheStorePageClearDataWipesTheAppAndCloseEndsTheScreen() {
        CrashReportActivity activity = Robolectric.buildActivity(CrashReportActivity.class).setup().get();

        activity.tvUpgradeVersion.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent's data is built from the running package name, so the expected URI follows
        // whatever application id the build uses.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        activity.tvClearData.performClick();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow only records the clear request, so the activity is still alive for the close
        // click that follows.
        assertTrue(shadowOf(manager).isApplicationUserDataCleared());

        activity.ivClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
