/*
 * Pulls health data from the band's companion app through the BLE manager's data channel and
 * stores it as activity samples, sleep, steps, heart rate and workouts. Requests go out as
 * ContentEntry or ValueBundle objects through send or query. Replies come back through
 * handleResponse, which picks a branch by the entry's URI string or file name. Daily records go
 * through saveDailyRecord, which ends by asking for heart-rate history. Workout track and summary
 * parts are held in two maps until both halves share a key. The deadline2 field limits startSync
 * to one run per ten minutes, and saveDailyRecord and the follow-up request branch reset it to 0
 * to let the next run through.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryEvent;
import com.mc.miband1.ui.assistant.tasker.ActivityRealtimeStepsEvent;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for a band reached only through the data channel, so most device-setting overrides
 * here do nothing. What remains is building requests and turning replies into stored records.
 */
public class HealthSyncTask extends BandWorkoutControl {

    /**
     * Maps a URI string to a ResponseHandler2. handleResponse removes the handler for each
     * incoming URI and puts it back only when handle returns false, so a handler stays registered
     * until it accepts an entry.
     */
    public final HashMap pendingRequests = new HashMap();

    /**
     * Parsed GPS tracks keyed by their startTime, in seconds, waiting for the workout summary
     * whose trackId has the same value.
     */
    public final LongSparseArray pendingTracks = new LongSparseArray();

    /**
     * Parsed workout summaries keyed by trackId, waiting for the GPS track with the matching
     * startTime; flushPendingWorkout joins the two.
     */
    public final LongSparseArray pendingWorkouts = new LongSparseArray();

    /**
     * Parsed API responses keyed by their id read as a Long. The two-argument startSync clears it.
     * A non-numeric id throws from Long.valueOf and ends that response branch through its catch.
     */
    public final LongSparseArray responses = new LongSparseArray();

    /**
     * Last do-not-disturb state seen in the settings data: 0 before any was seen, 1 after the true
     * pattern, -1 after the false pattern. A repeat of the same state is ignored.
     */
    public int noDisturbState = 0;

    /**
     * Last step count passed to FireReceiver and the realtime-steps event, so the same count is
     * not fired twice in a row.
     */
    public int lastSteps;

    /**
     * Heart sample newer than the sync stamp, collected during saveDailyRecord and reused for each
     * newer sample. It is stored once after all days are read and then set back to null.
     */
    public HeartMonitorData pendingHeartData;

    /**
     * Passes the BLEManager to the base class, which supplies the bleManager field used for the
     * context, broadcasts and the data channel.
     */
    public HealthSyncTask(BLEManager bleManager) {
        super(bleManager);
        new StringBuilder(new String(new byte[]{})).append(new Random().nextInt(9999));
        new String(new byte[]{49, 50, 51, 52, 53, 54, 55, 56});
    }

    /**
     * Builds an id of eight hex characters, an underscore and the current epoch seconds as an int.
     */
    public static String generateRequestId() {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        // Sixteen hex strings give at least sixteen characters even when random values are small,
        // so substring(0, 8) cannot run past the end.
        for (int i = 0; i < 16; i++) {
            builder.append(Integer.toHexString(random.nextInt()));
        }
        return new StringBuilder(builder.toString().substring(0, 8)).append("_")
                .append(String.valueOf((int) (System.currentTimeMillis() / 1000L))).toString();
    }

    /**
     * This and the following setting or command overrides up to sendGoalSetting act on nothing and
     * return true, so callers carry on as if the band had applied them.
     */
    @Override
    public final boolean requestStatus() {
        return true;
    }

    @Override
    public final boolean setDoNotDisturb(int i, int i2, int i3) {
        return true;
    }

    @Override
    public final boolean setDistanceUnit() {
        return true;
    }

    /**
     * Returns false so callers treat realtime streaming as unavailable; setRealtime and the
     * realtime-steps methods below are empty as well.
     */
    @Override
    public final boolean isRealtimeSupported() {
        return false;
    }

    @Override
    public final boolean initDevice() {
        return true;
    }

    @Override
    public final boolean authenticate() {
        return true;
    }

    @Override
    public final boolean sendUserInfo() {
        return true;
    }

    @Override
    public final boolean setHeartMonitorInterval(int i, int i2) {
        return true;
    }

    @Override
    public final boolean setNightMode() {
        return true;
    }

    @Override
    public final boolean sendCommand(int i, byte b) {
        return true;
    }

    @Override
    public final boolean setAlarm(byte b, byte b2, Calendar calendar, byte b3, byte b4, byte b5, byte b6, boolean z, boolean z2) {
        return true;
    }

    @Override
    public final boolean sendDisplayItems() {
        return true;
    }

    @Override
    public final boolean setDateTime() {
        return true;
    }

    @Override
    public final boolean sendWearLocation() {
        return true;
    }

    @Override
    public final boolean sendGoalSetting(int i) {
        return true;
    }

