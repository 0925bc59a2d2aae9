/*
 * Binds the seven-checkbox form by passing all nineteen views unchanged to FormBinding, and adds a
 * static ID table and a one-bit dirty flag. invalidateAll sets the flag to 1 and then requests a
 * rebind, executeBindings sets it back to 0, and hasPendingBindings reads it in between. Each of
 * these three methods touches the flag inside synchronized(this), so they see a consistent value
 * across threads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import free.video.downloader.converter.music.R;

public final class CheckBoxFormBinding extends FormBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots 1 to 20 are each used once. Most checkboxes have two IDs, a snake-case one and a
        // camel-case one, and these take consecutive slots: R.id.third_check_box maps to 7 and
        // R.id.thirdCheckBox to 8.
        viewIds.put(R.id.title_bar, 1);
        viewIds.put(R.id.coverImage, 2);
        viewIds.put(R.id.first_check_box, 3);
        viewIds.put(R.id.firstCheckBox, 4);
        viewIds.put(R.id.second_check_box, 5);
        viewIds.put(R.id.secondCheckBox, 6);
        viewIds.put(R.id.third_check_box, 7);
        viewIds.put(R.id.thirdCheckBox, 8);
        viewIds.put(R.id.fourth_check_box, 9);
        viewIds.put(R.id.fourthCheckBox, 10);
        viewIds.put(R.id.fifth_check_box, 11);
        viewIds.put(R.id.fifthCheckBox, 12);
        viewIds.put(R.id.sixth_check_box, 13);
        viewIds.put(R.id.sixthCheckBox, 14);
        viewIds.put(R.id.seventh_check_box, 15);
        viewIds.put(R.id.seventhCheckBox, 16);
        viewIds.put(R.id.etDetail, 17);
        viewIds.put(R.id.titleInput, 18);
        viewIds.put(R.id.btnSubmit, 19);
        viewIds.put(R.id.progressBar, 20);
    }

    public long dirtyFlags;

    /**
     * The number in each argument name is its position, and the arguments go on in the same order,
     * so the nth argument fills the nth FormBinding parameter. For example, editText9 becomes
     * titleInput and editText10 becomes descriptionInput.
     */
    public CheckBoxFormBinding(DataBindingComponent bindingComponent, View root, AppCompatButton appCompatButton1, CustomCheckBox customCheckBox2, CustomCheckBox customCheckBox3, CustomCheckBox customCheckBox4, CustomCheckBox customCheckBox5, CustomCheckBox customCheckBox6, CustomCheckBox customCheckBox7, CustomCheckBox customCheckBox8, EditText editText9, EditText editText10, RtlCompatImageView rtlCompatImageView11, LinearLayout linearLayout12, LinearLayout linearLayout13, LinearLayout linearLayout14, LinearLayout linearLayout15, LinearLayout linearLayout16, LinearLayout linearLayout17, LinearLayout linearLayout18, ContentLoadingProgressBar contentLoadingProgressBar19) {
        super(bindingComponent, root, appCompatButton1, customCheckBox2, customCheckBox3, customCheckBox4, customCheckBox5, customCheckBox6, customCheckBox7, customCheckBox8, editText9, editText10, rtlCompatImageView11, linearLayout12, linearLayout13, linearLayout14, linearLayout15, linearLayout16, linearLayout17, linearLayout18, contentLoadingProgressBar19);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag without touching any view is the whole binding step; after it,
            // hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is raised under the lock, then requestRebind() is called once the lock is released.
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int sourceId) {

        // Returning false tells the base class that no observed field change needs a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returning false means no variable ID is accepted, so generic setVariable calls have no
        // effect.
        return false;
    }
}
