package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Workout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataSyncReceiver extends BroadcastReceiver {

    public final Context context;
    public static final HashMap cache = new HashMap<>();

    public static abstract class ActionTask {

        public final boolean autoRun;

        public ActionTask() {
            this(true);
        }

        public ActionTask(boolean autoRun) {
            this.autoRun = autoRun;
        }

        public abstract void onResult(Bundle result);

        public void execute() {
            if (autoRun)
                onResult(null);
        }
    }

    public final Bundle importBackup(Bundle data) {
        Bundle result = new Bundle();
        Uri uri = data.getParcelable("data");
        String importFileName = data.getString("importFileName");
        if (uri == null && TextUtils.isEmpty(importFileName)) {
            result.putBoolean("error", true);
            return result;
        }
        String password = data.getString("password", "");
        if (TextUtils.isEmpty(password)) {
            result.putBoolean("error", true);
            return result;
        }
        long startDateTime = data.getLong("startDateTime", 0);
        long endDateTime = data.getLong("endDateTime", System.currentTimeMillis());
        boolean importSteps = data.getBoolean("importSteps", true);
        boolean importSleep = data.getBoolean("importSleep", true);
        boolean importWorkout = data.getBoolean("importWorkout", true);
        boolean importHeart = data.getBoolean("importHeart", true);
        boolean importWeight = data.getBoolean("importWeight", true);

        // Google Drive documents are copied to a local cache file first
        File driveFile = null;
        if (TextUtils.isEmpty(importFileName) && uri != null && uri.toString().contains("content://com.google.android.apps.docs.storage/document/")) {
            InputStream is;
            try {
                is = context.getContentResolver().openInputStream(uri);
            } catch (Exception e) {
                result.putBoolean("error", true);
                return result;
            }
            try {
                try {
                    driveFile = new File(context.getCacheDir(), "backupDrive.nak");
                    OutputStream os = new FileOutputStream(driveFile);
                    try {
                        try {
                            byte[] bytes = new byte[4096];
                            int count;
                            while ((count = is.read(bytes)) != -1) {
                                os.write(bytes, 0, count);
                            }
                            os.flush();
                        } finally {
                            os.close();
                        }
                        uri = GenericFileProvider.getUriFromFile(context, driveFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                result.putBoolean("error", true);
                return result;
            }
        }

        File cacheDir = context.getCacheDir();
        File source = TextUtils.isEmpty(importFileName) ? FileUtils.copyUriToDir(context, uri, cacheDir) : new File(cacheDir, importFileName);
        if (!TextUtils.isEmpty(importFileName)) {
            if (!cacheDir.equals(source.getParentFile())) {
                result.putBoolean("error", true);
                return result;
            }
            if (!source.isFile() || source.length() <= 0) {
                result.putBoolean("error", true);
                return result;
            }
        }
        if (source != null && source.isFile() && source.length() > 0) {
            File folder = cacheDir;
            String absolutePath = folder.getPath();
            try {
                EncryptedZipArchive encryptedZip = new EncryptedZipArchive(source);
                if (encryptedZip.isEncrypted()) {
                    encryptedZip.setPassword(password);
                }

                encryptedZip.extractAll(absolutePath);
            } catch (Exception e) {
                e.printStackTrace();
                result.putBoolean("error", true);
                source.delete();
                return result;
            }
            if (driveFile != null) {
                try {
                    driveFile.delete();
                } catch (Exception ignored) {
                }
            }

            File[] files = folder.listFiles();
            ArrayList<File> mifitnessReportZips = new ArrayList<>();
            ArrayList<File> mifitnessTrackZips = new ArrayList<>();
            for (File f : files) {
                if (f.isDirectory()) {
                    if (f.getAbsolutePath().toLowerCase().contains("/activity_minute")) {
                        if (importSteps) {
                            NetworkUtils networkUtils = NetworkUtils.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                            BufferedReader reader = null;
                            String line = "";
                            long lastTimestamp = 0;
                            int currentValue = 0;

                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    if (vals.length >= 3) {
                                        long timestamp = 0;
                                        try {
                                            Date date = sdf.parse(vals[0]);
                                            timestamp = date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        try {
                                            Date date = sdfTime.parse(vals[1]);
                                            timestamp += date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }

                                        if (!CommonHelper.isSameDay(timestamp, lastTimestamp)) {
                                            currentValue = 0;
                                        }
                                        currentValue += Integer.parseInt(vals[2]);

                                        StepsData stepsData = new StepsData(timestamp, currentValue, false);

                                        if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                            ArrayList arr = networkUtils.items;
                                            arr.add(stepsData);
                                            if (arr.size() >= 800) {
                                                if (arr.size() > 0) {
                                                    BLEManager.instance.dataSyncReceiver.saveRecords(arr, true, false);
                                                }
                                                arr.clear();
                                            }
                                        }
                                        lastTimestamp = timestamp;
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                            ArrayList arr = networkUtils.items;
                            if (arr.size() > 0) {
                                BLEManager.instance.dataSyncReceiver.saveRecords(arr, true, false);
                            }
                            arr.clear();
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (f.getAbsolutePath().toLowerCase().contains("/activity")) {
                        if (importSteps) {
                            NetworkUtils.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    if (vals.length < 5) {
                                        continue;
                                    }
                                    Date date = null;
                                    try {
                                        date = sdf.parse(vals[0]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    timestamp = date.getTime();

                                    int steps = 0;
                                    int distance = 0;
                                    int calories = 0;

                                    if (vals.length == 5) {
                                        steps = Integer.parseInt(vals[1]);
                                        distance = Integer.parseInt(vals[2]);
                                        calories = Integer.parseInt(vals[4]);
                                    } else {
                                        steps = Integer.parseInt(vals[2]);
                                        distance = Integer.parseInt(vals[3]);
                                        calories = Integer.parseInt(vals[5]);
                                    }

                                    StepsData stepsData = new StepsData(CommonHelper.getDayEnd(timestamp) - 999, steps, true);

                                    if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                        BLEManager.instance.dataSyncReceiver.reprocess(stepsData);

                                        DataDay dataDay = BLEManager.instance.dataSyncReceiver.getDataDay(DataDay.buildDate(timestamp));

                                        dataDay.setSteps(Math.max(dataDay.getSteps(), steps));
                                        dataDay.setCalories(Math.max(dataDay.getCalories(), calories));
                                        dataDay.setDistance(Math.max(dataDay.getDistance(), distance));

                                        BLEManager.instance.dataSyncReceiver.reprocess(dataDay);
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                        }

                        f.delete();
                    } else if (f.getAbsolutePath().toLowerCase().contains("/sport")) {
                        if (importWorkout) {
                            NetworkUtils.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                UserPreferences userPreferences = UserPreferences.getInstance(context);
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    if (vals.length < 8) {
                                        continue;
                                    }

                                    int main_type = Integer.parseInt(vals[0]);
                                    switch (main_type) {
                                        case 6: {
                                            main_type = 3;
                                            break;
                                        }
                                        case 7: {
                                            main_type = 102;
                                            break;
                                        }
                                        case 8: {
                                            main_type = 55;
                                            break;
                                        }
                                        case 9: {
                                            main_type = 12;
                                            break;
                                        }
                                        case 10: {
                                            main_type = 56;
                                            break;
                                        }
                                        case 12: {
                                            main_type = 49;
                                            break;
                                        }
                                        case 14:
                                        case 15: {
                                            main_type = 44;
                                            break;
                                        }
                                        default: {
                                            main_type = 4;
                                            break;
                                        }
                                    }

                                    if (vals[1].contains("-") && vals[1].contains(":")) {
                                        try {
                                            Date date = sdf.parse(vals[1]);
                                            timestamp = date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                    } else {
                                        timestamp = Long.parseLong(vals[1]) * 1000;
                                    }

                                    long tStop = timestamp + 1000 * Integer.parseInt(vals[2]);

                                    double distance = Double.parseDouble(vals[3]) * 1000.0;
                                    int steps = StepsHelper.distanceToSteps(userPreferences, (int) Math.round(distance));
                                    int calories = (int) Float.parseFloat(vals[7]);
                                    Workout workout = new Workout(main_type, timestamp, tStop, 0, steps);
                                    workout.setCalories(calories);
                                    workout.setDistanceForce((int) Math.round(distance));

                                    if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                        BLEManager.instance.dataSyncReceiver.reprocess(workout);
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (f.getAbsolutePath().toLowerCase().contains("/sleep")) {
                        if (importSleep) {
                            NetworkUtils.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    if (vals.length < 6) {
                                        continue;
                                    }

                                    //00-date
                                    try {
                                        if (vals[0].contains("-") && vals[0].contains(":")) {
                                            Date date = sdfd.parse(vals[0]);
                                            timestamp = date.getTime();
                                        } else {
                                            Date date = sdf.parse(vals[0]);
                                            timestamp = date.getTime();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    timestamp = CommonHelper.getDayStartCalendarMillis(timestamp);
                                    int deep = 0;
                                    int light = 0;
                                    int rem = 0;
                                    long fellAsleep = 0;
                                    long wokeUp = 0;

                                    if (Integer.parseInt(vals[1]) > 1600000000) {
                                        //02-deep, 03-light, 04-rem, 05-fellAsleep, 06-wokeUp
                                        deep = Integer.parseInt(vals[2]);
                                        light = Integer.parseInt(vals[3]);
                                        rem = Integer.parseInt(vals[4]);

                                        if (!vals[5].contains("-")) {
                                            fellAsleep = Long.parseLong(vals[5]) * 1000;
                                        } else {
                                            try {
                                                Date date = sdfd.parse(vals[5]);
                                                fellAsleep = date.getTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                        }

                                        if (!vals[6].contains("-")) {
                                            wokeUp = Long.parseLong(vals[6]) * 1000;
                                        } else {
                                            try {
                                                Date date = sdfd.parse(vals[6]);
                                                wokeUp = date.getTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                        }
                                    } else {
                                        //01-deep, 02-light, 03-rem, 04-fellAsleep, 05-wokeUp
                                        deep = Integer.parseInt(vals[1]);
                                        light = Integer.parseInt(vals[2]);
                                        rem = Integer.parseInt(vals[3]);

                                        if (!vals[4].contains("-")) {
                                            fellAsleep = Long.parseLong(vals[4]) * 1000;
                                        } else {
                                            try {
                                                Date date = sdfd.parse(vals[4]);
                                                fellAsleep = date.getTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                        }

                                        if (!vals[5].contains("-")) {
                                            wokeUp = Long.parseLong(vals[5]) * 1000;
                                        } else {
                                            try {
                                                Date date = sdfd.parse(vals[5]);
                                                wokeUp = date.getTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                        }
                                    }

                                    SleepDayData sleepDayData = new SleepDayData(timestamp, fellAsleep, wokeUp, light, deep, rem);
                                    SleepData sleepData = new SleepData(fellAsleep, wokeUp, light, deep, rem);

                                    if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                        BLEManager.instance.dataSyncReceiver.reprocess(sleepDayData);
                                        BLEManager.instance.dataSyncReceiver.reprocess(sleepData);
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (f.getAbsolutePath().toLowerCase().contains("/heartrate_auto")) {
                        if (importHeart) {
                            NetworkUtils networkUtils = NetworkUtils.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            int hr = 0;

                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    if (vals.length == 3) {
                                        timestamp = 0;

                                        try {
                                            Date date = sdf.parse(vals[0]);
                                            timestamp = date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }

                                        try {
                                            Date date = sdfTime.parse(vals[1]);
                                            timestamp += date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }

                                        hr = Integer.parseInt(vals[2]);

                                        HeartMonitorData heartMonitorData = new HeartMonitorData(timestamp, hr);

                                        if (hr > 0 && startDateTime <= timestamp && endDateTime >= timestamp) {
                                            ArrayList arr = networkUtils.items;
                                            arr.add(heartMonitorData);
                                            if (arr.size() >= 800) {
                                                if (arr.size() > 0) {
                                                    BLEManager.instance.dataSyncReceiver.saveRecords(arr, true, false);
                                                }
                                                arr.clear();
                                            }
                                        }
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                            ArrayList arr = networkUtils.items;
                            if (arr.size() > 0) {
                                BLEManager.instance.dataSyncReceiver.saveRecords(arr, true, false);
                            }
                            arr.clear();
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (f.getAbsolutePath().toLowerCase().contains("/heartrate")) {
                        if (importHeart) {
                            NetworkUtils.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);

                                    timestamp = 0;
                                    int hr = 0;

                                    if (vals.length == 2 && !vals[0].contains("-")) {
                                        //00-timestamp, 01-hr
                                        timestamp = Long.parseLong(vals[0]) * 1000;
                                        hr = Integer.parseInt(vals[1]);
                                    } else {
                                        //00-date or timestamp, 02-hr
                                        if (vals[0].contains("-") && vals[0].contains(":")) {
                                            timestamp = sdfd.parse(vals[0]).getTime();
                                        } else {
                                            if (vals[0].contains("-")) {
                                                timestamp = sdf.parse(vals[0]).getTime();
                                            } else {
                                                timestamp = Long.parseLong(vals[0]) * 1000;
                                            }
                                        }
                                        hr = Integer.parseInt(vals[2]);
                                    }

                                    HeartMonitorData heartMonitorData = new HeartMonitorData(timestamp, hr);

                                    if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                        BLEManager.instance.dataSyncReceiver.reprocess(heartMonitorData);
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                        }
                        f.delete();
                    } else if (f.getAbsolutePath().toLowerCase().contains("/body")) {
                        if (importWeight) {
                            NetworkUtils.getInstance();
                            File fi = f.listFiles()[0];

                            NetworkUtils.importWeightFile(context, fi, startDateTime, endDateTime);
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    }
                } else if (f.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_fitness_data")) {
                    NetworkUtils.getInstance();
                    NetworkUtils.importHealthRecords(context, f, startDateTime, endDateTime,
                            importSteps, importSleep, importHeart, importWeight);

                    f.delete();
                    CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                } else if (f.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_sport_record") && importWorkout) {
                    NetworkUtils.getInstance();
                    NetworkUtils.importWorkouts(context, f, startDateTime, endDateTime);

                    f.delete();
                    CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                } else if (f.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_aggregated_fitness_data")) {
                    mifitnessReportZips.add(f);
                } else if (f.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_sport_track_data")) {
                    if (importWorkout)
                        mifitnessTrackZips.add(f);
                }
            }

            for (File f : mifitnessReportZips) {
                NetworkUtils.getInstance();
                NetworkUtils.importDailyReport(f, startDateTime, endDateTime, importSteps, importHeart);

                f.delete();
                CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
            }

            for (File f : mifitnessTrackZips) {
                NetworkUtils networkUtils = NetworkUtils.getInstance();

                CsvFormat csvFormat = new CsvFormat();
                ExecutorService executor = Executors.newFixedThreadPool(4);
                ArrayList futures = new ArrayList<>();
                try {
                    CsvParser csvParser = new CsvParser(new BufferedReader(new FileReader(f)));
                    csvParser.format = csvFormat.build();
                    try (CsvRowReader rawRows = csvParser.open()) {
                        rawRows.readNext();
                        String[] vals;
                        while ((vals = rawRows.readNext()) != null) {
                            if (vals.length >= 6) {
                                try {
                                    long timestamp = Long.parseLong(vals[3]) * 1000;
                                    if (timestamp < startDateTime || timestamp > endDateTime) {
                                        continue;
                                    }
                                    if (!TextUtils.isEmpty(vals[5])) {
                                        String link = vals[5];
                                        futures.add(executor.submit(new GpxTrackPointLoader(networkUtils, link, startDateTime, endDateTime)));
                                    }
                                } catch (Exception e) {
                                    // Timestamp is not long
                                }
                                // merge the pending results in batches of four
                                if (futures.size() >= 4) {
                                    NetworkUtils.mergeFutureResults(futures);
                                    futures.clear();
                                }
                            }
                        }
                        if (!futures.isEmpty()) {
                            NetworkUtils.mergeFutureResults(futures);
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                } finally {
                    executor.shutdownNow();
                }

                f.delete();
                CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
            }

            source.delete();
        } else {
            result.putBoolean("error", true);
            return result;
        }
        return result;
    }

}
