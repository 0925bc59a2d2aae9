/*
 * Video player screen built on PlayerActivity that tracks whether playback went normally and acts
 * on that when it closes. onCreate reads the source tags from the intent and installs a static
 * AppEvents.playerListener that reports the first playback error and logs user actions;
 * onTracksChanged records the video and audio flags. finish folds these into the static
 * playbackNormal: a normal run shows a "playback" interstitial and finishes from its callback,
 * otherwise the activity finishes at once. Destroy listeners are notified once, whether finish or
 * onDestroy gets there first. Starter builds the launch intent.
 */
package free.video.downloader.converter.music.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.TopBarAd;

import analytics.EventLogger;

import androidx.fragment.app.r0_2;
import androidx.lifecycle.MutableLiveData;

import async.WorkScope;

import callback.CallbackLambda;

import click.ClickLambda;

import com.synerix.android.player.PlayerActivity;
import com.google.android.exoplayer2.Tracks;

import destroy.DestroyListener;
import destroy.DestroyListenerHost;

import events.AppEvents;

import files.FileDescriber;

import format.FileSizeFormatter;

import free.video.downloader.converter.music.R;

import interstitial.HostDestroyListener;
import interstitial.InterstitialShower;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import listener.PlayerEventListener;

import logging.Logger;

import media.MediaLookup;

import playback.PlaybackState;

import purchase.PurchaseAgent;

import record.Records;

import remote.RemoteFlags;

import report.ErrorReporter;

public final class CustomPlayerActivity extends PlayerActivity implements DestroyListenerHost {
    // Whether the last playback ended without a reported error and with audio
    public static boolean playbackNormal = true;

    public final MutableLiveData entitlementsData = PurchaseAgent.getRepository().entitlementsData;
    /**
     * Listeners waiting for this activity to end; dispatchDestroy runs them in the order they were
     * added and then empties the list.
     */
    public final LinkedList<DestroyListener> destroyListeners = new LinkedList<>();
    /**
     * Set to true in dispatchDestroy and never reset; from then on addDestroyListener calls a new
     * listener at once instead of storing it.
     */
    public boolean destroyed;
    /**
     * Set by the first error from the player listener and never cleared, so later errors are
     * ignored and finish treats the playback as abnormal.
     */
    public boolean isFailReport;
    /**
     * Both flags start false and are rewritten on each Tracks update, so if no track change
     * arrives before finish, playback counts as abnormal.
     */
    public boolean isSupportVideo;
    public boolean isSupportAudio;
    public ImageView ivBack;
    public LinearLayout llAd;
    public ImageView ivAd;
    /**
     * Source tags read from the launch intent in onCreate; either may be null, and then it appears
     * as "null" in reports and log text.
     */
    public String tagFrom;
    public String linkFrom;

    /**
     * Reaches the superclass finish without running this class's finish override, which would
     * decide on the interstitial again.
     */
    private void superFinish() {
        super.finish();
    }

    /**
     * Static bridge that lets the interstitial callback close the activity through superFinish.
     */
    public static final void callSuperFinish(CustomPlayerActivity activity) {
        activity.superFinish();
    }

    // Notifies the registered destroy listeners only once
    public final void dispatchDestroy() {
        // finish and onDestroy both reach this method, and the flag turns the second call into a
        // no-op.
        if (!this.destroyed) {
            this.destroyed = true;
            Iterator<DestroyListener> it = this.destroyListeners.iterator();
            while (it.hasNext()) {
                it.next().onDestroy();
            }
            // Clearing the list drops the references, so this activity no longer holds listeners
            // that have already run.
            this.destroyListeners.clear();
        }
    }

    @Override
    public final int getTopBarLayoutId() {
        return R.layout.layout_preivew_topbar;
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        // Only used in the debug message; the two support flags are replaced on every call, so
        // they always reflect the latest track set.
        final boolean isEmpty = tracks.groups.isEmpty();
        this.isSupportVideo = tracks.b(2);
        this.isSupportAudio = tracks.b(1);
        // debug receives a Function0, so TracksMessage builds its text only when it is invoked.
        Logger.root.debug(new TracksMessage(isEmpty, this));
        // When isSupportVideo is true and isSupportAudio is false, an error with code 110 is
        // reported with the url and both source tags; the same flags also make finish treat
        // playback as abnormal.
        if (this.isSupportVideo && !this.isSupportAudio) {
            Lazy reporter = ErrorReporter.lazyInstance;
            ErrorReporter.report(110, this.url, "No Audio fromTag: " + this.tagFrom, this.linkFrom);
        }
    }

    @Override
    public final void removeDestroyListener(HostDestroyListener destroyListener) {
        this.destroyListeners.remove(destroyListener);
    }

