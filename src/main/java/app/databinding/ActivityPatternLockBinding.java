/*
 * Holds typed references to the pattern lock screen's close button, pattern view, divider and
 * three text views, all handed in by the caller. No variables or observables are bound, so the
 * dirty flag only tracks whether a pass is owed, and executeBindings clears it without touching
 * any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eftimoff.patternview.PatternView;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

/** Binding of activity_pattern_lock (the private folder's pattern lock screen). */
public final class ActivityPatternLockBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots follow the array order starting at 1, so titleBar maps to 1 and linkText to 7;
        // titleBar gets a slot but is not kept as a field.
        int[] ids = {R.id.titleBar, R.id.closeButton, R.id.divider, R.id.messageText, R.id.wrongHint,
                R.id.patternView, R.id.linkText};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    public final RtlCompatImageView closeButton;
    public final PatternView patternView;
    public final View divider;
    public final TextView messageText;
    public final TextView linkText;
    public final TextView wrongHint;

    /**
     * Starting at -1 makes hasPendingBindings report true from construction until the first
     * executeBindings sets it to 0.
     */
    public long dirtyFlags = -1L;

    public ActivityPatternLockBinding(DataBindingComponent bindingComponent, View root, RtlCompatImageView closeButton,
            PatternView patternView, View divider, TextView messageText, TextView linkText, TextView wrongHint) {
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.patternView = patternView;
        this.divider = divider;
        this.messageText = messageText;
        this.linkText = linkText;
        this.wrongHint = wrongHint;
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
        // Asks ViewDataBinding to schedule a pass, and that pass only resets the flag to 0.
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
