/*
 * Keeps the tip dialog's title and OK views as fields, found by id, so callers reach them
 * directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of dialog_tips (a tip: its message in slot 1, a title and an OK button). */
public final class DialogTipsBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // These are slots 2 and 3. The constructor takes the OK view before the title, the reverse
        // of this order, so callers must match arguments by slot, not by position.
        viewsWithIds.put(R.id.tvTitle, 2);
        viewsWithIds.put(R.id.tvOk, 3);
    }

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTitle;

    public DialogTipsBinding(DataBindingComponent bindingComponent, View root, TextView tvOk, TextView tvTitle) {
        super(bindingComponent, root);
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }
}
