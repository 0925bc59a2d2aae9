/*
 * Keeps the welcome guide's root layout, close image, scrolling page view and action text as
 * fields that the caller supplies. Its id table covers three of those views, at slots 1, 3 and 13,
 * and rootLayout has no entry. The dirty flag starts clear; invalidateAll sets it and
 * executeBindings clears it, binding nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

/**
 * Binding of layout_welcome_guide, the welcome guide (WelcomeGuideDialog): the close image, the
 * guide's scrolling pages (guideImage) and the action text that closes it. The slots are the mapper's.
 */
public final class LayoutWelcomeGuideBinding extends ViewDataBinding {

    /**
     * The slot numbers are sparse (1, 3 and 13), and a SparseIntArray stores them without
     * reserving the gaps.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.close_image, 1);
        viewsWithIds.put(R.id.guide_image, 3);
        viewsWithIds.put(R.id.action_text, 13);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final ScrollView guideImage;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Starts at 0, so nothing is pending until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    /**
     * Callers pass the views in root, close, scroll, action order. guideImage is a ScrollView.
     */
    public LayoutWelcomeGuideBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout,
            AppCompatImageView closeImage, ScrollView guideImage, AppCompatTextView actionText) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.closeImage = closeImage;
        this.guideImage = guideImage;
        this.actionText = actionText;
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
        // Schedules the execution that resets the flag to 0.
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
