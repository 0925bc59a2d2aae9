package app.callbacks;

import android.content.Intent;

import media.VideoTaskInfo;

public final class MediaInfoIntentReader {
	public static Object getMediaInfo(Intent intent) {
		// This typed getParcelableExtra overload needs Android API 33 or later.
		return intent.getParcelableExtra("media_info", VideoTaskInfo.class);
	}
}
