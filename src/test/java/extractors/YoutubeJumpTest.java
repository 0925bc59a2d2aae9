/*
 * Checks how YoutubeExtractor.toEntries folds a list of stream formats into download entries and
 * how UrlDataCache takes them in. Given two video formats and one audio format, it makes a single
 * entry whose URL is one of the video formats and whose audio item is the audio format. Given no
 * audio format, it makes no entry at all.
 */
package extractors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import download.DownloadItem;
import free.video.downloader.converter.music.extractors.entity.VideoInfo;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import parse.load.UrlDataCache;

/** Leaving a YouTube video page: its formats become one entry (best video carrying the best audio) on the page cache. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeJumpTest {

    /**
     * Only itag, MIME type and URL are set; every other VideoInfo field keeps its default, so the
     * choice below rests on these three alone.
     */
    private static VideoInfo format(int itag, String mimeType, String url) {
        VideoInfo info = new VideoInfo();
        info.setItag(itag);
        info.setMimeType(mimeType);
        info.setUrl(url);
        return info;
    }

    @Test
    public void bestVideoWithItsAudioBecomesTheAdapterResult() {
        // A null first argument and callbacks that do nothing: the cache stands alone, with no tab
        // or screen behind it.
        UrlDataCache cache = new UrlDataCache(null, "tab", "https://m.youtube.com/watch?v=abc",
                o -> Unit.INSTANCE, o -> Unit.INSTANCE, (o, p) -> Unit.INSTANCE);
        DataKeyCache key = new DataKeyCache(cache);
        List<VideoInfo> formats = Arrays.asList(
                format(136, "video/mp4", "https://v.example/136"),
                format(140, "audio/mp4", "https://v.example/140"),
                format(247, "video/webm", "https://v.example/247"));

        List<DownloadItem> entries = YoutubeExtractor.INSTANCE.toEntries(key, formats);
        assertEquals(1, entries.size());
        // Of itags 136 (video/mp4) and 247 (video/webm), 247 is the one chosen, and the only audio
        // format, 140, goes with it as the entry's audio item.
        assertEquals("https://v.example/247", entries.get(0).getUrl());
        assertEquals("https://v.example/140", entries.get(0).getAudioItem().getUrl());

        // Entries handed in under a key made from this same cache switch it to adapter mode and
        // become its data unchanged.
        cache.onReceivedEntries(key, entries);
        assertTrue(cache.isAdapterMode());
        assertEquals(entries, cache.getCacheData());
    }

    @Test
    public void noEntryWithoutAnAudioFormat() {
        UrlDataCache cache = new UrlDataCache(null, "tab", "https://m.youtube.com/watch?v=abc",
                o -> Unit.INSTANCE, o -> Unit.INSTANCE, (o, p) -> Unit.INSTANCE);
        // A lone video format with no audio gives an empty list, not a video-only entry.
        assertTrue(YoutubeExtractor.INSTANCE.toEntries(new DataKeyCache(cache),
                Arrays.asList(format(247, "video/webm", "https://v.example/247"))).isEmpty());
    }
}
