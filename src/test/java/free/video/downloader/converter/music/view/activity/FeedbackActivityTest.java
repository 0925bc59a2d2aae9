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

/** Feedback: no reason and no text keeps submit off; a ticked reason sends it, and the failed post (no
 * feedback server here) shows the network error on the main thread and keeps the screen open. */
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
