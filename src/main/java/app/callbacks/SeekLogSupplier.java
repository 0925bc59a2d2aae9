package app.callbacks;

import functions.Supplier;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

/**
 * Builds a seek log line only on invoke; position 3000 and task id 7 give "seek to 3000, taskId =
 * 7".
 */
public final class SeekLogSupplier implements Supplier {
    public final int seekPosition;

    public final long taskId;

	public SeekLogSupplier(int seekPosition, long taskId) {
		this.seekPosition = seekPosition;
		this.taskId = taskId;
	}

    @Override
    public final Object invoke() {
        int i = VidmaVideoActivity.NO_VALUE;
        return "seek to " + seekPosition + ", taskId = " + taskId;
    }

}
