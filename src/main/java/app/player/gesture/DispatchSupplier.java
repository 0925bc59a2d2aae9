package app.player.gesture;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.data.db.LabelBeanDatabase_Impl;

import java.util.ArrayList;

import logging.LogUtils;

import network.perf.ErrorHandler;

import functions.Supplier;

/**
 * Each kind expects its own source type: 0 GestureOverlayListener, 1 ArrayList, 2 NovaTask, 4
 * LabelBeanDatabase_Impl and anything else String (kind 3 read a modified download library's
 * internal loader and is left out: nothing creates it). A mismatched source throws
 * ClassCastException when invoked.
 */
public final class DispatchSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public DispatchSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0:
            return LogUtils.concat(((GestureOverlayListener) this.source).currentVolume, "结束声音大小: ");
        case 1:
            return LogUtils.concat(((ArrayList) this.source).size(), "parse mp4 array: ");
        case 2:
            return NovaDownloader.audioCompletedMessage((NovaTask) this.source);
        case 4:
            return LabelBeanDatabase_Impl.createDao((LabelBeanDatabase_Impl) this.source);
        default:
            return ErrorHandler.concat("WebParentTag:: adaptUniteViaExtractors: ", (String) this.source);
        }
    }
}
