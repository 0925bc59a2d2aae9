/*
 * Reads the "media_info" parcelable extra from an intent, using the class-checked
 * getParcelableExtra on Android 13 and later and the untyped form on earlier versions.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Build;

import media.VideoTaskInfo;

public final class MediaInfoIntentReader {
	public static Object getMediaInfo(Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return intent.getParcelableExtra("media_info", VideoTaskInfo.class);
		}
		return intent.getParcelableExtra("media_info");
	}
}
