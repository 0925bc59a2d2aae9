/*
 * A mutable holder that Gson fills by field name; the two-argument constructor builds entries in
 * code, leaving isAd false and from null.
 */
package free.video.downloader.converter.music.data;

/**
 * A recommended site on the home page and in the sites sheet (Gson reads "url" and "name"); isAd
 * marks an entry that advertises another app.
 */
public class RecommendSiteBean {
    public String url;
    public String name;
    public boolean isAd;
    /** Where the home page got the entry (its click event's "from"). */
    public String from;

    /**
     * Gson uses this no-argument constructor to create instances.
     */
    public RecommendSiteBean() {
    }

    public RecommendSiteBean(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // from is left out of the text.
        return "RecommendSiteBean(url=" + url + ", name=" + name + ", isAd=" + isAd + ")";
    }
}
