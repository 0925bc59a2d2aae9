package view.action;

import downloadbutton.BtnStatus;
import free.video.downloader.converter.music.view.view.DownloadVideoButton;

/**
 * type 0 resets the button to NORMAL with its current data (the type the app creates; the other
 * type handed its target to an ad SDK's internal class).
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                final DownloadVideoButton downloadVideoButton = (DownloadVideoButton) this.target;
                int i = DownloadVideoButton.DEFAULT_TAG;
                DownloadVideoButton.setStatus(downloadVideoButton, BtnStatus.NORMAL, downloadVideoButton.getProgress(), false, false, null);
                return;
        }
    }
}
