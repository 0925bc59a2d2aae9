/*
 * One callback class whose target field decides which of its four interface methods can be used.
 * create passes target as a QualifiedKey to FirebasePerfRegistrar.b, and d instantiates it as a
 * Class. invoke sends it as a PlayerUpdate to a Player.Listener, and then pairs it as a
 * CountDownLatch with the Task for Utils.a. Calling a method whose cast does not fit target throws
 * ClassCastException.
 */
package app.bridge;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.perf.FirebasePerfRegistrar;

import java.util.concurrent.CountDownLatch;

import app.media.Player;
import app.media.PlayerUpdate;
import app.mediautil.ListenerSet;
import app.task.ComponentContainer;
import app.task.ComponentFactory;
import app.task.QualifiedKey;

public final class SharedCallback implements ListenerSet.Event, Continuation, com.google.gson.internal.l_2, ComponentFactory {

    public final Object target;

    public SharedCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object create(ComponentContainer container) {
        return FirebasePerfRegistrar.b((QualifiedKey) target, container);
    }

    @Override
    public Object d() {
        Class c = (Class) target;
        try {
            return com.google.gson.internal.r_2.a.a(c);
        } catch (Exception e2) {
            throw new RuntimeException("Unable to create instance of " + c + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e2);
        }
    }

    @Override
    public void invoke(Object o) {
        PlayerUpdate update = (PlayerUpdate) target;
        Player.Listener listener = (Player.Listener) o;
        listener.onPlayerUpdate(update);
    }

    @Override
    public Object then(Task task) {
        return Utils.a((CountDownLatch) target, task);
    }
}
