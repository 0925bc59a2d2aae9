/*
 * Binds the login screen. mapBindings finds the progress bar, WebView and button, and binds the
 * included top bar layout as a child TextItemBinding in slot 1. The child is registered as
 * contained, and this binding forwards its pending checks, invalidation and binding passes to the
 * child, so the top bar stays in step with the screen. The parent has no variables of its own, so
 * its own pass only clears flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.BrowserWebView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import free.video.downloader.converter.music.R;

/** Binding of activity_common_login (the site login screen): top bar, progress, WebView, button. */
public final class ActivityCommonLoginBinding extends ViewDataBinding {

    /**
     * Five slots: the root LinearLayout is 0, the include is 1 and the plain views are 2 to 4; the
     * include is declared under the view in slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        includes.setIncludes(0, new String[] {"include_login_topbar"}, new int[] {1},
                new int[] {R.layout.include_login_topbar});
        viewsWithIds.put(R.id.progressBar, 2);
        viewsWithIds.put(R.id.webView, 3);
        viewsWithIds.put(R.id.fab, 4);
    }

    @NonNull
    public final TextItemBinding baseText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final BrowserWebView webView;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * Starts at 0 because it has no initializer; the constructor's invalidateAll sets it to 2.
     */
    public long dirtyFlags;

    public ActivityCommonLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ActivityCommonLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot; nothing in this class registers an observable in it.
        super(bindingComponent, root, 1);
        baseText = (TextItemBinding) bindings[1];
        progressBar = (ProgressBar) bindings[2];
        webView = (BrowserWebView) bindings[3];
        fab = (FloatingActionButton) bindings[4];
        // Marks baseText as contained, so the child's rebind requests go through this binding.
        setContainedBinding(baseText);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding, so a later lookup from the view finds this object
        // instead of binding again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The included top bar runs its own pass right after the parent's, in the same call.
        executeBindingsOn(baseText);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the parent is clean: if either side is pending, the whole screen is
        // pending.
        return baseText.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // Invalidating the child as well makes its expressions recompute on the next pass, not
        // just the parent's.
        baseText.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered here, so field changes are ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id; the layout declares no variables.
        return false;
    }
}
