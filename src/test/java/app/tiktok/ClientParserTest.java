/*
 * Runs ClientParser against a MockWebServer and checks what it returns. The first test serves a
 * 302 to a post path, followed by a page whose rehydration script holds the post as JSON; the
 * second test serves a 404. The checks read the returned ParseResponse (final target URL, code,
 * user id, parser name, ParseTimeline data) and the Triple handed to the constructor's callback.
 */
package app.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import kotlin.Triple;
import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TikTok chain's client stage: a share link is followed to the post, whose page fills the timeline. */
@RunWith(RobolectricTestRunner.class)
public class ClientParserTest {

    /**
     * Only the fields the assertions read are filled in, nested under the scope, video-detail and
     * itemStruct keys: post id, author id, uniqueId and nickname, video duration and covers, and
     * the music playUrl.
     */
    private static final String PAGE = "<html><body><script id=\"__UNIVERSAL_DATA_FOR_REHYDRATION__\" type=\"application/json\">"
            + "{\"__DEFAULT_SCOPE__\":{\"webapp.video-detail\":{\"itemInfo\":{\"itemStruct\":{\"id\":\"7301\",\"desc\":\"hello\","
            + "\"author\":{\"id\":\"42\",\"uniqueId\":\"someone\",\"nickname\":\"Some One\"},"
            + "\"video\":{\"duration\":15,\"cover\":\"https://p.example/c.jpg\",\"originCover\":\"https://p.example/o.jpg\"},"
            + "\"music\":{\"playUrl\":\"https://m.example/a.mp3\"}}}}}}</script></body></html>";

    @Test
    public void shareLinkIsFollowedAndThePostPageFillsTheTimeline() throws Exception {
        MockWebServer server = new MockWebServer();
        // The relative Location resolves against the server, so the followed URL is
        // server.url("/@someone/video/7301"), which is later asserted as the target URL.
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "/@someone/video/7301"));
        server.enqueue(new MockResponse().setBody(PAGE));
        server.start();
        try {
            String link = server.url("/ZMshare/").toString();
            // A one-element array lets the lambda record the callback's argument, because a local
            // variable captured by a lambda must be effectively final.
            Triple<?, ?, ?>[] seen = new Triple<?, ?, ?>[1];
            ClientParser parser = new ClientParser(triple -> {
                seen[0] = triple;
                return Unit.INSTANCE;
            });

            ParseResponse<?> response = parser.parse(ParseResponse.Factory.create(link));

            String target = server.url("/@someone/video/7301").toString();
            assertEquals(target, response.getTargetUrl());
            // When a page is parsed the code stays -1, while the 404 case below reports the HTTP
            // status. The user id "someone" matches both the path segment after @ and the author's
            // uniqueId.
            assertEquals(-1, response.getCode());
            assertEquals("someone", response.getUserId());
            assertEquals("client", response.getParserName());
            ParseTimeline timeline = (ParseTimeline) response.getData();
            assertEquals("7301", timeline.getVideoId());
            assertEquals("42", timeline.getIdentityId());
            assertEquals("Some One", timeline.getAuthorNickName());
            // The JSON number 15 comes back as the string "15".
            assertEquals("15", timeline.getDuration());
            assertEquals("https://m.example/a.mp3", timeline.getAudioUrl());
            // The callback receives the final URL, then the user id, then the author's id.
            assertEquals(new Triple<>(target, "someone", "42"), seen[0]);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void unreadablePageLeavesNoTimelineAndTheUserIdFromTheLink() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        try {
            // A null callback is passed here, and the unreadable-page path runs without calling
            // it.
            ClientParser parser = new ClientParser(null);

            ParseResponse<?> response = parser.parse(ParseResponse.Factory.create(server.url("/@x/video/1").toString()));

            assertEquals(404, response.getCode());
            assertNull(response.getData());
            // The path holds @x, yet the user id is null when the page can't be read.
            assertNull(response.getUserId());
        } finally {
            server.shutdown();
        }
    }
}
