/*
 * Closes the second guide dialog and logs a guide_b_complete event.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;

import app.analytics.AnalyticsParams;
import app.base.EventAgent;

public final class GuideCompleteClickListener implements View.OnClickListener {
    public final GuideDialog2 dialog;
    public final Context context;

    public GuideCompleteClickListener(GuideDialog2 dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Context context = this.context;
        // The dialog is dismissed first. The event is then sent with the context captured at
        // construction, not with anything read from the dialog.
        dialog.dismiss();
        LinkedHashMap params = AnalyticsParams.params;
        EventAgent.logEvent(context, "guide_b_complete", null);
    }


}
