package web.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import app.base.UserPrefs;
import app.databinding.WebFragmentBinding2;
import free.video.downloader.converter.music.web.ui.WebFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The page script's timeline guide: shown once over a hidden button, a tap closes it for good. */
@RunWith(RobolectricTestRunner.class)
public class WebInteractionHolderTest {
    private ActivityController<AppCompatActivity> controller;

    @After
    public void tearDown() {
        // WebFragment observes process-wide LiveData: none may outlive its test.
        controller.pause().stop().destroy();
    }

    @Test
    public void timelineGuideShowsOnceAndItsTapIsRemembered() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        WebFragment fragment = new WebFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebFragmentBinding2 binding = fragment.getBinding();
        binding.getRoot().layout(0, 0, 1080, 1920);

        assertTrue(new WebInteractionHolder(fragment).checkShowTimelineGuide(10f, 10f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.ivTimelineDl.getVisibility());

        binding.ivTimelineDl.performClick();
        assertEquals(View.GONE, binding.ivTimelineDl.getVisibility());
        assertTrue(UserPrefs.INSTANCE.getAppPrefs().getBoolean("tips_user_click_timeline_btn", false));
        assertFalse(new WebInteractionHolder(fragment).checkShowTimelineGuide(10f, 10f));
    }
}
