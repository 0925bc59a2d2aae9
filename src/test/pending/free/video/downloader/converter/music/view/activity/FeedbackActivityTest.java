package free.video.downloader.converter.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import free.video.downloader.converter.music.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pending: Retrofit 2.11 takes its plain-JVM platform under Robolectric (java.vm.name is not Dalvik), so
 * FeedbackSubmitCallback runs on OkHttp's thread and its network-error Toast cannot be made there. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitNeedsAReasonOrTextAndAFailedPostKeepsTheScreenOpen() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.btnSubmit);
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.etDetail)).setText("x");
        assertTrue(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.etDetail)).setText("");
        assertFalse(submit.isEnabled());
        activity.findViewById(R.id.third_check_box).performClick();
        assertTrue(submit.isEnabled());

        submit.performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.feedback_error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
