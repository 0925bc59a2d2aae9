/*
 * App Startup initializer with no dependencies that builds a PurchaseConfig with fixed values and
 * hands it to PurchaseAgent.init together with the application. The values are the startup
 * context, debug and test modes off, version name, application id, store channel, enabled on, and
 * an AppEvents event bridge.
 */
package free.video.downloader.converter.music.init;

import android.app.Application;
import android.content.Context;

import androidx.startup.Initializer;

import config.PurchaseConfig;

import events.AppEvents;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import purchase.PurchaseAgent;

public final class PurchaseInitializer implements Initializer {
    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList<>();
    }

    @Override
    public final Object create(Context context) {
        PurchaseConfig config = new PurchaseConfig();
        config.setContext(context);
        config.debugEnabled = false;
        config.testEnabled = false;
        config.versionName = "1.55.7";
        config.applicationId = "free.video.downloader.converter.music";
        config.channel = "googleplayNova";
        config.enabled = true;
        config.eventBridge = new AppEvents();
        boolean debug = PurchaseAgent.debug;
        // init runs only after every config field has been set, so any new setting has to be
        // assigned above this call.
        PurchaseAgent.init((Application) context, config);
        return Unit.INSTANCE;
    }
}
