/*
 * Carries only the root and the component, so every bind, flag and variable call falls through to
 * PlainLayoutBinding.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of dialog_tw_login_notice (the notice before the Twitter login); the mapper passes only the root, and nothing reads a view of it. */
public final class DialogTwLoginNoticeBinding extends PlainLayoutBinding {

    public DialogTwLoginNoticeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
