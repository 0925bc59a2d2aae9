/*
 * Holds the three reminder-dialog views that code touches and keeps one dirty flag. The binding
 * has no variables and watches no fields, so executeBindings only clears that flag. invalidateAll
 * raises the flag and asks the library for a rebind, hasPendingBindings reports the flag, and
 * setVariable and onFieldChange turn every request down.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalsabex.android.base.view.checkbox.CustomCheckBox;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_ss_youtube, the YouTube reminder (YoutubeReminderView): the "don't remind
 * again" check, the row that flips it (confirmView) and the close text (dismissView). The slots
 * are the mapper's.
 */
public final class DialogSsYoutubeBinding extends ViewDataBinding {

    /**
     * Maps each view id in the layout to a slot of the mapper's bindings array: six ids go to
     * slots 1 to 6, in the order they are put.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.reminder_title, 1);
        viewsWithIds.put(R.id.reminder_message, 2);
        viewsWithIds.put(R.id.reminder_check_text, 3);
        viewsWithIds.put(R.id.reminder_check, 4);
        viewsWithIds.put(R.id.reminder_dismiss, 5);
        viewsWithIds.put(R.id.reminder_check_row, 6);
    }

    @NonNull
    public final CustomCheckBox checkBox;

    @NonNull
    public final AppCompatTextView confirmView;

    @NonNull
    public final AppCompatTextView dismissView;

    /**
     * Starts at 0, so hasPendingBindings is false until the first invalidateAll sets it to 1.
     * Every read and write happens under the binding's own lock.
     */
    public long dirtyFlags;

    public DialogSsYoutubeBinding(DataBindingComponent bindingComponent, View root, CustomCheckBox checkBox,
            AppCompatTextView confirmView, AppCompatTextView dismissView) {
        // The 0 is the number of observable fields the binding watches, which is why onFieldChange
        // never has anything to handle.
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.confirmView = confirmView;
        this.dismissView = dismissView;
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
