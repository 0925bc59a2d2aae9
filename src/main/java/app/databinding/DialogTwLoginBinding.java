/*
 * Holds nothing beyond the root and the component, and leaves every binding duty to
 * PlainLayoutBinding.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of dialog_tw_login (the Twitter login dialog); the mapper passes only the root, and nothing reads a view of it. */
public final class DialogTwLoginBinding extends PlainLayoutBinding {

    public DialogTwLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
