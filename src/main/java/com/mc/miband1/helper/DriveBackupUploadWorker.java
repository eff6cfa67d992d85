/*
 * A WorkManager worker that uploads backupAuto.nak to Google Drive through BackupManager's
 * DriveService and records the result under one AppSetting key in NotifyDb. The key holds 0 after
 * a run that succeeds or finds Drive backup disabled, and the current time in milliseconds after a
 * run that fails. A successful upload also stores lastGDriveBackup in the mibandservice
 * preferences and sends an internal action. A numeric outcome is mapped through
 * QueryFactory.ordinalOf to success, retry or failure.
 */
package com.mc.miband1.helper;

import androidx.documentfile.provider.DocumentFile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Tasks;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.model.UserPreferences;

import java.io.InputStream;

import unnamed.ActionRunnable6;
import unnamed.BackupManager;
import unnamed.CommonHelper;
import unnamed.DriveService;
import unnamed.LogFile;
import unnamed.QueryFactory;
import unnamed.StorageUtils;
import unnamed.AppSetting;
import unnamed.UploadStream;
import unnamed.DriveUploadTask;
import androidx.work.ListenableWorker.Result;

/**
 * Uploads the automatic backup file ({@code backupAuto.nak}) to Google Drive.
 */
public class DriveBackupUploadWorker extends Worker {

    public DriveBackupUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Stores the current time under the shared key, creating the AppSetting on first use, and
     * returns failure. Every failing path of doWork ends here.
     */
    public static Result recordAttemptAndFail() {
        long ts = System.currentTimeMillis();
        AppSetting timestamp = NotifyDb.getInstance().appSettingDao().find("633b685f-35d9-4d29-b06c-8f2a3543c49c");
        if (timestamp == null) {
            timestamp = new AppSetting("633b685f-35d9-4d29-b06c-8f2a3543c49c", ts);
        } else {
            timestamp.value = String.valueOf(ts);
        }
        NotifyDb.getInstance().appSettingDao().save(timestamp);
        return Result.failure();
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // With Drive backup turned off, the key is reset to 0 and the run counts as success, so
        // turning the option off leaves no failure time stored.
        if (!UserPreferences.getInstance(context).isEnableBackupGDrive2()) {
            AppSetting timestamp = NotifyDb.getInstance().appSettingDao().find("633b685f-35d9-4d29-b06c-8f2a3543c49c");
            long ts = 0L;
            if (timestamp == null) {
                timestamp = new AppSetting("633b685f-35d9-4d29-b06c-8f2a3543c49c", ts);
            } else {
                timestamp.value = String.valueOf(ts);
            }
            NotifyDb.getInstance().appSettingDao().save(timestamp);
            return Result.success();
        }

        // A missing or absent file skips the whole upload and falls through to
        // recordAttemptAndFail at the end.
        LogFile backupFile = StorageUtils.getFile(context, "backupAuto.nak", true);
        if (backupFile != null && backupFile.exists()) {
            Object showMessageObj = getInputData().getKeyValueMap().get("82f2b6dd-4eb2-4108-9624-7f73db70b444");
            // The flag counts as true only when the input map holds a Boolean true under that key;
            // any other type or no entry means false.
            boolean showMessage = showMessageObj instanceof Boolean ? (boolean) showMessageObj : false;
            BackupManager backupManager = BackupManager.INSTANCE;
            if (showMessage) {
                // Posted to the main thread because a Worker runs off it; the message is sent
                // before the upload starts.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable6(context, 25));
            }
            // Outcome codes: 1 after an upload, 3 when there is no signed-in account or no file.
            // It stays 2 on any exception, on a null target ID or on a null stream.
            int outcome = 2;
            try {
                if (GoogleSignIn.getLastSignedInAccount(context) != null) {
                    LogFile uploadFile = StorageUtils.getFile(context, "backupAuto.nak", true);
                    if (uploadFile != null) {
                        DocumentFile document = uploadFile.document;
                        if (uploadFile.exists()) {
                            String targetId = backupManager.getTargetId(context);
                            if (targetId == null) {
                                // When no target ID is stored yet, one is created with
                                // DEFAULT_KEY. A null result leaves the outcome at 2.
                                targetId = backupManager.driveService.createTarget(BackupManager.DEFAULT_KEY);
                            }
                            if (targetId != null) {
                                InputStream stream = context.getContentResolver().openInputStream(document.getUri());
                                if (stream != null) {
                                    DriveService driveService = backupManager.driveService;
                                    UploadStream content = new UploadStream(stream, (int) document.length());
                                    // Blocks this worker thread until the upload task on the
                                    // DriveService executor finishes. A failure in that task is
                                    // thrown by Tasks.await and caught below, leaving outcome 2.
                                    Tasks.await(Tasks.call(driveService.executor, new DriveUploadTask(driveService, targetId, content)));
                                    long now = System.currentTimeMillis();
                                    // The backup time is written only after the upload has
                                    // returned.
                                    SharedPreferences.Editor editor = context.getSharedPreferences("mibandservice",
                                            0).edit();
                                    editor.putLong("lastGDriveBackup", now);
                                    editor.apply();
                                    CommonHelper.sendInternalAction(context, "bdaab7e0-0b2b-401c-a798-606f93e5ebf6");
                                    outcome = 1;
                                }
                            }
                        } else {
                            CommonHelper.logMessage("");
                            outcome = 3;
                        }
                    } else {
                        CommonHelper.logMessage("");
                        outcome = 3;
                    }
                } else {
                    outcome = 3;
                }
            } catch (Exception e) {
                // the outcome stays at its initial value
            }
            // Ordinal 0 succeeds, ordinal 1 retries while getRunAttemptCount is below 3, and any
            // other ordinal fails. The first run counts as 0, so ordinal 1 gives at most three
            // retries before failing.
            int index = QueryFactory.ordinalOf(outcome);
            if (index != 0) {
                if (index != 1) {
                    return recordAttemptAndFail();
                }
                if (getRunAttemptCount() < 3) {
                    return Result.retry();
                }
                return recordAttemptAndFail();
            }
            // Success resets the key to 0 in the same way the disabled case does.
            AppSetting timestamp = NotifyDb.getInstance().appSettingDao().find("633b685f-35d9-4d29-b06c-8f2a3543c49c");
            long ts = 0L;
            if (timestamp == null) {
                timestamp = new AppSetting("633b685f-35d9-4d29-b06c-8f2a3543c49c", ts);
            } else {
                timestamp.value = String.valueOf(ts);
            }
            NotifyDb.getInstance().appSettingDao().save(timestamp);
            return Result.success();
        }
        return recordAttemptAndFail();
    }
}
