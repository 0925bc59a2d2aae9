/*
 * Keeps the title, log-in and not-now views of the login prompt in final fields so that callers
 * can set text and wire the two actions. PlainLayoutBinding holds the component and the root.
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
 * Binding of dialog_ins_login, the Instagram login prompt: title, log in and not now. The slots are
 * the mapper's.
 */
public final class DialogInsLoginBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1, 6 and 8 are the three kept views, and the slots in between have no entry here.
        viewsWithIds.put(R.id.tvTitle, 1);
        viewsWithIds.put(R.id.tvLogin, 6);
        viewsWithIds.put(R.id.tvNotNow, 8);
    }

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvNotNow;

    @NonNull
    public final TextView tvTitle;

    /**
     * The views come in field-name order (log in, not now, title), while the slots run title 1,
     * log in 6 and not now 8, so the mapper must follow the parameter order.
     */
    public DialogInsLoginBinding(DataBindingComponent bindingComponent, View root, TextView tvLogin,
            TextView tvNotNow, TextView tvTitle) {
        super(bindingComponent, root);
        this.tvLogin = tvLogin;
        this.tvNotNow = tvNotNow;
        this.tvTitle = tvTitle;
    }
}
