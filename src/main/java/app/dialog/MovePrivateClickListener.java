/*
 * Moves the given download items to private through the downloader singleton, then notifies an
 * optional callback.
 */
package app.dialog;

import android.view.View;

import com.synerix.android.downloader.NovaDownloader;

import java.util.List;

public final class MovePrivateClickListener implements View.OnClickListener {
    public final List items;
    public final GuideListener callback;

    public MovePrivateClickListener(List items, GuideListener callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The move is requested before the callback runs. The callback is skipped when null, so a
        // caller may pass none.
        NovaDownloader.INSTANCE.moveToPrivate(this.items);

        GuideListener callback = this.callback;
        if (callback != null) {
            callback.onCancel();
        }
    }

}
