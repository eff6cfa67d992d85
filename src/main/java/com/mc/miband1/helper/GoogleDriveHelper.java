package com.mc.miband1.helper;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

/** The Google Drive copy of the automatic backup, uploaded by {@link DriveBackupUploadWorker}. */
public final class GoogleDriveHelper {
    private static final String WORK_NAME = "driveBackupUpload";
    /** The worker's input key telling it to show its progress message. */
    private static final String KEY_SHOW_MESSAGE = "82f2b6dd-4eb2-4108-9624-7f73db70b444";
    private static final GoogleDriveHelper INSTANCE = new GoogleDriveHelper();

    private GoogleDriveHelper() {
    }

    public static GoogleDriveHelper getInstance() {
        return INSTANCE;
    }

    /** A Google account is signed in for Drive. */
    public boolean isLoggedIn(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    /** Uploads the automatic backup file in the background; a newer request replaces a waiting one. */
    public void uploadBackup(Context context, boolean showMessage) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DriveBackupUploadWorker.class)
                .setInputData(new Data.Builder().putBoolean(KEY_SHOW_MESSAGE, showMessage).build())
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }
}
