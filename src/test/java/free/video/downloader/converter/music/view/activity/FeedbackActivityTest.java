/*
 * Tests the feedback form's submit rules and both outcomes of posting it. The first test lets the
 * post to the configured feedback URL fail and polls the main looper until the error toast
 * appears. The second points FeedbackSubmitListener at a local MockWebServer, opens the form with
 * a page URL the way another activity would, and decodes the posted body to check each field. The
 * URL is swapped inside try and restored in finally so the server address does not carry into
 * other tests.
 */
package free.video.downloader.converter.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import free.video.downloader.converter.music.R;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import listener.FeedbackSubmitListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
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
        // Submit starts disabled; text in the detail field enables it, and clearing the text
        // disables it again.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.etDetail)).setText("x");
        assertTrue(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.etDetail)).setText("");
        assertFalse(submit.isEnabled());
        // A ticked reason alone also enables submit while the detail stays empty.
        activity.findViewById(R.id.third_check_box).performClick();
        assertTrue(submit.isEnabled());

        submit.performClick();
        // The post runs in real time, so the loop sleeps and drains the main looper until a toast
        // appears, giving up after 100 rounds of 100 ms, about 10 s.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.feedback_error_network), ShadowToast.getTextOfLatestToast());
        // After the failure the progress bar is hidden and the screen stays open for another try.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** Opened from the browser's More popup on a page; a send to the set feedback server posts the
     * form, and its answer closes the screen with the thanks. */
    @Test
    public void aSendReachesTheSetServerAndClosesTheScreen() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The current URL is kept so finally can put it back.
        String placeholder = FeedbackSubmitListener.getFeedbackUrl();
        FeedbackSubmitListener.setFeedbackUrl(server.url("/submit").toString());
        try {
            Activity browser = Robolectric.buildActivity(Activity.class).setup().get();
            // The page URL passed here comes back as the url field of the posted form.
            FeedbackActivity.Companion.start(browser, -1, "https://example.com/page");
            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                    shadowOf(browser).getNextStartedActivity()).setup().get();
            activity.findViewById(R.id.third_check_box).performClick();
            ((EditText) activity.findViewById(R.id.titleInput)).setText("No video");
            ((EditText) activity.findViewById(R.id.etDetail)).setText("Nothing found");
            activity.findViewById(R.id.btnSubmit).performClick();

            // takeRequest waits up to 20 s for the post, and the body is URL-decoded so the fields
            // compare as plain text.
            String form = URLDecoder.decode(server.takeRequest(20, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
            TextView reason = activity.findViewById(R.id.thirdCheckBox);
            // The reason field carries the ticked reason's label text, read from its view,
            // followed by title, detail and url in that order.
            assertEquals("reason=" + reason.getText() + "&title=No video&detail=Nothing found&url=https://example.com/page", form);
            // The answer is handled after the request is taken, so the test waits for the screen
            // to finish before checking the success toast.
            testutil.Waits.await(activity::isFinishing);
            assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        } finally {
            FeedbackSubmitListener.setFeedbackUrl(placeholder);
            server.shutdown();
        }
    }
}
