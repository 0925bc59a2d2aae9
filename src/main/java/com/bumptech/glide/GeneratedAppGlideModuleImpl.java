// What Glide's annotation processor would generate for the app's @GlideModule (no processor runs
// here): Glide loads this class by name and hands it the app's MyAppGlideModule.
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.module.AppGlideModule;
import free.video.downloader.converter.music.glide.MyAppGlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * Suppresses the unused warning, since the class is reached only through Glide's lookup by name.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * A single app module instance, made with this object, receives every call below.
     */
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    /**
     * Glide's reflective lookup needs a constructor that takes a Context; the context itself is
     * not used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    /**
     * Lets the app module set Glide's options before Glide is built.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    /**
     * Lets the app module add or replace components after Glide registers its defaults.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    /**
     * The app module decides whether Glide also reads modules declared in the manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * No library module is excluded.
     */
    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
