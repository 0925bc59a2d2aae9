/*
 * Wraps one language row's image and text views, which the caller passes in, together with a dirty
 * flag that starts clear. invalidateAll marks the flag and schedules a rebind. executeBindings
 * only clears it, because the layout binds no variables.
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

import free.video.downloader.converter.music.R;

/** Binding of layout_select_language_item, a language picker row: the check mark and the name. */
public final class LayoutSelectLanguageItemBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.imageView, 1);
        viewsWithIds.put(R.id.textView, 2);
    }

    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Starts at 0, so a freshly built row reports no pending bindings until invalidateAll runs.
     */
    public long dirtyFlags;

    /**
     * Both views come from the caller in image-then-text order. root goes to ViewDataBinding with
     * no observed fields.
     */
    public LayoutSelectLanguageItemBinding(DataBindingComponent bindingComponent, View root,
            AppCompatImageView imageView, AppCompatTextView textView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.textView = textView;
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
        // Only schedules the execution. The flag set just above stays 1 until executeBindings
        // clears it.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is refused, so setting any variable on this row has no effect.
        return false;
    }
}
