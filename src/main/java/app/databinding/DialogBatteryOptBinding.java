/*
 * Holds the two views of the battery-optimisation dialog that callers act on, the close icon and
 * the allow button. The mapper hands them in and final fields keep them, while PlainLayoutBinding
 * receives only the component and the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_battery_opt, the battery-optimisation prompt: its close icon and allow button.
 * The slots are the mapper's; it passes only these two views.
 */
public final class DialogBatteryOptBinding extends PlainLayoutBinding {

    /**
     * Maps a view id to its slot in the array the mapper fills. The static block adds the entries
     * when the class loads, so a lookup of any other id finds nothing.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ivClose, 2);
        viewsWithIds.put(R.id.tvAllow, 5);
    }

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView tvAllow;

    /**
     * The views must come in this order, close icon then allow button. Both fields are final, so
     * the same views stay bound for the binding's life.
     */
    public DialogBatteryOptBinding(DataBindingComponent bindingComponent, View root,
            AppCompatImageView ivClose, AppCompatTextView tvAllow) {
        super(bindingComponent, root);
        this.ivClose = ivClose;
        this.tvAllow = tvAllow;
    }
}
