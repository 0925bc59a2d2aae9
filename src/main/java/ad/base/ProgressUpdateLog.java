package ad.base;

import androidx.work.impl.WorkDatabase;
import format.TextBuilders;
import functions.Supplier;
import java.util.UUID;
import labels.LabelText;
import workcore.WorkLogger;
import workcore.WorkState;
import workprogress.ProgressUpdater;
import app.work.db.WorkProgress;
import workspec.WorkSpec;

public final class ProgressUpdateLog implements Supplier {
    // Selects the work that invoke() does.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 0 takes AdProvider, tag and Ad; kinds other than 0 and 1 take ProgressUpdater, UUID and
     * the progress data.
     */
    public ProgressUpdateLog(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        Object obj = this.first;
        switch (this.kind) {
            case 0:
                AdProvider adProvider = (AdProvider) obj;
                String tag = (String) this.second;
                Ad ad = (Ad) this.third;
                StringBuilder sb = TextBuilders.of(adProvider.adType, "(", adProvider.adUnitId, ")(", tag);
                sb.append(") is valid, getAd return cache(");
                sb.append(ad);
                sb.append(")");
                return sb.toString();
            case 1:
                String title = (String) this.second;
                String poster = (String) obj;
                String videoUrl = (String) this.third;
                StringBuilder label = LabelText.start("title: ", title, ", poster: ", poster, ", videoUrl: ");
                label.append(videoUrl);
                return label.toString();
            default:
                ProgressUpdater updater = (ProgressUpdater) obj;
                UUID uuid = (UUID) this.second;
                androidx.work.b_2 data = (androidx.work.b_2) this.third;
                String id = uuid.toString();
                WorkLogger logger = WorkLogger.get();
                String logTag = ProgressUpdater.TAG;
                logger.debug(logTag, "Updating progress for " + uuid + " (" + data + ")");
                WorkDatabase workDatabase = updater.database;
                // The spec lookup and the progress insert share one transaction, so the state
                // check and the write stay consistent.
                workDatabase.beginTransaction();
                try {
                    WorkSpec workSpec = workDatabase.j().getWorkSpec(id);
                    // No spec row means the work is already gone; the exception below rolls the
                    // transaction back.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only while the work is RUNNING; in any other state just a
                    // warning is logged and the empty transaction still commits.
                    if (workSpec.state == WorkState.RUNNING) {
                        WorkProgress workProgress = new WorkProgress(id, data);
                        workDatabase.i().insert(workProgress);
                    } else {
                        WorkLogger.get().warning(logTag, "Ignoring setProgressAsync(...). WorkSpec (" + id + ") is not in a RUNNING state.");
                    }
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable th) {
                    try {
                        WorkLogger.get().error(logTag, "Error updating Worker progress", th);
                        throw th;
                    } finally {
                        workDatabase.endTransaction();
                    }
                }
                // Reached only on success, so ending the transaction here commits it.
                workDatabase.endTransaction();
                // This kind does the update and returns no message.
                return null;
        }
    }

    /**
     * Argument order differs from field order: the poster goes in first and the title in second,
     * as invoke() reads them.
     */
    public ProgressUpdateLog(String title, String poster, String videoUrl) {
        this.kind = 1;
        this.second = title;
        this.first = poster;
        this.third = videoUrl;
    }
}
