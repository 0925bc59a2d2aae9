/*
 * Feeds ParseResultCallback hand-built ApiResponse values and checks what reaches its (ok, item)
 * callback. callback() builds a fresh instance each time, with a user agent set in ParseConfig,
 * and every instance shares the calls list, so two invocations in one test add to the same list. A
 * success answer with data becomes one DownloadItem, with the mp4 media as the video and the m4a
 * media as its audio track. A failing code or null data gives false and null.
 */
package app.brasatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.ApiResponse;
import download.DownloadItem;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import model.MediaVariant;
import model.ParseResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Facebook parse answer reaches the parse job's callback as one download item, or as a failure. */
@RunWith(RobolectricTestRunner.class)
public class ParseResultCallbackTest {
    private static final String LINK = "https://www.facebook.com/reel/1?s=2";

    /**
     * Shared by every callback() instance in a test; JUnit builds a new test object for each test
     * method, so the list starts empty each time.
     */
    private final List<Object[]> calls = new ArrayList<>();

    private ParseResultCallback callback() {
        ParseConfig config = new ParseConfig();
        config.setUserAgent("UA");
        return new ParseResultCallback((ok, item) -> {
            calls.add(new Object[] {ok, item});
            return Unit.INSTANCE;
        }, config, LINK);
    }

    /**
     * Two media entries: an mp4 labelled HD and an m4a with no quality label, which the success
     * test expects to become the audio track.
     */
    private static ParseResult clip() {
        return new ParseResult(new ParseResult.Meta("Clip"), List.of(
                new ParseResult.Media("https://cdn.example/v.mp4", new MediaVariant("HD", "mp4"), 1),
                new ParseResult.Media("https://cdn.example/a.m4a", new MediaVariant(null, "m4a"), 3)), null);
    }

    @Test
    public void successfulAnswerGivesTheVideoWithItsAudioTrack() {
        // Code 2000 with the message "success" is the answer this test expects to be treated as
        // success.
        callback().invoke(new ApiResponse<>(LINK, 2000, "success", clip(), null));

        assertEquals(1, calls.size());
        assertEquals(true, calls.get(0)[0]);
        DownloadItem item = (DownloadItem) calls.get(0)[1];
        assertEquals(LINK, item.getSourceUrl());
        assertEquals(List.of("https://cdn.example/v.mp4"), item.getUrlList());
        assertEquals("HD", item.getQuality());
        assertEquals("UA", item.getHeaderUserAgent());
        assertEquals("link_parse==www.facebook.com/reel/1", item.getTaskKey());
        // The name is "FB_", then the title, then an 8-digit date and an hh_mm_ss time, ending in
        // ".mp4". The name is also passed as the assertion message, so a failure shows it.
        assertTrue(item.getName(), item.getName().matches("FB_Clip_\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        DownloadItem audio = item.getAudioTrack();
        assertEquals(List.of("https://cdn.example/a.m4a"), audio.getUrlList());
        // The audio name is "FB_audio_" plus the title and ends in ".mp3", even though the source
        // file is m4a.
        assertTrue(audio.getName(), audio.getName().startsWith("FB_audio_Clip_") && audio.getName().endsWith(".mp3"));
    }

    @Test
    public void failedCodeOrMissingDataGivesNoItem() {
        // Code 9904 fails even though the data is valid, so the data alone does not decide
        // success.
        callback().invoke(new ApiResponse<>(LINK, 9904, "request config is null", clip(), null));
        // The explicit type argument is needed because null data gives the compiler nothing to
        // infer ParseResult from.
        callback().invoke(new ApiResponse<ParseResult>(LINK, 2000, "success", null, null));

        assertEquals(2, calls.size());
        for (Object[] call : calls) {
            assertEquals(false, call[0]);
            assertNull(call[1]);
        }
    }
}
