/*
 * Clears the in-memory history list and republishes it to observers. It then starts a background
 * job to clear the stored media and dismisses the confirm dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import app.base.CoroutineScopes;
import app.util.DialogUtils;

public final class ClearHistoryClickListener implements View.OnClickListener {
    public final Context context;
    public final ActionTarget listener;

    public ClearHistoryClickListener(Context context, ActionTarget listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {

        Context context = this.context;
        androidx.lifecycle.MutableLiveData<CopyOnWriteArrayList<app.history.HistoryItem>> liveData = com.zalsabex.android.mediaprovider.db.HistoryRepository.mediaList;
        // The list may be null before anything is loaded. In that case nothing is cleared, but the
        // null value is still set again.
        CopyOnWriteArrayList d = liveData.getValue();
        if (d != null) {
            d.clear();
        }
        // Clearing the list in place does not change the LiveData value, so setting the same list
        // again is what notifies observers. setValue must run on the main thread.
        liveData.setValue(liveData.getValue());

        kotlinx.coroutines.BuildersKt.launch(CoroutineScopes.INSTANCE.get(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new com.zalsabex.android.mediaprovider.db.ClearMediaJob(context, null));

        DialogUtils.dismiss(listener);
    }

}
