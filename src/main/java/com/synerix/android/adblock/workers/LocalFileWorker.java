/*
 * Background job that installs one filter from a file already on the device. It reads the file at
 * the given path as UTF-8 text, compiles it with AdBlockClient and writes the processed bytes into
 * the rule storage directory under the filter id. Unlike DownloadWorker, it touches no network and
 * writes no database row. It returns Success with the filter count and name, Failure with the
 * input data for an empty file, and Failure without data for missing inputs or any exception.
 */
package com.synerix.android.adblock.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.base.EventAgent;

import com.synerix.android.adblock.client.AdBlockClient;

import component.AdBlockComponent;
import component.RuleStorage;


import java.nio.charset.StandardCharsets;
import java.io.File;

import logging.AppLogger;

import provider.ComponentProvider;

import kotlin.Pair;
import kotlin.io.FilesKt;

public final class LocalFileWorker extends Worker {
    public final Context context;
    public final RuleStorage ruleStorage;

    public LocalFileWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        ComponentProvider.Holder holder = ComponentProvider.Holder.INSTANCE;
        Context applicationContext = this.getApplicationContext();
        // The app component supplies the storage whose directory receives the processed rules.
        this.ruleStorage = ((AdBlockComponent) holder.getInstance(applicationContext)).ruleStorage;
    }

    @Override
    public final ListenableWorker.Result doWork() {
        Context context = this.context;
        // Each of the id, path and name keys is required; a missing one fails the job with no
        // output data.
        String id = this.getInputData().getString("KEY_FILTER_ID");
        if (id == null) {
            return new ListenableWorker.Result.Failure();
        }
        String filePath = this.getInputData().getString("KEY_SAVE_PATH");
        if (filePath == null) {
            return new ListenableWorker.Result.Failure();
        }
        String filterName = this.getInputData().getString("KEY_FILTER_NAME");
        if (filterName == null) {
            return new ListenableWorker.Result.Failure();
        }

        AppLogger.Forest dispatcher = AppLogger.forest;
        // As in the other log blocks here, the message is built at most once, on the first tree
        // that accepts the level.
        if (dispatcher.isLoggable(3)) {
            AppLogger.Tree[] trees = AppLogger.trees;
            String msg = null;
            for (AppLogger.Tree tree : trees) {
                if (msg == null && tree.isLoggable(3)) {
                    msg = "AdBlockFeatureImpl:: doWork: Start download: " + filePath + " " + id;
                }
                tree.log(3, msg, null);
            }
        }

        try {
            // The whole file is read into memory; a missing or unreadable file throws and lands in
            // the catch block.
            String result = FilesKt.readText(new File(filePath), StandardCharsets.UTF_8);
            if (dispatcher.isLoggable(3)) {
                AppLogger.Tree[] trees = AppLogger.trees;
                int length = trees.length;
                String msg = null;
                for (int i = 0; i < length; i++) {
                    AppLogger.Tree tree = trees[i];
                    if (msg == null && tree.isLoggable(3)) {
                        msg = "AdBlockFeatureImpl:: doWork: length: result: " + result.length();
                    }
                    tree.log(3, msg, null);
                }
            }

            // A zero-length file counts as a failed install and returns Failure carrying the input
            // data, unlike the catch path below.
            if (TextUtils.isEmpty(result)) {
                if (dispatcher.isLoggable(3)) {
                    AppLogger.Tree[] trees = AppLogger.trees;
                    int length = trees.length;
                    String msg = null;
                    for (int i = 0; i < length; i++) {
                        AppLogger.Tree tree = trees[i];
                        if (msg == null && tree.isLoggable(3)) {
                            msg = "AdBlockFeatureImpl:: doWork: Failed to download, " + filePath + " " + id;
                        }
                        tree.log(3, msg, null);
                    }
                }

                Data failedInputData = this.getInputData();
                return new ListenableWorker.Result.Failure(failedInputData);
            }

            if (dispatcher.isLoggable(3)) {
                AppLogger.Tree[] trees = AppLogger.trees;
                int length = trees.length;
                String msg = null;
                for (int i = 0; i < length; i++) {
                    AppLogger.Tree tree = trees[i];
                    if (msg == null && tree.isLoggable(3)) {
                        msg = "AdBlockFeatureImpl:: doWork: name: " + filterName;
                    }
                    tree.log(3, msg, null);
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("site", filterName);
            // The install event is reported before the rules are compiled, so it is sent even when
            // the steps after it throw.
            EventAgent.report(context, "adblock_install_success", bundle);
            // The text read above is encoded back to UTF-8 bytes because the client takes bytes.
            byte[] bytes = result.getBytes(StandardCharsets.UTF_8);
            AdBlockClient client = new AdBlockClient(id, filterName, context);
            client.loadBasicData(bytes, true);
            byte[] processedData = client.getProcessedData();
            // The output file is named by the filter id and replaces any earlier one; the write is
            // skipped when processing yields no data.
            if (processedData != null) {
                RuleStorage storage = this.ruleStorage;
                FilesKt.writeBytes(new File(storage.directory, id), processedData);
            }

            int filtersCount = client.getFiltersCount();
            // The Success output matches DownloadWorker's: KEY_FILTERS_COUNT as an Integer and
            // KEY_FILTER_NAME.
            Pair[] pairs = new Pair[]{new Pair<>("KEY_FILTERS_COUNT", filtersCount), new Pair<>("KEY_FILTER_NAME", filterName)};
            Data.Builder builder = new Data.Builder();
            for (int i = 0; i < 2; i++) {
                Pair pair = pairs[i];
                String key = (String) pair.getFirst();
                builder.put(key, pair.getSecond());
            }

            Data data = builder.build();
            return new ListenableWorker.Result.Success(data);
        } catch (Exception exception) {
            // Errors are logged at level 6 rather than 3 and end in a Failure without data.
            if (AppLogger.forest.isLoggable(6)) {
                AppLogger.Tree[] trees = AppLogger.trees;
                int length = trees.length;
                String msg = null;
                for (int i = 0; i < length; i++) {
                    AppLogger.Tree tree = trees[i];
                    if (msg == null && tree.isLoggable(6)) {
                        msg = "AdBlockFeatureImpl:: doWork: Failed to download: " + filePath + " " + id;
                    }
                    tree.log(6, msg, null);
                }
            }

            exception.printStackTrace();
            return new ListenableWorker.Result.Failure();
        }
    }
}