    /**
     * Runs one sync, throttled by deadline2. Companion version code 0 or at least 31400 uses the
     * health-data query and waits for its answer. Lower versions get a single older-style request
     * and the method returns true at once.
     */
    @Override
    public final boolean startSync(boolean skipHeader, SyncTimeRange timeRange, boolean checkHeartRate, boolean ignoreParsedTime) {
        if (checkHeartRate && !ignoreParsedTime) {
            scheduleTimeout(0L);
        }

        long now = TimeUtils.currentTime();
        // Throttle: if deadline2 was stamped 240000 ms ago, the gap is below 600000 and the call
        // returns true without sending anything. Once saveDailyRecord or the follow-up request
        // branch sets deadline2 to 0, the gap is large and the sync goes ahead.
        if (now - deadline2 >= 600000L) {
            deadline2 = System.currentTimeMillis();
        } else {
            return true;
        }

        long startTime = timeRange.calendar.getTimeInMillis();

        Context context = bleManager.context;
        // The version code is cached in ApplicationMC. A lookup that still yields 0 leaves the
        // cache at 0, so the next call looks it up again, and 0 is handled like a new version
        // below.
        int bandVersionCode = ApplicationMC.companionVersionCode;
        if (bandVersionCode == 0) {
            bandVersionCode = CommonHelper.getVersionCodeOf(context, AppConstants.companionPackage.get());
            ApplicationMC.companionVersionCode = bandVersionCode;
        }

        // Clamps the start time. Values below 1451606400000 ms, or at least 3600000 ms past now,
        // become seven days ago. A value from now up to an hour ahead, such as 30 minutes ahead,
        // fails the first two tests and becomes now minus 120000 ms.
        if ((bandVersionCode == 0) || (bandVersionCode >= 31400)) {
            Calendar adjustedStart = Calendar.getInstance();
            adjustedStart.setTimeInMillis(startTime);
            if (adjustedStart.getTimeInMillis() < 1451606400000L) {
                adjustedStart.setTimeInMillis(new Date().getTime() - 7 * 24 * 3600000);
            } else if (adjustedStart.getTimeInMillis() >= (new Date()).getTime() + 3600000) {
                adjustedStart.setTimeInMillis(new Date().getTime() - 7 * 24 * 3600000);
            } else if (adjustedStart.getTimeInMillis() >= TimeUtils.currentTime()) {
                adjustedStart.setTimeInMillis(new Date().getTime() - 120000);
            }

            startTime = adjustedStart.getTimeInMillis();

            // requestTime is sent with the first query and then passed to waitForSyncResult as
            // timeBegin, so both queries and the wait share one value.
            long requestTime = System.currentTimeMillis();
            CipherHolder cipher = StringConstants2.crypto;
            uploadHealthData(Uri.parse(new ExportType(25).toString()), requestTime, StringConstants2.emptyTextZ, new Object());

            // The method's result is the wait's result, so false means no matching reply arrived
            // or the request failed.
            return waitForSyncResult(ActivityType.HEALTH, requestTime, startTime);
        }
        // Versions below 31400 use the older request
        JSONObject params1 = new JSONObject();
        // A failing put only logs, so the request below is still sent with whatever entries were
        // added.
        try {
            CipherHolder cipher = StringConstants2.crypto;
            params1.put(new String(new byte[]{}), StringConstants2.getLabelI().concat("#*"));
            params1.put(new String(new byte[]{}), "1");
            params1.put(new String(new byte[]{}), "false");
            params1.put(new String(new byte[]{}), "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Older-style request. It carries a fresh id from generateRequestId and the JSON
        // parameters as a string under getLabelV.
        ValueBundle bundle1 = new ValueBundle(12);
        bundle1.putString(StringConstants2.getLabelS(), new String(new byte[]{}));
        bundle1.putString(StringConstants2.getLabelY(), StringConstants2.getLabelI());
        bundle1.putString(StringConstants2.getLabelZ(), null);
        bundle1.putInt(0, new String(new byte[]{}));
        bundle1.putString(StringConstants2.getLabelX(), generateRequestId());
        bundle1.putString(new String(new byte[]{}), StringConstants2.getLabelQ());
        bundle1.putString(StringConstants2.getLabelU(), StringConstants2.getCachedText());
        bundle1.putInt(8192, StringConstants2.getLabelW());
        String nameHex = new String(new byte[]{});
        // unparcel() comes before each direct read or write of the values map in this class, here
        // before storing the Long 0.
        bundle1.unparcel();
        bundle1.values.put(nameHex, 0L);
        bundle1.putString(StringConstants2.getLabelV(), params1.toString());
        bundle1.putInt(0, StringConstants2.getLabelT());
        bundle1.putInt(3, StringConstants2.getCountKey());

        ContentEntry entry1 = new ContentEntry(
                Uri.parse(new ExportType(18).toString()),
                System.currentTimeMillis(),
                bundle1
        );
        // Sent without waiting for an answer, so this path always reports true once the bundle is
        // built.
        bleManager.getDataChannel().send(entry1);

        return true;
    }

    /**
     * Saves a workout only when both the summary and the track are stored under the same key. Both
     * entries are removed first. The key is in seconds, so 1234 becomes a timestamp of 1234000 ms.
     * Both parts call this right after storing themselves, so whichever arrives second saves the
     * workout. A part whose partner never arrives stays in its map.
     */
    public final void flushPendingWorkout(Context context, long trackId) {
        WorkoutRecord record = (WorkoutRecord) pendingWorkouts.get(trackId);
        GpsTrack track = (GpsTrack) pendingTracks.get(trackId);

        if (!((track == null) || (record == null))) {
            pendingTracks.remove(trackId);
            pendingWorkouts.remove(trackId);
            long timestamp = 1000L * trackId;
            saveWorkout(context, timestamp, record, track);
        }
    }

    /**
     * Handles one reply from the data channel. A null URI is ignored. Otherwise the
     * pending-handler step runs, then the first branch whose URI constant, or file name for the
     * two file-name branches, matches. getFileName is called before the try block. Failures inside
     * the try are logged and end the call without rethrowing.
     */
    public final void handleResponse(ContentEntry entry) {
        if (entry.uri != null) {
            String uriStr = entry.uri.toString();
            String fileName = entry.getFileName();

            try {
                // A handler that returns false is put back under the same URI so it can receive a
                // later entry.
                ResponseHandler2 handler = (ResponseHandler2) pendingRequests.remove(uriStr);
                if ((handler != null) && (!handler.handle(entry))) {
                    pendingRequests.put(uriStr, handler);
                }

                // Broadcasts the MemberInfo extra only when the data channel does not already
                // contain its key.
                if (uriStr.equals(StringConstants2.prefsName)) {
                    MemberInfo memberInfo = (MemberInfo) entry.getExtra(StringConstants2.getKeyDataLabel());
                    if ((memberInfo != null) && (!bleManager.getDataChannel().contains(memberInfo.key))) {
                        Intent intent4 = CommonHelper.createIntent("");
                        intent4.putExtra("keyData", memberInfo);
                        bleManager.broadcast(intent4);
                    }
                } else if (uriStr.equals(StringConstants2.fileName) || uriStr.equals(StringConstants2.tagName)) {
                    // Battery
                    long lastCharge = (Long) entry.getExtra(StringConstants2.getLastChargeKey());
                    // Kept boxed because the event trigger below takes an Integer. Unboxing it, or
                    // the Long above, throws on a missing extra, which ends the branch before any
                    // broadcast.
                    Integer valueObj = (Integer) entry.getExtra(StringConstants2.getLabelA());
                    int value = valueObj;

                    BatteryInfo.getInstance();
                    BatteryInfo.setBatteryLevel(value, bleManager.context);
                    BatteryInfo.getInstance();
                    BatteryInfo.setLastChargeTime(bleManager.context, lastCharge);

                    Intent intent5 = CommonHelper.createIntent("");
                    intent5.putExtra("value", value);
                    intent5.putExtra("lastCharge", lastCharge);
                    bleManager.broadcast(intent5);

                    FireReceiver.fire(bleManager.context, intent5, new String(new byte[]{}));

                    // Tasker
                    ActivityBatteryEvent.Companion.trigger(bleManager.context, valueObj);

                    bleManager.broadcastAction("");

                    ActivityNotifier.getInstance();
                    ActivityNotifier.updateBattery(value, bleManager.context);
                } else if (uriStr.equals(StringConstants2.headerName)) {

                    // No disturb mode handling
                    if (FeatureFlags.getInstance().check(this.bleManager.context, false) != FeatureFlags.code(12)) {
                        String data = (String) entry.getExtra("UserSettings");
                        if (data != null) {
                            UserPreferences userPreferences = UserPreferences.getInstance(this.bleManager.context);
                            // With the off action disabled, any nodisturb key triggers the action;
                            // otherwise only the false pattern does.
                            String keyForZeppPatch = "nodisturb\\\":";
                            if (!userPreferences.isButtonDNDModeOffDisabled()) {
                                keyForZeppPatch = "nodisturb\\\":\\\"false\\\"";
                            }
                            boolean modeEnabled = (noDisturbState == 1);
                            // Tracing the default case: a true pattern sets the state to 1 and,
                            // lacking the false pattern, runs nothing. A later false pattern sees
                            // modeEnabled true, sets -1 and runs the action. A false pattern with
                            // the state not at 1 returns early, and a repeat of the current state
                            // always returns.
                            if (data.contains("\\\"s.nodisturb\\\":\\\"false\\\"")) {
                                if (noDisturbState == -1) {
                                    return;
                                }
                                noDisturbState = -1;
                                if (!userPreferences.isButtonDNDModeOffDisabled() && !modeEnabled) {
                                    return;
                                }
                            } else if (data.contains("\\\"s.nodisturb\\\":\\\"true\\\"")) {
                                if (noDisturbState == 1) {
                                    return;
                                }
                                noDisturbState = 1;
                            }
                            if (data.contains(keyForZeppPatch)) {
                                AppSettings.instance.runAction(this.bleManager.context, 103, userPreferences.getButtonDNDAction(), null);
                            }
                        }
                    }
                } else if (uriStr.equals(StringConstants2.headerName2)) {
                    String action = (String) entry.getExtra(StringConstants2.getLabelY());

                    JSONObject params2;

                    // Fires only within 5000 ms of the stamp that startSync put in deadline2.
                    // Setting deadline2 to 0 afterwards stops a repeat, since the gap is then
                    // huge, and also reopens the startSync throttle. A missing action extra throws
                    // and is caught below.
                    if (action.equals(StringConstants2.getLabelO()) && (System.currentTimeMillis() - deadline2 < 5000)) {
                        params2 = new JSONObject();
                        try {
                            params2.put(StringConstants2.getFlagKey(), "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Same bundle layout as the older request in startSync, but with the flag
                        // parameter and a value under getLabelU built from the cached text,
                        // getLabelC and a trailing equals sign.
                        ValueBundle bundle2 = new ValueBundle(12);
                        bundle2.putString(StringConstants2.getLabelS(), StringConstants2.getLabelG());
                        bundle2.putString(StringConstants2.getLabelY(), null);
                        bundle2.putString(StringConstants2.getLabelZ(), null);
                        bundle2.putInt(0, new String(new byte[]{}));
                        bundle2.putString(StringConstants2.getLabelX(), generateRequestId());
                        bundle2.putString(new String(new byte[]{}), StringConstants2.getLabelQ());
                        bundle2.putString(StringConstants2.getLabelU(), StringConstants2.getCachedText() + StringConstants2.getLabelC() + "=");
                        bundle2.putInt(8192, StringConstants2.getLabelW());
                        String fi = new String(new byte[]{});
                        bundle2.unparcel();
                        bundle2.values.put(fi, 0L);
                        bundle2.putString(StringConstants2.getLabelV(), params2.toString());
                        bundle2.putInt(0, StringConstants2.getLabelT());
                        bundle2.putInt(3, StringConstants2.getCountKey());

                        ContentEntry entry2 = new ContentEntry(
                                Uri.parse(StringConstants2.getLabelF()),
                                System.currentTimeMillis(),
                                bundle2
                        );
                        bleManager.getDataChannel().send(entry2);
                        deadline2 = 0;
                    }
                } else if (uriStr.equals(StringConstants2.actionName)) {
                    String data = (String) entry.getExtra(StringConstants2.getLabelY());
                    String type2 = (String) entry.getExtra(StringConstants2.getLabelS());

                    // Only entries whose getLabelY value equals getLabelI and whose type is
                    // getLabelJ are decoded into a DailyRecord. Bad JSON is only logged; a
                    // ParseException from saveDailyRecord reaches the outer catch.
                    if (((data != null) && (type2 != null))) {
                        if (data.equals(StringConstants2.getLabelI())) {
                            String text = Base64GzipCodec.decode((String) entry.getExtra(StringConstants2.getLabelU()));

                            if (StringConstants2.getLabelJ().equals(type2)) {
                                try {
                                    Gson gson = new Gson();
                                    DailyRecord dailyRecord = gson.fromJson(text, DailyRecord.class);
                                    saveDailyRecord(dailyRecord);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if (uriStr.equals(new LookupString(1).toString())) {
                    // Heart rate history
                    String data = (String) entry.getExtra(StringConstants2.getLabelY());
                    String type3 = (String) entry.getExtra(StringConstants2.getLabelS());

                    // Each record's seconds become milliseconds before reprocessing. The last
                    // record in array order becomes the stored last heart data and lastSync extra,
                    // whatever its timestamp. An empty array updates neither but still sends the
                    // internal action.
                    if (data != null && type3 != null) {
                        if (data.equals(StringConstants2.getLabelI())) {
                            String text = Base64GzipCodec.decode((String) entry.getExtra(StringConstants2.getLabelU()));
                            if (new LookupString(16).toString().equals(type3)) {
                                try {
                                    Gson gson = new Gson();
                                    HeartRateRecord[] records = gson.fromJson(text, HeartRateRecord[].class);

                                    if (records != null) {
                                        HeartMonitorData currentData = null;
                                        for (HeartRateRecord record : records) {
                                            long timestamp = record.getTimestamp() * 1000L;
                                            int valueInt = record.getValue();
                                            currentData = new HeartMonitorData(timestamp, valueInt);
                                            bleManager.dataSyncReceiver.reprocess(currentData);
                                        }
                                        if (currentData != null) {
                                            BatteryInfo.getInstance();
                                            BatteryInfo.setLastHeartData(bleManager.context, currentData);
                                            Intent intent3 = CommonHelper.createIntent(AppConstants.dataAction);
                                            intent3.putExtra("type", "");
                                            intent3.putExtra("lastSync", currentData.getTimestamp());
                                            CommonHelper.sendIntent(bleManager.context, intent3);
                                        }
                                        CommonHelper.sendInternalAction(bleManager.context, "");
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if (fileName.equals(StringConstants2.valueTextW)) {
                    // Reply to uploadHealthData. The request parameters come back under
                    // emptyTextR, where that method put them. The gzipped body under data is read
                    // as UTF-8 and parsed together with those parameters.
                    ValueBundle extras = entry.extras;

                    try {
                        HashMap requestParameters = (HashMap) extras.get(StringConstants2.emptyTextR());
                        Object rawData;
                        byte[] dataBytes = null;

                        extras.unparcel();
                        rawData = extras.values.get("data");
                        if (rawData != null) {
                            try {
                                dataBytes = (byte[]) rawData;
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                        byte[] data = Base64GzipCodec.gunzip(dataBytes);
                        String json1 = new String(data, "UTF-8");
                        ApiResponse response = ResponseParser.parseResponse(json1, requestParameters);
                        if (response != null) {
                            String requestId = response.getId();
                            // The type is upper-cased before comparison, so the constants it is
                            // compared with must be upper case to match.
                            String type = response.getType().toUpperCase();
                            responses.put(Long.valueOf(requestId), response);

                            if (type.equals(StringConstants2.getEmptyStringD())) {
                                try {
                                    Gson gson = new Gson();
                                    ItemList2 result = gson.fromJson(response.getBody(), ItemList2.class);
                                    for (DailyRecord record : (ArrayList<DailyRecord>) result.getItems()) {
                                        saveDailyRecord(record);
                                    }

                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else if (type.equals(StringConstants2.getLabelE())) {
                                // An empty workout result is turned into null, and processResult
                                // does nothing for null because neither instanceof test matches.
                                SyncResult result = ResponseParser.parseSyncResult(response.getBody());

                                if (isEmptyResult(result)) {
                                    result = null;
                                }

                                processResult(bleManager.context, result);
                            } else if (type.equals(new String(new byte[]{}))) {
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in this branch ends it with no further effect and nothing
                        // logged.
                        Context context = bleManager.context;
                        Charset charset = CommonHelper.defaultCharset;
                        e.getMessage();
                    }
                } else if (fileName.equals(StringConstants2.timeoutText)) {
                    ValueBundle extras = entry.extras;

                    try {
                        byte[] rawData = null;
                        // An empty extras bundle skips the branch. Otherwise the gzipped payload
                        // under emptyTextP is unpacked and read as JSON with the platform default
                        // charset.
                        int responseCode = extras.size();
                        if (responseCode != 0) {
                            String dataField = StringConstants2.emptyTextP();

                            extras.unparcel();
                            Object valueObj = extras.values.get(dataField);
                            if (valueObj != null) {
                                try {
                                    rawData = (byte[]) valueObj;
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                            }
                            byte[] unpacked = Base64GzipCodec.gunzip(rawData);
                            if (unpacked != null) {
                                String json2 = new String(unpacked);
                                try {
                                    JSONObject jObj = new JSONObject(json2);
                                    String firmwareVersion = jObj.getString(StringConstants2.emptyTextD());
                                    UserPreferences pref = UserPreferences.getInstance(bleManager.context);
                                    // The firmware value is saved and announced through the data
                                    // action only when it differs from the stored one, while the
                                    // version broadcast below is sent on every successful parse.
                                    if (!pref.getFirmwareVersion().equals(firmwareVersion)) {
                                        pref.setFirmwareVersion(firmwareVersion);

                                        Intent intent5 = CommonHelper.createIntent(AppConstants.dataAction);
                                        intent5.putExtra("type", "");
                                        intent5.putExtra("firmware", firmwareVersion);
                                        CommonHelper.sendIntent(bleManager.context, intent5);
                                    }
                                    Intent intent2 = CommonHelper.createIntent("");
                                    intent2.putExtra("version", firmwareVersion);
                                    bleManager.broadcast(intent2);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Context context = bleManager.context;
                        Charset charset = CommonHelper.defaultCharset;
                        e.getMessage();
                    }
                } else if (uriStr.equals(StringConstants2.queryName) ||
                        uriStr.equals(StringConstants2.pathName) ||
                        uriStr.equals(StringConstants2.typeName) ||
                        uriStr.equals(StringConstants2.keyName))
                {
                    // Workout track and summary parts
                    String action = (String) entry.getExtra(StringConstants2.getLabelY());
                    String type4 = (String) entry.getExtra(StringConstants2.getLabelS());

                    // Only actions getLabelL or getLabelK are read, and the type picks track or
                    // summary. A track needs startTime above 0 and a sourceId. A summary needs
                    // trackId above 0, a sourceId and sportType above 0. Example: a track with
                    // startTime 5000 waits until a summary with trackId 5000 arrives, then the
                    // workout is saved at 5000000 ms.
                    if (((action != null) && (type4 != null))) {
                        if ((action.equals(StringConstants2.getLabelL()) || action.equals(StringConstants2.getLabelK()))) {
                            String contentObj = (String) entry.getExtra(StringConstants2.getLabelU());

                            if (StringConstants2.getEmptyStringM().equals(type4)) {
                                try {
                                    Context context = bleManager.context;
                                    GpsTrack track = WorkoutParser.parseTrack(contentObj);
                                    if ((track != null) && (track.startTime > 0) && (!TextUtils.isEmpty(track.sourceId))) {
                                        pendingTracks.put(track.startTime, track);
                                        flushPendingWorkout(bleManager.context, track.startTime);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (StringConstants2.getLabelN().equals(type4)) {
                                try {
                                    Context context = bleManager.context;
                                    WorkoutRecord mainData = WorkoutParser.parseSummary(contentObj);

                                    if ((mainData != null) && (mainData.trackId > 0) && (!TextUtils.isEmpty(mainData.sourceId)) && (mainData.sportType > 0)) {
                                        pendingWorkouts.put(mainData.trackId, mainData);
                                        flushPendingWorkout(bleManager.context, mainData.trackId);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores one DailyRecord. The record timestamp, in seconds, becomes the starting stamp in
     * milliseconds. Each day gives today's steps and sleep from its summary JSON and per-minute
     * activity samples. After all days it saves the samples, moves the last sync time, rebuilds
     * steps and notifies listeners. For new companion versions it then requests heart history. An
     * unparsable day date throws ParseException before anything is saved.
     */
    public final void saveDailyRecord(DailyRecord record) throws ParseException {
        // Row limit for the two latest-steps queries below.
        Integer limit = 1;
        if (record == null) {
            return;
        }

        long stamp = 1000 * record.getTimestamp();
        Context context = bleManager.context;

        DateFormat dateFormat = new SimpleDateFormat(StringConstants2.dateFormatPattern);
        // Samples keyed by millisecond timestamp; the first sample seen for a timestamp is kept,
        // later ones with the same time are dropped.
        LongSparseArray steps = new LongSparseArray(); // timestamp to activity sample map

        for (DailyRecord.DayEntry dayData : record.getDays()) { // for each day
            long currentStamp = dateFormat.parse(dayData.getDate()).getTime();

            JSONObject jObj;
            String jStr = dayData.getSummary();
            // Today is found by formatting the current date with the same pattern and comparing
            // strings.
            boolean today = dayData.getDate().equals(dateFormat.format(new Date()));

            if (!TextUtils.isEmpty(jStr)) { // not empty
                try {
                    jObj = new JSONObject(jStr);

                    // steps parsing
                    try {
                        CipherHolder cipher = StringConstants2.crypto;
                        int currentSteps = jObj.getJSONObject(new String(new byte[]{})).getInt(new String(new byte[]{}));
                        // Steps count only for today and only above 0. They are always pushed to
                        // the manager and broadcast, but fired to receivers only when different
                        // from lastSteps.
                        if (today && currentSteps > 0) {
                            bleManager.updateSteps(currentSteps, true);
                            Intent stepInt = CommonHelper.createIntent("");
                            stepInt.putExtra("value", currentSteps);
                            bleManager.broadcast(stepInt);

                            if (lastSteps != currentSteps) {
                                FireReceiver.fire(bleManager.context, stepInt, AppConstants.getRealtimeStepsAction());

                                // Tasker
                                Integer stepsValue = currentSteps;
                                ActivityRealtimeStepsEvent.Companion.trigger(bleManager.context, stepsValue);

                                lastSteps = currentSteps;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sleep parsing
                    try {
                        jObj = jObj.getJSONObject(new String(new byte[]{})); // sleep data
                        SleepData sleepData;
                        CipherHolder cipher = StringConstants2.crypto;
                        // Sleep start arrives in seconds and is multiplied into milliseconds; the
                        // chunk intervals below are laid out from it.
                        long startTime = jObj.getInt(new String(new byte[]{115, 116})) * 1000L;

                        // Don't allow auto sleep sync to override manual edit data
                        long lastSleepEditManual = DataCleaner.getLong(bleManager.context, "lastSleepEditManual") + 61000;
                        if (lastSleepEditManual > System.currentTimeMillis()) {
                            lastSleepEditManual = 0;
                        }

                        // Replace the stored sleep data when it is new or its total time changed
                        sleepData = new SleepData(
                                startTime,
                                jObj.getInt(new String(new byte[]{})) * 1000L,
                                jObj.getInt(new String(new byte[]{108, 116})),
                                jObj.getInt(new String(new byte[]{100, 112})),
                                jObj.getInt(new String(new byte[]{})));

                        SleepDayData dayData2;

                        dayData2 = sleepData.getSleepDayData(context);
                        if (dayData2.isJustCreated() || sleepData.getTotalMinutes(true) != dayData2.getTotalMinutes(true)) {

                            // Stored data is replaced only when the day was not edited by the user
                            // and the edit-time value is before the sleep end. The day is looked
                            // up again after deleteAll, and that fresh object is what gets
                            // reprocessed.
                            if (!dayData2.isUserModified() && lastSleepEditManual < sleepData.getEndDateTime()) {
                                dayData2.deleteAll(context);

                                SleepDayData refreshDayData = sleepData.getSleepDayData(context);
                                bleManager.dataSyncReceiver.reprocess(sleepData);
                                bleManager.dataSyncReceiver.reprocess(refreshDayData);

                                // Parse chunks only if they are to be updated
                                if (!jObj.isNull(StringConstants2.getStagesKey())) {
                                    JSONArray chunks = jObj.getJSONArray(StringConstants2.getStagesKey());

                                    int initialTimePoint = 0;

                                    // Each chunk covers second value minus first value plus one
                                    // minutes, laid back to back from startTime. Example: chunks
                                    // (0, 29) then (30, 44) give 30 minutes from start and then 15
                                    // minutes from start plus 30 minutes.
                                    for (int i = 0; i < chunks.length(); i++) {
                                        JSONObject chunk = chunks.getJSONObject(i);

                                        int duration = chunk.getInt(new String(new byte[]{}));
                                        int finalTimePoint = chunk.getInt(new String(new byte[]{}));
                                        int stage = chunk.getInt(new String(new byte[]{}));
                                        int durationInMinutes = finalTimePoint - duration + 1;

                                        if (stage == 7) {
                                            stage = 7;
                                        } else if (stage == 8) {
                                            stage = 8;
                                        } else if (stage == 4) {
                                            stage = 4;
                                        } else if (stage == 5) {
                                            stage = 5;
                                        }

                                        SleepIntervalData sleepIntervalData = new SleepIntervalData(
                                                startTime + initialTimePoint * 60000,
                                                startTime + (initialTimePoint + durationInMinutes) * 60000,
                                                stage);

                                        initialTimePoint += durationInMinutes;

                                        bleManager.dataSyncReceiver.reprocess(sleepIntervalData);
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each sample entry starts offset minutes after the day start and holds three bytes
            // per minute: stage, heart and motion. Leftover bytes past a multiple of three are
            // ignored. The stages array needs one byte per minute; a shorter one throws out of
            // saveDailyRecord before anything is saved.
            for (DailyRecord.SampleEntry daySample : dayData.getSamples()) {

                int offset = daySample.getOffset();
                byte[] sample = Base64.decode(daySample.getData(), Base64.DEFAULT);
                byte[] stages = Base64.decode(daySample.getStages(), Base64.DEFAULT);
                Calendar c = Calendar.getInstance();


                int progressMax = sample.length / 3 + 1;
                for (int i = 0; i < sample.length / 3; i++) { // each minute sample, 3 bytes

                    int currentIndex = i * 3;
                    byte stage = sample[currentIndex];
                    byte heart = sample[currentIndex + 1];
                    byte motion = sample[currentIndex + 2];
                    byte literal_stages = stages[i];

                    // Example: offset 60 and minute index 5 give the day start plus 3900000 ms.
                    Long timestmp = currentStamp + offset * 60000 + i * 60000;

                    // Masking with 255 reads the signed bytes as 0 to 255, so a byte of -1 becomes
                    // 255.
                    ActivityData activityData = new ActivityData(timestmp, (short) (heart & 255), (short) (motion & 255), stage, (short) (literal_stages & 255));
                    // stamp is only raised after this test, so a heart sample is kept only when it
                    // is later than the record time and every earlier sample. pendingHeartData
                    // ends up holding the latest one.
                    if ((timestmp > stamp) && activityData.hasHeartValue()) {
                        if (pendingHeartData == null){ // delay logging for later
                            pendingHeartData = new HeartMonitorData(activityData);
                        } else {
                            pendingHeartData.setTimestamp(timestmp);
                            pendingHeartData.setIntensity(activityData.getHeartValue());
                        }
                    }
                    // The final stamp, the latest sample time or the record time, becomes the new
                    // last sync time.
                    stamp = Math.max(stamp, timestmp); // latest sample time
                    boolean update = steps.indexOfKey(activityData.getTimestamp()) < 0; // keep the first sample for each timestamp

                    if (update) {
                        steps.append(activityData.getTimestamp(), activityData);
                    }

                    // progress
                    int progressCurrent = i;
                    // progressMax is the minute count plus one, so the loop stays below 100: 300
                    // bytes give 100 minutes and progressMax 101, and minute 99 rounds to 98. A
                    // broadcast is sent for every minute sample.
                    int progress = (int) Math.round(progressCurrent * 100d / progressMax);
                    progress = progress > 100 ? 100 : progress;

                    Intent intent3 = CommonHelper.createIntent("");
                    intent3.putExtra("progress", progress);
                    intent3.putExtra("progressDateTime", activityData.getDateTimeSyncProgressText(context, c));

                    CommonHelper.sendInternalBroadcast(context, intent3);
                }
            }
        }

        CommonHelper.sendInternalAction(context, "");
        // All samples from all days are saved in one call; sleep is worked out again only when at
        // least one sample was collected.
        bleManager.dataSyncReceiver.saveRecords(ContentProviderDB.toList(steps), true, false);
        if (steps.size() > 0) {
            finishSleepSync();
        }
        CommonHelper.sendInternalAction(context, "");
        CommonHelper.sendInternalAction(context, "");
        CommonHelper.sendInternalAction(context, "");
        DataCleaner.getLastSyncTime(context);
        DataCleaner.setLastSyncTime(context, stamp, false);

        // log delayed
        if (pendingHeartData != null ){
            BatteryInfo.getInstance();
            BatteryInfo.setLastHeartData(context, pendingHeartData);
            pendingHeartData = null;
        }

        // latest steps record
        QueryBuilder2 query = new QueryBuilder2();
        // Latest steps row dated before now plus 90000 ms.
        query.whereLessThan(new Date().getTime() + 90000L, "dateTime");
        query.orderByDesc("dateTime");
        query.limit = limit;
        StepsData s = query.findFirst(StepsData.class);
        long tsw = s != null ? s.getDateTime() : 0;
        long since = context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("lastStepsActivityParsed", 0);
        // Example: stored 5000 and latest row 3000 give 3000. A stored 0 with a row present still
        // gives 0, which the next line turns into the current time before rounding.
        since = tsw > 0 ? Math.min(since, tsw) : since;
        since = since == 0 ? TimeUtils.currentTime() : since;
        since = CommonHelper.roundTime(since);
        StepsHelper.getInstance();
        // The returned timestamp is stored as the new parse start for the next run.
        long finalStep = StepsHelper.saveStepsFromActivity(context, since, 0);

        // keep last parsed timestamp to avoid parsing done steps again
        DataCleaner.setLastStepsParsed(context, finalStep);
        CommonHelper.sendInternalAction(context, "");
        QueryBuilder2 query1 = new QueryBuilder2();
        query1.whereLessThan(new Date().getTime() + 90000L, "dateTime");
        query1.orderByDesc("dateTime");
        query1.limit = limit;
        // Steps are read again after the rebuild, and receivers are fired only when the newest
        // count differs from lastSteps.
        s = query1.findFirst(StepsData.class);
        if (s != null && s.getSteps() != lastSteps) {
            Intent stepsIntent = CommonHelper.createIntent("");
            stepsIntent.putExtra("value", s.getSteps());
            FireReceiver.fire(context, stepsIntent, AppConstants.getRealtimeStepsAction());

            // Tasker
            Integer stepsValue = s.getSteps();
            ActivityRealtimeStepsEvent.Companion.trigger(context, stepsValue);

            lastSteps = s.getSteps();
        }

        SleepRepository.getInstance();
        SleepDayData sd = null;
        try {
            // A failed lookup leaves sd null, and the notification is still sent with null.
            sd = SleepRepository.getLatestSleepDay(context);
        } catch (Exception ee) {
        }
        SleepRepository.notifySleepData(context, false, sd, true);

        // Reopens the startSync throttle now that the daily data is stored.
        deadline2 = 0;

        // refresh the sleep screen
        CommonHelper.sendInternalAction(context, "com.mc.miband.uiSleepRefresh");

        (new Thread(new RunnableDispatcher(this, 3))).start();

        // Same cached version lookup as in startSync, with 0 again treated like a new version.
        int bandVersionCode = ApplicationMC.companionVersionCode;
        if (bandVersionCode == 0) {
            bandVersionCode = CommonHelper.getVersionCodeOf(context, AppConstants.companionPackage.get());
            ApplicationMC.companionVersionCode = bandVersionCode;
        }

        if ((bandVersionCode == 0) || (bandVersionCode >= 31400)) {
            // Request heart rate history since the last sync, at most three days back
            long time = UserPreferences.getInstance(bleManager.context).getHeartLastSync();
            if (time < System.currentTimeMillis() - 259200000) {
                time = System.currentTimeMillis() - 259200000;
            }

            JSONObject params1 = new JSONObject();
            try {
                // The start time is sent in seconds. The heart-history branch of handleResponse
                // checks the same LookupString(1) URI and LookupString(16) type set below.
                params1.put(new String(new byte[]{}), time / 1000L);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ValueBundle bundle1 = new ValueBundle(12);
            bundle1.putString(StringConstants2.getLabelS(), new LookupString(16).toString());
            bundle1.putString(StringConstants2.getLabelY(), StringConstants2.getLabelI());
            bundle1.putString(StringConstants2.getLabelZ(), null);
            bundle1.putInt(0, new String(new byte[]{}));
            bundle1.putString(StringConstants2.getLabelX(), generateRequestId());
            bundle1.putString(new String(new byte[]{}), new String(new byte[]{}));
            bundle1.putString(StringConstants2.getLabelU(), StringConstants2.getCachedText() + new LookupString(13).toString() + "==");
            bundle1.putInt(16477, StringConstants2.getLabelW());
            String namePart = new String(new byte[]{});
            bundle1.unparcel();
            bundle1.values.put(namePart, 0L);
            bundle1.putString(StringConstants2.getLabelV(), params1.toString());
            bundle1.putInt(200, StringConstants2.getLabelT());
            bundle1.putInt(0, StringConstants2.getCountKey());

            ContentEntry entry1 = new ContentEntry(
                    Uri.parse(new LookupString(1).toString()),
                    System.currentTimeMillis(),
                    bundle1
            );
            bleManager.getDataChannel().send(entry1);
        }

        // Called last, after samples, steps, sleep and the heart request are handled.
        bleManager.notifyDataChanged();
    }

    @Override
    public final void addItem(DataItem account) {
    }


    /**
     * True for null, for a single result missing its summary or track, and for a multi result
     * whose header lacks either or whose item list is empty. isSingle decides which cast is used.
     */
    public static boolean isEmptyResult(SyncResult result) {
        if (result == null) {
            return true;
        } else if (result.isSingle()) {
            SingleSyncResult singleSyncResult = (SingleSyncResult) result;
            if (singleSyncResult.getSummary() == null || singleSyncResult.getTrack() == null) {
                return true;
            }
        } else {
            MultiSyncResult multiSyncResult = (MultiSyncResult) result;
            if (multiSyncResult.getHeader().getSummary() == null || multiSyncResult.getHeader().getTrack() == null || multiSyncResult.getItems().size() == 0) {
                return true;
            }
        }
        return false;
    }

    /** New samples were stored: today's sleep is worked out again and the sleep screens reload. */
    public final void finishSleepSync() {
        Context context = bleManager.context;
        DataCleaner.processSleep(context, CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis()));
        CommonHelper.sendAction(context, "com.mc.miband.uiSleepRefresh");
    }

    /**
     * A single result saves one workout. A multi result saves one per item; its header is checked
     * by isEmptyResult but not saved. Timestamps are seconds multiplied by 1000. Any other value,
     * including null, saves nothing.
     */
    public static void processResult(Context context, SyncResult result) {
        if (result instanceof SingleSyncResult) {
            SingleSyncResult ssr = (SingleSyncResult) result;
            WorkoutRecord data = WorkoutParser.parseSummary(ssr.getSummary());
            GpsTrack track = WorkoutParser.parseTrack(ssr.getTrack());
            long timestamp = ssr.getTimestamp() * 1000L;
            saveWorkout(context, timestamp, data, track);
            return;
        }
        if (result instanceof MultiSyncResult) {
            MultiSyncResult msr = (MultiSyncResult) result;
            ArrayList<MultiSyncResult.SyncItem> items = (ArrayList<MultiSyncResult.SyncItem>) msr.getItems();

            for (MultiSyncResult.SyncItem item : items) {
                WorkoutRecord data = WorkoutParser.parseSummary(item.getSummary());
                GpsTrack track = WorkoutParser.parseTrack(item.getTrack());
                long timestamp = item.getTimestamp() * 1000L;
                saveWorkout(context, timestamp, data, track);
            }
        }
    }

    /**
     * Saves GPS points, heart samples and the workout itself, but only when both the track and the
     * summary are present; otherwise nothing is stored.
     */
    public static void saveWorkout(Context context, long timestamp, WorkoutRecord data, GpsTrack track) {

        if ((track != null) && (data != null)) {
            ArrayList records = new ArrayList();

            if (track.coordinates != null && !TextUtils.isEmpty(track.coordinates)) {
                String distances[];
                String times[] = null;
                String altitudes[] = null;
                try {
                    // If any split fails, for example on a missing timeDeltas or altitudes string,
                    // distances becomes null and no GPS points are built. Heart data and the
                    // workout are still saved.
                    distances = track.coordinates.trim().split(";");
                    times = track.timeDeltas.trim().split(";");
                    altitudes = track.altitudes.trim().split(";");
                } catch (Exception e) {
                    e.printStackTrace();
                    distances = null;
                }

                if (distances != null) {
                    int n = distances.length;
                    long latSum = 0;
                    long lonSum = 0;
                    long time = track.startTime;
                    boolean flaggedIMEI = true;
                    for (int k = 0; k < n; k++) {
                        // Time deltas are added in seconds from track.startTime and multiplied by
                        // 1000 for GPSData. This parse is outside the inner try, so times needs at
                        // least one entry per coordinate or saveWorkout throws before saving
                        // anything.
                        time += Integer.parseInt(times[k]);

                        try {
                            String distanceData[] = distances[k].split(",");
                            if ((distanceData.length != 0) && !TextUtils.isEmpty(distanceData[0]) && !TextUtils.isEmpty(distanceData[1])) {
                                // Coordinates are deltas summed into latSum and lonSum and divided
                                // by 100000000. Example: 3990000000,11640000000 gives about 39.9
                                // and 116.4; a next entry of 100,-200 moves them to about
                                // 39.900001 and 116.399998.
                                long latInc = Long.parseLong(distanceData[0]);
                                long lonInc = Long.parseLong(distanceData[1]);
                                latSum += latInc;
                                lonSum += lonInc;

                                BigDecimal bigFloatValue = new BigDecimal(latSum / 100000000f);
                                bigFloatValue = bigFloatValue.setScale(8, BigDecimal.ROUND_HALF_UP);

                                double lat = bigFloatValue.floatValue();
                                bigFloatValue = new BigDecimal(lonSum / 100000000f);
                                bigFloatValue = bigFloatValue.setScale(8, BigDecimal.ROUND_HALF_UP);

                                double lon = bigFloatValue.floatValue();
                                int altitudeInt = (int) Float.parseFloat(altitudes[k]);
                                // Altitude -2000000 becomes 0; otherwise it is divided by 100, so
                                // 12345 gives 123.45.
                                double alt = altitudeInt != -2000000 ? altitudeInt / 100.0D : 0;

                                GPSData gpsData = new GPSData(time * 1000, lat, lon, alt);
                                // Points failing isValidLocation are dropped, but their deltas
                                // stay in the running sums.
                                if (GpsTrack.isValidLocation(gpsData.getLatitude(), gpsData.getLongitude())) {
                                    records.add(gpsData);
                                }

                                if (flaggedIMEI && GpsTrack.isValidLocation(gpsData.getLatitude(), gpsData.getLongitude())) {
                                    flaggedIMEI = false;
                                }
                            } else {
                                CipherHolder cipher = StringConstants2.crypto;
                                String code = new String(new byte[]{});
                            }

                        } catch (Exception e) {
                            // The first malformed point ends the loop; points already collected
                            // are kept and saved.
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
            // Saved even when the list is empty.
            BLEManager.instance.dataSyncReceiver.saveRecords(records, true, false);

            String hartMonitorData = track.heartRates;
            ArrayList<HeartMonitorData> arrayList = new ArrayList<>();
            if (!(hartMonitorData == null || TextUtils.isEmpty(hartMonitorData))) {
                try {
                    // Entries are split on semicolons and values are running sums. Tracing
                    // 70;2;,-5;3, from start T: 70 at T, 72 at T+120, then an empty step defaults
                    // to 1, giving 67 at T+241. The entry 3, splits to one field, so only the time
                    // moves and 67 is recorded again at T+244.
                    String[] vals = hartMonitorData.trim().split(";");

                    long time = track.startTime;
                    int min = Integer.MAX_VALUE;
                    int max = Integer.MIN_VALUE;

                    int value = 0;

                    int k = 0;
                    while (k < vals.length) {
                        String currentPair = vals[k];
                        boolean customStep = currentPair.contains(",");

                        if (customStep) {

                            // Time delta and value delta
                            String split1[] = currentPair.split(",");

                            if (split1 != null) {
                                int deltaValue = 0;
                                long step = 1;

                                if (split1.length == 1) {
                                    step = Long.parseLong(split1[0]);

                                } else if (split1.length == 2) {
                                    if (!TextUtils.isEmpty(split1[0])) {
                                        step = Long.parseLong(split1[0]);
                                    }

                                    deltaValue = Integer.parseInt(split1[1]);
                                }

                                // Prepare next time point
                                time += step;

                                // Process value
                                value += deltaValue;

                                // Only sums other than -1 and 0 count, and only those above 10
                                // become samples. Any parse error stops the whole loop but keeps
                                // earlier samples.
                                boolean valid = (value != -1) && (value != 0);

                                if (valid) {
                                    if (value > max) {
                                        max = value;
                                    }

                                    if (value < min) {
                                        min = value;
                                    }

                                    if (value > 10) {
                                        HeartMonitorData hmd = new HeartMonitorData(
                                                time * 1000,
                                                value);
                                        arrayList.add(hmd);
                                    }
                                }
                            }
                        } else {
                            // Value delta only, samples two minutes apart
                            value += Integer.parseInt(currentPair);

                            boolean valid = (value != -1) && (value != 0);

                            if (valid) {
                                if (value > max) {
                                    max = value;
                                }

                                if (value < min) {
                                    min = value;
                                }

                                if (value > 10) {
                                    HeartMonitorData hmd = new HeartMonitorData(
                                            time * 1000,
                                            value);
                                    arrayList.add(hmd);
                                }
                            }

                            time += 120;
                        }

                        k++;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            BLEManager.instance.dataSyncReceiver.saveRecords(arrayList, true, false);

            // Map the device sport type to a workout type
            int workoutType = 3;

            int suggestedTypeAlt1 = data.sportType;
            // Codes 1001 to 1999 drop 1000 before mapping, so 1006 maps like 6, to 3. 2001 and
            // 2002 fall outside that range and map directly, and any unlisted code keeps the
            // default 3.
            if (suggestedTypeAlt1 > 1000 && suggestedTypeAlt1 < 2000) {
                suggestedTypeAlt1 -= 1000;
            }

            switch (suggestedTypeAlt1) {
                case 1:
                    workoutType = 4;
                    break;

                case 6:
                    workoutType = 3;
                    break;

                case 7:
                    workoutType = 102;
                    break;

                case 9:
                    workoutType = 12;
                    break;

                case 10:
                    workoutType = 56;
                    break;

                case 12:
                    workoutType = 49;
                    break;

                case 17:
                    workoutType = 33;
                    break;

                case 18:
                    workoutType = 42;
                    break;

                case 21:
                    workoutType = 27;
                    break;

                case 23:
                    workoutType = 88;
                    break;

                case 24:
                    workoutType = 15;
                    break;

                case 25:
                    workoutType = 55;
                    break;

                case 26:
                    workoutType = 4;
                    break;

                case 8:
                    workoutType = 4;
                    break;

                case 14:
                case 15:
                    workoutType = 44;
                    break;

                case 2001:
                    workoutType = 103;
                    break;

                case 2002:
                    workoutType = 104;
                    break;

                case 13:
                    workoutType = 105;
                    break;

                case 11:
                    workoutType = 66;
                    break;
            }

            // The summary end time arrives in seconds.
            long endTimestamp = data.endTime * 1000L;
            int steps = data.steps;

            // The summary has no heart average: 0 until the workout's heart data is read.
            Workout workout = new Workout(
                    workoutType,
                    timestamp,
                    endTimestamp,
                    0,
                    steps
            );

            workout.setDistanceForce(data.distance);

            int pause = 0;

            String sPause = track.pauses;
            if (!((sPause == null || sPause.isEmpty()))) {
                try {
                    // Pauses are semicolon entries of five comma fields, and the second field is
                    // summed when non-zero. Example: 100,30,0,0,0;200,45,0,0,0 gives 75. Entries
                    // with another field count are skipped, and a parse error keeps the partial
                    // sum.
                    String pts[] = sPause.split(";");
                    for (String pt : pts) {
                        pt = pt.trim();
                        String sp[] = pt.split(",");
                        if (sp.length == 5) {
                            long timeRelative = Long.parseLong(sp[0]);
                            int time = Integer.parseInt(sp[1]);

                            if (time != 0) {
                                int std0 = Integer.parseInt(sp[2]);
                                int startBam = Integer.parseInt(sp[3]);
                                int endBam = Integer.parseInt(sp[4]);

                                pause += time;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            workout.setPause(pause);

            // Steps are worked out from the GPS data before the workout data is filled and saved,
            // and the workout row is saved after that.
            workout.calculateStepsUsingGPSData(BLEManager.instance);

            workout.getWorkoutData(context).set(data, track);
            workout.saveWorkoutData(context);

            BLEManager.instance.dataSyncReceiver.save(workout);

            UserPreferences userPreferences = UserPreferences.getInstance(context);
            if (userPreferences != null) {
                // Announces the new workout's type; a non-zero main filter is switched to that
                // type, while a filter of 0 is left alone.
                Intent workoutType1 = new Intent("10019");
                workoutType1.putExtra("filterMain", workout.getType());
                if (userPreferences.getWorkoutTypeFilterMain() != 0) {
                    userPreferences.setWorkoutTypeFilterMain(workout.getType());
                }
                CommonHelper.sendInternalBroadcast(context, workoutType1);
                ActivityProvider.getInstance();
                ActivityProvider.onWorkoutAdded(workout, context);
            }
        }

    }

    /**
     * Sends the health-data query with timeEnd, in seconds, as a parameter and waits through
     * WaitUtil with a SyncCallback keyed by timeBegin. Returns false if the wait reports no match
     * or anything throws.
     */
    public final boolean waitForSyncResult(ActivityType actType, long timeBegin, long timeEnd) {
        try {
            // Request data and wait until the matching entry arrives
            HashMap params = new HashMap<>();
            CipherHolder cipher = StringConstants2.crypto;
            params.put(new String(new byte[]{}), (int) (timeEnd / 1000L));
            uploadHealthData(Uri.parse(new ExportType(25).toString()), timeBegin, actType.label, params);
            boolean match = WaitUtil.waitFor(new SyncCallback(this, timeBegin), 500, 60);

            if (!match) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * This and the later empty void overrides leave the device untouched, since this controller
     * only exchanges data entries.
     */
    @Override
    public final void setRealtime(boolean realtime) {
    }

    @Override
    public final void readDeviceInfo() {
    }

    @Override
    public final void readSettings() {
    }

    @Override
    public final void findDevice() {
    }

    @Override
    public final void sendVibrationCommand(byte state) {
    }

    @Override
    public final void requestBatteryInfo() {
        // An empty request to the fileName URI; the battery branch of handleResponse handles
        // fileName and tagName entries.
        ValueBundle bundle = new ValueBundle();
        ContentEntry entry = new ContentEntry(
                Uri.parse(StringConstants2.fileName),
                System.currentTimeMillis(),
                bundle
        );
        bleManager.getDataChannel().send(entry);
    }

    @Override
    public final void setReminder(int hour, int minute, boolean isRem) {
    }

    @Override
    public final void disconnect() {
    }

    @Override
    public final void refreshState() {
    }

    /**
     * Builds a query bundle with two values. The request parameters map, holding the timestamp as
     * a string, goes under emptyTextR, which the valueTextW reply branch reads back. A
     * Gson-serialized SyncPayload of name and value goes under emptyTextP as bytes in the platform
     * default charset. It is sent with query rather than send. Gson writes a bare Object value as
     * an empty JSON object.
     */
    public final void uploadHealthData(Uri uri, long timestamp, String name, Object jsonObj) {
        ValueBundle bundle = new ValueBundle();

        HashMap requestParams = new HashMap();
        CipherHolder cipher = StringConstants2.crypto;
        requestParams.put(new String(new byte[]{}), String.valueOf(timestamp));

        String nameHex = StringConstants2.emptyTextR();
        bundle.unparcel();
        bundle.values.put(nameHex, requestParams);

        SyncPayload syncPayload = new SyncPayload();
        syncPayload.key = name;
        syncPayload.value = jsonObj;

        Gson gson = new Gson();
        String json = gson.toJson(syncPayload);

        String valueHex = StringConstants2.emptyTextP();
        byte[] valueBytes = json.getBytes();
        bundle.unparcel();
        bundle.values.put(valueHex, valueBytes);

        bleManager.getDataChannel().query(uri, bundle);
    }

    /**
     * Starts a full sync from the stored last sync time and clears responses first. It passes
     * checkHeartRate true and ignoreParsedTime false, so the four-argument startSync calls
     * scheduleTimeout(0L) a second time.
     */
    @Override
    public final boolean startSync(boolean dataA, boolean dataB) {
        scheduleTimeout(0L);

        BLEManager bleManager = this.bleManager;
        long deadline = DataCleaner.getLastSyncTime(bleManager.context);
        this.responses.clear();
        return startSync(dataA, new SyncTimeRange(bleManager.context, deadline), true, false);
    }

    @Override
    public final void stopSync() {
    }

    @Override
    public final void startRealtimeSteps() {
    }

    @Override
    public final void vibratePattern(int[] hrmData, Future future) {
    }

    @Override
    public final void setHeartRateMonitor(boolean monitorHRM) {
    }

    @Override
    public final void removeItem(DataItem account) {
    }

    @Override
    public final void startHeartRateMeasurement() {
    }

    @Override
    public final void stopHeartRateMeasurement() {
    }

    @Override
    public final void stopRealtimeSteps() {
    }
}
