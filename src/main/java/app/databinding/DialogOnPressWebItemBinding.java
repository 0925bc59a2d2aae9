/*
 * Keeps the five action rows and the url text of the web-item long-press menu in final fields so
 * that callers can set the url and wire each row. PlainLayoutBinding holds the component and the
 * root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_on_press_web_item, the long-press menu of a web item (WebItemDialog): its rows
 * by the ids WebItemDialog.onClick reads, and the url. The slots are the mapper's.
 */
public final class DialogOnPressWebItemBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // All six ids map to slots 1 to 6, and every one of them is kept as a field.
        viewsWithIds.put(R.id.open_new_tab, 1);
        viewsWithIds.put(R.id.share_to_other_app, 2);
        viewsWithIds.put(R.id.back_to_tab, 3);
        viewsWithIds.put(R.id.tv_url, 4);
        viewsWithIds.put(R.id.copy_link, 5);
        viewsWithIds.put(R.id.download_to_local, 6);
    }

    @NonNull
    public final TextView backToTab;

    @NonNull
    public final TextView copyLink;

    @NonNull
    public final TextView downloadToLocal;

    @NonNull
    public final TextView openNewTab;

    @NonNull
    public final TextView shareToOtherApp;

    @NonNull
    public final TextView tvUrl;

    /**
     * The parameters come in alphabetical order, not slot order. For example, openNewTab is slot 1
     * but the fourth parameter, and tvUrl is slot 4 but the last, so callers must pass the views
     * by parameter order.
     */
    public DialogOnPressWebItemBinding(DataBindingComponent bindingComponent, View root, TextView backToTab,
            TextView copyLink, TextView downloadToLocal, TextView openNewTab, TextView shareToOtherApp,
            TextView tvUrl) {
        super(bindingComponent, root);
        this.backToTab = backToTab;
        this.copyLink = copyLink;
        this.downloadToLocal = downloadToLocal;
        this.openNewTab = openNewTab;
        this.shareToOtherApp = shareToOtherApp;
        this.tvUrl = tvUrl;
    }
}
