/*
 * Acts as a next-or-close button for a two-page guide. On the first page it scrolls smoothly to
 * page 1; on any other page it dismisses the guide.
 */
package app.dialog;

import app.databinding.OperationGuideBinding;
import app.util.DialogUtils;

import android.view.View;

public final class ViewPagerNextClickListener implements View.OnClickListener {
    public final ResultItem guide;

    public ViewPagerNextClickListener(ResultItem guide) {
        this.guide = guide;
    }

    @Override
    public final void onClick(View view) {

        ResultItem popup = this.guide;
        OperationGuideBinding binding = popup.binding;
        // A missing binding or pager falls into the else branch, so the guide is dismissed instead
        // of left open.
        if (binding != null && binding.viewPager != null &&
                binding.viewPager.getCurrentItem() == 0) {
            OperationGuideBinding binding1 = popup.binding;
            if (binding1 != null && binding1.viewPager != null) {
                binding1.viewPager.setCurrentItem(1, true);
            }
        } else {
            DialogUtils.dismiss(popup);
        }
    }
}
