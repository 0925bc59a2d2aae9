/*
 * Binds the download list sheet. The caller hands in its eight views, and setItem supplies the
 * DownloadItem whose name and quality fill the top texts. Setting the item marks the binding dirty
 * and schedules executeBindings, which reads the item and writes both texts. The cover, size,
 * list, loading animation and OK button are left to the caller.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import download.DownloadItem;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;

/**
 * Binding of dialog_adaptation_download_list, the adapter-result sheet (TaskListDialog): the chosen
 * item's name, cover and info, the list of items, the loading animation, OK and the ad card. The
 * slots are the mapper's.
 */
public final class DialogAdaptationDownloadListBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 8 follow this order, and each id here has a matching field.
        viewsWithIds.put(R.id.tv_name, 1);
        viewsWithIds.put(R.id.ivThumbnail, 2);
        viewsWithIds.put(R.id.infoText, 3);
        viewsWithIds.put(R.id.tvSize, 4);
        viewsWithIds.put(R.id.recyclerView, 5);
        viewsWithIds.put(R.id.loadingView, 6);
        viewsWithIds.put(R.id.btn_ok, 7);
        viewsWithIds.put(R.id.adContainer, 8);
    }

    @NonNull
    public final CardBannerAdContainerV2 adContainer;

    @NonNull
    public final AppCompatTextView btnOk;

    @NonNull
    public final AppCompatTextView infoText;

    @NonNull
    public final AppCompatImageView ivThumbnail;

    @NonNull
    public final LottieAnimationView loadingView;

    @NonNull
    public final MaxRecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvSize;

    /** The item shown at the top (the layout's item variable). */
    @Nullable
    public DownloadItem item;

    /**
     * Starts at 0, so nothing is pending until setItem or invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    public DialogAdaptationDownloadListBinding(DataBindingComponent bindingComponent, View root,
            CardBannerAdContainerV2 adContainer, AppCompatTextView btnOk, AppCompatTextView infoText,
            AppCompatImageView ivThumbnail, LottieAnimationView loadingView, MaxRecyclerView recyclerView,
            AppCompatTextView tvName, AppCompatTextView tvSize) {
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.btnOk = btnOk;
        this.infoText = infoText;
        this.ivThumbnail = ivThumbnail;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.tvName = tvName;
        this.tvSize = tvSize;
    }

    @Nullable
    public DownloadItem getItem() {
        return item;
    }

    public void setItem(@Nullable DownloadItem item) {
        this.item = item;
        // invalidateAll sets the flag and schedules a pass. Assigning the public item field
        // directly skips this, so the new item appears only after some later pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        DownloadItem current;
        synchronized (this) {
            dirtyFlags = 0;
            // Reading the item inside the same lock that clears the flag pairs this pass with the
            // item current at that moment. A setItem that arrives afterwards sets the flag again
            // and gets its own pass.
            current = item;
        }
        // A null item clears both texts instead of leaving the previous item's name and quality;
        // for example, setItem(null) after an item leaves tvName and infoText empty.
        tvName.setText(current == null ? null : current.getName());
        infoText.setText(current == null ? null : current.getQuality());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
