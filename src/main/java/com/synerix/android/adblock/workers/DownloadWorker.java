/*
 * Background job that installs one filter from Firebase Storage. It downloads the rule file,
 * records its name, storage path and version in the rules database, compiles it with AdBlockClient
 * and writes the processed bytes into the rule storage directory under the filter id. The
 * constructor only prepares two chained lazies, the storage and then its root reference, so
 * nothing network-related is created until doWork asks for the reference. doWork blocks its worker
 * thread on a latch until the download task's listeners release it or 30 seconds pass, then
 * returns Success with the filter count and name, or Failure.
 */
package com.synerix.android.adblock.workers;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.base.EventAgent;

import com.synerix.android.adblock.client.AdBlockClient;
import com.synerix.android.adblock.data.AdRuleData;
import com.synerix.android.adblock.data.AdRuleDatabase;

import component.AdBlockComponent;
import component.RuleStorage;

import app.common.FirebaseStorageHolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.FirebaseStorage;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import listener.DownloadCanceledListener;
import listener.DownloadFailureListener;
import listener.DownloadSuccessListener;

import logging.AppLogger;

import provider.ComponentProvider;


public final class DownloadWorker extends Worker {
    public final Context context;
    /**
     * Resolves to the FirebaseStorage instance through ClientBuilderInitializer.
     */
    public final Lazy clientBuilderLazy;
    /**
     * Resolves to the storage root reference; its first use also resolves clientBuilderLazy.
     */
    public final Lazy requestFactoryLazy;
    public final RuleStorage ruleStorage;

    public DownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        ClientBuilderInitializer clientBuilderInit = ClientBuilderInitializer.INSTANCE;
        this.clientBuilderLazy = LazyKt.lazy(clientBuilderInit);

        final class RequestFactoryInitializer extends Lambda implements Function0 {
            public RequestFactoryInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ((FirebaseStorage) DownloadWorker.this.clientBuilderLazy.getValue()).getReference();
            }
        }
        RequestFactoryInitializer requestFactoryInit = new RequestFactoryInitializer();
        this.requestFactoryLazy = LazyKt.lazy(requestFactoryInit);
        ComponentProvider.Holder holder = ComponentProvider.Holder.INSTANCE;
        Context applicationContext = this.getApplicationContext();
        // Processed rule files are written into this storage's directory.
        this.ruleStorage = ((AdBlockComponent) holder.getInstance(applicationContext)).ruleStorage;
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // A missing id, name or storage path ends the job at once with a Failure that carries no
        // data.
        String id = this.getInputData().getString("KEY_FILTER_ID");
        if (id == null) {
            return new ListenableWorker.Result.Failure();
        }
        String name = this.getInputData().getString("KEY_FILTER_NAME");
        if (name == null) {
            return new ListenableWorker.Result.Failure();
        }
        String storageUrl = this.getInputData().getString("KEY_RULE_STORAGE_URL");
        if (storageUrl == null) {
            return new ListenableWorker.Result.Failure();
        }
        // The rule version defaults to 1 when it is missing or not an integer.
        Object versionValue = this.getInputData().getKeyValueMap().get("KEY_RULE_VERSION");
        // For example, a version stored as the Long 2 is not an Integer, so the row gets version
        // 1.
        int version = versionValue instanceof Integer ? ((Integer) versionValue).intValue() : 1;

        AppLogger.Forest dispatcher = AppLogger.forest;
        // The message is built at most once, on the first tree that accepts level 3, and that
        // string is passed to that tree and to those after it.
        if (dispatcher.isLoggable(3)) {
            AppLogger.Tree[] trees = AppLogger.trees;
            String msg = null;
            for (AppLogger.Tree tree : trees) {
                if (msg == null && tree.isLoggable(3)) {
                    msg = "AdBlockFeatureImpl:: doWork: Start download: name: " + name + ", storageUrl: " + storageUrl;
                }
                tree.log(3, msg, null);
            }
        }

        try {
            EventAgent.report(this.context, "adblock_start_download", null);
            CountDownLatch latch = new CountDownLatch(1);
            Ref.ObjectRef<byte[]> resultHolder = new Ref.ObjectRef<>();
            // Long.MAX_VALUE as the size cap sets no practical limit, so the whole file is
            // buffered in memory.
            Task<byte[]> task = ((com.google.firebase.storage.StorageReference) requestFactoryLazy.getValue()).child(storageUrl).getBytes(Long.MAX_VALUE);
            DownloadSuccessListener successListener = new DownloadSuccessListener(latch, resultHolder);
            // The success and failure listeners run on the main thread; doWork runs on a
            // background thread, so they can fire while it waits on the latch.
            java.util.concurrent.Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, successListener);
            task.addOnFailureListener(executor, new DownloadFailureListener(latch));
            task.addOnCanceledListener(new DownloadCanceledListener(latch));
            // Wait at most 30 seconds for one of the listeners to release the latch.
            latch.await(30L, TimeUnit.SECONDS);
            // Only the success listener gets the holder, so a failure, cancel or timeout leaves it
            // null and the job returns Failure with its input data.
            byte[] downloaded = resultHolder.element;
            if (downloaded != null) {
                EventAgent.report(this.context, "adblock_download_success", null);
                // The rule row is stored before the rules are processed, so an exception in the
                // later steps leaves the row in place while the job still reports Failure.
                AdRuleDatabase instance = AdRuleDatabase.Companion.getInstance(this.context);
                instance.adRuleDao().insert(new AdRuleData(name, storageUrl, version));
                Context reportContext = this.context;
                Bundle bundle = new Bundle();
                bundle.putString("site", name);
                EventAgent.report(reportContext, "adblock_net_install_success", bundle);
                AdBlockClient client = new AdBlockClient(id, name, this.context);
                client.loadBasicData(downloaded, true);
                byte[] processedData = client.getProcessedData();
                // The output file is named by the filter id, so a new download for the same id
                // replaces the earlier file; nothing is written when processing yields no data.
                if (processedData != null) {
                    RuleStorage storage = this.ruleStorage;
                    FilesKt.writeBytes(new File(storage.directory, id), processedData);
                }

                int filtersCount = client.getFiltersCount();
                if (dispatcher.isLoggable(3)) {
                    AppLogger.Tree[] trees = AppLogger.trees;
                    int length = trees.length;
                    String msg = null;
                    for (int i = 0; i < length; i++) {
                        AppLogger.Tree tree = trees[i];
                        if (msg == null && tree.isLoggable(3)) {
                            msg = "AdBlockFeatureImpl:: doWork: complete name: " + name + ", filtersCount: " + filtersCount;
                        }
                        tree.log(3, msg, null);
                    }
                }

                // The Success output holds KEY_FILTERS_COUNT as an Integer and KEY_FILTER_NAME as
                // the name string.
                Pair[] pairs = new Pair[]{new Pair<>("KEY_FILTERS_COUNT", filtersCount), new Pair<>("KEY_FILTER_NAME", name)};
                Data.Builder builder = new Data.Builder();
                for (int i = 0; i < 2; i++) {
                    Pair pair = pairs[i];
                    String key = (String) pair.getFirst();
                    builder.put(key, pair.getSecond());
                }

                Data data = builder.build();
                return new ListenableWorker.Result.Success(data);
            }
        } catch (Exception exception) {
            // Any exception from the download, database or file steps falls through to the Failure
            // below.
            exception.printStackTrace();
        }

        Data inputData = this.getInputData();
        return new ListenableWorker.Result.Failure(inputData);
    }
}
