/*
 * When the dialog is cancelled, calls c on the holder's Lottie view if the binding and view exist;
 * otherwise it does nothing.
 */
package app.dialog;

import android.content.DialogInterface;

public final class LottieCancelListener implements DialogInterface.OnCancelListener {
    public final LottieHolder holder;

    public LottieCancelListener(LottieHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        LottieHolder holder = this.holder;
        if (holder.binding != null && holder.binding.lottieView != null) {
            holder.binding.lottieView.c();
        }
    }

}
