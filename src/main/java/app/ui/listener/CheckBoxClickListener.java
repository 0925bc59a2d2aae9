/*
 * Toggles a CustomCheckBox on each click by passing the inverse of its public checked field to
 * setChecked; the clicked view itself is ignored.
 */
package app.ui.listener;

import android.view.View;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final CustomCheckBox checkBox;

    public CheckBoxClickListener(CustomCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        this.checkBox.setChecked(!this.checkBox.checked);
    }
}
