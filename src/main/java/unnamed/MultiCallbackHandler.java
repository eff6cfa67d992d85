/*
 * One callback object serves many unrelated listeners. The constructor stores a target object and
 * an integer mode, and each callback casts the target to the type it needs, so an instance must
 * only be registered for callbacks that match its target or the cast throws ClassCastException.
 * Only onFailure, onDurationSet and onResponse switch on the mode. The HTTP callbacks route to a
 * firmware download (mode 3), an app detail JSON fetch (mode 5) or an app store listing (any other
 * mode). UI work is posted to the main thread or passed through the safe-run helpers.
 */
package unnamed;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.updateFirmware.zepposapp.ParseAppsTask;
import com.mc.miband1.ui.updateFirmware.zepposapp.StoreFetchFailedTask;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;
import com.mc.miband1.ui.welcome.WelcomeActivity;
import com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import org.json.JSONObject;

public final class MultiCallbackHandler implements OnCompleteListener, DurationCallback, ValueCallback2, HttpFailureCallback, PermissionCallback, TimeCallback, ResultCallback4, com.stepstone.stepper.StepperLayout.StepperListener {
    /**
     * Selects the branch in onFailure, onDurationSet and onResponse. For example, in onDurationSet
     * 7 means the exercise duration and any other value means the resting time.
     */
    public final int mode;
    /**
     * Target of every callback. Each call casts it to the activity, fragment, holder, manager or
     * continuation that callback needs.
     */
    public final Object function;

    public MultiCallbackHandler(Object obj, int i) {
        this.mode = i;
        this.function = obj;
    }

    private final void reservedC(Call httpCall, IOException iOException) {
    }

    /**
     * Mode 3 passes the error to handleError and mode 5 drops it silently. Any other mode prints
     * it and runs StoreFetchFailedTask with the store activity through runOnActivityUiSafe.
     */
    @Override
    public void onFailure(Call httpCall, IOException iOException) {
        switch (this.mode) {
            case 3:
                handleError(iOException);
                return;
            case 5:
                break;
            default:
                iOException.printStackTrace();
                UiUtils.runOnActivityUiSafe((ZeppOsAppsStoreActivity) this.function, new StoreFetchFailedTask(this));
                break;
        }
    }

    /**
     * Stores the picked value on the screen before refreshValue, so the refresh shows the new
     * value.
     */
    @Override
    public void onValue(int value) {
        ValuePickerScreen screen = ((ValuePickerHolder) this.function).screen;
        screen.selectedValue = value;
        screen.refreshValue();
    }

    /**
     * The duration arrives in milliseconds and is stored in whole seconds by integer division, so
     * 90500 becomes 90. Mode 7 sets the exercise duration and any other mode the resting time.
     * Each label is rebuilt from the exercise getter, not from j.
     */
    @Override
    public void onDurationSet(long j) {
        switch (this.mode) {
            case 7: {
                WorkoutAddExerciseActivity activity = ((ExerciseEditorHolder) this.function).activity;
                activity.exercise.setDurationSeconds(j / 1000);
                ((TextView) activity.findViewById(R.id.textViewExerciseTimeValue)).setText(CommonHelper.formatDuration((int) activity.exercise.getDuration(), activity));
                return;
            }
            default: {
                WorkoutAddExerciseActivity activity = ((ExerciseEditorHolder) this.function).activity;
                activity.exercise.resting = j / 1000;
                ((TextView) activity.findViewById(R.id.textViewExerciseRestingValue)).setText(CommonHelper.formatDuration((int) activity.exercise.getResting(), activity));
                return;
            }
        }
    }

