package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.system.Os;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.AutoBackupInfo;
import com.mc.miband1.model.UserPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

/**
 * Broadcast receiver that exports the user's data to a backup archive. Progress is reported as
 * string resource ids so a failure can be tied to the stage it happened in.
 */
public class DataSyncReceiver extends BroadcastReceiver {
    private static final int BACKUP_STAGE_PREPARE = R.string.settings_export_stage_prepare;
    private static final int BACKUP_STAGE_FILES = R.string.settings_export_stage_files;
    private static final int BACKUP_STAGE_DATABASE = R.string.settings_export_stage_database;
    private static final int BACKUP_STAGE_ARCHIVE = R.string.settings_export_stage_archive;
    private static final int BACKUP_STAGE_FINALIZING = R.string.settings_export_stage_finalizing;
    /**
     * Key under which a failed export stores the resource id of the stage that was running.
     */
    private static final String KEY_BACKUP_ERROR_STAGE = "0e54eb16-2665-4214-be49-24d6267efb25";
    /**
     * Key under which a failed export stores the text from describeError for the caught exception.
     */
    private static final String KEY_BACKUP_ERROR_MESSAGE = "cf5737a5-6542-4a45-b15e-108d5f32f146";

    public final Context context;

    /**
     * Builds the full backup archive. Returns true on success, including when an automatic backup
     * is skipped because the data has not grown. On any exception it writes the stage and message
     * into result, deletes the temporary files and returns false, so result must be non-null
     * whenever export can fail. A null params means mode 2 with the growth check enabled.
     */
    public final boolean exportBackup(Bundle params, Bundle result){
        Context context = this.context;
        int mode = params != null ? params.getInt("mode", 2) : 2;
        // When set, the automatic backup is written even if the counters show no growth since the
        // last one.
        boolean skipCheck = params != null && params.getBoolean("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false);
        // Always holds the stage being worked on. It is assigned before each risky step so the
        // catch block reports where the failure happened.
        int progressMessage = BACKUP_STAGE_PREPARE;
        File preferencesBackup = null;
        File databaseBackup = null;
        File partialZipFile = null;

        try{
            sendProgress(progressMessage);

            String preferences;
            AutoBackupInfo autoBackupInfo;

            //preferences
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            preferences = exportPreferences(userPreferences, params);
            autoBackupInfo = new AutoBackupInfo();
            File backupFile = context.getCacheDir();
            preferencesBackup = new File(backupFile, "backup.bak");
            progressMessage = BACKUP_STAGE_PREPARE;
            try(FileOutputStream out = new FileOutputStream(preferencesBackup)){
                out.write(preferences.getBytes());
                out.flush();
            }

            //database
            progressMessage = BACKUP_STAGE_DATABASE;
            sendProgress(progressMessage);
            try(SQLiteDatabase db = DatabaseManager.getInstance().helper.getWritableDatabase()){
                // These counts are only compared in mode 3, against the ones saved by the last
                // automatic backup. queryNumEntries returns a long, which is narrowed to int here.
                autoBackupInfo.setStepsCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_StepsData")));
                autoBackupInfo.setHeartCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_HeartMonitorData")));
                autoBackupInfo.setWeightCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_Weight")));
                autoBackupInfo.setWorkoutCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_Workout")));
                autoBackupInfo.setSleepCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_SleepDayData")));
            }

            ArrayList<String> files = new ArrayList<>();
            HashSet<String> extraBackupFiles = new HashSet<>();
            files.add(preferencesBackup.getAbsolutePath());
            databaseBackup = new File(backupFile, "backup.db");

            // The result of backupTo is not relied on. The file's existence is the only proof the
            // copy was made.
            DatabaseManager.getInstance().helper.backupTo(databaseBackup);
            if(!databaseBackup.isFile()){
                throw new IOException("Database backup was not created");
            }
            files.add(databaseBackup.getAbsolutePath());

            progressMessage = BACKUP_STAGE_FILES;
            // Notification assets and icons are optional. A failure is only logged and the export
            // continues without them.
            try{
                collectBackupFiles(files, extraBackupFiles, StorageUtils.getNotificationAssetsFolder(context));
            } catch (Exception e) {
                showErrorOrMessage("Unable to access optional notification assets", e);
            }
            sendProgress(progressMessage);
            try{
                collectBackupFiles(files, extraBackupFiles, StorageUtils.getNotificationIconsFolder(context));
            } catch (Exception e) {
                showErrorOrMessage("Unable to access optional notification icons", e);
            }

            progressMessage = BACKUP_STAGE_ARCHIVE;
            boolean useInfo = true;
            File zipFile = null;
            BackupFile zipBackupFile = null;

            // mode 3 is the automatic backup, written only when the data has grown
            if(mode != 3){
                zipFile = new File(backupFile, "backup.nak");
                partialZipFile = new File(backupFile, "backup.nak.tmp");

                progressMessage = BACKUP_STAGE_ARCHIVE;
                // A stale temporary file left by an earlier failed run must be removed. If it
                // cannot be removed, the export fails instead of appending to or reusing it.
                if(partialZipFile.exists()){
                    if(!partialZipFile.delete()){
                        throw new IOException("Unable to remove previous temporary backup");
                    }
                }
                zipBackupFile = new BackupFile(partialZipFile);
            }else{
                zipBackupFile = StorageUtils.getBackupFile(context, "backupAuto.nak");
                BackupFile preAutoBackupInfoUri = StorageUtils.openBackupFile(context, "backupInfo.dat", false);

                AutoBackupInfo prevAutoBackupInfo = null;
                // Any failure to read or parse the previous info, including a missing file, leaves
                // prevAutoBackupInfo null. That counts as a first run, and the backup is written.
                try{
                    Gson gson = new Gson();
                    InputStream inputStream = context.getContentResolver().openInputStream(preAutoBackupInfoUri.getUri());
                    JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(inputStream)));
                    prevAutoBackupInfo = (AutoBackupInfo) gson.fromJson(jsonReader, TypeToken.get((Type) AutoBackupInfo.class));
                    jsonReader.close();
                    if (inputStream != null)
                        inputStream.close();
                }catch (Exception ex){
                    prevAutoBackupInfo = null;
                }

                autoBackupInfo.setLastExecuted(new Date().getTime());

                // The growth check applies only when the previous info was read and the automatic
                // archive already exists. Steps must grow by at least 10 (for example, from 100 to
                // 110). Sleep and heart counts must not drop. Weight and workout may drop by at
                // most 2 (for example, from 5 to 3 still passes). Steps and sleep are ignored when
                // Mi Band data sync is ignored.
                if(!skipCheck && prevAutoBackupInfo != null && zipBackupFile != null && zipBackupFile.exists()){
                    if(!userPreferences.getIgnoreSyncMiBandData()){
                        useInfo = autoBackupInfo.getStepsCounter() >= prevAutoBackupInfo.getStepsCounter()+10;
                        useInfo = autoBackupInfo.getSleepCounter() >= prevAutoBackupInfo.getSleepCounter() ? useInfo : false;
                    }
                    useInfo = autoBackupInfo.getHeartCounter() >= prevAutoBackupInfo.getHeartCounter() ? useInfo : false;
                    useInfo = autoBackupInfo.getWeightCounter() >= prevAutoBackupInfo.getWeightCounter()-2 ? useInfo : false;
                    useInfo = autoBackupInfo.getWorkoutCounter() >= prevAutoBackupInfo.getWorkoutCounter()-2 ? useInfo : false;
                }

                // The new counters are saved before the archive is built. A failure to save them
                // is ignored and does not stop the backup.
                if(useInfo){
                    Gson gson = new Gson();
                    String info = gson.toJson(autoBackupInfo);
                    try{
                        BackupFile autoBackupInfoUri = StorageUtils.getBackupFile(context, "backupInfo.dat");
                        OutputStream out = context.getContentResolver().openOutputStream(autoBackupInfoUri.getUri());
                        out.write(info.getBytes());
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }

            // When useInfo is false, no archive is written and the method still returns true.
            if(useInfo){
                progressMessage = BACKUP_STAGE_ARCHIVE;
                sendProgress(progressMessage);
                if(!CommonHelper.createBackupZip(context, files.toArray(new String[files.size()]),
                        zipBackupFile.documentFile, extraBackupFiles)){
                    throw new IOException("Backup ZIP was not created");
                }
                // partialZipFile is non-null only for manual exports. Its size is checked before
                // it is renamed, so an empty archive never takes the final name.
                if(partialZipFile != null){
                    if(!partialZipFile.isFile() || partialZipFile.length() == 0){
                        throw new IOException("Backup ZIP is empty or was not created");
                    }
                    progressMessage = BACKUP_STAGE_FINALIZING;
                    sendProgress(progressMessage);
                    Os.rename(partialZipFile.getAbsolutePath(), zipFile.getAbsolutePath());
                    // If the renamed file is missing or empty, it is removed rather than left as a
                    // published but unusable backup.
                    if(!zipFile.isFile() || zipFile.length() == 0){
                        try{
                            if(zipFile.exists()){
                                zipFile.delete();
                            }
                        }catch (Exception ex){
                            //ignore
                        }
                        throw new IOException("Backup ZIP could not be published");
                    }
                    // Clearing the reference keeps the catch block from deleting a path that has
                    // already been renamed.
                    partialZipFile = null;
                }
            }

            progressMessage = BACKUP_STAGE_FINALIZING;
            sendProgress(progressMessage);
            try{
                if(preferencesBackup.exists()){
                    preferencesBackup.delete();
                }
            }catch (Exception ex){
                //ignore
            }
            try{
                if(databaseBackup.exists()){
                    databaseBackup.delete();
                }
            }catch (Exception ex){
                //ignore
            }

            //ok, all good
            return true;
        }catch (Exception e){
            // Falls back to the numeric resource id when the stage string cannot be resolved.
            String stageName = String.valueOf(progressMessage);
            try{
                if(context != null){
                    stageName = context.getString(progressMessage);
                }
            }catch (Exception ignored){
            }
            showError("Backup export failed during '"+stageName+"'", e);

            result.putInt(KEY_BACKUP_ERROR_STAGE, progressMessage);
            result.putString(KEY_BACKUP_ERROR_MESSAGE, describeError(e));

            try{
                if(partialZipFile != null && partialZipFile.exists()){
                    partialZipFile.delete();
                }
            }catch (Exception ex){
                //ignore
            }
            try{
                if(preferencesBackup != null && preferencesBackup.exists()){
                    preferencesBackup.delete();
                }
            }catch (Exception ex){
                //ignore
            }
            try{
                if(databaseBackup != null && databaseBackup.exists()){
                    databaseBackup.delete();
                }
            }catch (Exception ex){
                //ignore
            }
        }

        return false;
    }

    /**
     * Builds the archive from JSON-style report files written by writeBackupReports instead of a
     * database copy. The mode, growth-check and error-reporting rules match exportBackup, except
     * that skipCheck does not exist here. Temporary files are cleaned up only on success, so the
     * catch block leaves them in the cache directory.
     */
    public final boolean exportJsonBackup(Bundle params, Bundle result){
        Context context = this.context;
        int mode = params != null ? params.getInt("mode", 2) : 2;
        int progressMessage = BACKUP_STAGE_PREPARE;

        try{
            sendProgress(progressMessage);

            String preferences;
            File logReportSteps;
            File logReportHeart;
            File logReportWeight;
            File logReportWorkout;
            File logReportSleep;
            File logReportSleepDay;
            File logReportGPSData;
            AutoBackupInfo autoBackupInfo;
            File backupFile;

            UserPreferences userPreferences = UserPreferences.getInstance(context);
            preferences = exportPreferences(userPreferences, params);
            autoBackupInfo = new AutoBackupInfo();
            backupFile = context.getCacheDir();
            File preferencesBackup = new File(backupFile, "backup.bak");
            try(FileOutputStream out = new FileOutputStream(preferencesBackup)){
                out.write(preferences.getBytes());
                out.flush();
            }

            writeBackupReports(backupFile, autoBackupInfo);

            progressMessage = BACKUP_STAGE_FILES;
            sendProgress(progressMessage);
            ArrayList<String> files = new ArrayList<>();
            files.add(preferencesBackup.getAbsolutePath());

            // Numbered reports are collected from index 0 up to the first missing index. For
            // example, with Steps0 to Steps2 present and Steps3 absent, three files are added and
            // any Steps5 is ignored.
            int fileIndex = 0;
            logReportSteps = new File(backupFile, "logReportSteps"+fileIndex+".bak");

            while (logReportSteps.exists()){
                files.add(logReportSteps.getAbsolutePath());

                fileIndex++;
                logReportSteps = new File(backupFile, "logReportSteps"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportHeart = new File(backupFile, "logReportHeart"+fileIndex+".bak");

            while (logReportHeart.exists()){
                files.add(logReportHeart.getAbsolutePath());

                fileIndex++;
                logReportHeart = new File(backupFile, "logReportHeart"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportWeight = new File(backupFile, "logReportWeight"+fileIndex+".bak");

            while (logReportWeight.exists()){
                files.add(logReportWeight.getAbsolutePath());

                fileIndex++;
                logReportWeight = new File(backupFile, "logReportWeight"+fileIndex+".bak");
            }

            // These single reports are added whether or not they exist, unlike the numbered series
            // above.
            logReportWorkout = new File(backupFile, "logReportWorkout.bak");
            files.add(logReportWorkout.getAbsolutePath());

            File logReportWorkoutData = new File(backupFile, "logReportWorkoutData.bak");
            files.add(logReportWorkoutData.getAbsolutePath());

            logReportSleep = new File(backupFile, "logReportSleep.bak");
            files.add(logReportSleep.getAbsolutePath());

            logReportSleepDay = new File(backupFile, "logReportSleepDay.bak");
            files.add(logReportSleepDay.getAbsolutePath());

            fileIndex = 0;
            File sleepIntervalReport = new File(backupFile, "logReportSleepInterval"+fileIndex+".bak");

            while (sleepIntervalReport.exists()){
                files.add(sleepIntervalReport.getAbsolutePath());

                fileIndex++;
                sleepIntervalReport = new File(backupFile, "logReportSleepInterval"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportGPSData = new File(backupFile, "logReportGPSData"+fileIndex+".bak");

            while (logReportGPSData.exists()){
                files.add(logReportGPSData.getAbsolutePath());

                fileIndex++;
                logReportGPSData = new File(backupFile, "logReportGPSData"+fileIndex+".bak");
            }

            BackupFile zipBackupFile = null;
            boolean useInfo = true;

            // mode 3 is the automatic backup, written only when the data has grown
            if(mode != 3){
                File zipFile = new File(backupFile, "backup.nak");
                zipBackupFile = new BackupFile(zipFile);
            }else{
                zipBackupFile = StorageUtils.getBackupFile(context, "backupAuto.nak");
                BackupFile preAutoBackupInfoUri = StorageUtils.openBackupFile(context, "backupInfo.dat", false);

                AutoBackupInfo prevAutoBackupInfo = null;
                try{
                    Gson gson = new Gson();
                    InputStream inputStream = context.getContentResolver().openInputStream(preAutoBackupInfoUri.getUri());
                    JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(inputStream)));
                    prevAutoBackupInfo = (AutoBackupInfo) gson.fromJson(jsonReader, TypeToken.get((Type) AutoBackupInfo.class));
                    jsonReader.close();
                    if (inputStream != null)
                        inputStream.close();
                }catch (Exception ex){
                    prevAutoBackupInfo = null;
                }

                autoBackupInfo.setLastExecuted(new Date().getTime());

                // Unlike exportBackup, this comparison runs even when the automatic archive no
                // longer exists, and it cannot be bypassed.
                if(prevAutoBackupInfo != null){
                    if(userPreferences != null && !userPreferences.getIgnoreSyncMiBandData()){
                        useInfo = autoBackupInfo.getStepsCounter() >= prevAutoBackupInfo.getStepsCounter()+10;
                        useInfo = autoBackupInfo.getSleepCounter() >= prevAutoBackupInfo.getSleepCounter() ? useInfo : false;
                    }
                    useInfo = autoBackupInfo.getHeartCounter() >= prevAutoBackupInfo.getHeartCounter() ? useInfo : false;
                    useInfo = autoBackupInfo.getWeightCounter() >= prevAutoBackupInfo.getWeightCounter()-2 ? useInfo : false;
                    useInfo = autoBackupInfo.getWorkoutCounter() >= prevAutoBackupInfo.getWorkoutCounter()-2 ? useInfo : false;
                }

                if(useInfo){
                    Gson gson = new Gson();
                    String info = gson.toJson(autoBackupInfo);
                    try{
                        BackupFile autoBackupInfoUri = StorageUtils.getBackupFile(context, "backupInfo.dat");
                        OutputStream out1 = context.getContentResolver().openOutputStream(autoBackupInfoUri.getUri());
                        out1.write(info.getBytes());
                        out1.flush();
                        out1.close();
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }

            if(useInfo){
                progressMessage = BACKUP_STAGE_ARCHIVE;
                sendProgress(progressMessage);
                Charset charset = CommonHelper.CHARSET;
                if(!CommonHelper.createBackupZip(context, files.toArray(new String[files.size()]),
                        zipBackupFile.documentFile, Collections.EMPTY_SET)){
                    throw new IOException("Backup ZIP was not created");
                }
            }

            progressMessage = BACKUP_STAGE_FINALIZING;
            sendProgress(progressMessage);
            preferencesBackup.delete();

            // Deletion uses the same from-0-until-gap rule as collection, so it removes exactly
            // the numbered files that were archived.
            fileIndex = 0;
            logReportSteps = new File(backupFile, "logReportSteps"+fileIndex+".bak");

            while (logReportSteps.exists()){
                logReportSteps.delete();

                fileIndex++;
                logReportSteps = new File(backupFile, "logReportSteps"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportHeart = new File(backupFile, "logReportHeart"+fileIndex+".bak");

            while (logReportHeart.exists()){
                logReportHeart.delete();

                fileIndex++;
                logReportHeart = new File(backupFile, "logReportHeart"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportWeight = new File(backupFile, "logReportWeight"+fileIndex+".bak");

            while (logReportWeight.exists()){
                logReportWeight.delete();

                fileIndex++;
                logReportWeight = new File(backupFile, "logReportWeight"+fileIndex+".bak");
            }

            logReportWorkout.delete();
            logReportWorkoutData.delete();
            logReportSleep.delete();
            logReportSleepDay.delete();

            fileIndex = 0;
            sleepIntervalReport = new File(backupFile, "logReportSleepInterval"+fileIndex+".bak");

            while (sleepIntervalReport.exists()){
                sleepIntervalReport.delete();

                fileIndex++;
                sleepIntervalReport = new File(backupFile, "logReportSleepInterval"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportGPSData = new File(backupFile, "logReportGPSData"+fileIndex+".bak");

            while (logReportGPSData.exists()){
                logReportGPSData.delete();

                fileIndex++;
                logReportGPSData = new File(backupFile, "logReportGPSData"+fileIndex+".bak");
            }

            //ok, all good
            return true;
        }catch (Exception e){
            String stageName = String.valueOf(progressMessage);
            try{
                if(context != null){
                    stageName = context.getString(progressMessage);
                }
            }catch (Exception ignored){
            }
            showError("JSON backup export failed during '"+stageName+"'", e);

            result.putInt(KEY_BACKUP_ERROR_STAGE, progressMessage);
            result.putString(KEY_BACKUP_ERROR_MESSAGE, describeError(e));
        }

        return false;
    }

}
