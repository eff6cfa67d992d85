/*
 * A continuation that runs once the installation ID and auth token tasks have finished. If either
 * task failed, it returns a failed task wrapping that task's exception. Otherwise it calls the
 * fetch handler with both values, the fetch time and the custom headers. When the response status
 * a is non-zero, the response is returned at once. When it is 0, the fetched container goes
 * through two steps on the cache client's executor before the chain continues with the response on
 * the handler's executor c.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class FetchContinuation implements Continuation {
    public final Task authTokenTask;
    public final ConfigFetchHandler fetchHandler;
    public final HashMap customHeaders;
    public final Task installationIdTask;
    public final Date fetchTime;

    public FetchContinuation(ConfigFetchHandler fetchHandler, Task installationIdTask, Task authTokenTask, Date fetchTime, HashMap customHeaders) {
        this.fetchHandler = fetchHandler;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = fetchTime;
        this.customHeaders = customHeaders;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ConfigFetchHandler configFetchHandler = this.fetchHandler;
        Date date = this.fetchTime;
        HashMap headers = this.customHeaders;
        Task idTask = this.installationIdTask;
        // The task passed to then is never read; the two stored tasks are checked directly, and an
        // unfinished task counts as unsuccessful here.
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        Task tokenTask = this.authTokenTask;
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        String installationId = (String) idTask.getResult();
        String token = ((InstallationTokenResult) tokenTask.getResult()).getToken();
        try {
            // A FirebaseRemoteConfigException from the handler is turned into a failed task by the
            // catch below rather than thrown.
            ConfigFetchHandler.FetchResponse response = configFetchHandler.a(installationId, token, date, headers);
            if (response.a != 0) {
                return Tasks.forResult(response);
            }
            ConfigCacheClient configCacheClient = configFetchHandler.f;
            ConfigContainer configContainer = response.b;
            Executor executor = configCacheClient.a;
            // Both cache steps run on the cache client's own executor, and each next step starts
            // only if the previous one succeeded.
            Task putTask = Tasks.call(executor, new DelegatingCallable(2, configCacheClient, configContainer));
            return putTask.onSuccessTask(executor, new CallbackDispatcher2(2, configCacheClient, configContainer)).onSuccessTask(configFetchHandler.c, new ContinuationDispatcher(response, 6));
        } catch (FirebaseRemoteConfigException e) {
            return Tasks.forException(e);
        }
    }
}
