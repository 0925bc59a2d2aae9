/*
 * Checks UrlUtils' string helpers on literal links. Host extraction lowercases and keeps
 * subdomains, site extraction drops the first label, and the site name also drops the suffix.
 * Blank, null or unreadable input falls back to null or a fixed marker. The second block tests
 * each service matcher and link validity, pairing a matching link with a near miss.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host and site rules the browser's events and site checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void hostsSitesAndSiteChecks() {
        assertEquals("www.youtube.com", UrlUtils.getHost("https://WWW.YouTube.com/watch?v=1"));
        assertEquals("youtube.com", UrlUtils.getSite("https://www.youtube.com/watch?v=1"));
        assertEquals("facebook.com", UrlUtils.getSite("m.facebook.com/video/2"));
        assertEquals("youtube", UrlUtils.getSiteName("https://m.youtube.com/shorts/3"));
        assertNull(UrlUtils.getHost("  "));
        assertNull(UrlUtils.getSite(null));
        assertEquals("NONE", UrlUtils.toEventValue("not a url"));
        // simplify drops the scheme, the query after "?" and the fragment after "#".
        assertEquals("x.com/u/status/1", UrlUtils.simplify("https://x.com/u/status/1?s=20#top"));

        assertTrue(UrlUtils.isXUrl("https://mobile.twitter.com/a"));
        assertFalse(UrlUtils.isXUrl("https://box.com/a"));
        assertTrue(UrlUtils.isInstagramUrl("https://www.instagram.com/reel/1"));
        // A host that merely ends in the text "facebook.com" is not matched, so the check is not a
        // plain suffix test on the string.
        assertFalse(UrlUtils.isFacebookUrl("https://notfacebook.com/"));
        assertTrue(UrlUtils.isLinkValid("https://example.com/v.mp4"));
        assertFalse(UrlUtils.isLinkValid("ftp://example.com/v.mp4"));
        // A scheme with an empty host is rejected, as is the non-http scheme above.
        assertFalse(UrlUtils.isLinkValid("https://"));
    }
}
