/*
 * Reacts either to a Boolean result for a task's more-options dialog or to a cancel handler
 * finishing. Which of the two it handles is fixed by the constructor used.
 */
package app.dialog;

import free.video.downloader.converter.music.App;

import app.common.CancelArgs;
import app.common.CancelHandler;
import app.util.DialogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskCompleteCallback implements Function1 {
    public final int kind;
    public final Object target;

    public TaskCompleteCallback(TaskMoreDialog dialog) {
        kind = 0;
        target = dialog;
    }

    public TaskCompleteCallback(CancelHandler helper, CancelArgs args) {
        kind = 1;
        target = helper;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                TaskMoreDialog dialog = (TaskMoreDialog) target;
                Boolean b = (Boolean) p0;
                // The argument is unboxed, so a null argument throws. A true result returns at
                // once and leaves the dialog open.
                if (b) {
                    return Unit.INSTANCE;
                }
                String localUri = dialog.task.getLocalUri();
                // A task with no local URI has nothing to show, so the dialog is simply dismissed.
                if (localUri == null || localUri.length() == 0) {
                    DialogUtils.dismiss(dialog);
                    return Unit.INSTANCE;
                }

                App application = App.instance;
                if (application != null) {
                    Uc.D_2 lazyComponent = application.getLazyComponent();
                    if (lazyComponent != null) {
                        // When both the app instance and its lazy component are present, a
                        // ShowStorageCoroutine for the dialog and URI is passed to Uc.e_2.c. If
                        // either is missing, this step is skipped, but the dialog is still
                        // dismissed.
                        Uc.e_2.c(lazyComponent, null, null, new ShowStorageCoroutine(dialog, localUri, null), 3);
                    }
                }
                DialogUtils.dismiss(dialog);
                return Unit.INSTANCE;
            default:
                // Completion of the cancel handler needs no further work.
                return Unit.INSTANCE;
        }
    }
}