    @Override
    public final void finish() {
        // Playback counts as normal only with no reported error and audio present: isFailReport
        // false with isSupportAudio true gives true, while a reported error or a missing audio
        // flag gives false.
        if (!this.isFailReport && this.isSupportAudio) {
            playbackNormal = true;
        } else {
            playbackNormal = false;
        }
        // -1 is Activity.RESULT_OK, so a caller that started the player for a result gets OK on
        // both paths.
        setResult(-1);
        if (playbackNormal) {
            int i10 = 0;
            if (Logger.root.isLoggable(3)) {
                Logger.Tree[] trees = Logger.trees;
                int length = trees.length;
                String str = null;
                while (i10 < length) {
                    Logger.Tree tree = trees[i10];
                    if (str == null && tree.isLoggable(3)) {
                        str = "MediaPlayerTT:: finish: 播放正常";
                    }
                    tree.log(3, str, null);
                    i10++;
                }
            }
            // On the normal path the activity is not finished here: the "playback" interstitial
            // runs first, and its callback finishes the activity, stores the boolean result in
            // PlaybackState.adResult and notifies destroy listeners.
            InterstitialShower.show("playback", this, null, new Function1<Boolean, Unit>() {
                @Override
                public final Unit invoke(Boolean result) {
                    boolean booleanValue = result;
                    CustomPlayerActivity activity = CustomPlayerActivity.this;
                    CustomPlayerActivity.callSuperFinish(activity);
                    PlaybackState.adResult = booleanValue;
                    activity.dispatchDestroy();
                    return Unit.INSTANCE;
                }
            });
            // Returning skips the immediate finish below, which would close the activity before
            // the interstitial callback runs.
            return;
        }
        // The abnormal path logs the three flags, for example "isFailReport: true, isSupportVideo:
        // true, isSupportAudio: false", and finishes at once without an interstitial.
        Logger.root.debug(new Function0<Object>() {
            @Override
            public final Object invoke() {
                CustomPlayerActivity customPlayerActivity = CustomPlayerActivity.this;
                return "MediaPlayerTT:: finish: 播放异常: isFailReport: " + customPlayerActivity.isFailReport + ", isSupportVideo: " + customPlayerActivity.isSupportVideo + ", isSupportAudio: " + customPlayerActivity.isSupportAudio;
            }
        });
        super.finish();
        dispatchDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The back button listener and the top bar ad load depend on these lookups, and each is
        // skipped when its view is missing from the layout.
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        this.llAd = (LinearLayout) findViewById(R.id.llAd);
        this.ivAd = (ImageView) findViewById(R.id.ivAd);
        ImageView imageView = this.ivBack;
        if (imageView != null) {
            imageView.setOnClickListener(new ClickLambda(7, this));
        }
        Intent intent = getIntent();
        this.linkFrom = intent != null ? intent.getStringExtra("link_from_key") : null;
        Intent intent2 = getIntent();
        this.tagFrom = intent2 != null ? intent2.getStringExtra("tag_from_key") : null;
        // The listener goes into a static field, so a later player instance replaces this one's
        // listener; each callback below acts on this activity.
        AppEvents.playerListener = new PlayerEventListener() {
            @Override
            public final void onErrorMsg(int code, String msg) {
                CustomPlayerActivity customPlayerActivity = CustomPlayerActivity.this;
                // The flag is set before any reporting, so only the first error is handled even if
                // reporting throws.
                if (!customPlayerActivity.isFailReport) {
                    customPlayerActivity.isFailReport = true;
                    try {
                        // The detailed report is sent only when a url is known and the remote flag
                        // is_open_collect_player_error is on; the debug log and the error event
                        // below do not depend on it.
                        if (customPlayerActivity.url != null && RemoteFlags.isEnabled("is_open_collect_player_error")) {
                            WorkScope scope = MediaLookup.scope;
                            Records.Entry entry = MediaLookup.findRecord(customPlayerActivity, customPlayerActivity.url);
                            String fileInfo = FileDescriber.describe(customPlayerActivity, customPlayerActivity.url);
                            Lazy reporter = ErrorReporter.lazyInstance;
                            ErrorReporter.report(code, customPlayerActivity.url,
                                    new StringBuilder().append(entry != null ? entry.detail : null).append("::::").append(fileInfo)
                                    .toString(),
                                    new StringBuilder("exist=").append(entry != null ? Boolean.valueOf(entry.exists) : null)
                                    .append("::").append(customPlayerActivity.tagFrom).append("::").append(customPlayerActivity.linkFrom).append("::")
                                    .append(msg).toString());
                        }
                        Logger.root.debug(new ErrorMessage(customPlayerActivity, code, msg));
                        LinkedHashMap pendingEvents = EventLogger.pendingEvents;
                        EventLogger.logError(code, customPlayerActivity.url, customPlayerActivity.tagFrom + "::" + customPlayerActivity.linkFrom + "::" + msg);
                    } catch (Exception e10) {
                        e10.printStackTrace();
                        LinkedHashMap pendingEvents = EventLogger.pendingEvents;
                        EventLogger.logError(code, customPlayerActivity.url, String.valueOf(e10.getMessage()));
                    }
                }
            }

            @Override
            public final void onLockScreenClick() {
                if (Logger.root.isLoggable(3)) {
                    Logger.Tree[] trees = Logger.trees;
                    String str = null;
                    for (Logger.Tree tree : trees) {
                        if (str == null && tree.isLoggable(3)) {
                            str = "MediaPlayerTT:: onLockScreenClick: ";
                        }
                        tree.log(3, str, null);
                    }
                }
                LinkedHashMap pendingEvents = EventLogger.pendingEvents;
                // The screen tap, rotation and speed events carry no parameters; the rotation
                // orientation goes only to the debug log.
                EventLogger.logEvent("all_player_screen_click", null);
            }

            @Override
            public final void onRotateScreen(int orientation) {
                LinkedHashMap pendingEvents = EventLogger.pendingEvents;
                EventLogger.logEvent("all_player_rotate_screen", null);
                if (Logger.root.isLoggable(3)) {
                    Logger.Tree[] trees = Logger.trees;
                    String str = null;
                    for (Logger.Tree tree : trees) {
                        if (str == null && tree.isLoggable(3)) {
                            str = r0_2.b("MediaPlayerTT:: onRotateScreen: orientation: ", orientation);
                        }
                        tree.log(3, str, null);
                    }
                }
            }

            @Override
            public final void onSpeedClick() {
                LinkedHashMap pendingEvents = EventLogger.pendingEvents;
                EventLogger.logEvent("all_player_speed_click", null);
                if (Logger.root.isLoggable(3)) {
                    Logger.Tree[] trees = Logger.trees;
                    String str = null;
                    for (Logger.Tree tree : trees) {
                        if (str == null && tree.isLoggable(3)) {
                            str = "MediaPlayerTT:: onSpeedClick: ";
                        }
                        tree.log(3, str, null);
                    }
                }
            }

            @Override
            public final void onIsPlayingChanged(boolean playing) {
                if (Logger.root.isLoggable(3)) {
                    Logger.Tree[] trees = Logger.trees;
                    String str = null;
                    for (Logger.Tree tree : trees) {
                        if (str == null && tree.isLoggable(3)) {
                            str = "MediaPlayerTT:: onIsPlayingChanged: playing: " + playing;
                        }
                        tree.log(3, str, null);
                    }
                }
                LinkedHashMap pendingEvents = EventLogger.pendingEvents;
                Bundle bundle = new Bundle();
                // The status event sends a single "site" parameter: "playing" while playing and
                // "no play" otherwise.
                bundle.putString("site", playing ? "playing" : "no play");
                Unit unit = Unit.INSTANCE;
                EventLogger.logEvent("all_player_status_changed", bundle);
            }
        };
        // The top bar ad is registered for this activity every time, but it is loaded only when
        // the layout has the llAd container.
        TopBarAd.INSTANCE.register(this, new CallbackLambda(4, this));
        if (this.llAd != null) {
            TopBarAd.load();
        }
    }

