/*
 * Supplies one of three results picked by kind, and the payload must have the matching type. Kind
 * 0 reschedules hiding of a player activity's controls and clears its settings dialog. Kind 1
 * returns the downloader's resume message for a task. Any other kind builds a log line carrying a
 * list's size.
 */
package app.callbacks;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import java.util.List;

import kotlin.Unit;
import functions.Supplier;

public final class ActivityCleanupSupplier implements Supplier {
    public final int kind;
    public final Object payload;

	public ActivityCleanupSupplier(Object payload, int kind) {
		this.kind = kind;
		this.payload = payload;
	}

    @Override
    public final Object invoke() {
		int kind = this.kind;
		Object payload = this.payload;
		Integer size = null;
		switch (kind) {
			case 0:
				VidmaVideoActivity activity = (VidmaVideoActivity) payload;
				int i = VidmaVideoActivity.NO_VALUE;
				activity.scheduleHideControls();
				activity.setSettingsDialog(null);
				return Unit.INSTANCE;
			case 1:
				return NovaDownloader.resumeTaskMessage((NovaTask) payload);
			default:
				StringBuilder message = new StringBuilder("notifyDataChanged: dataList.size: ");
				List dataList = (List) payload;
				if (dataList != null) {
					size = Integer.valueOf(dataList.size());
				}
				// A null list leaves size null, and append then writes "null", giving
				// "notifyDataChanged: dataList.size: null"; a four-item list gives 4.
				message.append(size);
				return message.toString();
		}
    }

}