    /**
     * Prints the error, then posts UiTask kind 16 with the exception to the main looper. It can
     * therefore be called from a background thread while its UI work still runs on the main
     * thread.
     */
    public void handleError(IOException iOException) {
        iOException.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new UiTask(16, this, iOException));
    }

    /**
     * Ignores the list and lets the event proceed.
     */
    @Override
    public void onResult(LinkedList linkedList, Event2 event2) {
        event2.proceed();
    }

    @Override
    public void onToggle(boolean enabled) {
    }

    @Override
    public void onPayload(String name, byte[] payload, String memoId) {
        if (name != null && name.startsWith("voicememo://")) {
            BandCommand2 command = ((com.mc.miband1.bluetooth.BLEManager) this.function).channelTable.commands.get(51);
            if (command instanceof PendingSyncHolder) {
                PendingSyncHolder pendingSyncHolder = (PendingSyncHolder) command;
                synchronized (pendingSyncHolder) {
                    WatchMemoInfo memoEntry = pendingSyncHolder.items.get(memoId);
                    // The timestamp comes from the pending entry, or is 0 when memoId has no
                    // entry. The status counts as successful when VoiceMemoStore.save returns
                    // non-null.
                    pendingSyncHolder.updateStatus(memoId, VoiceMemoStore.save(pendingSyncHolder.bleManager.context, memoId, payload, memoEntry != null ? memoEntry.getTimestamp() : 0L) != null, false);
                    // Only the memo that is currently tracked triggers onCurrentUpdated.
                    if (memoId.equals(pendingSyncHolder.currentId)) {
                        pendingSyncHolder.onCurrentUpdated();
                    }
                }
            }
        }
    }

    /**
     * Bridges a completed Task into a suspended coroutine. A non-null exception is checked first
     * and resumes with a failure result. Otherwise a cancelled task cancels the continuation, and
     * a successful one resumes with its result.
     */
    @Override
    public void onComplete(Task task) {
        kotlinx.coroutines.CancellableContinuation continuation = (kotlinx.coroutines.CancellableContinuation) this.function;
        Exception exception = task.getException();
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
                return;
            }
            continuation.resumeWith(task.getResult());
            return;
        }
        continuation.resumeWith(kotlin.ResultKt.createFailure(exception));
    }

    @Override
    public void onCode(int i) {
    }

    /**
     * Hours are scaled to seconds first (2 hours gives 7200) before mulAdd combines them with
     * minutes, 60 and seconds. The result is stored in timeSeconds before refreshTime runs.
     */
    @Override
    public void onTimeSet(int hours, int minutes, int seconds) {
        ValuePickerScreen screen = ((ValuePickerHolder) this.function).screen;
        screen.timeSeconds = MathHelper.mulAdd(minutes, 60, hours * 3600, seconds);
        screen.refreshTime();
    }

    /** The welcome wizard's last step is done (kind 4): the wizard closes as onFinish does. */
    @Override
    public void onCompleted(android.view.View completeButton) {
        onFinish();
    }

    /**
     * Sets result code 10004 before finish, so the activity that started the wizard receives it.
     */
    public void onFinish() {
        Activity activity = (WelcomeActivity) this.function;
        activity.setResult(10004);
        activity.finish();
    }

    /**
     * Does nothing once the fragment is detached or has no context, since its getString calls need
     * one. A non-empty set in the callback's holder shows a dialog whose settings button uses
     * DialogClickHandler4 kind 20. The permission views refresh whether or not the dialog appears.
     */
    @Override
    public void checkLocationPermission(MultiModeCallback multiModeCallback) {
        WelcomeStep3Fragment fragment = (WelcomeStep3Fragment) this.function;
        if (!fragment.isDetached() && fragment.getContext() != null) {
            if (!((LinkedHashSet) multiModeCallback.holder).isEmpty()) {
                new MaterialAlertDialogBuilder(fragment.getContext()).setTitle(fragment.getString(R.string.grant_permission)).setMessage(fragment.getString(R.string.grant_permission_manually_hint)).setPositiveButton(fragment.getString(R.string.open_settings), new DialogClickHandler4(this, 20)).show();
            }
            fragment.refreshPermissionViews();
        }
    }

    /**
     * Any throwable from the branches reaches the outer catch and is rethrown unchanged through
     * sneakyThrow.
     */
    @Override
    public void onResponse(Call httpCall, Response httpResponse) {
        try {
            switch (this.mode) {
                case 3: {
                    UpdateFirmwareActivity updateFirmwareActivity = (UpdateFirmwareActivity) this.function;
                    // An unsuccessful status closes the response before reporting; a 404, for
                    // example, is reported as HTTP 404.
                    if (!httpResponse.isSuccessful()) {
                        httpResponse.close();
                        handleError(new IOException("HTTP " + httpResponse.code()));
                        return;
                    }
                    // The body is first written to a temporary file in the cache directory.
                    File file = new File(updateFirmwareActivity.getCacheDir(), "5e720ae4-e2e9-48bd-ac17-8d23007ccb93");
                    try {
                        // bytes() reads the whole body into memory. The nested try blocks then
                        // close the buffered sink and the raw sink in reverse order of opening,
                        // attaching any close failure as suppressed to the first error.
                        Sink sink = Okio.sink(file);
                        try {
                            BufferedSink bufferedSink = Okio.buffer(sink);
                            try {
                                bufferedSink.write(httpResponse.body().bytes());
                            } catch (Throwable th) {
                                try {
                                    bufferedSink.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                            bufferedSink.close();
                        } catch (Throwable th3) {
                            try {
                                sink.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                            throw th3;
                        }
                        sink.close();
                    } catch (IOException e3) {
                        handleError(e3);
                        return;
                    }
                    // The remaining steps run only while the activity is alive; otherwise the
                    // temporary file stays in the cache directory.
                    if (!updateFirmwareActivity.isDestroyed() && !updateFirmwareActivity.isFinishing()) {
                        new Handler(Looper.getMainLooper()).post(new FirmwareUiTask(this, 0));
                        // The target file is deleted before the copy so it holds only the new
                        // download. If the copy fails, FirmwareUiTask kind 1 is posted and the
                        // temporary file is kept.
                        File firmwareFile = FirmwareParser.getTargetFile(updateFirmwareActivity.getApplicationContext());
                        firmwareFile.delete();
                        try {
                            Charset charset = CommonHelper.charset;
                            CommonHelper.copyStreamToFile(firmwareFile, new FileInputStream(file));
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            new Handler(Looper.getMainLooper()).post(new FirmwareUiTask(this, 1));
                            return;
                        }
                        if (file.exists()) {
                            file.delete();
                        }
                        // Both URIs get the same provider URI of the target file. That URI and the
                        // activity's firmware extra then go out in an internal broadcast.
                        updateFirmwareActivity.firmwareUri = GenericFileProvider.getUriForFile(updateFirmwareActivity.getApplicationContext(), firmwareFile);
                        updateFirmwareActivity.sourceUri = GenericFileProvider.getUriForFile(updateFirmwareActivity.getApplicationContext(), firmwareFile);
                        Intent createInternalIntent = CommonHelper.createInternalIntent("fc53784d-e0be-463a-924d-bd6c1d8a11a3");
                        createInternalIntent.putExtra("firmwareFile", updateFirmwareActivity.firmwareUri);
                        createInternalIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", updateFirmwareActivity.getFirmwareExtra());
                        CommonHelper.sendInternalBroadcast(updateFirmwareActivity.getApplicationContext(), createInternalIntent);
                    }
                    return;
                }
                // Reads the body as a JSON object and hands it to AiSettingsTask kind 4 through
                // runOnFragmentUiSafe. Parse or cast failures are printed and dropped.
                case 5:
                    try {
                        ResponseBody responseBody2 = httpResponse.body();
                        JSONObject jSONObject = new JSONObject(responseBody2 != null ? responseBody2.string() : null);
                        AppDetailFragment fragment = (AppDetailFragment) this.function;
                        UiUtils.runOnFragmentUiSafe(fragment, new AiSettingsTask(4, new FragmentResultHandler(fragment), jSONObject));
                    } catch (Throwable th5) {
                        th5.printStackTrace();
                    }
                    return;
                // The response is passed unread to ParseAppsTask on the store activity.
                default:
                    UiUtils.runOnActivityUiSafe((ZeppOsAppsStoreActivity) this.function, new ParseAppsTask(this, httpResponse));
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at runtime, so the original throwable
        // propagates. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
