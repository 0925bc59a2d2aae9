/*
 * Keeps the clear and cancel buttons of the history clear-all confirm so that callers can wire
 * them. The question text has slot 1 in the map but no field, so callers reach it only through the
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

/** Binding of dialog_delete_history, the history screen's clear-all confirm: its question, Clear and Cancel. The slots are the mapper's; it keeps the two buttons. */
public final class DialogDeleteHistoryBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tvDeleteHistory, 1);
        // Clear is slot 2 and cancel slot 3, yet the constructor takes cancel first, so the mapper
        // must keep that parameter order or the two buttons trade places.
        viewsWithIds.put(R.id.clearButton, 2);
        viewsWithIds.put(R.id.cancelButton, 3);
    }

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView clearButton;

    public DialogDeleteHistoryBinding(DataBindingComponent bindingComponent, View root, TextView cancelButton, TextView clearButton) {
        super(bindingComponent, root);
        this.cancelButton = cancelButton;
        this.clearButton = clearButton;
    }
}
