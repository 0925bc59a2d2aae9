/*
 * Holds one owner object that three interfaces use in different ways. It acts as a player error
 * event, as a converter over a JSON array, and as a task continuation, and each method casts the
 * owner to a different type.
 */
package app.bridge;

import app.arch.Converter;
import app.common.Player;
import app.util.ListenerSet;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;

public final class MetadataAdapter implements ListenerSet.Event, SuccessContinuation, Converter {
    public final Object owner;

    public MetadataAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object object) {
        ((Player.Listener) object).onPlayerErrorChanged(((PlaybackInfo) owner).playbackError);
    }

    @Override
    public Object apply(Object object) {
        // Passes the owner and the JSON array to a static helper on the native-ad class.
        return AppLovinNativeAdImpl.x((AppLovinNativeAdImpl) owner, (JSONArray) object);
    }

    @Override
    public Task then(Object object) {
        // Returns an already completed task whose result is the owner value, whatever fetched
        // config is passed in.
        com.google.firebase.remoteconfig.internal.c_2.a_2 value = (com.google.firebase.remoteconfig.internal.c_2.a_2) owner;
        com.google.firebase.remoteconfig.internal.b_2 fetchedConfig = (com.google.firebase.remoteconfig.internal.b_2) object;
        return Tasks.forResult(value);
    }
}
