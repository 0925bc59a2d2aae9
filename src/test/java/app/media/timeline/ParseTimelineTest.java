/*
 * Builds a page cache whose current entry holds a media model with one image link, runs
 * ParseTimeline.parse on it, and reads the resulting items back from the same cache. The cache's
 * three callbacks are no-ops, so only the item list is observed. One image URL in should give one
 * item, with download type 2 and a referer of "timeline==" followed by the page URL.
 */
package app.media.timeline;

import static org.junit.Assert.assertEquals;

import com.synerix.android.downloader.bean.WebVideoParseInfo;
import download.DownloadItem;
import free.video.downloader.converter.music.web.data.WebMediaModel;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import parse.load.UrlDataCache;

/**
 * Pending until ParseTimeline compiles (its Twitter request, key and parser holder, and
 * FacebookHdParser): a feed's images reach the page's results as images, with the timeline referer.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseTimelineTest {
    @Test
    public void feedImagesBecomeImageItemsWithTimelineReferer() throws Exception {
        UrlDataCache cache = new UrlDataCache(null, "feed", "https://feed.example/home",
                o -> kotlin.Unit.INSTANCE, o -> kotlin.Unit.INSTANCE, (a, b) -> kotlin.Unit.INSTANCE);
        WebVideoParseInfo info = new WebVideoParseInfo();
        // The URL is added to the list that getMediaUrlList returns, so that list must be mutable.
        info.getMediaUrlList().add("https://cdn.example/photo.jpg");
        List<WebVideoParseInfo> data = new ArrayList<>();
        data.add(info);
        // The model's page URL matches the cache's, and its data list carries the single parse
        // info.
        cache.getCurrentCache().setMediaModel(new WebMediaModel(null, "jpg", "https://feed.example/home",
                null, null, null, data, null, null, true, ""));

        // runBlocking waits for the suspending parse, so the cache is filled before getCacheData
        // reads it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new ParseTimeline(null).parse(cache, cont));

        List<DownloadItem> items = cache.getCacheData();
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).getDownloadType());
        // The referer joins "timeline==" and the model's page URL.
        assertEquals("timeline==https://feed.example/home", items.get(0).getReferer());
    }
}