    @Override
    public final void onDestroy() {
        // Covers destruction that did not go through finish; if finish has already dispatched,
        // this call does nothing.
        super.onDestroy();
        dispatchDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Set on every resume, so the flags are applied again each time the player returns
                // to the foreground.
                decorView.setSystemUiVisibility(4098);
            }
        }
    }

    @Override
    public final void addDestroyListener(HostDestroyListener destroyListener) {
        // A listener added after destruction is called straight away instead of being stored, so
        // it does not wait for an event that has already passed.
        if (this.destroyed) {
            destroyListener.onDestroy();
        } else {
            this.destroyListeners.add(destroyListener);
        }
    }

    /**
     * str becomes the "path" extra and str3 and str4 the link and tag extras that onCreate reads
     * back; str2 goes only to FileSizeFormatter.record, together with str3.
     */
    public static final class Starter {
        public static void start(Context context, String str, String str2, String str3, String str4) {
            FileSizeFormatter.record(str3, str2);
            Intent intent = new Intent(context, CustomPlayerActivity.class);
            int mode = PlayerActivity.defaultMode;
            intent.putExtra("path", str);
            intent.putExtra("link_from_key", str3);
            intent.putExtra("tag_from_key", str4);
            // Only an Activity can start for a result; from any other context the player starts
            // in a new task and no result comes back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 4097);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
