/*
 * One object stands in for several callback interfaces: the constructor captures a variant code
 * and two objects, and each interface method casts target and argument to the types it needs. Only
 * onConsentInfoUpdateSuccess and onMenuItemClick branch on variant. The other methods ignore it,
 * so whoever builds an instance must pair the right target and argument types with the interface
 * it registers it as, or the first cast throws ClassCastException.
 */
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
public final class CallbackDispatcher2 implements Supplier, ContentListener, PopupMenu.OnMenuItemClickListener, PlaylistNameCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener, SuccessContinuation {

    /**
     * Chooses the branch in the two switching methods: 10 and 12 pick the first case there, and
     * any other value falls through to default.
     */
    public final int variant;

    public final Object target;

    public final Object argument;

    /**
     * Nothing is checked here; a wrong pairing of types only fails later, when the callback fires.
     */
    public CallbackDispatcher2(int i, Object obj, Object obj2) {
        this.variant = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onValuesChanged(int[] progress) {
        // Only progress[0] is read and becomes the group's repeat count, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        WorkoutTemplateEditActivity editActivity = (WorkoutTemplateEditActivity) this.target;
        StepGroup it = (StepGroup) this.argument;
        it.repeatCount = progress[0];
        // Called after the write so the editor records the new repeat count as an unsaved change.
        editActivity.markChanged();
    }

    @Override
    public final void onTextChanged(String value) {
        MusicFragment fragment = (MusicFragment) this.target;
        MusicList musicList = (MusicList) this.argument;
        // Passes command code 2 with the list id and the typed text, and null as the first
        // argument.
        fragment.activity.sendMusicCommand(null, 2, musicList.getId(), value);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        // The incoming value is the Void result of the previous task and carries no data; only the
        // captured container matters.
        ConfigCacheClient cacheClient = (ConfigCacheClient) this.target;
        ConfigContainer configContainer = (ConfigContainer) this.argument;
        Void ignored = (Void) obj;
        HashMap hashMap = ConfigCacheClient.d;
        // The cached task is replaced while holding the client's monitor, so code that
        // synchronizes on the same client sees either the old task or the completed new one.
        synchronized (cacheClient) {
            cacheClient.c = Tasks.forResult(configContainer);
        }
        // A fresh completed task over the same container is returned, so the chained caller gets
        // the container that was just cached.
        return Tasks.forResult(configContainer);
    }

    @Override // androidx.core.util.Supplier
    public Object get() {
        AppSettings appSettings = (AppSettings) this.target;
        Context context = (Context) this.argument;
        // Asks whether that package is enabled, then both stores the answer in appSettings,
        // wrapped in ConstantComponent with code 2, and returns it.
        Boolean installed = CommonHelper.isPackageEnabled(context, "com.maxmpz.audioplayer");
        appSettings.cachedAudioPlayerInstalled = new ConstantComponent(installed, 2);
        return installed;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        int i = this.variant;
        Object obj = this.argument;
        AdManager holder = (AdManager) this.target;
        // Both branches do the same thing. Variant 10 expects a plain Activity and passes code 0
        // to ConsentFormCallback; any other variant expects MainAppActivity and passes code 1.
        switch (i) {
            case 10:
                Activity activity = (Activity) obj;
                // With no form available, onDone runs at once; otherwise the form is loaded and
                // shown, and ConsentFormCallback handles what follows.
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
        // Variant 12 handles the watch memo menu; every other variant treats target and argument
        // as a workout template adapter and item.
        switch (i) {
            case 12:
                WatchMemoManagerActivity memoActivity = (WatchMemoManagerActivity) obj2;
                WatchMemo item = (WatchMemo) obj;
                // Item 1 downloads only this memo, by wrapping its name in a one-element list.
                if (menuItem.getItemId() == 1) {
                    memoActivity.requestMemoDownload(Collections.singletonList(item.name));
                    return true;
                }
                if (menuItem.getItemId() == 2) {
                    File file = item.localFile;
                    // Without a local copy there is nothing to share, but the click is still
                    // reported as handled.
                    if (file == null) {
                        return true;
                    }
                    try {
                        // The separate audio file is shared when present; otherwise the local file
                        // itself is sent.
                        File file2 = item.audioFile;
                        if (file2 == null) {
                            file2 = file;
                        }
                        // FileProvider.getUriForFile throws IllegalArgumentException for a file
                        // outside the provider's configured paths; the catch below turns that into
                        // an error toast.
                        Uri uriForFile = FileProvider.getUriForFile(memoActivity, memoActivity.getPackageName() + ".fileProvider", file2);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("audio/*");
                        intent.putExtra("android.intent.extra.STREAM", uriForFile);
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                        // read the content URI.
                        intent.addFlags(1);
                        memoActivity.startActivity(Intent.createChooser(intent, memoActivity.getString(R.string.action_share)));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(memoActivity, R.string.error, Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
                // Ids other than 1, 2 and 3 do nothing, yet still return true, which consumes the
                // click.
                if (menuItem.getItemId() != 3) {
                    return true;
                }
                // Deletion waits for the user to confirm; DispatchRunnable6 with code 6 carries
                // the activity and the memo to run afterwards.
                DialogUtils.showConfirmDialog(memoActivity, memoActivity.getString(R.string.voice_memo_delete_confirm), new DispatchRunnable6(6, memoActivity, item));
                return true;
            default:
                WorkoutTemplateAdapter adapter = (WorkoutTemplateAdapter) obj2;
                TemplateItem templateItem = (TemplateItem) obj;
                int itemId = menuItem.getItemId();
                Context context = adapter.activity;
                // Item 1 starts BackgroundTask code 17 on a new thread, with the stored MAC in
                // upper case and the template. Every other item id goes to the delete confirmation
                // below.
                if (itemId == 1) {
                    int defaultIndex = WorkoutTemplatesActivity.DEFAULT_INDEX;
                    String activeUser = UserPreferences.getInstance(context.getApplicationContext()).getMiBandMacUpper();
                    new Thread(new BackgroundTask(17, context, activeUser, templateItem)).start();
                    return true;
                }
                int defaultIndex = WorkoutTemplatesActivity.DEFAULT_INDEX;
                // The negative button has a null listener, so it only dismisses the dialog; the
                // positive button runs DialogClickHandler with code 7 on the template item.
                new MaterialAlertDialogBuilder(context).setTitle(templateItem.template.name).setMessage(R.string.workout_tpl_delete_confirm).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.voice_memo_delete, new DialogClickHandler(7, context, templateItem)).show();
                return true;
        }
    }
}
