/*
 * One object serves three callback interfaces, and each reads target, timestamp and data as
 * different types. As a deferred handler it passes a session string, the timestamp and static
 * session data to the native component. As a critical section it hands the uploader a time offset
 * and a transport context. As a continuation it forwards the task, timestamp and map to a config
 * fetch handler.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

public final class SessionCallbackAdapter implements Continuation, Deferred.DeferredHandler, SynchronizationGuard.CriticalSection {

    public final Object target;
    public final Object data;
    public final long timestamp;

    /**
     * Only the callback that matches the types stored here may be invoked, because each method
     * casts the fields and a mismatch throws ClassCastException.
     */
    public SessionCallbackAdapter(Object target, long timestamp, Object data) {
        this.target = target;
        this.timestamp = timestamp;
        this.data = data;
    }

    public SessionCallbackAdapter(Uploader uploader, TransportContext transportContext, long timestamp) {
        this.target = uploader;
        this.data = transportContext;
        this.timestamp = timestamp;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        NativeSessionFileProvider nativeSessionFileProvider = CrashlyticsNativeComponentDeferredProxy.c;
        ((CrashlyticsNativeComponent) provider.get()).c((String) this.target, this.timestamp, (StaticSessionData) this.data);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = (Uploader) this.target;
        // The first argument is uploader.g.a() plus timestamp, so here timestamp acts as an offset
        // added to that value.
        uploader.c.V0(uploader.g.a() + this.timestamp, (TransportContext) this.data);
        return null;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return ((ConfigFetchHandler) this.target).b(task, this.timestamp, (HashMap) this.data);
    }
}
