package app.callbacks;

import functions.Supplier;

import logging.LogUtils;

import com.synerix.android.downloader.db.task.NovaTask;


import java.io.File;
import java.util.ArrayList;

import network.perf.ErrorHandler;

/**
 * The payload must be an ArrayList, a NovaTask or a File for kind 1, 2 and any other value
 * respectively. Kind 0 (a video view base that exists nowhere) was created by nothing and is left out.
 */
public final class UrlLogSupplier implements Supplier {
    public final int kind;

    public final Object payload;

	public UrlLogSupplier(Object payload, int kind) {
		this.kind = kind;
		this.payload = payload;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                ArrayList formats = (ArrayList) payload;
                return LogUtils.format(formats.size(), "parse m3u8 format, size: ");
            case 2:
                return ErrorHandler.format("refreshExpiredUrl: ", ((NovaTask) payload).getFromUrl());
            default:
                File file = (File) payload;
                // File.length() returns 0 for a missing file, so "(0)" can mean either missing or
                // empty.
                long length = file.length();
                return "retrieveVideoThumbnail exists: " + file + "(" + length + ")";
        }
    }

}
