/*
 * Holds the speed dialog's handle, title, speed text and ruler views, together with the root
 * layout, and tracks one dirty flag. With no variables and no observed fields, executeBindings
 * only clears that flag. No view is ever written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.player.view.RulerView;

/** Binding of dialog_video_speed (the player's speed dialog: a ruler and the chosen speed). */
public final class DialogVideoSpeedBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 match the constructor's handle, tvTitle, tvSpeed and rulerView. rootLayout
        // has no entry in this map.
        viewsWithIds.put(R.id.speed_handle, 1);
        viewsWithIds.put(R.id.speed_title, 2);
        viewsWithIds.put(R.id.speed_value, 3);
        viewsWithIds.put(R.id.speed_ruler, 4);
    }

    public final View handle;
    public final ConstraintLayout rootLayout;
    public final RulerView rulerView;
    public final TextView tvTitle;
    public final AppCompatTextView tvSpeed;

    /**
     * Starts at -1, so hasPendingBindings is true from construction, even before invalidateAll.
     * Only executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public DialogVideoSpeedBinding(DataBindingComponent bindingComponent, View root, View handle,
            ConstraintLayout rootLayout, RulerView rulerView, TextView tvTitle, AppCompatTextView tvSpeed) {
        super(bindingComponent, root, 0);
        this.handle = handle;
        this.rootLayout = rootLayout;
        this.rulerView = rulerView;
        this.tvTitle = tvTitle;
        this.tvSpeed = tvSpeed;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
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
        // The flag is raised before requestRebind, so the scheduled pass already sees pending
        // work.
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
