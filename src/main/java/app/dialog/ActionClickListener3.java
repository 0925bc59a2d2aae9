/*
 * Routes a click by kind. Kind 0 dismisses the target, which must be a BaseExtractor, through
 * DialogUtils. Every other kind passes the target and the clicked view to the static b method of
 * the target's class.
 */
package app.dialog;

import android.view.View;

import app.util.DialogUtils;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DialogUtils.dismiss((BaseExtractor) target);
                break;
            default:
                com.vungle.ads.s_2.b((com.vungle.ads.s_2) target, view);
                break;
        }
    }
}
