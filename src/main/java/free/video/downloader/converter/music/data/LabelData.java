/*
 * Holds a tab's stored fields as public fields that Room reads and writes, plus two links kept
 * only in memory. getDefaultBean makes a fresh tab with a random id, and isOnlyHomePage decides
 * from url whether the tab needs a WebView.
 */
package free.video.downloader.converter.music.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.webdownload.WebViewChangeListener;

import java.util.UUID;

/**
 * One browser tab: a row of label_bean in label_db. createLabel (the tab that opened this one,
 * restored from crateLabelId) and the listener live only in memory. Equality is identity, because
 * the tab container keys its web views by the tab while its fields change.
 */
@Entity(tableName = "label_bean")
public class LabelData {
    /**
     * The id is the row key, so inserting a tab with an existing id overwrites that row under the
     * DAO's REPLACE inserts.
     */
    @PrimaryKey
    @NonNull
    public String id;
    public String iconUrl;
    @NonNull
    public String title;
    @NonNull
    public String url;
    public boolean selected;
    public long createTime;
    public long operateTime;
    /**
     * Only this id is stored; Room skips the object field below.
     */
    public String crateLabelId;

    @Ignore
    public LabelData createLabel;

    @Ignore
    public WebViewChangeListener onWebViewChangeListener;

    public LabelData(@NonNull String id, String iconUrl, @NonNull String title, @NonNull String url,
                     boolean selected, long createTime) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.title = title;
        this.url = url;
        this.selected = selected;
        this.createTime = createTime;
    }

    /** A new empty tab, which shows the home page until a URL is set. */
    public static LabelData getDefaultBean() {
        // A random UUID without its hyphens, 32 hex characters, keeps ids apart across tabs.
        String id = UUID.randomUUID().toString().replace("-", "");
        // Starts unselected with an empty title and icon, stamped with the current time for the
        // newest-first ordering.
        return new LabelData(id, "", "", "about:blank", false, System.currentTimeMillis());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public void setCrateLabelId(String crateLabelId) {
        this.crateLabelId = crateLabelId;
    }

    public void setOnWebViewChangeListener(WebViewChangeListener listener) {
        this.onWebViewChangeListener = listener;
    }

    /** A tab with no page yet (blank or about:blank) shows the home page instead of a WebView. */
    public boolean isOnlyHomePage() {
        // "" and "about:blank" give true, while "about:blank#x" gives false, because the
        // comparison is exact.
        return url.isEmpty() || "about:blank".equals(url);
    }
}
