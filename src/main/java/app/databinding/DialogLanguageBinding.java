/*
 * Keeps the language list, cancel and done views so that callers can fill the list and act on the
 * buttons. PlainLayoutBinding holds the component and the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_language, the language picker: the list, cancel and done, in the slots of
 * dialog_search_engine. The slots are the mapper's.
 */
public final class DialogLanguageBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 1 has no entry here, unlike dialog_search_engine's title, so this class maps no
        // title view.
        viewsWithIds.put(R.id.rvList, 2);
        viewsWithIds.put(R.id.btnCancel, 3);
        viewsWithIds.put(R.id.btnDone, 4);
    }

    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView btnDone;

    /**
     * Cancel is typed as AppCompatTextView and done as TextView, so a done view that is an
     * AppCompatTextView still fits, because that class extends TextView.
     */
    public DialogLanguageBinding(DataBindingComponent bindingComponent, View root,
            AppCompatTextView btnCancel, RecyclerView rvList, TextView btnDone) {
        super(bindingComponent, root);
        this.btnCancel = btnCancel;
        this.rvList = rvList;
        this.btnDone = btnDone;
    }
}
