package app.parser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import model.ParseResult;
import org.junit.Test;

/** The Facebook HD parse reads the page HTML that the WebView hands over (HdParseTask). */
public class HtmlParserTest {

    @Test
    public void pageGivesTheVideosLinksAndItsDashQualities() {
        // One video representation 720 high and one audio representation, which together become a
        // single format with two URLs.
        String mpd = "<MPD><Period><AdaptationSet mimeType=\"video/mp4\">"
                + "<Representation height=\"720\"><BaseURL>https://v.test/v720.mp4</BaseURL></Representation></AdaptationSet>"
                + "<AdaptationSet><Representation mimeType=\"audio/mp4\"><BaseURL>https://v.test/a.m4a</BaseURL></Representation>"
                + "</AdaptationSet></Period></MPD>";
        // The blob for id 222 comes first and has its own SD link, none of which may appear in the
        // result. The manifest's quotes and slashes are escaped the way a JSON string carries
        // them.
        String html = "<div>{\"id\":\"222\",\"browser_native_sd_url\":\"https:\\/\\/other.test\\/sd.mp4\"}</div>"
                + "<div>{\"id\":\"111\",\"browser_native_hd_url\":\"https:\\/\\/v.test\\/hd.mp4?x=1\\u0026y=2\","
                + "\"browser_native_sd_url\":\"https:\\/\\/v.test\\/sd.mp4\","
                + "\"dash_manifest\":\"" + mpd.replace("\"", "\\\"").replace("/", "\\/") + "\"}</div>";

        ParseResult result = HtmlParser.INSTANCE.parse("111", html, "clip", true);

        assertTrue(result.isValid());
        assertEquals("clip", result.getMeta().getTitle());
        List<ParseResult.Format> formats = result.getItems().get(0).getFormats();
        // The formats come in this order: HD, then SD, then one per DASH quality.
        assertEquals(3, formats.size());
        assertEquals("HD", formats.get(0).getKind());
        assertEquals(Arrays.asList("https://v.test/hd.mp4?x=1&y=2"), formats.get(0).getUrls());
        assertEquals(Arrays.asList("https://v.test/sd.mp4"), formats.get(1).getUrls());
        assertEquals("720p", formats.get(2).getKind());
        assertEquals(Arrays.asList("https://v.test/v720.mp4", "https://v.test/a.m4a"), formats.get(2).getUrls());
        // The count is 2 because the DASH format carries both a video URL and an audio URL.
        assertEquals(2, formats.get(2).getCount());
    }

    @Test
    public void pageWithoutLinksGivesNoResult() {
        // A page with no links gives null, not an empty result.
        assertNull(HtmlParser.INSTANCE.parse("111", "<div>login required</div>", "", true));
    }
}
