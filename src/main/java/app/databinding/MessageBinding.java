/*
 * Abstract holder for three text views that a subclass passes in. It defines no flags or binding
 * methods, so the subclass must supply executeBindings and the rest.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The message dialog's views (MessageView): title, message and OK. DialogMsgTipBinding binds them. */
public abstract class MessageBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView btnOk;

    public MessageBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView tvTitle,
            AppCompatTextView tvMessage, AppCompatTextView btnOk) {
        // Zero local fields: this class observes nothing.
        super(bindingComponent, root, 0);
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.btnOk = btnOk;
    }
}
