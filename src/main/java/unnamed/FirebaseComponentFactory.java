/*
 * Creates Firebase components, with kind choosing which logic builds the object and a Qualified
 * key passed along. Kind 0 builds a heartbeat controller from the container's context, the app,
 * and the heartbeat consumer and user-agent providers. Kind 1 delegates to the performance
 * registrar; any other kind delegates to the remote config registrar.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class FirebaseComponentFactory implements ComponentFactory {
    public final int kind;
    public final Qualified qualified;

    @Override
    public final Object a(ComponentContainer componentContainer) {
        int i = this.kind;
        Qualified qualified = this.qualified;
        switch (i) {
            case 0:
                Context context = (Context) componentContainer.get(Context.class);
                // The qualified key selects which Executor the container hands to the heartbeat
                // controller.
                return new DefaultHeartBeatController(context, ((FirebaseApp) componentContainer.get(FirebaseApp.class)).d(), componentContainer.d(HeartBeatConsumer.class), componentContainer.e(UserAgentPublisher.class), (Executor) componentContainer.c(qualified));
            case 1:
                return FirebasePerfRegistrar.b(qualified, componentContainer);
            // Every kind other than 0 and 1 reaches the remote config registrar.
            default:
                return RemoteConfigRegistrar.a(qualified, componentContainer);
        }
    }

    public FirebaseComponentFactory(Qualified qualified, int i) {
        this.kind = i;
        this.qualified = qualified;
    }
}
