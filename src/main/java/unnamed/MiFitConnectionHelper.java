/*
 * Links this app to whichever of four companion app packages is installed, and imports data that
 * such an app exported as CSV files. The package helpers pick one package from what is installed
 * and the user's overrides; isBandConnected, launching, settings, help and service binding then
 * build on that choice. The four import routines read one row at a time, keep records whose
 * timestamp lies inside an inclusive millisecond range, and hand each record to
 * BLEManager.instance.dataSyncReceiver, so that instance must exist before any import starts. GPX
 * helpers parse track timestamps and merge parsed points into stored GPS records. The single
 * instance holds one notification's state.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.WeightInfo;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.model2.WorkoutData;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless static helpers, plus one lazily created instance that tracks the connection-lost
 * notification through notificationShown.
 */
public final class MiFitConnectionHelper {

    /**
     * Status phrases in many scripts, kept as a public array. Entries are compared as written, and
     * one entry appears twice.
     */
    public static final String[] connectedMessages = {
            "Band is connected", "Watch is connected", "\u0627\u0644\u0633\u0627\u0639\u0629 \u0645\u062a\u0635\u0644\u0629",
            "\u0998\u09a1\u09bc\u09c0 \u09b8\u0982\u09af\u09cb\u099c\u09bf\u09a4", "\u0413\u0430\u0434\u0437\u0456\u043d\u043d\u0456\u043a \u043f\u0430\u0434\u043b\u0443\u0447\u0430\u043d\u044b", "Mi \u0427\u0430\u0441\u043e\u0432\u043d\u0438\u043a \u0435 \u0441\u0432\u044a\u0440\u0437\u0430\u043d",
            "\u0998\u09a1\u09bc\u09bf \u09b8\u0982\u09af\u09c1\u0995\u09cd\u09a4 \u09b0\u09af\u09bc\u09c7\u099b\u09c7", "\u0f41\u0f0b\u0f54\u0f62\u0f0b\u0f60\u0f56\u0fb2\u0f7a\u0f63\u0f0b\u0f58\u0f50\u0f74\u0f51\u0f0b\u0f5f\u0f72\u0f53\u0f0d", "El rellotge est\u00e0 connectat",
            "Hodinky jsou p\u0159ipojeny", "Uret er forbundet", "Mi-Fit Band ist verbunden", "\u03a4\u03bf \u03c1\u03bf\u03bb\u03cc\u03b9 \u03c3\u03c5\u03bd\u03b4\u03ad\u03b8\u03b7\u03ba\u03b5",
            "Reloj conectado", "\u0633\u0627\u0639\u062a \u0645\u062a\u0635\u0644 \u0627\u0633\u062a", "Kello on yhdistetty", "La montre est connect\u00e9e",
            "\u0a98\u0aa1\u0abf\u0aaf\u0abe\u0ab3 \u0a95\u0aa8\u0ac7\u0a95\u0acd\u0a9f \u0aa5\u0aaf\u0ac7\u0ab2 \u0a9b\u0ac7", "Sat je povezan", "\u00d3ra csatlakoztatva",
            "Jam terhubung", "L'orologio \u00e8 connesso", "Bracciale connesso", "\u05d4\u05e9\u05e2\u05d5\u05df \u05de\u05d7\u05d5\u05d1\u05e8",
            "\u8155\u6642\u8a08\u304c\u63a5\u7d9a\u3055\u308c\u307e\u3057\u305f", "\u0cb5\u0cbe\u0c9a\u0ccd\u200c \u0cb8\u0c82\u0caa\u0cb0\u0ccd\u0c95\u0c97\u0cca\u0c82\u0ca1\u0cbf\u0ca6\u0cc6", "\uc2dc\uacc4 \uc5f0\uacb0\ub428",
            "Laikrodis prijungtas", "Pulkstenis ir savienots", "\u0427\u0430\u0441\u043e\u0432\u043d\u0438\u043a\u043e\u0442 \u0435 \u043f\u043e\u0432\u0440\u0437\u0430\u043d", "\u0d35\u0d3e\u0d1a\u0d4d\u0d1a\u0d4d \u0d15\u0d23\u0d15\u0d4d\u0d31\u0d4d\u0d31\u0d41\u0d1a\u0d46\u0d2f\u0d4d\u200c\u0d24\u0d41",
            "\u0918\u0921\u092f\u093e\u0933 \u0915\u0928\u0947\u0915\u094d\u091f \u0906\u0939\u0947", "Jam disambungkan", "\u101c\u1000\u103a\u1015\u1010\u103a\u1014\u102c\u101b\u102e \u1001\u103b\u102d\u1010\u103a\u1006\u1000\u103a\u1011\u102c\u1038\u1015\u102b\u1015\u103c\u102e", "\u0918\u0921\u0940 \u091c\u094b\u0921\u093f\u090f\u0915\u094b \u091b",
            "\u0b18\u0b21\u0b3c\u0b3f \u0b38\u0b02\u0b2f\u0b41\u0b15\u0b4d\u0b24", "\u0a18\u0a5c\u0a40 \u0a15\u0a28\u0a48\u0a15\u0a1f \u0a39\u0a4b \u0a17\u0a08 \u0a39\u0a48", "Zegarek jest po\u0142\u0105czony", "Rel\u00f3gio conectado",
            "\u0427\u0430\u0441\u044b \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u044b", "Hodinky s\u00fa pripojen\u00e9", "Ura je povezana", "\u0421\u0430\u0442 \u0458\u0435 \u043f\u043e\u0432\u0435\u0437\u0430\u043d",
            "\u0bb5\u0bbe\u0b9f\u0bcd\u0b9a\u0bcd \u0b87\u0ba3\u0bc8\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1", "\u0c35\u0c3e\u0c1a\u0c4d \u0c15\u0c28\u0c46\u0c15\u0c4d\u0c1f\u0c4d \u0c05\u0c2f\u0c3f\u0c02\u0c26\u0c3f",
            "\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e19\u0e32\u0e2c\u0e34\u0e01\u0e32\u0e41\u0e25\u0e49\u0e27", "Saat ba\u011fland\u0131", "\u0626\u06c7\u0644\u0627\u0646\u062f\u0649",
            "\u06af\u06be\u0691\u06cc \u0645\u0631\u0628\u0648\u0637 \u06c1\u06d2", "Soat bog\u2018langan", "\u0110\u1ed3ng h\u1ed3 \u0111\u00e3 \u0111\u01b0\u1ee3c k\u1ebft n\u1ed1i",
            "\u624b\u8868\u5df2\u8fde\u63a5", "\u624b\u9336\u5df2\u9023\u63a5", "\u624b\u9336\u5df2\u9023\u63a5", "Device connected", "\u8bbe\u5907\u5df2\u8fde\u63a5", "\u88dd\u7f6e\u5df2\u9023\u63a5"
    };

    /**
     * Filled by getInstance on its first call, and reused after that.
     */
    public static MiFitConnectionHelper instance;
    /**
     * Set to true by showConnectionBrokenNotification and to false by cancelNotification, and only
     * when the NotificationManager service exists, so it follows the posts this class made.
     */
    public boolean notificationShown;
    public final ArrayList items = new ArrayList<>();

