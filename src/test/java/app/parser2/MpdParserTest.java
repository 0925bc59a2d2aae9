/*
 * Parses DASH manifests with MpdParser. The audio representation's BaseURL becomes the audio URL,
 * and each video representation's BaseURL is stored under its height plus "p". The manifest is
 * real XML with a namespace, so entities such as &amp; are decoded. An empty string or a manifest
 * without representations gives null.
 */
package app.parser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;
import org.junit.Test;

/** The FB page's DASH manifest gives the audio track and the other qualities (FbJsBridge). */
public class MpdParserTest {

    @Test
    public void representationsGiveAudioAndQualities() {
        // "&amp;" in the XML decodes to "&", as checked for the 720p URL. The audio mimeType is
        // set on the Representation, not on its AdaptationSet, and is still found there.
        String mpd = "<?xml version=\"1.0\"?>"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\"><Period>"
                + "<AdaptationSet mimeType=\"video/mp4\">"
                + "<Representation id=\"v1\" height=\"720\"><BaseURL>https://cdn.test/v720.mp4?a=1&amp;b=2</BaseURL></Representation>"
                + "<Representation id=\"v2\" height=\"360\"><BaseURL>https://cdn.test/v360.mp4</BaseURL></Representation>"
                + "</AdaptationSet>"
                + "<AdaptationSet><Representation id=\"a1\" mimeType=\"audio/mp4\"><BaseURL>https://cdn.test/audio.m4a</BaseURL></Representation></AdaptationSet>"
                + "</Period></MPD>";

        DashRepresentations result = MpdParser.INSTANCE.parseDashRepresentations(mpd);

        assertEquals("https://cdn.test/audio.m4a", result.getAudioUrl());
        Map<String, String> qualities = result.getOtherQualityMap();
        // Only the two video heights count; the audio representation adds no entry.
        assertEquals(2, qualities.size());
        assertEquals("https://cdn.test/v720.mp4?a=1&b=2", qualities.get("720p"));
        assertEquals("https://cdn.test/v360.mp4", qualities.get("360p"));
    }

    @Test
    public void noManifestGivesNull() {
        assertNull(MpdParser.INSTANCE.parseDashRepresentations(""));
        // A Period with no adaptation sets gives null, the same as an empty string.
        assertNull(MpdParser.INSTANCE.parseDashRepresentations("<MPD><Period/></MPD>"));
    }
}
