/*
 * Loading work and the UI update that uses it are split across action pairs: actions 4 and 12
 * build a list and post a new instance with action 5 or 13 through UiUtils.runOnActivityUiSafe,
 * and that instance replaces the activity's list and refreshes its adapter. Actions 6, 14, 15 and
 * 16 change activity or stored state and then refresh the screen, reload, or send an internal
 * broadcast with a completion callback. Action 18 runs a song upload over the uploader's session,
 * broadcasting progress and the outcome, and resets uploader.uploading as it finishes. The other
 * actions are single calls or guarded clicks.
 */
package unnamed;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.Toast;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.modelXHelper.SettingsHelper;
import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;
import com.mc.miband1.ui.updateFirmware.zepposapp.StoreResultCallback;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;
import com.mc.miband1.ui.watchmemo.WatchMemoManagerActivity;
import com.mc.miband1.ui.workouts.WorkoutExercisesActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplatesActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several unrelated tasks picked by action. Each case casts target and argument to its
 * own types, so the pair given to the constructor must match the action number or run() throws
 * ClassCastException. Any action not numbered 0 to 18, and 1, 9 and 10 (library-internal bodies that
 * nothing in the app creates, not in this build), takes the default branch.
 */
public final class DispatchRunnable6 implements Runnable {
    /**
     * Set once; actions 5 and 13 are created from inside run() by actions 4 and 12.
     */
    public final int action;
    /**
     * The object a branch acts on, usually the activity whose state it changes.
     */
    public final Object target;
    /**
     * The branch's payload, such as a list to apply, an item to delete or a view to click.
     */
    public final Object argument;

