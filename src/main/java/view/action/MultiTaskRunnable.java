package view.action;

import downloadbutton.BtnStatus;
import free.video.downloader.converter.music.view.view.DownloadVideoButton;

/**
 * Type 0 sets the download button to COMPLETE with its current progress: the one type the app
 * creates (the others, left out, ran an ad SDK's messaging, a confirm dialog nothing opens this way,
 * and Firebase installations' token refresh, library internals).
 */
public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public MultiTaskRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                final DownloadVideoButton downloadVideoButton = (DownloadVideoButton) this.target;
                int i = DownloadVideoButton.DEFAULT_TAG;
                DownloadVideoButton.setStatus(downloadVideoButton, BtnStatus.COMPLETE, downloadVideoButton.getProgress(), false, false, null);
                return;
            }
        }
    }
}
