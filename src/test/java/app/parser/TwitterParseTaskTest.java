/*
 * Plain JUnit tests, run without Robolectric, for two Twitter helpers: a parse task given a link
 * with no status id, and reading a video's size from its URL path. The task returns its error as
 * an ApiResponse rather than throwing, so the test casts the result and checks the code, source,
 * message prefix and null data.
 */
package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.ApiResponse;
import kotlin.Pair;
import org.junit.Test;
import twitter.TwitterVideoParser;

/** The Twitter parse tasks answer a link they can't read with an error response, not an exception. */
public class TwitterParseTaskTest {

    @Test
    public void linkWithoutStatusIdAnswersErrorCode3001WithoutRequest() {
        // The link has no status id, so the task fails before making any request, and invoke()
        // returns the response instead of throwing.
        Object answer = new TweeloadParseTask(1, "https://x.com/someone").invoke();

        ApiResponse<?> response = (ApiResponse<?>) answer;
        assertEquals(3001, response.getCode());
        assertEquals("https://x.com/someone", response.getSource());
        assertNull(response.getData());
        assertTrue(response.getMsg().startsWith("parseWithTweeloadApi, [BaseParseException]"));
    }

    @Test
    public void videoSizeComesFromTheAvcPathSegment() {
        // The "720x1280" path segment after "avc1" is read as width 720 and height 1280.
        assertEquals(new Pair<>(720, 1280),
                TwitterVideoParser.INSTANCE.readVideoSize("https://video.twimg.com/ext_tw_video/1/pu/vid/avc1/720x1280/a.mp4"));
        // Without such a segment the size is (0, 0), not null.
        assertEquals(new Pair<>(0, 0), TwitterVideoParser.INSTANCE.readVideoSize("https://video.twimg.com/a.mp4"));
    }
}