    /**
     * Stores the three values as given; nothing is checked until run() casts them.
     */
    public DispatchRunnable6(int i, Object obj,
        Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Loop counter used only by action 3.
        int i;
        switch (this.action) {
            case 0: {
                DelayedTaskScheduler scheduler = (DelayedTaskScheduler)this.target;
                WorkToken token = (WorkToken)this.argument;
                WorkRequestEnqueuer workRequestEnqueuer =
                        (WorkRequestEnqueuer)scheduler.policy;
                // The scheduler's policy must be a WorkRequestEnqueuer or the cast throws; the
                // token goes to it with the flag value 3 passed as is.
                workRequestEnqueuer.enqueueWithFlag(token, 3);
                return;
            }
            case 2: {
                Runnable task = (Runnable)this.target;
                SerialExecutor executor = (SerialExecutor)this.argument;

                try {
                    task.run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 3: {
                ViewTagTracker tracker = (ViewTagTracker)this.target;
                View[] views = (View[])this.argument;
                // A key of -1 turns that pass off, so the timestamp pass and the clearing pass
                // apply independently: either, both or neither.
                if (tracker.timestampTagKey != -1) {
                    for (View view : views) {
                        // nanoTime is read once per view, so views in one batch can get slightly
                        // different timestamps.
                        view.setTag(tracker.timestampTagKey, System.nanoTime());
                    }
                }
                if (tracker.clearTagKey != -1) {
                    int length = views.length;
                    for (i = 0; i < length; i++) {
                        View view = views[i];
                        view.setTag(tracker.clearTagKey, null);
                    }
                }
                return;
            }
            case 4: {
                WatchMemoManagerActivity activity = (WatchMemoManagerActivity)this.target;
                Context context = (Context)this.argument;

                // The merged list is built here; activity.memos is replaced only later, by the
                // action 5 instance posted at the end.
                ArrayList<WatchMemo> local = new ArrayList<>();
                HashSet<String> existingNames = new HashSet<>();
                // Each memo reported by the watch becomes an entry marked onWatch; when a local
                // copy matching its name and size exists, that file and its converted file are
                // attached and the local file name is remembered.
                for (WatchMemoInfo memo : (ArrayList<WatchMemoInfo>) activity.loadedMemos) {
                    WatchMemo item = new WatchMemo();
                    item.name = memo.getName();
                    item.onWatch = true;
                    item.timestamp = memo.getTimestamp();
                    item.durationMs = memo.getDuration();
                    item.sizeBytes = memo.getSize();
                    String fileName = memo.getName();
                    if (VoiceMemoStore.exists(context, memo.getSize(), fileName)) {
                        item.localFile = VoiceMemoStore.getMemoFile(context, memo.getName());
                        item.audioFile = VoiceMemoStore.findConvertedFile(item.localFile);
                        existingNames.add(item.localFile.getName());
                    }
                    local.add(item);
                }
                // Second pass: each non-empty .opus file in the memo folder, with the extension
                // matched case-insensitively, may become a local-only entry.
                ArrayList<File> orphanedFiles = new ArrayList<>();
                File[] allFiles = VoiceMemoStore.getMemoDir(context).listFiles();
                if (allFiles != null) {
                    for (File file : allFiles) {
                        if (file.isFile() && file.length() > 0L && file.getName().toLowerCase(Locale.ROOT).endsWith(".opus")) {
                            orphanedFiles.add(file);
                        }
                    }
                }
                for (File file : orphanedFiles) {
                    // Files already attached to a watch memo are skipped, so no memo is listed
                    // twice; the match uses the local file name.
                    if (existingNames.contains(file.getName())) continue;
                    WatchMemo item = new WatchMemo();
                    item.name = file.getName();
                    item.localFile = file;
                    item.audioFile = VoiceMemoStore.findConvertedFile(file);
                    item.timestamp = file.lastModified();
                    item.sizeBytes = (int)file.length();
                    // Local-only files carry no duration, so it is read from the converted file
                    // when there is one; no converted file, a metadata error or a non-numeric
                    // value leaves 0.
                    int duration = 0;
                    if (item.audioFile != null) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(item.audioFile.getAbsolutePath());
                            String durationStr = mmr.extractMetadata(9);
                            if (durationStr != null) duration = Integer.parseInt(durationStr);
                        } catch (Exception e) {
                            // duration stays 0
                        } finally {
                            // release has its own try, so a failure there cannot escape the loop
                            // or skip the remaining files.
                            try { mmr.release(); } catch (Exception e) {}
                        }
                    }
                    item.durationMs = duration;
                    local.add(item);
                }
                // Sorting happens before posting, so action 5 only has to swap contents and
                // refresh.
                Collections.sort(local, new TypedComparator(5));

                UiUtils.runOnActivityUiSafe(activity, new DispatchRunnable6(5, activity, local));

                return;
            }
            case 5: {
                WatchMemoManagerActivity activity = (WatchMemoManagerActivity)this.target;
                ArrayList<WatchMemo> localMemos = (ArrayList<WatchMemo>)this.argument;
                // The existing list object is cleared and refilled rather than replaced, so
                // anything holding activity.memos keeps the same object.
                activity.memos.clear();
                activity.memos.addAll(localMemos);
                activity.adapter.notifyDataSetChanged();
                activity.updateViews();
                return;
            }
            case 6: {
                WatchMemoManagerActivity activity = (WatchMemoManagerActivity)this.target;
                WatchMemo watchMemo = (WatchMemo)this.argument;
                // If this memo is the one playing, releasePlayer runs before any of its files are
                // deleted.
                if (activity.playingMemo == watchMemo) {
                    activity.releasePlayer();
                }
                if (watchMemo.localFile != null) {
                    watchMemo.localFile.delete();
                    File lrc = VoiceMemoStore.getConvertedFile(watchMemo.localFile);
                    if (lrc != null) lrc.delete();
                }
                // A memo still on the watch keeps its row with its local references cleared; a
                // local-only memo has nothing left, so its row is removed.
                if (watchMemo.onWatch) {
                    watchMemo.localFile = null;
                    watchMemo.audioFile = null;
                } else {
                    activity.memos.remove(watchMemo);
                }
                activity.adapter.notifyDataSetChanged();
                activity.updateViews();
                return;
            }
            case 7: {
                FragmentClickHelper handler = (FragmentClickHelper)this.target;
                View view = (View)this.argument;
                androidx.fragment.app.Fragment fragment = handler.fragment;
                // The click is replayed only while the fragment is not detached and still has a
                // context; otherwise it is dropped.
                if (!fragment.isDetached() && fragment.getContext() != null) {
                    view.performClick();
                }
                return;
            }
            case 8: {
                WelcomeClickListener welcomeClickListener =
                    (WelcomeClickListener)this.target;
                View view = (View)this.argument;
                androidx.fragment.app.Fragment fragment = welcomeClickListener.fragment;
                // Same guard as action 7, applied to the welcome listener's fragment.
                if (!fragment.isDetached() && fragment.getContext() != null) {
                    view.performClick();
                }
                return;
            }
            case 11: {
                WorkoutExercisesActivity activity = (WorkoutExercisesActivity)this.target;
                ExerciseParams addParams = (ExerciseParams)this.argument;
                int i2 = WorkoutExercisesActivity.DEFAULT_MODE;
                WorkoutHelper.getInstance();
                Workout workout = WorkoutHelper.createCurrentWorkout(activity.getApplicationContext());
                // When the workout needs no gymnastics exercises nothing is added; a
                // DispatchRunnable3 with action 8 is posted to the UI thread instead.
                if (!Workout.needGymnasticsExercises(workout)) {
                    activity.runOnUiThread(new DispatchRunnable3(activity, 8));
                } else {
                    long now = System.currentTimeMillis();
                    long workoutStart = workout.getStartDateTime();
                    TrackPoint lastWPoint =
                        workout.getWorkoutData(activity.getApplicationContext(), true).getInfo().getLastPoint();
                    // The reference time is the end of the last recorded point when that end is
                    // positive, else the workout start: with a start of 1000 and a last point
                    // ending at 5000 it is 5000, and with no point or an end of 0 it stays 1000.
                    long lastUserActionTime = workoutStart;
                    if (lastWPoint != null && lastWPoint.getEndTime() > 0L) {
                        lastUserActionTime = lastWPoint.getEndTime();
                    }
                    // The new point only gets its label here; AddExerciseRunnable receives it on
                    // the UI thread together with the current time and the reference time.
                    TrackPoint pendingWPoint = new TrackPoint();
                    String label = addParams.getLabel();
                    pendingWPoint.setLabel(label);
                    activity.runOnUiThread(new AddExerciseRunnable(activity, pendingWPoint, workout, now, lastUserActionTime));
                }
                return;
            }
            case 12: {
                WorkoutTemplatesActivity activity = (WorkoutTemplatesActivity)this.target;
                String filter = (String)this.argument;
                int i2 = WorkoutTemplatesActivity.DEFAULT_INDEX;
                // Each template found for the filter costs one more getSteps query. The results
                // are applied by action 13.
                WorkoutTemplateStepDao dao = NotifyDb.getInstance().getWorkoutTemplateStepDao();
                ArrayList<TemplateItem> items = new ArrayList<>();
                for (WorkoutTemplate wt : dao.getTemplates(filter)) {
                    TemplateItem item = new TemplateItem();
                    item.template = wt;
                    item.steps = dao.getSteps(wt.id);
                    items.add(item);
                }
                UiUtils.runOnActivityUiSafe(activity, new DispatchRunnable6(
                    13, activity, items));
                return;
            }
            case 13: {
                WorkoutTemplatesActivity activity = (WorkoutTemplatesActivity)this.target;
                ArrayList<TemplateItem> items = (ArrayList<TemplateItem>)this.argument;
                int i2 = WorkoutTemplatesActivity.DEFAULT_INDEX;
                // Contents are replaced in place, as in action 5.
                activity.templates.clear();
                activity.templates.addAll(items);
                activity.templatesAdapter.notifyDataSetChanged();
                // The empty view shows only when no template
                // matched.
                activity.emptyView.setVisibility(activity.templates.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            case 14: {
                WorkoutTemplatesActivity activity = (WorkoutTemplatesActivity)this.target;
                TemplateItem item = (TemplateItem)this.argument;
                int i2 = WorkoutTemplatesActivity.DEFAULT_INDEX;
                // Deletion comes before loadTemplates, so the reload runs after the template is
                // gone.
                NotifyDb.getInstance().getWorkoutTemplateStepDao().deleteTemplate(item.template.id);
                activity.loadTemplates();
                return;
            }
            case 15: {
                Context actRef = (ZeppOSWorldClocksActivity)this.target;
                ArrayList clocks = (ArrayList)this.argument;
                int i2 = ZeppOSWorldClocksActivity.DEFAULT_VALUE;
                // The whole clock list is stored as one JSON string before the broadcast goes out;
                // ClocksSavedCallback receives the reply, and 40000 is the timeout value passed
                // along.
                Gson gson = new Gson();
                SettingsHelper.setString("5f2d9c0e-8b43-4a6e-9d71-3c1e7a64b8f2", gson.toJson(clocks));
                CommonHelper.sendBroadcastWithTimeout(
                    actRef.getApplicationContext(),
                    CommonHelper.createInternalIntent("968ced46-d262-477b-aa18-0122799c97d5"),
                    "13a7c4f2-d404-4b80-9a73-2d2f0d413251",
                    new ClocksSavedCallback(actRef, 2),
                    40000);
                return;
            }
            case 16: {
                ZeppOSWorldClocksActivity activity = (ZeppOSWorldClocksActivity)this.target;
                List clocksFromCache = (List)this.argument;
                int i2 = ZeppOSWorldClocksActivity.DEFAULT_VALUE;
                // A non-null cached list is applied at once; a null one leads to a broadcast
                // request while an indeterminate progress dialog is shown.
                if (clocksFromCache != null) {
                    activity.applyLoadedClocks(clocksFromCache);
                } else {
                    String label = activity.getString(R.string.band_menu_world_clock);

                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.setProgressStyle(1);
                    progressDialog.setTitle(label);
                    progressDialog.setMessage(activity.getString(R.string.loading));
                    progressDialog.show();
                    // The open dialog is handed to SleepNotificationHandler together with the
                    // activity, so the reply handler holds a reference to it.
                    CommonHelper.sendBroadcastWithTimeout(
                        activity.getApplicationContext(),
                        CommonHelper.createInternalIntent("63dc46cf-8c83-4380-bdd9-a572a9c32ae0"),
                        "7060e46d-8482-44a3-ab0b-20699c7da6fb",
                        new SleepNotificationHandler(5, activity, progressDialog),
                        40000);
                }
                return;
            }
            case 17: {
                StoreResultCallback callback = (StoreResultCallback)this.target;
                List plugins = (List)this.argument;
                ZeppOsAppsStoreActivity activity = callback.activity;
                // serverApps is replaced and the pending flag cleared before the refresh, so
                // refreshAppList sees the finished state.
                activity.serverApps = plugins;
                activity.isPending = false;
                activity.refreshAppList();
                return;
            }
            case 18: {
                MusicUploader uploader = (MusicUploader)this.target;
                ArrayList metadataList = (ArrayList)this.argument;
                Gson gson = MusicUploader.GSON;
                AtomicBoolean isUploadActive = uploader.uploading;
                // set once the song list was sent; the session may then stay open
                boolean songListSent = false;
                try {
                    // With nothing to upload and metadata support, the library is built and sent
                    // without touching the transfer session; a null result falls through to the
                    // later paths.
                    if (metadataList.isEmpty() && uploader.hasMetadataSupport()) {
                        FetchResult fetchResult =
                            uploader.buildLibrary();
                        if (fetchResult != null) {
                            uploader.broadcastSongList(fetchResult.songs, fetchResult.lyrics);
                            songListSent = true;
                        }
                    }

                    // The session path runs when no list has been sent yet and either there is
                    // nothing to upload or plain upload is unsupported; it needs a BLE manager
                    // whose channel table has modules 3 and 6.
                    if (!songListSent && (metadataList.isEmpty() || !uploader.isUploadSupported())) {
                        BLEManager bleManager = uploader.bleManager;
                        ChannelTable channelTable;
                        boolean supportsFTPS = bleManager != null
                            && (channelTable = bleManager.channelTable) != null
                            && channelTable.hasModule(3) && channelTable.hasModule(6);
                        if (supportsFTPS) {
                            int attempts = 0;
                            while (true) {
                                // Whether the session was open is read before getConnection,
                                // because only a failure on an already open session earns another
                                // attempt.
                                FtpConnectionManager fConn = uploader.session;

                                boolean bFTPGSRConnected =
                                    fConn != null && fConn.isConnected();

                                List songs;
                                List lyrics;
                                try {
                                    FtpClient ftps =
                                        uploader.getConnection();

                                    // Files go over the session first, then state 3 is broadcast,
                                    // then the song list is read: from the metadata library when
                                    // available, otherwise by listing the session, in which case
                                    // lyrics stay null.
                                    if (!metadataList.isEmpty()) {
                                        uploader.transferFiles(ftps, metadataList);
                                    }

                                    uploader.broadcastState(3);

                                    FetchResult fetchResult =
                                        uploader.hasMetadataSupport() ? uploader.buildLibrary() : null;

                                    if (fetchResult != null) {
                                        songs = fetchResult.songs;
                                        lyrics = fetchResult.lyrics;
                                    } else {
                                        songs = MusicUploader.listSongs(ftps);

                                        lyrics = null;
                                    }
                                } catch (Exception manifestError) {
                                    // The session is dropped on any failure; a failure on a
                                    // session that was not open is rethrown at once, and a second
                                    // failure is rethrown because attempts is then 1.
                                    uploader.disconnect();

                                    // retry once when an already open session failed
                                    if (!bFTPGSRConnected || attempts != 0) {
                                        throw manifestError;
                                    }
                                    attempts++;
                                    continue;
                                }

                                // Reached only after the try succeeded, so songs is always
                                // assigned here.
                                uploader.broadcastSongList(songs, lyrics);
                                songListSent = true;
                                break;
                            }
                        }
                    }

                    // Plain upload path, used when neither earlier path sent a list; without
                    // upload support it fails with "Not supported", which the outer catch reports.
                    if (!songListSent) {
                        if (!uploader.isUploadSupported()) {
                            throw new IOException("Not supported");
                        }
                        if (!metadataList.isEmpty()) {
                            uploader.uploadFiles(metadataList);
                        }

                        FetchResult fetchResult =
                            uploader.hasMetadataSupport() ? uploader.buildLibrary() : null;

                        // The last argument is false when a song list went out with the result and
                        // true when no library result was available.
                        if (fetchResult != null) {
                            uploader.broadcastSongList(fetchResult.songs, fetchResult.lyrics);
                            uploader.broadcastUploadResult(true, null, false, false);
                        } else {
                            uploader.broadcastUploadResult(true, null, false, true);
                        }
                    }
                } catch (Exception e) {
                    // An exception is reported as a failed result with its message; disconnect and
                    // clearing the flag sit in finally, so they run even if the report throws.
                    try {
                        uploader.broadcastUploadResult(false, e.getMessage(), false, false);
                    } finally {
                        uploader.disconnect();
                        isUploadActive.set(false);
                    }
                    return;
                } catch (Throwable t) {
                    // Throwables that are not exceptions skip the report but still disconnect and
                    // clear the flag before propagating.
                    uploader.disconnect();
                    isUploadActive.set(false);
                    throw t;
                }

                // songListSent stays false on the plain upload path even when that path broadcast
                // a list, so the path always ends by closing the session.
                if (!songListSent) {
                    uploader.disconnect();
                    isUploadActive.set(false);
                    return;
                }

                try {
                    try {
                        // A failure while reporting success is turned into a failure report.
                        uploader.broadcastUploadResult(true, null, false, false);
                    } catch (Exception e) {
                        uploader.broadcastUploadResult(false, e.getMessage(), false, false);
                    }
                } finally {
                    // keep a still open session alive for a while, else close it
                    FtpConnectionManager session = uploader.session;
                    if (session != null && session.isConnected()) {
                        uploader.scheduleTimeout();
                    } else {
                        uploader.disconnect();
                    }
                    // The flag is cleared last, after the session has either been scheduled to
                    // time out or been closed.
                    isUploadActive.set(false);
                }
                return;
            }
        default: {
            ZeppOsSongsFragment actRef = (ZeppOsSongsFragment)this.target;
            Playlist playlist = (Playlist)this.argument;
            // Any action without its own case ends here: the drag hint toast is shown, then the
            // playlist's selection is toggled by its id.
            Toast.makeText(actRef.getContext(), R.string.list_long_press_drag_hint, Toast.LENGTH_LONG).show();
            actRef.toggleSelection(playlist.getId());
            return;
        }
        }
    }
}
