/*
 * Inflates the terms layout without a parent and finds its four child views by id once, in the
 * private constructor. getRoot returns the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import free.video.downloader.converter.music.R;

/** View binding of terms_dialog (the X terms dialog that the privacy sheet's agree button opens). */
public final class TermsDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView footerText;

    /**
     * Private, so instances come only from inflate.
     */
    private TermsDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        closeButton = rootView.findViewById(R.id.closeButton);
        titleText = rootView.findViewById(R.id.titleText);
        messageText = rootView.findViewById(R.id.messageText);
        footerText = rootView.findViewById(R.id.footerText);
    }

    @NonNull
    public static TermsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not applied. The cast requires
        // the layout's root to be a LinearLayout.
        return new TermsDialogBinding((LinearLayout) inflater.inflate(R.layout.terms_dialog, null, false));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
