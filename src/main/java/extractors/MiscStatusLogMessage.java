/*
 * Either formats a log line or runs a one-off job reset, chosen by kind, from a single stored
 * value cast to the type that kind needs. Kinds 0, 1, 2 and 4 go through LogUtils or ErrorHandler,
 * and kind 3 reads an UpdateInfo into a long status line. Kind 5 cancels pending scheduler jobs
 * and schedules work again before returning Done.INSTANCE, and any other kind treats the value as
 * a Boolean.
 */
package extractors;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import com.synerix.android.downloader.db.task.NovaTask;

import java.util.ArrayList;

import app.bridge.UpdateFormatter;
import core.Done;
import download.DownloadItem;
import functions.Supplier;
import jobs.JobUtils;
import jobs.WorkManagerHelper;
import logging.LogUtils;
import network.perf.ErrorHandler;
import update.UpdateInfo;
import work.Cleaner;
import work.CleanupParams;

/** Builds a log message lazily or runs a deferred task; {@code kind} selects which. */
public final class MiscStatusLogMessage implements Supplier {

    public final int kind;

    public final Object value;

    public MiscStatusLogMessage(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Loop counter used only by kind 5's cancellation loop; it starts at 0 on each invoke.
        int i = 0;
        Object value = this.value;
        switch (kind) {
            case 0:
                return LogUtils.countMessage(((ArrayList) value).size(), "parse mp4 format, size: ");
            case 1:
                return ErrorHandler.message("refreshed hls url: ", ((DownloadItem) value).url);
            case 2:
                return ErrorHandler.message("videoUrl: ", (String) value);
            case 3:
                {
                    UpdateInfo info = (UpdateInfo) value;
                    int updateAvailability = info.updateAvailability;
                    int updatePriority = info.updatePriority;
                    // The message labels the result for update type 0 as flexible and for type 1
                    // as immediate.
                    boolean flexibleAllowed = info.isUpdateTypeAllowed(0);
                    boolean immediateAllowed = info.isUpdateTypeAllowed(1);
                    int installStatus = info.installStatus;
                    // Kept as an Integer; if it is null, append writes "null".
                    Integer stalenessDays = info.clientVersionStalenessDays;
                    return UpdateFormatter.format(updateAvailability, updatePriority, "appUpdateInfoTask appUpdateInfo updateAvailability:", " updatePriority: ",
                            " isFlexibleUpdateAllowed: ").append(flexibleAllowed).append(" isImmediateUpdateAllowed: ").append(immediateAllowed)
                            .append(" installStatus: ").append(installStatus).append(" clientVersionStalenessDays: ").append(stalenessDays)
                            .toString();
                }
            case 4:
                return ErrorHandler.message("dash url broken: ", ((NovaTask) value).getSourceUrl());
            case 5:
                {
                    // Cancel the pending jobs, then schedule the work again.
                    CleanupParams params = (CleanupParams) value;
                    WorkDatabase workDatabase = params.workDatabase;
                    int sdkInt = Build.VERSION.SDK_INT;
                    Context context = params.context;
                    String tag = JobUtils.TAG;
                    // On API level 34 and above, every job in the scheduler returned by
                    // WorkManagerHelper is cancelled first, before the per-job pass below.
                    if (sdkInt >= 34) {
                        WorkManagerHelper.getJobScheduler(context).cancelAll();
                    }
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                    ArrayList pendingJobs = JobUtils.getPendingJobs(context, jobScheduler);
                    // A null or empty list skips the loop; otherwise each pending job is cancelled
                    // by its id, one scheduler call per job.
                    if (pendingJobs != null && !pendingJobs.isEmpty()) {
                        int size = pendingJobs.size();
                        while (i < size) {
                            Object job = pendingJobs.get(i);
                            i++;
                            JobUtils.cancelJob(jobScheduler, ((JobInfo) job).getId());
                        }
                    }
                    workDatabase.j().l();
                    // Runs only after all cancellations, so the jobs it schedules are not among
                    // those cancelled above.
                    Cleaner.schedule(params.configuration, workDatabase, params.schedulers);
                    return Done.INSTANCE;
                }
            default:
                // Any kind other than 0 to 5 casts the value to Boolean; a null Boolean prints as
                // "isVip: null".
                return "UiRepositoryIntAd:: isVipParse: isVip: " + (Boolean) value;
        }
    }
}
