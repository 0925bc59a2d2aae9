/*
 * Finishes the LinkActivity it was built with on any click; the clicked view is ignored, so every
 * view it is attached to closes the activity.
 */
package app.ui.handlers;

import android.view.View;

public final class LinkFinishClickListener implements View.OnClickListener {
    public final free.video.downloader.converter.music.view.activity.LinkActivity activity;
    public LinkFinishClickListener(free.video.downloader.converter.music.view.activity.LinkActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
