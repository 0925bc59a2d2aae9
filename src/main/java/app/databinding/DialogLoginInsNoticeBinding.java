/*
 * Keeps the four step texts of the login notice in final fields so that callers can fill each
 * step. PlainLayoutBinding holds the component and the root.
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
 * Binding of dialog_login_ins_notice, the Instagram login notice: its four step texts. The slots
 * are the mapper's.
 */
public final class DialogLoginInsNoticeBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The steps sit in the even slots 6, 8, 10 and 12, and the odd slots in between have no
        // entry here.
        viewsWithIds.put(R.id.tvStep1, 6);
        viewsWithIds.put(R.id.tvStep2, 8);
        viewsWithIds.put(R.id.tvStep3, 10);
        viewsWithIds.put(R.id.tvStep4, 12);
    }

    @NonNull
    public final TextView tvStep1;

    @NonNull
    public final TextView tvStep2;

    @NonNull
    public final TextView tvStep3;

    @NonNull
    public final TextView tvStep4;

    /**
     * The parameters run from step 1 to step 4, matching the slot order, so the mapper passes them
     * as they rise.
     */
    public DialogLoginInsNoticeBinding(DataBindingComponent bindingComponent, View root, TextView tvStep1,
            TextView tvStep2, TextView tvStep3, TextView tvStep4) {
        super(bindingComponent, root);
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.tvStep4 = tvStep4;
    }
}
