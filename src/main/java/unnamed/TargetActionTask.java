package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.WakeUpActivity;
import com.mc.miband1.ui.externalSync.StravaOauthActivity;
import com.mc.miband1.ui.ls.SupporterProjectsActivity;
import com.mc.miband1.ui.main10.tools.WatchfacesWrapperActivity;
import com.mc.miband1.ui.tasker.TaskerHeartMeasureActivity;
import com.mc.miband1.ui.tasker.TaskerHeartMonitorActivity;
import com.mc.miband1.ui.tasker.TaskerIncomingCallEndActivity;
import com.mc.miband1.ui.tasker.TaskerIncomingCallStartActivity;
import com.mc.miband1.ui.tasker.TaskerSwitchModeActivity;
import com.mc.miband1.ui.tasker.TaskerWorkoutStopActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

// Runs one of several small actions on the target object, chosen by taskId.
public final class TargetActionTask implements Runnable {
    public final int taskId;
    public final Object target;

    /**
     * taskId picks the branch in run(), and target must be the type that branch casts it to; a
     * mismatch shows up only as a ClassCastException when run() executes.
     */
    public TargetActionTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Holds the scheduler's monitor so that reading pendingId, processing it and finishing it
     * happen as one step. When pendingId is null nothing is done.
     */
    private final void flushPendingSync() {
        synchronized ((SyncScheduler) this.target) {
            SyncScheduler scheduler = (SyncScheduler) this.target;
            String pendingId = scheduler.pendingId;
            if (pendingId != null) {
                scheduler.process(pendingId, false, false);
                ((SyncScheduler) this.target).finishPending();
                return;
            }
        }
    }

