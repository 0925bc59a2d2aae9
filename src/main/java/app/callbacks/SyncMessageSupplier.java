package app.callbacks;

import com.google.gson.Gson;

import app.common.FirebaseStorageHolder;

import free.video.downloader.converter.music.player.VideoViewBase;

import functions.Supplier;

/**
 * Returns a sync string for kind 0, an upload-complete string for kind 1, and a new Gson instance
 * for any other kind, so callers must cast the result according to the kind they passed.
 */
public final class SyncMessageSupplier implements Supplier {
    public final int kind;

	public SyncMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                int i = VideoViewBase.syncMode;
                return "sync normal";
            case 1:
                com.google.firebase.storage.b_2 storage = FirebaseStorageHolder.storage;
                return "upload: Complete";
            default:
                return new Gson();
        }
    }

}
