/*
 * Creates its fields from a single mapBindings pass over root, sized 5: slot 0 is the root
 * LinearLayout, and slots 1 to 4 are the title, the close image, the policy text and the agree
 * button. The private constructor clears the root's tag, stores the binding on root and calls
 * invalidateAll, so the first execution is scheduled during construction. There are no variables,
 * so execution only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;

/** Binding of privacy_bottom_sheet (the X cookie-policy sheet): title, close, policy links, agree. */
public final class PrivacyBottomSheetBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.titleText, 1);
        viewsWithIds.put(R.id.closeButton, 2);
        viewsWithIds.put(R.id.policyText, 3);
        viewsWithIds.put(R.id.agreeButton, 4);
    }

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView policyText;

    @NonNull
    public final Button agreeButton;

    public long dirtyFlags;

    public PrivacyBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count is the number of ids plus one for the root: four ids give five slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private PrivacyBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException. For example, agreeButton must be a Button.
        titleText = (TextView) bindings[1];
        closeButton = (ImageView) bindings[2];
        policyText = (TextView) bindings[3];
        agreeButton = (Button) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1 until the scheduled execution clears it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
        // Only schedules the execution. The flag stays 1 until then.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