    @Override
    public final void run() {
        try {
            switch (taskId) {
                case 0:
                    // Duration 1 is Toast.LENGTH_LONG, as in the other toasts here.
                    Toast.makeText(((StravaOauthActivity) ((ActivityHolder4) this.target).host).getApplicationContext(),
                            R.string.externalsync_authentication_failed, 1).show();
                    return;
                case 1:
                    {
                        AppCompatActivity activity = ((ActivityHolder) this.target).activity;
                        ViewUtils2.highlightView(activity, R.id.relativeStressAllDay);
                        ((CompoundButton) activity.findViewById(R.id.switchSleepBreathing)).setChecked(true);
                        return;
                    }
                case 2:
                    {
                        Context context = ((ContextHolder) this.target).context;
                        Toast.makeText(context, context.getString(R.string.done), 1).show();
                        return;
                    }
                case 3:
                    {
                        Context context = ((ContextHolder) this.target).context;
                        Toast.makeText(context, context.getString(R.string.done), 1).show();
                        return;
                    }
                case 4:
                    {
                        // Rebinds the holder to its own itemView so the card shows current data.
                        CardViewHolder holder = ((HolderBinder) ((HolderCallback) this.target).owner).holder;
                        View itemView = holder.itemView;
                        holder.bindView(itemView);
                        return;
                    }
                case 5:
                    {
                        SupporterProjectsActivity activity =
                                (SupporterProjectsActivity) ((SupporterProjectsTask) this.target).activity;
                        // Fixed path segment placed between the CodedText prefix and project.image
                        // to form each picture's address.
                        String imagePath = new String(new byte[]{115, 117, 112, 112, 111, 114, 116, 101, 114, 47, 105,
                                109, 103, 47});
                        // Old rows are removed first so that running this again does not add
                        // duplicates.
                        activity.containerView.removeAllViews();
                        SupporterData data = activity.supporterData;
                        if (data != null && data.projects != null) {
                            UserPreferences userPreferences =
                                    UserPreferences.getInstance(activity.getApplicationContext());
                            // Loops over a copy, so a change to supporterData.projects cannot
                            // disturb the iteration.
                            for (SupporterProject project : new ArrayList<>(activity.supporterData.projects)) {
                                View view = LayoutInflater.from(activity)
                                        .inflate(R.layout.supporter_project_item, activity.containerView, false);
                                // Tag 0 is used for a tap on the whole row and tag 1 for a tap on
                                // the picture.
                                view.setOnClickListener(new ProjectClickListener(activity, project, 0));
                                com.bumptech.glide.Glide.with(activity)
                                        .load(new StringBuilder(new CodedText(29).toString()).append(imagePath)
                                                .append(project.image).toString())
                                        .into((ImageView) view.findViewById(R.id.imageViewPicture));
                                view.findViewById(R.id.imageViewPicture)
                                        .setOnClickListener(new ProjectClickListener(activity, project, 1));
                                ((TextView) view.findViewById(R.id.textViewTitle)).setText(project.title);
                                ((TextView) view.findViewById(R.id.textViewSubTitle)).setText(project.subtitle);
                                // A progress of 0 hides both the progress and status containers. 0
                                // is View.VISIBLE and 8 is View.GONE.
                                if (project.progress != 0) {
                                    ViewHelper.setChildVisibility(view, R.id.containerProgress, 0,
                                            R.id.containerStatus, 0);
                                    TextView statusText = (TextView) view.findViewById(R.id.textViewStatus);
                                    SupporterManager.getInstance();
                                    int projectId = project.id;
                                    // Entries are split on ';' into an id and a token. Only the
                                    // first entry whose id matches decides the status.
                                    Iterator iterator = userPreferences.getSupportedProjects().iterator();
                                    // 1 = not supported, 2 = supported, 3 = supported with another token
                                    int status;
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            status = 1;
                                            break;
                                        }
                                        String[] parts = ((String) iterator.next()).split(";");
                                        if (!parts[0].equals(String.valueOf(projectId))) {
                                            continue;
                                        }
                                        // Status 3 is chosen when the stored token equals the
                                        // current token, and 2 when it differs. 2 shows the ok
                                        // icon and 3 the exclamation icon.
                                        if (parts[1].equals(SupporterManager.currentToken.get())) {
                                            status = 3;
                                        } else {
                                            status = 2;
                                        }
                                        break;
                                    }
                                    if (status == 2) {
                                        com.bumptech.glide.Glide.with(activity).load(R.drawable.ok)
                                                .into((ImageView) view.findViewById(R.id.imageViewStatus));
                                        statusText.setText(activity.getString(R.string.supporter_ads_result_ok));
                                    } else if (status == 3) {
                                        com.bumptech.glide.Glide.with(activity).load(R.drawable.exclamation)
                                                .into((ImageView) view.findViewById(R.id.imageViewStatus));
                                        statusText.setText(R.string.supporter_status_ads);
                                    } else {
                                        com.bumptech.glide.Glide.with(activity).load(R.drawable.cancel)
                                                .into((ImageView) view.findViewById(R.id.imageViewStatus));
                                        statusText.setText(R.string.supporter_status_none);
                                    }
                                    ((TextView) view.findViewById(R.id.textViewProgress))
                                            .setText(project.progress + "%");
                                    ((LinearProgressIndicator) view.findViewById(R.id.progressBar))
                                            .setProgressCompat(project.progress, false);
                                } else {
                                    ViewHelper.setChildVisibility(view, R.id.containerProgress, 8,
                                            R.id.containerStatus, 8);
                                }
                                activity.containerView.addView(view);
                            }
                        }
                        ViewGroup group = (ViewGroup) activity.findViewById(R.id.containerSupporters);
                        // Screen width less 24 dp. At density 3 on a 1080 px screen, 1080 − 72 =
                        // 1008 px.
                        int availableWidth = ViewUtils2.getScreenWidth(activity) - CommonHelper.dpToPx(activity, 24.0F);
                        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
                        SupporterManager.getInstance();
                        Supporter ownSupporter = SupporterManager.getOwnSupporter(userPreferences);
                        ArrayList<Supporter> supporterList = new ArrayList<>();
                        // The user's own supporter entry, when present, is always listed first.
                        if (ownSupporter != null) {
                            supporterList.add(ownSupporter);
                        }
                        // The section stays hidden unless at least one supporter is added below.
                        group.setVisibility(8);
                        SupporterData supporterData = activity.supporterData;
                        List<Supporter> otherSupporters;
                        if (supporterData != null) {
                            otherSupporters = supporterData.supporters;
                        } else {
                            otherSupporters = null;
                        }
                        if (otherSupporters != null && otherSupporters.size() > 0) {
                            // Removes the own entry so it is not shown twice. This changes
                            // supporterData.supporters itself, not a copy.
                            otherSupporters.remove(ownSupporter);
                            supporterList.addAll(otherSupporters);
                        }
                        if (supporterList.size() > 0) {
                            group.setVisibility(0);
                            for (Supporter supporter : supporterList) {
                                View view = LayoutInflater.from(activity)
                                        .inflate(R.layout.supporter_user_item, group, false);
                                View container = view.findViewById(R.id.container);
                                ImageView supporterImage = (ImageView) view.findViewById(R.id.imageViewSupporter);
                                TextView nicknameText = (TextView) view.findViewById(R.id.textViewNickname);
                                int level = supporter.level;
                                int widthPercent;
                                int colorRes;
                                // Tiers: level 10 and up gets full width, 5–9 gets 70 %, and below
                                // 5 gets 40 %.
                                if (level >= 10) {
                                    widthPercent = 100;
                                    colorRes = R.color.supporter10;
                                } else if (level >= 5) {
                                    widthPercent = 70;
                                    colorRes = R.color.supporter5;
                                } else {
                                    widthPercent = 40;
                                    colorRes = R.color.supporter2;
                                }
                                // For example, 70 / 100 × 1008 = 705.6, which the int cast
                                // truncates to 705 px.
                                container.getLayoutParams().width = (int) (widthPercent / 100.0F * availableWidth);
                                container.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
                                // A null or empty nickname is shown as the anonymous label in
                                // parentheses.
                                nicknameText.setText(TextUtils.isEmpty(supporter.nickname)
                                        ? "(" + activity.getString(R.string.anonymous) + ")"
                                        : supporter.nickname);
                                // Only starred supporters get an image; otherwise the layout's
                                // default stays.
                                if (supporter.starred) {
                                    com.bumptech.glide.Glide.with(activity)
                                            .load(R.drawable.ic_baseline_star_24_yellow).into(supporterImage);
                                }
                                group.addView(view);
                            }
                        }
                        return;
                    }
                case 6:
                    {
                        // Runs queued tasks until none is left; on failure the runner is rescheduled.
                        QueuedTask task;
                        TaskGroup queue;
                        boolean loggable;
                        long startNanos;
                        Throwable failure;
                        // The next task is taken under the runner's lock but run outside it, so
                        // other threads can reach the runner while a task runs. A null task means
                        // the queue is drained.
                        while (true) {
                            TaskQueueRunner runner = (TaskQueueRunner) this.target;
                            synchronized (runner) {
                                task = runner.awaitTaskToRun();
                            }
                            if (task == null) {
                                return;
                            }
                            queue = task.queue;
                            // Logging is checked once per task. startNanos stays -1 when not
                            // logging and is then never read.
                            loggable = TaskQueueRunner.logger.isLoggable(Level.FINE);
                            if (loggable) {
                                startNanos = System.nanoTime();
                                TaskLog.log(task, queue, "starting");
                            } else {
                                startNanos = -1L;
                            }
                            try {
                                runner.runTask(task);
                            } catch (Throwable runError) {
                                try {
                                    ((TaskQueueRunner.ExecutorBackend) runner.backend).executor.execute(this);
                                    throw runError;
                                } catch (Throwable rethrown) {
                                    failure = rethrown;
                                    break;
                                }
                            }
                            if (loggable) {
                                TaskLog.log(task, queue,
                                        "finished run in ".concat(TaskLog.formatDuration(System.nanoTime() - startNanos)));
                            }
                        }
                        // Reached only through the break above; the failed run's time is logged
                        // before rethrowing.
                        if (loggable) {
                            TaskLog.log(task, queue,
                                    "failed a run in ".concat(TaskLog.formatDuration(System.nanoTime() - startNanos)));
                        }
                        throw failure;
                    }
                case 7:
                    // Cases 7–12 show the same toast and differ only in the activity type of
                    // target.
                    Toast.makeText((TaskerHeartMeasureActivity) this.target, AppConstants.taskerToastText, 1).show();
                    return;
                case 8:
                    Toast.makeText((TaskerHeartMonitorActivity) this.target, AppConstants.taskerToastText, 1).show();
                    return;
                case 9:
                    Toast.makeText((TaskerIncomingCallEndActivity) this.target, AppConstants.taskerToastText, 1).show();
                    return;
                case 10:
                    Toast.makeText((TaskerIncomingCallStartActivity) this.target, AppConstants.taskerToastText, 1)
                            .show();
                    return;
                case 11:
                    Toast.makeText((TaskerSwitchModeActivity) this.target, AppConstants.taskerToastText, 1).show();
                    return;
                case 12:
                    Toast.makeText((TaskerWorkoutStopActivity) this.target, AppConstants.taskerToastText, 1).show();
                    return;
                case 13:
                    CommonHelper.sendAction(((WakeUpActivity) this.target).getApplicationContext(),
                            "0e5c18cd-4802-44e1-a493-a52fe814f6e6");
                    return;
                case 14:
                    {
                        // A null bundle is treated as 0. The value is then handed to the main
                        // thread as a LongResultTask with tag 13.
                        BaseBundle bundle = ContentProviderDB.call(((BackgroundLoader) this.target).getContext(),
                                "819f8518-2834-40fc-82d2-dde514448d4b", null);
                        long value = bundle != null ? bundle.getLong("data") : 0L;
                        new Handler(Looper.getMainLooper()).post(new LongResultTask(this, value, 13));
                        return;
                    }
                case 15:
                    {
                        UpdateFirmwareActivity activity = ((FirmwareActivityRef) this.target).activity;
                        activity.updateUi();
                        return;
                    }
                case 16:
                    {
                        UpdateFirmwareActivity activity = (UpdateFirmwareActivity) ((FirmwareTask) this.target).activity;
                        // The dialog and the toast are touched only while the activity is still
                        // alive.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            Dialog dialog = activity.progressDialog;
                            if (dialog != null && dialog.isShowing()) {
                                activity.progressDialog.dismiss();
                            }
                            // Cleared even when the dialog was not showing, so no stale reference
                            // remains.
                            activity.progressDialog = null;
                            Context applicationContext = activity.getApplicationContext();
                            long currentTimeMillis = System.currentTimeMillis();
                            // Records the time this step completed, in milliseconds, under the
                            // fixed key.
                            PreferenceStore.putLong(applicationContext, "22d907dc-6606-4aac-ba8d-d6219402818e",
                                    currentTimeMillis);
                            String message = activity.getString(R.string.firmware_agps) + "\n"
                                    + activity.getString(R.string.done);
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                View view = activity.getLayoutInflater().inflate(R.layout.toast_image, null);
                                ((TextView) view.findViewById(R.id.textViewText)).setText(message);
                                ((ImageView) view.findViewById(R.id.imageViewImage))
                                        .setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ok));
                                Toast toast = new Toast(activity);
                                toast.setView(view);
                                // 0 is Toast.LENGTH_SHORT.
                                toast.setDuration(0);
                                toast.show();
                            }
                        }
                        return;
                    }
                case 17:
                    {
                        Context context = (UpdateFirmwareActivity) ((UiTask) this.target).owner;
                        Toast.makeText(context, context.getString(R.string.failed), 1).show();
                        return;
                    }
                case 18:
                    ((ScrollTarget) this.target).scrollTo(0);
                    return;
                case 19:
                    {
                        ScrollableView scrollableView = (ScrollableView) this.target;
                        scrollableView.setScrollState(0);
                        scrollableView.reset();
                        return;
                    }
                case 20:
                    flushPendingSync();
                    return;
                case 21:
                    {
                        SettingsApplier applier = SettingsApplier.INSTANCE;
                        BaseComponent component = (ComponentTask) this.target;
                        // The current preference value is applied before the action is sent, so
                        // receivers see the applied settings.
                        applier.apply(UserPreferences.getInstance(component.host.context).getPreferenceValue());
                        CommonHelper.sendAction(component.host.context, "b22acfee-edc6-4bbc-82a7-d031f458b739");
                        return;
                    }
                case 22:
                    ((PendingRunnable) this.target).run();
                    return;
                case 23:
                    ((ClearableHolder) this.target).items.clear();
                    return;
                case 24:
                    {
                        Context context = (Context) this.target;
                        Toast.makeText(context, context.getString(R.string.loading), 1).show();
                        return;
                    }
                case 25:
                    {
                        WakeUpActivity activity = ((WakeUpTask) this.target).activity;
                        // Stop, wait 200 ms, start, wait 4 s, then check. Interrupts are swallowed
                        // so the full sequence always runs. This blocks the calling thread for
                        // about 4.2 s, which would stall the UI if it ran on the main thread.
                        BluetoothState.stop(activity.getApplicationContext());
                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException e) {}
                        BluetoothState.start(activity.getApplicationContext());
                        try {
                            Thread.sleep(4000L);
                        } catch (InterruptedException e) {}
                        // The result is passed to the UI thread with tag 0 when inactive and tag 1
                        // when active.
                        if (!BluetoothState.isActive()) {
                            activity.runOnUiThread(new WakeUpResultTask(this, 0));
                        } else {
                            activity.runOnUiThread(new WakeUpResultTask(this, 1));
                        }
                        return;
                    }
                case 26:
                    ((ListScreen) ((AdapterOwnerTask) this.target).owner).adapter.notifyDataSetChanged();
                    return;
                case 27:
                    {
                        WatchfacesActivity activity = ((WatchfacesTask) this.target).activity;
                        // The loaded list reaches the UI through a UiTask with tag 26.
                        ArrayList list = WatchfaceStore.loadLocal(activity.getApplicationContext());
                        ViewUtils2.runOnUi(activity, new UiTask(26, this, list));
                        return;
                    }
                case 28:
                    {
                        AdHolder adHolder = ((WatchfacesTask) this.target).activity.adHolder;
                        if (adHolder != null) {
                            // Reloads only when an ad holder exists.
                            adHolder.reload(0);
                        }
                        return;
                    }
                default:
                    {
                        WatchfacesWrapperActivity activity = ((WatchfacesWrapperTask) this.target).activity;
                        ArrayList list = WatchfaceStore.loadLocal(activity.getApplicationContext());
                        ViewUtils2.runOnUi(activity, new WatchfaceListTask(0, this, list));
                        return;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails and the original throwable escapes unchanged. The
        // method never returns normally; the return type only allows writing "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
