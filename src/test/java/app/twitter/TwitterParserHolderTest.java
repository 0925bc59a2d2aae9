/*
 * Feeds the parser held by TwitterParserHolder an ApiResponse that wraps a TwiPostData with two
 * media nodes, one carrying a video URL and one left empty. It checks each field of the
 * DownloadItem list that comes back.
 */
package app.twitter;

import static org.junit.Assert.assertEquals;

import api.ApiResponse;
import app.twitter.model.TwiPostData;
import app.twitter.model.TwiPostNode;
import download.DownloadItem;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The timeline's Twitter parse turns a tweet's media nodes into video items of the tweet's page. */
public class TwitterParserHolderTest {

    @Test
    public void eachNodeWithAVideoUrlBecomesAVideoItemOfThePage() {
        TwiPostNode video = new TwiPostNode();
        video.setVideoUrl("https://video.twimg.com/a.mp4");
        video.setDisplayUrl("https://pbs.twimg.com/a.jpg");
        video.setWidth(720);
        video.setHeight(1280);
        video.setDuration(12);
        TwiPostData data = new TwiPostData();
        // The second node is a default TwiPostNode with no video URL, and the single expected item
        // shows it is skipped.
        data.setMediaNodes(Arrays.asList(video, new TwiPostNode()));
        String page = "https://x.com/someone/status/1";

        // getValue() yields the holder's parser. The page URL goes into both the response and the
        // second argument, and comes back as the item's fromUrl.
        List<DownloadItem> items = TwitterParserHolder.INSTANCE.getParser().getValue()
                .parse(new ApiResponse<>(page, 2000, "success", data, null), page);

        assertEquals(1, items.size());
        DownloadItem item = items.get(0);
        assertEquals("https://video.twimg.com/a.mp4", item.getUrl());
        assertEquals(Arrays.asList("https://video.twimg.com/a.mp4"), item.getMediaUrlList());
        assertEquals("https://pbs.twimg.com/a.jpg", item.getThumbnailUrl());
        assertEquals(720, item.getWidth());
        assertEquals(1280, item.getHeight());
        assertEquals(12.0, item.getDuration(), 0.0);
        assertEquals(page, item.getFromUrl());
        // The item's url and its only media URL are both the node's videoUrl. The 720x1280 size,
        // the duration of 12 and type 1 are carried over as given.
        assertEquals(1, item.getType());
    }
}
