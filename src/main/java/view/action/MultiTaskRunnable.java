package view.action;

import locks.ProcessLock;

import app.databinding.ConfirmDialogBinding;

import app.dialog.PercentWidthDialog;

import binding.BindingUtils;

import clicks.ActionClickListener;

import confirm.ConfirmHandler;

import core.AppInstance;

import dialogs.DialogClickListener;

import listeners.IdChangeListener;

import persistence.InstallationEntry;
import persistence.InstallationStore;

import registry.InstallationManager;

import app.util.DialogUtils;

import web.jsbridge.WebJsBridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.google.firebase.installations.FirebaseInstallationsException;

import downloadbutton.BtnStatus;
import free.video.downloader.converter.music.view.view.DownloadVideoButton;

import java.io.IOException;
import java.util.HashSet;

/**
 * One runnable for four jobs chosen by type. target's runtime class must match its case, or the
 * cast throws.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public MultiTaskRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                final DownloadVideoButton downloadVideoButton = (DownloadVideoButton) this.target;
                int i = DownloadVideoButton.DEFAULT_TAG;
                DownloadVideoButton.setStatus(downloadVideoButton, BtnStatus.COMPLETE, downloadVideoButton.getProgress(), false, false, null);
                return;
            }
            case 1:
                MessagingServiceImpl.d((CommunicatorMessageImpl) this.target);
                return;
            case 2: {
                WebJsBridge bridge = (WebJsBridge) this.target;
                Context it = bridge.bridgeHost.getContext();
                // The dialog is shown only when the host context is an Activity; a null or other
                // context does nothing.
                if (!(it == null || !(it instanceof Activity))) {
                    ConfirmHandler handler = new ConfirmHandler(it, 2);
                    Dialog dialog = new PercentWidthDialog(it, 2132017463);
                    View inflate = View.inflate(it, 2131558522, null);
                    dialog.setContentView(inflate);
                    ConfirmDialogBinding binding = (ConfirmDialogBinding) BindingUtils.bind(inflate);
                    // binding may be null. Each button gets its listener only if present, and the
                    // dialog is still shown.
                    View view = binding == null ? null : binding.closeView;
                    if (view != null) {
                        view.setOnClickListener(new DialogClickListener(dialog, 2));
                    }
                    View view2 = binding == null ? null : binding.confirmView;
                    if (view2 != null) {
                        view2.setOnClickListener(new ActionClickListener(2, handler, dialog));
                    }
                    DialogUtils.show(dialog);
                    return;
                }
                return;
            }
            default: {
                InstallationManager manager = (InstallationManager) this.target;
                Object lock = InstallationManager.LOCK;
                InstallationEntry authToken;
                // The read happens under both the class-wide lock and the ProcessLock. acquire may
                // return null, and then release is skipped.
                synchronized (lock) {
                    AppInstance app = manager.app;
                    app.ensureActive();
                    ProcessLock processLock = ProcessLock.acquire(app.context);
                    try {
                        authToken = manager.store.read();
                    } finally {
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                // The register or refresh call below runs outside both locks.
                InstallationEntry updatedToken;
                try {
                    // Entries in error or unregistered state are registered anew. Others are
                    // refreshed only when the validator asks, otherwise nothing further happens.
                    if (authToken.getState() != InstallationStore.Status.REGISTER_ERROR && authToken.getState() != InstallationStore.Status.UNREGISTERED) {
                        if (!manager.validator.needsRefresh(authToken)) {
                            return;
                        }
                        updatedToken = manager.refresh(authToken);
                    } else {
                        updatedToken = manager.register(authToken);
                    }
                } catch (FirebaseInstallationsException e) {
                    // A failed register or refresh is reported and nothing is written back.
                    manager.onFailure(e);
                    return;
                }
                // The write-back uses the same two locks as the read.
                synchronized (lock) {
                    AppInstance app = manager.app;
                    app.ensureActive();
                    ProcessLock processLock = ProcessLock.acquire(app.context);
                    try {
                        manager.store.write(updatedToken);
                    } finally {
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                // notify listeners when the id has changed
                synchronized (manager) {
                    if (manager.idListeners.size() != 0 && !TextUtils.equals(authToken.id, updatedToken.id)) {
                        for (IdChangeListener listener : (HashSet<IdChangeListener>) manager.idListeners) {
                            listener.onIdChanged();
                        }
                    }
                }
                // Only a registered entry updates the cached installationId.
                if (updatedToken.getState() == InstallationStore.Status.REGISTERED) {
                    String id = updatedToken.id;
                    synchronized (manager) {
                        manager.installationId = id;
                    }
                }
                // States REGISTER_ERROR, NOT_GENERATED and ATTEMPT_MIGRATION end as failures; any
                // other state counts as success.
                if (updatedToken.getState() == InstallationStore.Status.REGISTER_ERROR) {
                    manager.onFailure(new FirebaseInstallationsException());
                } else {
                    InstallationStore.Status state = updatedToken.state;
                    if (state != InstallationStore.Status.NOT_GENERATED && state != InstallationStore.Status.ATTEMPT_MIGRATION) {
                        manager.onSuccess(updatedToken);
                    } else {
                        manager.onFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    }
                }
                return;
            }
        }
    }
}
