package app.ui.handlers;

import com.synerix.android.downloader.db.task.NovaTask;

import network.perf.ErrorHandler;
import logging.LogUtils;

import java.util.List;

/**
 * Uses the same kind dispatch as WaLazySupplier. Kind 0 returns the activity itself, which
 * WaLazySupplier passes to both storage gates. Other kinds return null (the one that compiled a
 * database library's shared statement is left out: nothing creates it).
 */
public final class WaValueSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final Object target;
    public final int kind;
    public WaValueSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                return (free.video.downloader.converter.music.view.activity.WaActivity) target;
            }
            case 1: {
                // The list size comes before the label in this call.
                return LogUtils.format(((List) target).size(), "parse m3u8 format, size: ");
            }
            case 2: {
                return ErrorHandler.format("redirected hlsLink: ", (String) target);
            }
            case 3: {
                return ErrorHandler.format("refreshExpiredUrl: ", ((NovaTask) target).getFromUrl());
            }
            default:
                return null;
        }
    }
}
