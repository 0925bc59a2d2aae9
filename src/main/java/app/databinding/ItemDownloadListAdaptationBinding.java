/*
 * Writes one DownloadItem into a card. setItem stores the item and schedules a rebind, and
 * executeBindings copies the name and quality into the texts and the item's selected state onto
 * root. A null item clears both texts and unselects root.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import download.DownloadItem;

/**
 * Binding of item_download_list_adaptation, a row of the adapter-result sheet: cover, name and
 * quality of one item; the row is marked while the item is selected. The slots are the mapper's.
 */
public final class ItemDownloadListAdaptationBinding extends ItemCardBinding {

    /**
     * Starts at 0, and the constructor calls no invalidateAll, so nothing is pending until the
     * first setItem.
     */
    public long dirtyFlags;

    public ItemDownloadListAdaptationBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout root1,
            AppCompatTextView titleText, AppCompatImageView icon, AppCompatTextView subtitle) {
        super(bindingComponent, root, root1, titleText, icon, subtitle);
    }

    @Override
    public void setItem(@Nullable DownloadItem item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        DownloadItem current;
        synchronized (this) {
            dirtyFlags = 0;
            // The item is read once into a local, so all three views below come from the same item
            // even if setItem runs meanwhile. A setItem after this read raises the flag again for
            // another pass.
            current = item;
        }
        titleText.setText(current == null ? null : current.getName());
        subtitle.setText(current == null ? null : current.getQuality());
        root.setSelected(current != null && current.isSelected());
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
