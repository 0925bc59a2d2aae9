/*
 * Runs as a WorkManager job that reads a filter file as UTF-8 from the path in its input, saves
 * the text in the app's filter store and reports the storage key as output. A missing filter id or
 * path fails with no output data. An empty file or an IOException fails with the original input
 * data attached.
 */
package com.synerix.android.adblock.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import logging.AppLogger;

import filterdata.FilterProviderImpl;
import filterdata.FilterStore;

import kotlin.Pair;
import kotlin.io.FilesKt;

import java.io.File;
import java.io.IOException;

import provider.FilterProvider;

public final class UnZipWorker extends Worker {
    public final FilterStore cache;

    public UnZipWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // The store is fetched once per worker from the app-wide provider, and the cast requires
        // that provider to be a FilterProviderImpl.
        cache = ((FilterProviderImpl) FilterProvider.Companion.INSTANCE.get(getApplicationContext())).filterStore;
    }

    @Override
    public Result doWork() {
        String filterId = getInputData().getString("KEY_FILTER_ID");
        if (filterId == null) {
            return new Result.Failure();
        }
        String savePath = getInputData().getString("KEY_SAVE_PATH");
        if (savePath == null) {
            return new Result.Failure();
        }
        AppLogger.Forest poster = AppLogger.forest;
        poster.debug(new LogStart(savePath, filterId));

        try {
            File dir = new File(savePath);
            String valueOf = FilesKt.readText(dir, java.nio.charset.StandardCharsets.UTF_8);
            poster.debug(new LogResultLength(valueOf));
            if (TextUtils.isEmpty(valueOf)) {
                poster.debug(new LogEmptyResult(savePath, filterId));
                // Passing the input data back as the failure output keeps the filter id and path
                // with the failed result.
                return new Result.Failure(getInputData());
            } else {
                // The store key is the filter id with a leading underscore: id "42" is saved under
                // "_42", which is also returned as KEY_DOWNLOADED_DATA.
                String filePath = "_" + filterId;
                cache.save(filePath, valueOf);
                Pair[] pairs = new Pair[]{
                        new Pair<>("KEY_FILTER_ID", filterId),
                        new Pair<>("KEY_DOWNLOADED_DATA", filePath)
                };
                Data.Builder builder = new Data.Builder();
                for (Pair pair : pairs) {
                    builder.put((String) pair.getFirst(), pair.getSecond());
                }
                return new Result.Success(builder.build());
            }
        } catch (IOException e) {
            poster.error(new LogIoError(savePath, filterId));
            e.printStackTrace();
            return new ListenableWorker.Result.Failure(getInputData());
        }
    }
}
