package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Trace;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.core.os.CancellationSignal;
import androidx.core.util.Supplier;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.watchmemo.WatchMemoManagerActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplatesActivity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// Shared callback: "variant" selects the behaviour, "target" and "argument" hold the captured values.
public final class CallbackDispatcher2 implements Supplier, ComponentFactory, SuccessContinuation, Continuation, CancellationSignal.OnCancelListener, Deferred.DeferredHandler, SynchronizationGuard.CriticalSection, ConsentInformation.OnConsentInfoUpdateSuccessListener, PopupMenu.OnMenuItemClickListener, ProgressListener, ResultListener, PlaylistNameCallback {

    /**
     * Fixed at construction; the branches below use 3, 4, 8, 10 and 12, and every other value
     * falls to each method's default branch.
     */
    public final int variant;

    public final Object target;

    public final Object argument;

    /**
     * The variant must match the types stored in target and argument, because each method casts
     * them; a mismatched pair fails with ClassCastException only when the callback runs.
     */
    public CallbackDispatcher2(int i, Object obj, Object obj2) {
        this.variant = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Used by variant 4. It always returns the incoming task unchanged, so later steps see the
     * original success or failure.
     */
    private Object recordFetchStatus(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.target;
        Date date = (Date) this.argument;
        if (task.isSuccessful()) {
            ConfigSharedPrefsClient configSharedPrefsClient = configFetchHandler.h;
            // Status and time go through one editor and one apply, while holding the client's lock
            // object.
            synchronized (configSharedPrefsClient.b) {
                configSharedPrefsClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
            return task;
        }
        Exception exception = task.getException();
        // A failed task without an exception records nothing at all.
        if (exception == null) {
            return task;
        }
        // Throttling takes a separate branch from every other fetch failure.
        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
            configFetchHandler.h.h();
        } else {
            configFetchHandler.h.g();
        }
        return task;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        String str = (String) this.target;
        Component component = (Component) this.argument;
        // The finally block ends the trace section even when the factory throws, so sections stay
        // paired on this thread.
        try {
            Trace.beginSection(str);
            return component.f.create(componentContainer);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public final void onValueChanged(int[] progress) {
        WorkoutTemplateEditActivity editActivity = (WorkoutTemplateEditActivity) this.target;
        StepGroup it = (StepGroup) this.argument;
        // Only the first value is read; an empty array throws ArrayIndexOutOfBoundsException.
        it.repeatCount = progress[0];
        editActivity.markChanged();
    }

    @Override
    public final void onTextChanged(String value) {
        ItemPickerAdapter adapter = (ItemPickerAdapter) this.target;
        MusicList musicList = (MusicList) this.argument;
        // Reports with code 2, the list's id and the new text; the first argument is always null.
        adapter.host.notifyResult(null, 2, musicList.getId(), value);
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        Deferred.DeferredHandler deferredHandler = (Deferred.DeferredHandler) this.target;
        Deferred.DeferredHandler deferredHandler2 = (Deferred.DeferredHandler) this.argument;
        // Both handlers get the same provider, target first; if the first throws, the second never
        // runs.
        deferredHandler.handle(provider);
        deferredHandler2.handle(provider);
    }

    @Override // androidx.core.util.Supplier
    public Object get() {
        AppSettings appSettings = (AppSettings) this.target;
        Context context = (Context) this.argument;
        // Queries the package on every call and overwrites the cached value, so the cache never
        // holds a staler answer than the last get().
        Boolean installed = CommonHelper.isPackageEnabled(context, "com.maxmpz.audioplayer");
        appSettings.cachedAudioPlayerInstalled = new ConstantComponent(installed, 2);
        return installed;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        int i = this.variant;
        Object obj = this.argument;
        Uploader uploader = (Uploader) this.target;
        // Variant 8 hands the argument on as an Iterable. Other variants expect a map of String
        // keys to Integer counts, and each entry is recorded as dropped for an invalid payload. An
        // empty map records nothing.
        switch (i) {
            case 8:
                uploader.c.s((Iterable) obj);
                return null;
            default:
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj).entrySet()) {
                    ClientHealthMetricsStore clientHealthMetricsStore = uploader.i;
                    long count = ((Integer) entry.getValue()).intValue();
                    clientHealthMetricsStore.recordLogEventDropped(count, LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        Transition2 transition = (Transition2) this.target;
        ActionRunnable7 callback = (ActionRunnable7) this.argument;
        // The callback runs only after cancel() has returned.
        transition.cancel();
        callback.run();
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        int i = this.variant;
        Object obj = this.argument;
        AdManager holder = (AdManager) this.target;
        // Both branches differ only in the activity type and the callback tag (0 or 1). When no
        // form is available, onDone runs immediately.
        switch (i) {
            case 10:
                Activity activity = (Activity) obj;
                if (holder.consentInformation.isConsentFormAvailable()) {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormCallback(holder, 0));
                    return;
                } else {
                    holder.onDone.run();
                    return;
                }
            default:
                MainAppActivity activity2 = (MainAppActivity) obj;
                if (holder.consentInformation.isConsentFormAvailable()) {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity2, new ConsentFormCallback(holder, 1));
                    return;
                } else {
                    holder.onDone.run();
                    return;
                }
        }
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.variant;
        Object obj = this.argument;
        Object obj2 = this.target;
        // Every path returns true, so the click counts as handled even for unknown item ids.
        switch (i) {
            case 12:
                WatchMemoManagerActivity memoActivity = (WatchMemoManagerActivity) obj2;
                MemoItem item = (MemoItem) obj;
                if (menuItem.getItemId() == 1) {
                    memoActivity.handleMemoList(Collections.singletonList(item.memo));
                    return true;
                }
                if (menuItem.getItemId() == 2) {
                    File file = item.primaryFile;
                    // Without a primary file nothing is shared, even if a fallback file is set.
                    if (file == null) {
                        return true;
                    }
                    try {
                        // The fallback file wins whenever it is present.
                        File file2 = item.fallbackFile;
                        if (file2 == null) {
                            file2 = file;
                        }
                        // The authority must equal a provider declared for this package.
                        // FileProvider throws IllegalArgumentException for files outside its
                        // configured paths; the catch below shows the error toast for that case.
                        Uri uriForFile = FileProvider.getUriForFile(memoActivity, memoActivity.getPackageName() + ".fileProvider", file2);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("audio/*");
                        intent.putExtra("android.intent.extra.STREAM", uriForFile);
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content
                        // URI.
                        intent.addFlags(1);
                        memoActivity.startActivity(Intent.createChooser(intent, memoActivity.getString(R.string.action_share)));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(memoActivity, R.string.error, 1).show();
                        return true;
                    }
                }
                // Ids other than 1, 2 and 3 are ignored.
                if (menuItem.getItemId() != 3) {
                    return true;
                }
                // Deletion happens only after the user confirms.
                DialogUtils.showConfirmDialog(memoActivity, memoActivity.getString(R.string.voice_memo_delete_confirm), new DispatchRunnable6(6, memoActivity, item));
                return true;
            default:
                WorkoutTemplateAdapter adapter = (WorkoutTemplateAdapter) obj2;
                TemplateItem templateItem = (TemplateItem) obj;
                int itemId = menuItem.getItemId();
                Context context = adapter.activity;
                if (itemId == 1) {
                    int defaultIndex = WorkoutTemplatesActivity.DEFAULT_INDEX;
                    // The preference is read here and passed to the thread, so the thread works
                    // with the value current at click time.
                    String activeUser = UserPreferences.getInstance(context.getApplicationContext()).getMiBandMacUpper();
                    new Thread(new BackgroundTask(17, context, activeUser, templateItem)).start();
                    return true;
                }
                // Any id other than 1 opens the delete confirmation.
                int defaultIndex = WorkoutTemplatesActivity.DEFAULT_INDEX;
                // A null negative listener just dismisses the dialog.
                new MaterialAlertDialogBuilder(context).setTitle(templateItem.template.name).setMessage(R.string.workout_tpl_delete_confirm).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.voice_memo_delete, new DialogClickHandler(7, context, templateItem)).show();
                return true;
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        ConfigCacheClient cacheClient = (ConfigCacheClient) this.target;
        ConfigContainer configContainer = (ConfigContainer) this.argument;
        Void ignored = (Void) obj;
        HashMap hashMap = ConfigCacheClient.d;
        // The completed task is cached under the client's monitor. The caller gets a separate
        // completed task holding the same container.
        synchronized (cacheClient) {
            cacheClient.c = Tasks.forResult(configContainer);
        }
        return Tasks.forResult(configContainer);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Variant 3 forwards with 0L and the header map, variant 4 records fetch status, and every
        // other variant handles the realtime connection result.
        switch (this.variant) {
            case 3:
                return ((ConfigFetchHandler) this.target).b(task, 0L, (HashMap) this.argument);
            case 4:
                return recordFetchStatus(task);
            default:
                ConfigRealtimeHttpClient configRealtimeHttpClient = (ConfigRealtimeHttpClient) this.target;
                Task connectionTask = (Task) this.argument;
                int[] values = ConfigRealtimeHttpClient.p;
                HttpURLConnection httpURLConnection = null;
                Integer responseCode = null;
                try {
                    if (!connectionTask.isSuccessful()) {
                        // Wrapping the failure lets it reach the same catch as I/O errors, with
                        // responseCode still null.
                        throw new IOException(connectionTask.getException());
                    }
                    // i(true) is always matched by i(false) in the finally block.
                    configRealtimeHttpClient.i(true);
                    httpURLConnection = (HttpURLConnection) connectionTask.getResult();
                    responseCode = Integer.valueOf(httpURLConnection.getResponseCode());
                    // Only status 200 sets c to 8 and continues on the open connection.
                    if (responseCode.intValue() == 200) {
                        synchronized (configRealtimeHttpClient) {
                            configRealtimeHttpClient.c = 8;
                        }
                        configRealtimeHttpClient.o.f(0, ConfigSharedPrefsClient.f);
                        configRealtimeHttpClient.k(httpURLConnection).c();
                    }
                } catch (IOException ignored) {
                    // The connection failed; the cleanup below decides how to continue.
                } finally {
                    // Runs on every path, so b receives null when the connection task failed.
                    ConfigRealtimeHttpClient.b(httpURLConnection);
                    configRealtimeHttpClient.i(false);
                    // Without a response code the failure is treated like a retryable status.
                    boolean shouldRetry = responseCode == null || ConfigRealtimeHttpClient.d(responseCode.intValue());
                    if (shouldRetry) {
                        configRealtimeHttpClient.l(new Date(configRealtimeHttpClient.n.currentTimeMillis()));
                    }
                    // Here responseCode is non-null whenever shouldRetry is false, so the unboxing
                    // cannot throw.
                    if (shouldRetry || responseCode.intValue() == 200) {
                        configRealtimeHttpClient.h();
                    } else {
                        String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        // A 403 replaces the generic message with text read from the error stream.
                        if (responseCode.intValue() == 403) {
                            format = ConfigRealtimeHttpClient.f(httpURLConnection.getErrorStream());
                        }
                        configRealtimeHttpClient.g(new FirebaseRemoteConfigServerException(responseCode.intValue(), format, FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR));
                    }
                }
                // Always completes with null; the outcome is reported only through the client's
                // side effects.
                return Tasks.forResult(null);
        }
    }
}
