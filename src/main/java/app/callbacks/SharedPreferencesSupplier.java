package app.callbacks;

import android.content.Context;

import free.video.downloader.converter.music.App;

import functions.Supplier;

/**
 * Opens the "PointRecorder" shared preferences in private mode (0) through the app instance, or
 * returns null while that instance is unset.
 */
public final class SharedPreferencesSupplier implements Supplier {
    @Override
    public final Object invoke() {
		Context context = App.instance;
		if (context != null) {
			return context.getSharedPreferences("PointRecorder", 0);
		}
		return null;
    }

}
