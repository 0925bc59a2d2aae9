/*
 * Holds the purchase screen's plan, price, link and action views as fields set from constructor
 * arguments. viewsWithIds gives the screen's twenty ids slots 1 to 20. The layout has no
 * variables, so binding passes only clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;

/** Binding of activity_iap_general (the VIP purchase screen, IapGeneralActivity). */
public final class ActivityIapGeneralBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The slot is position plus one: closeButton is 1, planGroup is 3 and featuresText is 20,
        // with slot 0 left for the root.
        int[] ids = {R.id.closeButton, R.id.iapTitle, R.id.planGroup, R.id.monthlyPlan, R.id.monthlyLabel,
                R.id.monthlyTrial, R.id.monthlyPrice, R.id.yearlyPlan, R.id.yearlyLabel, R.id.yearlyTrial,
                R.id.yearlyPrice, R.id.originalYearlyPrice, R.id.originalMonthlyPrice, R.id.actionLayout,
                R.id.trialPrice, R.id.subscribeText, R.id.subscribeIcon, R.id.termsLink, R.id.privacyLink,
                R.id.featuresText};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    /**
     * Only twelve of the mapped ids become fields; iapTitle, planGroup, the plan labels and trial
     * texts, subscribeText and subscribeIcon are in the table but not held.
     */
    public final ConstraintLayout actionLayout;
    public final ConstraintLayout monthlyPlan;
    public final ConstraintLayout yearlyPlan;
    public final ImageView closeButton;
    public final TextView trialPrice;
    public final AppCompatTextView featuresText;
    public final TextView monthlyPrice;
    public final TextView yearlyPrice;
    /**
     * originalMonthlyPrice and originalYearlyPrice are separate TextViews from monthlyPrice and
     * yearlyPrice, and the constructor takes them at different positions, so callers must keep the
     * argument order exact.
     */
    public final TextView originalMonthlyPrice;
    public final AppCompatTextView termsLink;
    public final AppCompatTextView privacyLink;
    public final TextView originalYearlyPrice;

    /**
     * Starts at -1, and this constructor never calls invalidateAll, so hasPendingBindings reports
     * true until the first executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public ActivityIapGeneralBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout actionLayout,
            ConstraintLayout monthlyPlan, ConstraintLayout yearlyPlan, ImageView closeButton, TextView trialPrice,
            AppCompatTextView featuresText, TextView monthlyPrice, TextView yearlyPrice,
            TextView originalMonthlyPrice, AppCompatTextView termsLink, AppCompatTextView privacyLink,
            TextView originalYearlyPrice) {
        // No root tag is set and no rebind is requested here, unlike bindings built through
        // mapBindings.
        super(bindingComponent, root, 0);
        this.actionLayout = actionLayout;
        this.monthlyPlan = monthlyPlan;
        this.yearlyPlan = yearlyPlan;
        this.closeButton = closeButton;
        this.trialPrice = trialPrice;
        this.featuresText = featuresText;
        this.monthlyPrice = monthlyPrice;
        this.yearlyPrice = yearlyPrice;
        this.originalMonthlyPrice = originalMonthlyPrice;
        this.termsLink = termsLink;
        this.privacyLink = privacyLink;
        this.originalYearlyPrice = originalYearlyPrice;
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

    /**
     * Sets the flag to 1 and requests a rebind, whose pass only resets it to 0.
     */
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

    /**
     * Rejects every id, because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
