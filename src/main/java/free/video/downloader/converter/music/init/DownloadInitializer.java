/*
 * App Startup initializer with no dependencies that starts the downloader's Aria engine by handing
 * the startup context, cast to Application, to NovaDownloader.initAria.
 */
package free.video.downloader.converter.music.init;

import android.app.Application;
import android.content.Context;

import androidx.startup.Initializer;

import com.synerix.android.downloader.NovaDownloader;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class DownloadInitializer implements Initializer {
    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList<>();
    }

    @Override
    public final Object create(Context context) {
        // App Startup passes the application context, so the cast to Application holds when this
        // runs through androidx.startup.
        NovaDownloader.INSTANCE.initAria((Application) context);
        return Unit.INSTANCE;
    }
}
