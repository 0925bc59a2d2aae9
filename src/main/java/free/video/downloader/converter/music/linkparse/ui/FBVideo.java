/*
 * Gson sets the private fields directly by name, so renaming a field breaks reading the script's
 * JSON. Only the three fields completed later have setters; the rest are read-only once parsed.
 */
package free.video.downloader.converter.music.linkparse.ui;

import java.util.Map;

/**
 * A video that the Facebook page script (FBDJS) reports, read with Gson from the script's JSON;
 * audioUrl, otherQualityMap and queryUrl are filled in afterwards from the DASH manifest.
 */
public class FBVideo {
    /**
     * A missing key leaves it false.
     */
    private boolean isLive;
    private String videoID;
    private String videoURL;
    private String thumb;
    private String name;
    private String queryUrl;
    private String audioUrl;
    /**
     * Null unless the JSON or setOtherQualityMap provides it, so readers get null for a video
     * without other qualities.
     */
    private Map<String, String> otherQualityMap;

    public boolean isLive() {
        return isLive;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public String getThumb() {
        return thumb;
    }

    public String getName() {
        return name;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public Map<String, String> getOtherQualityMap() {
        return otherQualityMap;
    }

    public void setOtherQualityMap(Map<String, String> otherQualityMap) {
        this.otherQualityMap = otherQualityMap;
    }
}
