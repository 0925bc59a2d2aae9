/*
 * Zero-argument function that returns the shared storage from FirebaseStorageHolder;
 * DownloadWorker passes INSTANCE to a lazy, so the storage is first fetched when the download
 * needs it.
 */
package com.synerix.android.adblock.workers;

import app.common.FirebaseStorageHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClientBuilderInitializer extends Lambda implements Function0 {
    public static final ClientBuilderInitializer INSTANCE = new ClientBuilderInitializer();

    public ClientBuilderInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FirebaseStorageHolder.INSTANCE.getStorage();
    }
}
