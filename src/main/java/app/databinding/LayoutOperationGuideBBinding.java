/*
 * Exposes the four-step guide's views as final fields. Eight of them come from the caller, and the
 * constructor finds the arrow container and the complete button under root. dirtyFlags starts at
 * 0, so a new binding reports no pending work until invalidateAll sets it to 1 and schedules a
 * rebind. executeBindings then only resets it. The layout has no variables and no observed fields,
 * so setVariable and onFieldChange always refuse.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import free.video.downloader.converter.music.R;

/**
 * Binding of layout_operation_guide_b, the four-step guide (GuideDialog2). The slots are the
 * mapper's; the arrow container (slot 3) and the complete button (slot 1) have none and are looked
 * up by id.
 */
public final class LayoutOperationGuideBBinding extends ViewDataBinding {

    /**
     * Ten ids map to slots 1 to 10 when the class loads. This class itself never reads the table.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.complete_button, 1);
        viewsWithIds.put(R.id.step_text, 2);
        viewsWithIds.put(R.id.guide_container, 3);
        viewsWithIds.put(R.id.step_animation_1, 4);
        viewsWithIds.put(R.id.step_animation_2, 5);
        viewsWithIds.put(R.id.step_animation_3, 6);
        viewsWithIds.put(R.id.touch_layer, 7);
        viewsWithIds.put(R.id.intro_animation, 8);
        viewsWithIds.put(R.id.first_step_hint, 9);
        viewsWithIds.put(R.id.last_step_hint, 10);
    }

    @NonNull
    public final LottieAnimationView introAnimation;

    @NonNull
    public final LottieAnimationView stepAnimation1;

    @NonNull
    public final LottieAnimationView stepAnimation2;

    @NonNull
    public final LottieAnimationView stepAnimation3;

    /** The guide picture: it takes the taps, and its size scales the steps' target areas. */
    @NonNull
    public final AppCompatImageView touchLayer;

    @NonNull
    public final AppCompatTextView firstStepHint;

    @NonNull
    public final AppCompatTextView lastStepHint;

    @NonNull
    public final TextView stepText;

    /** The arrow and its hint, moved to the current step's target. */
    @NonNull
    public final View guideContainer;

    @NonNull
    public final View completeButton;

    /**
     * 0 means nothing is pending. Every read and write happens inside synchronized (this), so all
     * threads see the flag consistently.
     */
    public long dirtyFlags;

    /**
     * Argument order is not field order: the three step animations follow introAnimation and
     * stepText comes last. Callers must match this exact list.
     */
    public LayoutOperationGuideBBinding(DataBindingComponent bindingComponent, View root,
            LottieAnimationView introAnimation, LottieAnimationView stepAnimation1,
            LottieAnimationView stepAnimation2, LottieAnimationView stepAnimation3, AppCompatImageView touchLayer,
            AppCompatTextView firstStepHint, AppCompatTextView lastStepHint, TextView stepText) {
        // Zero local fields means nothing is observed, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0);
        this.introAnimation = introAnimation;
        this.stepAnimation1 = stepAnimation1;
        this.stepAnimation2 = stepAnimation2;
        this.stepAnimation3 = stepAnimation3;
        this.touchLayer = touchLayer;
        this.firstStepHint = firstStepHint;
        this.lastStepHint = lastStepHint;
        this.stepText = stepText;
        // findViewById searches root and its descendants, so both views must sit inside this
        // layout to be found.
        this.guideContainer = root.findViewById(R.id.guide_container);
        this.completeButton = root.findViewById(R.id.complete_button);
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
            // True from invalidateAll until the scheduled execution resets the flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called outside the lock because requestRebind schedules executePendingBindings, which
        // calls executeBindings and takes the same monitor.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        // No local fields were registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
