/*
 * On any click, calls selectPage(0) on the WaActivity it holds; the clicked view is ignored.
 */
package app.ui.handlers;

import android.view.View;

public final class WaStartClickListener implements View.OnClickListener {
    public final free.video.downloader.converter.music.view.activity.WaActivity activity;
    public WaStartClickListener(free.video.downloader.converter.music.view.activity.WaActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        this.activity.selectPage(0);
    }
}