    /**
     * Detects a change in whether the companion app counts as present and warns the user once for
     * each change. The stored status uses 0 for never checked, 1 for connected and 2 for not
     * connected.
     */
    public static void checkMiFitStatus(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Does nothing when preferences are missing or the band source is J5, because
        // isBandConnected would always report false for J5.
        if (userPreferences != null && !userPreferences.isBandSourceJ5()) {
            String constantValue = Constants.value;
            // A user override (1 forces connected, 2 forces not connected) makes this check
            // pointless, so any value other than 0 ends it.
            if (userPreferences.getMiFitInstalledForce() != 0) {
                return;
            }
            // Here the override is 0, so isBandConnected goes straight to the installed-version
            // check.
            int currentStatus = isBandConnected(context, false) ? 1 : 2;
            // A stored value of 0 means this is the first check. Later checks compare against the
            // stored value.
            if (userPreferences.getLastMiFitInstalledStatus() != 0) {
                // Example: stored 1, app now removed, so currentStatus is 2 and differs. A band
                // message is queued, the new value is saved, and the internal action is broadcast.
                // Equal values return without any change.
                if (userPreferences.getLastMiFitInstalledStatus() != currentStatus) {
                    userPreferences.addBandMessage(new BandMessage(context.getString(R.string.error_mifit_status_changed)));
                    userPreferences.setLastMiFitInstalledStatus(currentStatus);
                    userPreferences.savePreferences(context);
                    // Lets other parts of the app react to the change. The action string must
                    // match whatever listens for it.
                    CommonHelper.sendInternalAction(context, "ddf16f32-4f3d-4b06-aa79-baf5e5ff1311");
                    return;
                }
                return;
            }
            // The first observation only records a baseline, with no message. savePreferences is
            // not called on this path.
            userPreferences.setLastMiFitInstalledStatus(currentStatus);
        }
    }

    /**
     * Builds, but does not start, an intent for the in-app browser showing the help page for the
     * current connection state.
     */
    public static Intent buildHelpIntent(Context context) {
        Intent intent = CommonHelper.createIntentForClass(context, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
        // These three extras carry the title, an integer mode and the URL. Their keys must match
        // the ones the browser activity reads.
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        UserPreferences.getInstance(context).getClass();
        String constantValue = Constants.value;
        // The query reports miFitInstalled=1 or 0 from isBandConnected without forceCheck, so the
        // user's override shapes the page. It also adds the system language.
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getSdkBaseString() + "help/firmware_text_notify.php?miFitInstalled=" + (isBandConnected(context, false) ? 1 : 0) + "&lang=" + CommonHelper.getSystemLanguage());
        return intent;
    }

    /**
     * Lazily creates the shared instance on the first call. Every later call returns the same
     * object.
     */
    public static MiFitConnectionHelper getInstance() {
        if (instance == null) {
            instance = new MiFitConnectionHelper();
        }
        return instance;
    }

    // Picks which of the installed companion app packages to talk to.
    public static String getMiFitPackage(Context context) {
        // Decision table over the four packages one to four. If three or four is present: without
        // one, four wins over three; with one and without four, the wearable-app force picks
        // three, otherwise one; with one and four, four wins. Otherwise: one alone gives one, two
        // alone gives two, neither gives one, and both give one only when the fit-app force is
        // set. Example: only two installed returns two. Nothing installed still returns one.
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        String mifitPkgOne = AppConstants.stringOne;
        boolean isZdoInstalled = CommonHelper.isPackageEnabled(context, mifitPkgOne);
        String mifitPkgTwo = AppConstants.stringTwo;
        boolean isMiwInstalled = CommonHelper.isPackageEnabled(context, mifitPkgTwo);
        String mifitPkgThree = AppConstants.stringThree;
        boolean isZepAppInstalled = CommonHelper.isPackageEnabled(context, mifitPkgThree);
        String mifitPkgFour = AppConstants.stringFour;
        boolean isZepProInstalled = CommonHelper.isPackageEnabled(context, mifitPkgFour);
        String constantValue = Constants.value;
        // Packages three and four take priority over one and two when either of them is enabled.
        if (isZepAppInstalled || isZepProInstalled) {
            if (!isZdoInstalled) {
                return isZepProInstalled ? mifitPkgFour : mifitPkgThree;
            }
            // Reached only when one and three are both enabled. isXiaomiWearableAppForce decides
            // between them.
            if (!isZepProInstalled) {
                if (userPreferences.isXiaomiWearableAppForce()) {
                    return mifitPkgThree;
                }
                return mifitPkgOne;
            }
            return mifitPkgFour;
        } else if (isZdoInstalled && !isMiwInstalled) {
            return mifitPkgOne;
        } else {
            // Package two alone among the two older packages.
            if (!isZdoInstalled && isMiwInstalled) {
                return mifitPkgTwo;
            }
            // At this point one and two are either both enabled or both disabled. Both disabled
            // falls back to package one.
            if (!isZdoInstalled || !isMiwInstalled) {
                return mifitPkgOne;
            }
            // Both older packages are enabled, so the user's fit-app force decides. The default is
            // package two.
            if (userPreferences.isMiFitAppForce()) {
                return mifitPkgOne;
            }
            return mifitPkgTwo;
        }
    }

    /**
     * Imports weight rows from a CSV file. A toDate of 0 disables the date filter. Otherwise
     * fromDate and toDate bound the timestamp inclusively, in milliseconds. A failure to open or
     * read the file ends the import quietly, and a bad row is skipped after its stack trace is
     * printed.
     */
    public static void importWeightFile(Context context, File file, long fromDate, long toDate) {
        try {
            // The pattern uses the default locale and needs a numeric offset at the end, such as
            // +0000, because of Z.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
            BufferedReader buffer = new BufferedReader(new FileReader(file));
            // Skips the header row
            buffer.readLine();
            while (true) {
                try {
                    String line = buffer.readLine();
                    if (line == null) {
                        break;
                    }
                    // Every "null" substring on the line becomes "0", so empty measurements parse
                    // as zero. The limit -1 keeps trailing empty fields, so the field count stays
                    // stable.
                    String[] s = line.replace("null", "0").split(",", -1);
                    // Fewer than four comma fields suggests a semicolon-separated export, so the
                    // line is split again. Any comma in that line then stays inside the fields,
                    // which is why the weight parse accepts a decimal comma.
                    if (s.length < 4) {
                        s = line.replace("null", "0").split(";", -1);
                    }
                    // Rows with fewer than 10 fields are skipped, because indexes 1 to 9 are read
                    // below. Index 10 is optional.
                    if (s.length >= 10) {
                        try {
                            long timestamp = 0;
                            // A value with both '-' and ':' is a formatted date-time. Anything
                            // else must be epoch seconds.
                            if (s[0].contains("-") && s[0].contains(":")) {
                                // A fractional ".000" suffix would not match the pattern.
                                // Replacing it with "+0000" both drops it and marks the time as
                                // UTC.
                                if (s[0].endsWith(".000")) {
                                    s[0] = s[0].replace(".000", "+0000");
                                }
                                timestamp = sdf.parse(s[0]).getTime();
                            } else {
                                // Epoch seconds become milliseconds, so 1000 becomes 1000000. A
                                // non-numeric value throws and the row is skipped.
                                timestamp = Long.parseLong(s[0]) * 1000;
                            }
                            // Accepts a decimal comma, so "70,5" parses as 70.5. The value is then
                            // converted from kilograms to the user's weight unit.
                            float weight = Float.parseFloat(s[1].replace(",", "."));
                            // Fields 2 and 7 are never read. The safe parses are used for the
                            // optional body-composition values.
                            float fat = CommonHelper.parseFloatSafe(s[3]);
                            float water = CommonHelper.parseFloatSafe(s[4]);
                            float muscle = CommonHelper.parseFloatSafe(s[5]);
                            float protein = CommonHelper.parseFloatSafe(s[6]);
                            float bone = CommonHelper.parseFloatSafe(s[8]);
                            float bmr = CommonHelper.parseFloatSafe(s[9]);
                            // An 11th field holds body age. Shorter rows store 0.
                            float bodyAge = 0.0f;
                            if (s.length >= 11) {
                                bodyAge = CommonHelper.parseFloatSafe(s[10]);
                            }
                            SyncHelper.prepare();
                            // The parsed value and the user's weight unit go through
                            // SyncHelper.toKilograms before the Weight is built.
                            // SyncHelper.prepare is called first, each time.
                            Weight weightInstance = new Weight(timestamp, SyncHelper.toKilograms((double) weight, UserPreferences.getInstance(context).getWeightUnit()));
                            WeightInfo weightInfo = weightInstance.getWeightInfo();
                            weightInfo.setFat(fat);
                            weightInfo.setWater(water);
                            weightInfo.setMuscle(muscle);
                            weightInfo.setBone(bone);
                            weightInfo.setProtein(protein);
                            // BMR and body age are stored as integers, rounded from the parsed
                            // floats, so 1523.6 becomes 1524.
                            weightInfo.setBmr(Math.round(bmr));
                            weightInfo.setBodyAge(Math.round(bodyAge));
                            // The info is saved into the Weight object before the range check, so
                            // a skipped row has still been fully parsed.
                            weightInstance.saveWeightInfo(weightInfo);
                            // Only rows inside [fromDate, toDate] are stored, and only when toDate
                            // is non-zero. Example: from 1000, to 5000 and a timestamp of 6000 is
                            // skipped.
                            if (toDate != 0) {
                                if (fromDate > timestamp || toDate < timestamp) {
                                    continue;
                                }
                            }
                            // Weights go through storeRecord, not through
                            // dataSyncReceiver.reprocess as in the other imports.
                            DataSyncReceiver.storeRecord(context, weightInstance);
                        } catch (Exception e) {
                            // A bad timestamp or weight field only loses that row.
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    // A read failure ends the loop. The reader is then closed below, unless close
                    // itself throws.
                    break;
                }
            }
            buffer.close();
        } catch (Exception e2) {
        }
    }

    /**
     * Merges per-day totals from a CSV export into the DataDay records of dataSyncReceiver. steps
     * gates steps, calories and intensity, bpm gates heart rate, and SpO2 and stress are always
     * imported. Bounds are inclusive milliseconds. Any failure to open the file, and any failing
     * row, is ignored silently.
     */
    public static void importDailyReport(File file, long fromDate, long toDate, boolean steps, boolean bpm) {
        CsvFormat format = new CsvFormat();
        try {
            // The parser takes its settings from CsvFormat, which must be assigned before
            // createReader.
            CsvParser parser = new CsvParser(new BufferedReader(new FileReader(file)));
            parser.config = format.getConfig();
            CsvRowReader reader = parser.createReader();
            try {
                // Skips the header row
                reader.readRow();
                while (true) {
                    String[] s = reader.readRow();
                    if (s != null) {
                        try {
                            // Column 2 names the record kind and column 3 names the metric. Column
                            // 4 holds epoch seconds and column 5 holds a JSON object.
                            if (s.length >= 6 && "daily_report".equals(s[2])) {
                                String dailyType = s[3];
                                // Example: with steps false and bpm true, "calories" rows are
                                // dropped while "heart_rate", "spo2" and "stress" rows pass.
                                if ((("steps".equals(dailyType) || "calories".equals(dailyType) || "intensity".equals(dailyType)) && steps) || ("heart_rate".equals(dailyType) && bpm) || "spo2".equals(dailyType) || "stress".equals(dailyType)) {
                                    // Seconds times 1000 gives milliseconds. A non-numeric value
                                    // throws and the row is skipped silently.
                                    long timestamp = Long.parseLong(s[4]) * 1000;
                                    if (timestamp >= fromDate && timestamp <= toDate) {
                                        // optInt returns 0 for missing keys, and the code below
                                        // treats 0 as no data.
                                        JSONObject dailyJson = new JSONObject(s[5]);
                                        // DataDay.buildDate turns the timestamp into a day key, so
                                        // all rows for one day update the same DataDay.
                                        DataDay dataDay = BLEManager.instance.dataSyncReceiver.getDataDay(DataDay.buildDate(timestamp));
                                        if ("steps".equals(dailyType)) {
                                            // Taking the maximum makes re-imports and overlaps
                                            // harmless. Example: stored 8000 steps and a file
                                            // value of 7500 keeps 8000.
                                            dataDay.setSteps(Math.max(dataDay.getSteps(), dailyJson.optInt("steps")));
                                            dataDay.setDistance(Math.max(dataDay.getDistance(), dailyJson.optInt("distance")));
                                        } else if ("calories".equals(dailyType)) {
                                            dataDay.setCalories(Math.max(dataDay.getCalories(), dailyJson.optInt("calories")));
                                        } else if ("intensity".equals(dailyType)) {
                                            dataDay.setActiveMinutes(Math.max(dataDay.getActiveMinutes(), dailyJson.optInt("duration")));
                                        } else if ("heart_rate".equals(dailyType)) {
                                            // Heart values replace what is stored rather than
                                            // taking a maximum, but only when the average is
                                            // positive. Min and max are then written even if they
                                            // are 0.
                                            int avgHr = dailyJson.optInt("avg_hr");
                                            if (avgHr > 0) {
                                                dataDay.setHeartAvg(avgHr);
                                                dataDay.setHeartMin(dailyJson.optInt("min_hr"));
                                                dataDay.setHeartMax(dailyJson.optInt("max_hr"));
                                            }
                                        } else if ("spo2".equals(dailyType)) {
                                            int spo2 = dailyJson.optInt("avg_spo2");
                                            if (spo2 > 0) {
                                                dataDay.setSpo2(spo2);
                                            }
                                        } else if ("stress".equals(dailyType)) {
                                            int stress = dailyJson.optInt("avg_stress");
                                            if (stress > 0) {
                                                dataDay.setStress(stress);
                                            }
                                        }
                                        // Every matched row writes its DataDay back at once, so
                                        // several rows for one day cause several writes.
                                        BLEManager.instance.dataSyncReceiver.reprocess(dataDay);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        break;
                    }
                }
            } catch (Throwable th) {
                // Closes the reader before the Throwable is rethrown. A failing close is attached
                // as a suppressed exception, so the first error is the one reported.
                try {
                    reader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            reader.close();
        } catch (Exception e2) {
        }
    }

    /**
     * Imports individual health records from a CSV export. Column 2 is the type and column 4 is a
     * JSON object. The flags steps, settingsSleep, bpm and weight gate their record kinds, while
     * SpO2 and stress are always imported. An open or read failure ends the import quietly, and a
     * bad record only prints its stack trace.
     */
    public static void importHealthRecords(Context context, File file, long fromDate, long toDate, boolean steps, boolean settingsSleep, boolean bpm, boolean weight) {
        BufferedReader buffer;
        CsvRowReader reader;
        try {
            CsvFormat format = new CsvFormat();
            buffer = new BufferedReader(new FileReader(file));
            CsvParser parser = new CsvParser(buffer);
            parser.config = format.getConfig();
            reader = parser.createReader();
            // Skips the header row
            reader.readRow();
        } catch (Exception e) {
            // If the file cannot be opened or has no readable header, nothing is imported and no
            // error reaches the caller.
            return;
        }
        while (true) {
            String healthType;
            String healthJson;
            try {
                String[] s = reader.readRow();
                if (s == null) {
                    // The reader is closed on reaching the end of the file, and also when a read
                    // error ends the import.
                    buffer.close();
                    return;
                }
                // Rows with fewer than five fields, or with an empty JSON column, are skipped
                // without parsing.
                if (s.length < 5) {
                    continue;
                }
                healthType = s[2];
                healthJson = s[4];
                // An empty JSON column means there is no record on that row.
                if (TextUtils.isEmpty(healthJson)) {
                    continue;
                }
            } catch (Exception e) {
                closeQuietly(buffer);
                return;
            }
            try {
                JSONObject recordJson = new JSONObject(healthJson);
                // The record time is in epoch seconds under "time". If it is missing or 0,
                // "date_time" is used instead.
                long timestamp = recordJson.optLong("time") * 1000;
                if (timestamp == 0) {
                    timestamp = recordJson.optLong("date_time") * 1000;
                }
                // All three heart-rate types are stored as plain HeartMonitorData points. getInt
                // throws when "bpm" is missing, which skips the record.
                if (("heart_rate".equals(healthType) || "resting_heart_rate".equals(healthType) || "single_heart_rate".equals(healthType)) && bpm) {
                    int bpmValue = recordJson.getInt("bpm");
                    if (bpmValue > 0 && fromDate <= timestamp && toDate >= timestamp) {
                        BLEManager.instance.dataSyncReceiver.reprocess(new HeartMonitorData(timestamp, bpmValue));
                    }
                } else if ("calories".equals(healthType) && steps) {
                    // Calories records are skipped on purpose when steps are imported. With steps
                    // false they match no branch and are ignored as well.
                    continue;
                } else if ("spo2".equals(healthType) || "single_spo2".equals(healthType)) {
                    // Both SpO2 types become manual SpO2 samples. Values of 0 or less, or times
                    // outside the range, are dropped.
                    int spo2 = recordJson.getInt("spo2");
                    if (spo2 > 0 && fromDate <= timestamp && toDate >= timestamp) {
                        BLEManager.instance.dataSyncReceiver.reprocess(Spo2Data.makeSpo2Manual(timestamp, spo2));
                    }
                } else if ("stress".equals(healthType)) {
                    int stress = recordJson.getInt("stress");
                    if (stress > 0 && fromDate <= timestamp && toDate >= timestamp) {
                        BLEManager.instance.dataSyncReceiver.reprocess(new StressData(timestamp, stress));
                    }
                } else if ("weight".equals(healthType) && weight) {
                    // The weight goes through SyncHelper.toKilograms with the user's unit, as in
                    // importWeightFile, but here via reprocess.
                    double weightValue = recordJson.getDouble("weight");
                    if (weightValue > 0 && fromDate <= timestamp && toDate >= timestamp) {
                        SyncHelper.prepare();
                        // SyncHelper.prepare is called before every conversion, matching
                        // importWeightFile.
                        Weight weightRecord = new Weight(timestamp, SyncHelper.toKilograms(weightValue, UserPreferences.getInstance(context).getWeightUnit()));
                        BLEManager.instance.dataSyncReceiver.reprocess(weightRecord);
                    }
                } else if ("steps".equals(healthType) && steps) {
                    // getInt("steps") throws when the key is missing, which skips the record.
                    int stepCount = recordJson.getInt("steps");
                    recordJson.optInt("distance");
                    recordJson.optInt("calories");
                    if (stepCount > 0 && fromDate <= timestamp && toDate >= timestamp) {
                        // The count already stored at this instant is added to the record's count.
                        // Example: 120 stored and a record of 30 gives a StepsData of 150.
                        int storedSteps = StepsQueryHelper.getInstance().getStepsBetween(context, timestamp, timestamp);
                        // The total is passed as a new StepsData, and the same timestamp feeds the
                        // day update below.
                        StepsData stepsData = new StepsData(timestamp, storedSteps + stepCount, false);
                        BLEManager.instance.dataSyncReceiver.reprocess(stepsData);
                        DataDay dataDay = BLEManager.instance.dataSyncReceiver.getDataDay(DataDay.buildDate(timestamp));
                        // The day total only rises, so a single record can never lower the day's
                        // steps.
                        dataDay.setSteps(Math.max(dataDay.getSteps(), stepsData.getSteps()));
                        BLEManager.instance.dataSyncReceiver.reprocess(dataDay);
                    }
                } else if (("sleep".equals(healthType) || "watch_night_sleep".equals(healthType) || "watch_daytime_sleep".equals(healthType)) && settingsSleep) {
                    // Only the average heart rate, bedtime, wake time and the three duration
                    // fields below are used. The other optInt reads discard their results.
                    int avgHr = recordJson.optInt("avg_hr");
                    recordJson.optInt("avg_spo2");
                    recordJson.optInt("max_spo2");
                    recordJson.optInt("max_hr");
                    recordJson.optInt("min_hr");
                    recordJson.optInt("min_spo2");
                    // Bedtime and wake time are epoch seconds, changed to milliseconds.
                    long bedTime = recordJson.optLong("bedtime") * 1000L;
                    long wakeUpTime = recordJson.optLong("wake_up_time") * 1000L;
                    recordJson.optInt("timezone");
                    recordJson.optLong("device_bedtime");
                    recordJson.optLong("device_wake_up_time");
                    int duration = recordJson.optInt("duration");
                    int deepDuration = recordJson.optInt("sleep_deep_duration");
                    int lightDuration = recordJson.optInt("sleep_light_duration");
                    recordJson.optInt("sleep_awake_duration");
                    // A sleep is kept only when the whole span from bedtime to wake-up lies inside
                    // [fromDate, toDate], it has a positive duration, and it ends after it starts.
                    if (duration > 0 && bedTime > 0 && wakeUpTime > bedTime && fromDate <= bedTime && toDate >= wakeUpTime) {
                        ArrayList intervals = new ArrayList<>();
                        // Items are optional. Without them the stage totals come from the summary
                        // duration fields.
                        JSONArray sleepItems = recordJson.optJSONArray("items");
                        int deepMinutes = 0;
                        int lightMinutes = 0;
                        int remMinutes = 0;
                        int awakeMinutes = 0;
                        if (sleepItems != null) {
                            for (int k = 0; k < sleepItems.length(); k++) {
                                JSONObject item = sleepItems.getJSONObject(k);
                                long start = item.getLong("start_time") * 1000L;
                                long end = item.getLong("end_time") * 1000L;
                                // getLong and getInt throw on a missing key. The record is then
                                // abandoned, but intervals already stored are not undone.
                                int state = item.getInt("state");
                                // Maps the exported sleep state to the app's interval type
                                int intervalType;
                                // State 2 gives type 5, 4 gives 8, 5 gives 7 and 6 gives 9. Every
                                // other state, including unknown ones, becomes type 4.
                                if (state == 2) {
                                    intervalType = 5;
                                } else if (state == 4) {
                                    intervalType = 8;
                                } else if (state == 5) {
                                    intervalType = 7;
                                } else if (state == 6) {
                                    intervalType = 9;
                                } else {
                                    intervalType = 4;
                                }
                                // Each interval is stored at once, before the summary SleepData is
                                // built.
                                SleepIntervalData sleepInterval = new SleepIntervalData(start, end, intervalType);
                                // Because storage is immediate, an exception on a later item
                                // leaves the earlier intervals stored and no summary.
                                BLEManager.instance.dataSyncReceiver.reprocess(sleepInterval);
                                intervals.add(sleepInterval);
                                // Types 8, 4, 5 and 7 add up into rem, light, deep and awake
                                // minutes. Type 9 intervals are stored but counted in none of
                                // these totals.
                                if (sleepInterval.getType() == 8) {
                                    remMinutes += sleepInterval.getDurationMinutes();
                                }
                                if (sleepInterval.getType() == 4) {
                                    lightMinutes += sleepInterval.getDurationMinutes();
                                }
                                if (sleepInterval.getType() == 5) {
                                    deepMinutes += sleepInterval.getDurationMinutes();
                                }
                                if (sleepInterval.getType() == 7) {
                                    awakeMinutes += sleepInterval.getDurationMinutes();
                                }
                            }
                        }
                        // Totals from items win over the summary fields, which are used only when
                        // the items gave 0 minutes. Example: items giving 60 minutes of type 5 and
                        // none of type 4 give deep 60 and light from sleep_light_duration.
                        if (lightMinutes > 0) {
                            lightDuration = lightMinutes;
                        }
                        // Same fallback for deep minutes, using sleep_deep_duration.
                        int deep = deepMinutes <= 0 ? deepDuration : deepMinutes;
                        // The rem fallback reads sleep_rem_duration. Awake minutes have no
                        // fallback, so they stay 0 without items.
                        if (remMinutes <= 0) {
                            remMinutes = recordJson.optInt("sleep_rem_duration");
                        }
                        // The summary holds the stage minutes worked out above, together with the
                        // record's average heart rate.
                        SleepData sleepData = new SleepData(bedTime, wakeUpTime, lightDuration, deep, remMinutes, awakeMinutes);
                        sleepData.setHrAvg(avgHr);
                        BLEManager.instance.dataSyncReceiver.reprocess(sleepData);
                        // The day-level sleep record comes from the summary and needs the context.
                        // It is stored after the summary.
                        SleepDayData sleepDayData = sleepData.getSleepDayData(context);
                        BLEManager.instance.dataSyncReceiver.reprocess(sleepDayData);
                    }
                }
            } catch (Exception e) {
                // A malformed record is reported and skipped. The loop goes on with the next row.
                e.printStackTrace();
            }
        }
    }

    /**
     * Imports workouts from a CSV export. Column 3 holds epoch seconds used for filtering, column
     * 4 names the sport and column 5 holds JSON. Rows outside [fromDate, toDate] are skipped
     * before any JSON parsing, and an open or read failure ends the import quietly.
     */
    public static void importWorkouts(Context context, File file, long fromDate, long toDate) {
        BufferedReader buffer;
        CsvRowReader reader;
        try {
            CsvFormat format = new CsvFormat();
            buffer = new BufferedReader(new FileReader(file));
            CsvParser parser = new CsvParser(buffer);
            parser.config = format.getConfig();
            reader = parser.createReader();
            // Skips the header row
            reader.readRow();
        } catch (Exception e) {
            // An unopenable file or a missing header imports nothing, silently.
            return;
        }
        while (true) {
            String healthType;
            String healthJson;
            try {
                String[] s = reader.readRow();
                if (s == null) {
                    buffer.close();
                    return;
                }
                // Six columns are needed, because index 5 holds the JSON.
                if (s.length < 6) {
                    continue;
                }
                long timestamp;
                try {
                    // A non-numeric timestamp skips the row and does not end the import.
                    timestamp = Long.parseLong(s[3]) * 1000L;
                } catch (NumberFormatException e) {
                    continue;
                }
                // The filter uses the row timestamp, not the start_time inside the JSON.
                if (timestamp < fromDate || timestamp > toDate) {
                    continue;
                }
                // The sport name selects the workout type through the two switches below.
                healthType = s[4];
                healthJson = s[5];
                if (TextUtils.isEmpty(healthJson)) {
                    continue;
                }
            } catch (Exception e) {
                closeQuietly(buffer);
                return;
            }
            try {
                // A JSON error here is caught below and skips only this workout.
                JSONObject mi2Object = new JSONObject(healthJson);
                int index;
                // First stage: the sport name becomes a position from 0 to 139. Any name not
                // listed, including a spelling that differs, becomes -1.
                switch (healthType) {
                    case "roller_skating":
                        index = 0;
                        break;
                    case "barbell_training":
                        index = 1;
                        break;
                    case "jiujitsu":
                        index = 2;
                        break;
                    case "pole_dance":
                        index = 3;
                        break;
                    case "spinning":
                        index = 4;
                        break;
                    case "badminton":
                        index = 5;
                        break;
                    case "fly_kite":
                        index = 6;
                        break;
                    case "functional_training":
                        index = 7;
                        break;
                    case "latin_dance":
                        index = 8;
                        break;
                    case "stepper":
                        index = 9;
                        break;
                    case "stretch":
                        index = 10;
                        break;
                    case "step_training":
                        index = 11;
                        break;
                    case "surfing":
                        index = 12;
                        break;
                    case "core_training":
                        index = 13;
                        break;
                    case "racing_car":
                        index = 14;
                        break;
                    case "rope_skipping":
                        index = 15;
                        break;
                    case "kite_surfing":
                        index = 16;
                        break;
                    case "baseball":
                        index = 17;
                        break;
                    case "high_bar":
                        index = 18;
                        break;
                    case "race_walking":
                        index = 19;
                        break;
                    case "walking_machine":
                        index = 20;
                        break;
                    case "dead_lift":
                        index = 21;
                        break;
                    case "gateball":
                        index = 22;
                        break;
                    case "parallel_skiing":
                        index = 23;
                        break;
                    case "elliptical_trainer":
                        index = 24;
                        break;
                    case "tug_of_war":
                        index = 25;
                        break;
                    case "bobby_jump":
                        index = 26;
                        break;
                    case "snowboarding":
                        index = 27;
                        break;
                    case "track_and_field":
                        index = 28;
                        break;
                    case "group_callisthenics":
                        index = 29;
                        break;
                    case "ballet":
                        index = 30;
                        break;
                    case "boxing":
                        index = 31;
                        break;
                    case "indoor_skating":
                        index = 32;
                        break;
                    case "hula_hoop":
                        index = 33;
                        break;
                    case "futsal":
                        index = 34;
                        break;
                    case "climbing_machine":
                        index = 35;
                        break;
                    case "hockey":
                        index = 36;
                        break;
                    case "volleyball":
                        index = 37;
                        break;
                    case "beach_volleyball":
                        index = 38;
                        break;
                    case "karate":
                        index = 39;
                        break;
                    case "indoor_surfing":
                        index = 40;
                        break;
                    case "fencing":
                        index = 41;
                        break;
                    case "snorkeling":
                        index = 42;
                        break;
                    case "shuttlecock_kicking":
                        index = 43;
                        break;
                    case "rowing":
                        index = 44;
                        break;
                    case "square_dance":
                        index = 45;
                        break;
                    case "squash":
                        index = 46;
                        break;
                    case "taichi":
                        index = 47;
                        break;
                    case "tennis":
                        index = 48;
                        break;
                    case "fishing":
                        index = 49;
                        break;
                    case "draughts":
                        index = 50;
                        break;
                    case "mixed_aerobics":
                        index = 51;
                        break;
                    case "triathlon":
                        index = 52;
                        break;
                    case "street_dance":
                        index = 53;
                        break;
                    case "cross_hiking":
                        index = 54;
                        break;
                    case "outdoor_skating":
                        index = 55;
                        break;
                    case "battle_rope":
                        index = 56;
                        break;
                    case "archery":
                        index = 57;
                        break;
                    case "snowmobile":
                        index = 58;
                        break;
                    case "web_swimming":
                        index = 59;
                        break;
                    case "wrestling":
                        index = 60;
                        break;
                    case "snow_sports":
                        index = 61;
                        break;
                    case "dumbbell_training":
                        index = 62;
                        break;
                    case "frisbee":
                        index = 63;
                        break;
                    case "pilates":
                        index = 64;
                        break;
                    case "kickboxing":
                        index = 65;
                        break;
                    case "free_training":
                        index = 66;
                        break;
                    case "high_interval_training":
                        index = 67;
                        break;
                    case "pingpong":
                        index = 68;
                        break;
                    case "motorboat":
                        index = 69;
                        break;
                    case "swordswanship":
                        index = 70;
                        break;
                    case "hip_hop_dance":
                        index = 71;
                        break;
                    case "national_dance":
                        index = 72;
                        break;
                    case "equestrian":
                        index = 73;
                        break;
                    case "canoeing":
                        index = 74;
                        break;
                    case "swimming":
                        index = 75;
                        break;
                    case "indoor_fitness":
                        index = 76;
                        break;
                    case "gymnastics":
                        index = 77;
                        break;
                    case "atv":
                        index = 78;
                        break;
                    case "bmx":
                        index = 79;
                        break;
                    case "handball":
                        index = 80;
                        break;
                    case "golf":
                        index = 81;
                        break;
                    case "judo":
                        index = 82;
                        break;
                    case "puck":
                        index = 83;
                        break;
                    case "yoga":
                        index = 84;
                        break;
                    case "flexibility_training":
                        index = 85;
                        break;
                    case "rowing_machine":
                        index = 86;
                        break;
                    case "aerobics":
                        index = 87;
                        break;
                    case "bowling":
                        index = 88;
                        break;
                    case "chess":
                        index = 89;
                        break;
                    case "dance":
                        index = 90;
                        break;
                    case "darts":
                        index = 91;
                        break;
                    case "rugby":
                        index = 92;
                        break;
                    case "skate":
                        index = 93;
                        break;
                    case "swing":
                        index = 94;
                        break;
                    case "zumba":
                        index = 95;
                        break;
                    case "martial_arts":
                        index = 96;
                        break;
                    case "free_sparring":
                        index = 97;
                        break;
                    case "football":
                        index = 98;
                        break;
                    case "backcountry_skiing":
                        index = 99;
                        break;
                    case "parallel_bars":
                        index = 100;
                        break;
                    case "upper_limb_training":
                        index = 101;
                        break;
                    case "taekwondo":
                        index = 102;
                        break;
                    case "snow_car":
                        index = 103;
                        break;
                    case "weight_lifting":
                        index = 104;
                        break;
                    case "basketball":
                        index = 105;
                        break;
                    case "indoor_riding":
                        index = 106;
                        break;
                    case "strength_training":
                        index = 107;
                        break;
                    case "ballroom_dance":
                        index = 108;
                        break;
                    case "climbing":
                        index = 109;
                        break;
                    case "cricket":
                        index = 110;
                        break;
                    case "walking":
                        index = 111;
                        break;
                    case "curling":
                        index = 112;
                        break;
                    case "aquatic_sport":
                        index = 113;
                        break;
                    case "kayak_rafting":
                        index = 114;
                        break;
                    case "climb_stairs":
                        index = 115;
                        break;
                    case "softball":
                        index = 116;
                        break;
                    case "cross_fit":
                        index = 117;
                        break;
                    case "lower_limb_training":
                        index = 118;
                        break;
                    case "dodgeball":
                        index = 119;
                        break;
                    case "running":
                        index = 120;
                        break;
                    case "modern_dance":
                        index = 121;
                        break;
                    case "outdoor_hiking":
                        index = 122;
                        break;
                    case "break_dance":
                        index = 123;
                        break;
                    case "e_sports":
                        index = 124;
                        break;
                    case "board_game":
                        index = 125;
                        break;
                    case "belly_dance":
                        index = 126;
                        break;
                    case "beach_football":
                        index = 127;
                        break;
                    case "waist_training":
                        index = 128;
                        break;
                    case "billiards":
                        index = 129;
                        break;
                    case "sailboat":
                        index = 130;
                        break;
                    case "driving":
                        index = 131;
                        break;
                    case "water_polo":
                        index = 132;
                        break;
                    case "physical_training":
                        index = 133;
                        break;
                    case "rock_climbing":
                        index = 134;
                        break;
                    case "horse_riding":
                        index = 135;
                        break;
                    case "outdoor_riding":
                        index = 136;
                        break;
                    case "paddle_board":
                        index = 137;
                        break;
                    case "muay_thai":
                        index = 138;
                        break;
                    case "sit_ups":
                        index = 139;
                        break;
                    default:
                        // -1 marks an unknown sport. The second switch sends it to its default.
                        index = -1;
                        break;
                }
                // Maps the exported sport to the app's workout type
                int type;
                // Second stage: the position becomes the app's workout type. Several sports share
                // a type, and every position from 0 to 139 has a case, so only unknown names reach
                // the default. Examples: "running" is 120 and gives 4, "yoga" is 84 and gives 38,
                // "judo" is 82 and gives 37.
                switch (index) {
                    case 0:
                        type = 77;
                        break;
                    case 1:
                    case 7:
                    case 11:
                    case 18:
                    case 21:
                    case 24:
                    case 28:
                    case 29:
                    case 62:
                    case 66:
                    case 76:
                    case 77:
                    case 85:
                    case 100:
                    case 101:
                    case 118:
                    case 128:
                    case 133:
                    case 139:
                        type = 15;
                        break;
                    case 2:
                    case 25:
                    case 39:
                    case 47:
                    case 70:
                    case 82:
                    case 96:
                    case 102:
                    case 138:
                        type = 37;
                        break;
                    case 3:
                        type = 76;
                        break;
                    case 4:
                        type = 13;
                        break;
                    case 5:
                        type = 57;
                        break;
                    case 6:
                    case 12:
                    case 16:
                    case 40:
                        type = 43;
                        break;
                    case 8:
                    case 30:
                    case 33:
                    case 45:
                    case 53:
                    case 71:
                    case 72:
                    case 90:
                    case 108:
                    case 121:
                    case 123:
                    case 126:
                        type = 19;
                        break;
                    case 9:
                        type = 75;
                        break;
                    case 10:
                        type = 98;
                        break;
                    case 13:
                        type = 135;
                        break;
                    case 14:
                    case 19:
                    case 58:
                    case 69:
                    case 103:
                    case 131:
                        type = 110;
                        break;
                    case 15:
                    case 56:
                        type = 27;
                        break;
                    case 17:
                        type = 7;
                        break;
                    case 20:
                        type = 136;
                        break;
                    case 22:
                    case 119:
                        type = 128;
                        break;
                    case 23:
                        type = 66;
                        break;
                    case 26:
                        type = 47;
                        break;
                    case 27:
                    case 61:
                        type = 111;
                        break;
                    case 31:
                    case 60:
                        type = 30;
                        break;
                    case 32:
                        type = 140;
                        break;
                    case 34:
                    case 98:
                    case 127:
                        type = 41;
                        break;
                    case 35:
                    case 109:
                    case 115:
                        type = 105;
                        break;
                    case 36:
                        type = 25;
                        break;
                    case 37:
                        type = 65;
                        break;
                    case 38:
                    case 78:
                        type = 64;
                        break;
                    case 41:
                        type = 21;
                        break;
                    case 42:
                    case 59:
                    case 75:
                    case 113:
                    case 132:
                        type = 44;
                        break;
                    case 43:
                    case 65:
                        type = 130;
                        break;
                    case 44:
                        type = 45;
                        break;
                    case 46:
                        type = 60;
                        break;
                    case 48:
                        type = 33;
                        break;
                    case 49:
                        type = 127;
                        break;
                    case 50:
                    case 89:
                    case 124:
                    case 125:
                        type = 116;
                        break;
                    case 51:
                    case 87:
                        type = 5;
                        break;
                    case 52:
                        type = 103;
                        break;
                    case 54:
                    case 117:
                        type = 102;
                        break;
                    case 55:
                    case 93:
                        type = 40;
                        break;
                    case 57:
                        type = 68;
                        break;
                    case 63:
                        type = 22;
                        break;
                    case 64:
                        type = 46;
                        break;
                    case 67:
                        type = 71;
                        break;
                    case 68:
                        type = 131;
                        break;
                    case 73:
                        type = 126;
                        break;
                    case 74:
                    case 114:
                        type = 120;
                        break;
                    case 79:
                        type = 123;
                        break;
                    case 80:
                        type = 16;
                        break;
                    case 81:
                        type = 24;
                        break;
                    case 83:
                        type = 138;
                        break;
                    case 84:
                        type = 38;
                        break;
                    case 86:
                        type = 88;
                        break;
                    case 88:
                        type = 94;
                        break;
                    case 91:
                        type = 125;
                        break;
                    case 92:
                        type = 39;
                        break;
                    case 94:
                        type = 95;
                        break;
                    case 95:
                        type = 63;
                        break;
                    case 97:
                        type = 137;
                        break;
                    case 99:
                        type = 81;
                        break;
                    case 104:
                        type = 53;
                        break;
                    case 105:
                        type = 8;
                        break;
                    case 106:
                        type = 56;
                        break;
                    case 107:
                        type = 54;
                        break;
                    case 110:
                        type = 34;
                        break;
                    case 111:
                        type = 3;
                        break;
                    case 112:
                        type = 124;
                        break;
                    case 116:
                        type = 132;
                        break;
                    case 120:
                        type = 4;
                        break;
                    case 122:
                        type = 17;
                        break;
                    case 129:
                        type = 79;
                        break;
                    case 130:
                        type = 89;
                        break;
                    case 134:
                        type = 59;
                        break;
                    case 135:
                        type = 26;
                        break;
                    case 136:
                        type = 12;
                        break;
                    case 137:
                        type = 67;
                        break;
                    default:
                        // Type 1 is used for every sport name the first switch does not know.
                        type = 1;
                        break;
                }
                // getInt throws when the times are missing, which skips the workout. Both values
                // are seconds, multiplied as long so the milliseconds do not overflow int.
                long dateFrom = mi2Object.getInt("start_time") * 1000L;
                long dateTo = mi2Object.getInt("end_time") * 1000L;
                // A zero start or an end before the start skips the workout. An equal start and
                // end is accepted.
                if (dateFrom > 0 && dateTo >= dateFrom) {
                    int avgHrm = mi2Object.optInt("avg_hrm");
                    int calories = mi2Object.optInt("calories");
                    int distance = mi2Object.optInt("distance");
                    int duration = mi2Object.optInt("duration");
                    int stepCount = mi2Object.optInt("steps");
                    int trainLoadLevel = mi2Object.optInt("train_load_level");
                    mi2Object.optInt("train_load");
                    mi2Object.optInt("recover_time");
                    int minPace = mi2Object.optInt("min_pace");
                    int maxPace = mi2Object.optInt("max_pace");
                    int minHrm = mi2Object.optInt("min_hrm");
                    int maxHrm = mi2Object.optInt("max_hrm");
                    int maxCadence = mi2Object.optInt("max_cadence");
                    double maxSpeedDb = mi2Object.optDouble("max_speed", 0.0d);
                    Workout wo = new Workout(type, dateFrom, dateTo, avgHrm, stepCount);
                    wo.setCalories(calories);
                    wo.setDistance(distance);
                    wo.setActiveTime(duration);
                    WorkoutData wdata = wo.getWorkoutData(context);
                    WorkoutDataInfo woInfo = wdata.getInfo();
                    // The byte cast wraps values above 127. For example, 200 is stored as -56.
                    woInfo.setTrainLoadLevel((byte) trainLoadLevel);
                    woInfo.setMinPace(minPace);
                    woInfo.setMaxPace(maxPace);
                    woInfo.setMinHrm(minHrm);
                    woInfo.setMaxHrm(maxHrm);
                    woInfo.setAvgHrm(avgHrm);
                    woInfo.setMaxCadence(maxCadence);
                    woInfo.setMaxSpeed((float) maxSpeedDb);
                    // The edited info object is assigned back before prepareSave, so the saved
                    // data includes these fields.
                    wdata.setInfo(woInfo);
                    // prepareSave has to run after setInfo and before reprocess, so the stored
                    // WorkoutData matches its info.
                    wdata.prepareSave();
                    // The detail data is passed on before the Workout itself.
                    BLEManager.instance.dataSyncReceiver.reprocess(wdata);
                    BLEManager.instance.dataSyncReceiver.reprocess(wo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the reader and ignores any close error, so the import's return path never throws.
     */
    private static void closeQuietly(BufferedReader reader) {
        try {
            reader.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reports whether the companion app counts as available. With forceCheck false, the user's
     * override is honoured. With forceCheck true, only installed versions count.
     */
    public static boolean isBandConnected(Context context, boolean forceCheck) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // J5 band sources always report false, whatever forceCheck is.
        if (userPreferences.isBandSourceJ5()) {
            return false;
        }
        // Override 1 means always connected and 2 means never. Any other value falls through to
        // the real check.
        if (!forceCheck) {
            if (userPreferences.getMiFitInstalledForce() == 1) {
                return true;
            }
            if (userPreferences.getMiFitInstalledForce() == 2) {
                String constantValue = Constants.value;
                return false;
            }
        }
        // A null context gives false. Otherwise the answer depends only on which packages and
        // versions are installed.
        return context != null && isMiFitVersionSupported(context);
    }

    /**
     * True when any one of the four packages passes its test. One and four only need to be
     * enabled, while two and three need a minimum version code.
     */
    public static boolean isMiFitVersionSupported(Context context) {
        // Example: package two with version code 32098 fails this test, but the method can still
        // return true through three or four.
        if (CommonHelper.isPackageEnabled(context, AppConstants.stringOne) || CommonHelper.getVersionCodeOf(context, AppConstants.stringTwo) >= 32099) {
            return true;
        }
        String constantValue = Constants.value;
        // Package three must have version code 10150 or higher.
        if (CommonHelper.getVersionCodeOf(context, AppConstants.stringThree) >= 10150 || CommonHelper.isPackageEnabled(context, AppConstants.stringFour)) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether package one or two appears among the system's enabled notification listeners.
     * Packages three and four are not checked.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        UserPreferences.getInstance(context);
        String otherPackage = AppConstants.stringTwo;
        String packageName = AppConstants.stringOne;
        String constantValue = Constants.value;
        try {
            // The secure setting holds flattened component names separated by ':'. An unset or
            // empty value gives false.
            String value = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (!TextUtils.isEmpty(value)) {
                // Each entry is parsed into a ComponentName. Entries that cannot be parsed give
                // null and are skipped.
                for (String name : value.split(":")) {
                    ComponentName cn = ComponentName.unflattenFromString(name);
                    if (cn != null) {
                        // Only the package part is compared, so any listener service in either
                        // package counts.
                        if (TextUtils.equals(packageName, cn.getPackageName())) {
                            return true;
                        }
                        if (TextUtils.equals(otherPackage, cn.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Errors reading the setting are printed and treated as not enabled.
        return false;
    }

    public static boolean needsFirmwareUpdate(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        // Missing preferences or context means no prompt.
        if (preferences == null || context == null) {
            return false;
        }
        String constantValue = Constants.value;
        return (preferences.isZdOrLdDevice() || preferences.getMiBandName().isEmpty() || QueryFactory.compareVersion(preferences, "1.0.1.14") == 0 || QueryFactory.compareVersion(preferences, "1.0.1.28") >= 0) ? false : true;
    }

    /**
     * Shows the firmware notice only when needsFirmwareUpdate is true, and returns whether a
     * dialog was shown.
     */
    public static boolean showFirmwareDialog(Context context) {
        if (!needsFirmwareUpdate(context)) {
            return false;
        }
        // The positive button opens a tutorial through OptionsDialogListener with option 6. Cancel
        // uses DialogClickListener with code 1.
        new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.notice_alert_title)).setMessage(context.getString(R.string.need_newer_firmware)).setPositiveButton(context.getString(R.string.open_tutorial), new OptionsDialogListener(context, 6)).setNegativeButton(context.getString(android.R.string.cancel), new DialogClickListener(1)).show();
        return true;
    }

    /**
     * Opens the system app-details screen for the package chosen by getMiFitPackage.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // startActivity needs FLAG_ACTIVITY_NEW_TASK when the context is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package comes from getMiFitPackage, so the user's overrides decide which app's
        // settings open.
        intent.setData(Uri.fromParts("package", getMiFitPackage(context), null));
        // From an Activity, the result returns through request code 10201, which the caller's
        // onActivityResult has to match.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10201);
        } else {
            // Non-Activity contexts rely on the NEW_TASK flag set above.
            context.startActivity(intent);
        }
    }

    /**
     * Opens a help page in the in-app browser. It uses the same extra keys as buildHelpIntent, but
     * the URL comes from a fixed path.
     */
    public static void openHelp(Context context) {
        // The path comes from ChartValueProvider's string for code 17, appended to the SDK suffix
        // base.
        String path = new ChartValueProvider(17).toString();
        String url = AppConstants.buildSdkSuffixStringS().concat(path);
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        // No NEW_TASK flag is added, so the context has to be an Activity. Android refuses this
        // start from other contexts.
        context.startActivity(intent);
    }

    /**
     * Parses a GPX ISO-8601 time to epoch milliseconds. It accepts 'Z' or a numeric offset, with
     * or without milliseconds, and throws an IOException through ThrowHelper for anything else,
     * including null.
     */
    public static long parseGpxTimestamp(String str) {
        String temp = str == null ? "" : str.trim();
        // A trailing 'Z' or 'z' means UTC, and SimpleDateFormat's Z pattern needs the numeric form
        // "+0000".
        if (temp.endsWith("Z") || temp.endsWith("z")) {
            temp = temp.substring(0, temp.length() - 1).concat("+0000");
        } else if (temp.matches(".*[+-][0-9]{2}:[0-9]{2}$")) {
            // A ±hh:mm suffix is rebuilt from a shortened prefix plus its last two characters,
            // giving the colon-free ±hhmm form that the Z pattern reads.
            temp = StringUtils2.dropLast(3, 0, temp).concat(temp.substring(temp.length() - 2));
        }
        // The millisecond pattern is tried first, then the whole-seconds pattern.
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
            // them over.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date parsed = format.parse(temp, pos);
            // The whole string has to be used up. Trailing text that parse would otherwise ignore
            // makes the pattern fail.
            if (parsed != null && pos.getIndex() == temp.length()) {
                return parsed.getTime();
            }
        }
        // Reached only when neither pattern matched.
        ThrowHelper.throwIOException("Invalid GPX timestamp");
        return 0;
    }

    /**
     * Waits on each Future in list order, gathers the point lists they return, and stores them as
     * GPS records. InterruptedException reaches the caller.
     */
    public static void mergeFutureResults(ArrayList dataList) throws InterruptedException {
        ArrayList result = new ArrayList<>();
        // future.get blocks until each task finishes, so this call lasts as long as the slowest
        // task.
        for (Future future : (ArrayList<Future>) dataList) {
            try {
                // A task that failed with ExecutionException is skipped, and the points of the
                // other tasks are still saved.
                result.addAll((Collection) future.get());
            } catch (ExecutionException e) {
            }
        }
        // When no points were gathered, nothing is written.
        if (!result.isEmpty()) {
            // The track points are stored as GPS records, all in one transaction.
            ArrayList<com.mc.miband1.model2.GPSData> records = new ArrayList<>();
            for (Object item : result) {
                GpxPoint point = (GpxPoint) item;
                records.add(new com.mc.miband1.model2.GPSData(point.time, point.latitude, point.longitude, point.elevation));
            }
            // Each GpxPoint keeps its time, latitude, longitude and elevation in the GPSData
            // record. The list is saved with true as the second argument.
            DatabaseManager.getInstance().saveAll(records, true);
        }
    }

    /**
     * Asks the user for an auth key in an option dialog built on the listener's context. The
     * callback goes to the dialog helper.
     */
    public static void requestAuthKey(SyncRequestListener listener, Runnable callback) {
        Context context = listener.getContext();
        // ActionRunnable4 with code 26 is the dialog's action and is bound to the same listener.
        DialogUtils.createOptionDialog(context, context.getString(R.string.auth_key), context.getString(R.string.authkey_required_msg), new ActionRunnable4(listener, 26), true, callback, null, null);
    }

    /**
     * Runs ActivityRunnable with code 5 on the activity's UI thread. runOnUiThread runs it at once
     * when already on that thread, and otherwise posts it.
     */
    public static void runOnMainThread(Activity activity) {
        activity.runOnUiThread(new ActivityRunnable(activity, 5));
    }

    /**
     * Starts the chosen companion package's launcher activity in a new task. A null context does
     * nothing.
     */
    public static void launchMiFit(Context context) {
        if (context != null) {
            UserPreferences.getInstance(context);
            PackageManager pm = context.getPackageManager();
            String mifitPkg = getMiFitPackage(context);
            try {
                // getLaunchIntentForPackage returns null when the package has no launcher entry.
                // Then nothing starts, but the flag below is still cleared.
                Intent mIntent = pm.getLaunchIntentForPackage(mifitPkg);
                if (mIntent != null) {
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
                // ApplicationMC.launchingMiFit is cleared only when no exception was thrown on the
                // way here.
                ApplicationMC.launchingMiFit = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts a named activity inside the chosen companion package as a MAIN intent in a new task.
     * Any failure to start it is ignored.
     */
    public static void openMiFitComponent(Context context) {
        String mifitPkg = getMiFitPackage(context);
        try {
            // The class name is ChartValueProvider's string for code 20, used together with the
            // chosen package.
            String className = new ChartValueProvider(20).toString();
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName(mifitPkg, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Binds to the first service that answers a given action. Being static synchronized, calls are
     * serialised on the class.
     */
    public static synchronized void bindConnectionService(Context context) {
        try {
            new ChartValueProvider(18).toString();
            // The action string is ChartValueProvider's string for code 19.
            String action = new ChartValueProvider(19).toString();
            Intent mIntent = new Intent(action);
            // Flag 0 lists every matching service without filtering. An empty list means no bind.
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(mIntent, 0);
            // The intent is made explicit, because Android requires explicit intents for
            // bindService.
            if (services.size() > 0) {
                Intent explicitIntent = new Intent(mIntent);
                // Only the first match is used, and the order is whatever the PackageManager
                // returns.
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                explicitIntent.setComponent(new ComponentName(serviceInfo.applicationInfo.packageName, serviceInfo.name));
                // BIND_AUTO_CREATE starts the service if it isn't
                // running.
                context.bindService(explicitIntent, new ConnectionServiceConnection(context, 0), Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the connection-lost notification. Tapping it opens the chosen companion app.
     */
    public void showConnectionBrokenNotification(Context context) {
        // Request code 10185 keeps this PendingIntent apart from others built in the app.
        // CommonHelper decides the flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 10185, context.getPackageManager().getLaunchIntentForPackage(getMiFitPackage(context)), CommonHelper.getPendingIntentFlags());
        // The channel id "ConnectionBroken" is also used to create the channel below, so both have
        // to stay the same.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "ConnectionBroken").setContentIntent(pendingIntent).setContentTitle(context.getString(R.string.settings_miband2_notification_connection_lost)).setContentText(context.getString(R.string.connection_broken_mifit_error));
        try {
            // Icon failures are ignored, so the notification is still built.
            mBuilder.setSmallIcon(R.drawable.ic_baseline_error_24);
        } catch (Throwable th) {
        }
        Notification notification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            // Android 8.0 and later drop notifications on channels that do not exist. Creating an
            // existing channel again does no harm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelUtils.prepare();
                // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. The channel id is read
                // back from the built notification.
                notificationManager.createNotificationChannel(new NotificationChannel(notification.getChannelId(), "ConnectionBroken", 3));
            }
            // Id 10184 is fixed, so a new post replaces the earlier one and cancelNotification can
            // remove it.
            notificationManager.notify(10184, notification);
            this.notificationShown = true;
        }
    }

    /**
     * Removes the notification posted under id 10184 and clears the shown flag.
     */
    public void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            // Cancelling an id that is not showing does nothing, so this call is harmless when no
            // notification is up.
            notificationManager.cancel(10184);
            this.notificationShown = false;
        }
    }
}
