/*
 * Carries out one service request given as an int action code plus an Intent. run switches on the
 * code, reads that branch's extras, and then updates preferences, encodes a byte packet and sends
 * it to a numbered band module through BleCommands, or hands the work to the band handler on the
 * service's BLEManager. Outcomes and failures go back to the rest of the app as internal
 * broadcasts built with CommonHelper. The three fields are fixed at construction and nothing is
 * kept between runs; all changing state lives on the service, its BLEManager, its wake lock and
 * its upload helpers.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.modelVirtual.ContactInfo;
import unnamed.FeatureFlags;

import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds only three final fields, so one action and intent always take the same branch of run. All
 * side effects land on the shared service, its BLEManager, band modules or stored preferences.
 */
public final class ReceiverTask2 implements Runnable {
    /**
     * Picks the branch of run. Values 0 to 28 have their own cases; any other value, negative ones
     * included, falls to the default branch that queues app names.
     */
    public final int action;

    /**
     * Source of every parameter. Each branch reads only its own extras and uses the default value
     * passed to the getter when an extra is absent.
     */
    public final Intent intent;

    /**
     * Gives access to the service, whose bleManager, wake lock, upload helper fields and
     * application context the branches read and change.
     */
    public final ServiceActionReceiver receiver;

    public ReceiverTask2(ServiceActionReceiver serviceActionReceiver, Intent intent, int i) {
        this.action = i;
        this.intent = intent;
        this.receiver = serviceActionReceiver;
    }

    /**
     * Sends or imports the saved state file, only for a Mi Band 6 whose band handler is a
     * BandDataHandler. After setup is complete it pushes the file to the band. Before setup it
     * checks that the file is a zip, parses it and saves what it found. Each early exit and each
     * exception ends in an internal failure broadcast, so a caller waiting on a result always
     * hears back on these paths.
     */
    private final void applyStateFile() {
        UserPreferences instance = UserPreferences.getInstance(this.receiver.service.getApplicationContext());
        if (instance != null && instance.isMiBand6() && this.receiver.service.bleManager != null
                && this.receiver.service.bleManager.bandHandler instanceof BandDataHandler) {
            // The mode extra decides the route below. A value of 2 or more uploads through module
            // 66 with a callback object; 0, 1 or any lower value writes through
            // CvState.writeState.
            int intExtra = this.intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);
            // A completed setup means the file goes to the band; otherwise the file is read back
            // into the app's own data.
            if (instance.isSetupComplete()) {
                BLEManager bLEManager = this.receiver.service.bleManager;
                Context context = bLEManager.context;
                ChannelTable channelTable = bLEManager.channelTable;
                // Without a state file there is nothing to send, so the failure action is
                // broadcast at once and no writable copy is made.
                if (!CvState.getStateFile(context).exists()) {
                    CommonHelper.sendInternalAction(context, "2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
                    return;
                }
                try {
                    File stateFileWritable = CvState.getStateFileWritable(context);
                    // For mode 2 or more, nothing is sent unless the channel table has module 66
                    // and it yields a non-null handler. In that case the method returns silently,
                    // with no broadcast.
                    if (intExtra >= 2) {
                        if (channelTable.hasModule(66)) {
                            ChannelHandler channelHandler = (ChannelHandler) channelTable.getModule(66);
                            if (channelHandler != null) {
                                // The callback is set before the request goes out, so the reply to
                                // it reaches this StateUploadRequest.
                                channelHandler.callback = new StateUploadRequest(bLEManager, stateFileWritable, channelHandler, context, 1, false);
                                // The file length is cast to int and sent as a four-byte
                                // little-endian value. A file of 1000 bytes gives the length bytes
                                // E8 03 00 00.
                                int length = (int) stateFileWritable.length();
                                // The raw command is five bytes: 3, then the length. For the
                                // 1000-byte example this is 03 E8 03 00 00, sent on module 66 with
                                // no header.
                                BleCommands.sendRawCommand(channelHandler.manager, 66, (byte[]) null, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 3).putInt(length).array(), false);
                            }
                        }
                    } else {
                        // For modes below 2, CvState performs the whole write with no callback
                        // argument.
                        CvState.writeState(bLEManager, stateFileWritable, null);
                    }
                } catch (Exception e) {
                    // Any failure while getting the writable file or sending is reported with the
                    // same failure action used when the file is missing.
                    e.printStackTrace();
                    CommonHelper.sendInternalAction(context, "2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
                }
            } else {
                // Import route: check the file, parse it into a list and save the list. This route
                // runs only while setup is not complete.
                BLEManager bLEManager2 = this.receiver.service.bleManager;
                Context context2 = bLEManager2.context;
                File stateFile = CvState.getStateFile(context2);
                if (!stateFile.exists()) {
                    CommonHelper.sendInternalAction(context2, "2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
                    return;
                }
                // The file is read through its provider URI and the content resolver, not by
                // direct path.
                Uri uriForFile = GenericFileProvider.getUriForFile(context2, stateFile);
                boolean z = false;
                try {
                    // A thrown exception leaves z false, so an unreadable file is treated like a
                    // file that is not a zip.
                    z = CommonHelper.isValidZipStream(context2.getContentResolver().openInputStream(uriForFile));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (!z) {
                    CommonHelper.sendInternalAction(context2, "2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
                    return;
                }
                try {
                    // StateImporter turns the file into a list of items. An empty list ends the
                    // method with no broadcast and nothing saved.
                    ArrayList parse = new StateImporter(bLEManager2, stateFile).parse();
                    if (parse.size() != 0) {
                        Intent createInternalIntent = CommonHelper.createInternalIntent("0bbb983e-5879-44b7-8138-52ed698d4eba");
                        createInternalIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", parse.size());
                        CommonHelper.sendInternalBroadcast(context2, createInternalIntent);
                        // The item count is broadcast before saveItems runs, so listeners learn
                        // how many items are coming before saving starts.
                        CvState.saveItems(0, bLEManager2, parse);
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    // On a parse or save failure the firmware-busy flag is cleared first. This
                    // keeps the BLEManager from staying marked busy, and then a separate error
                    // action is broadcast.
                    bLEManager2.setFirmwareBusy(false);
                    CommonHelper.sendInternalAction(context2, "4e6f2413-e4bb-4340-8cb3-644164e5edae");
                }
            }
        }
    }

    /**
     * Stores a weight given in the "value" extra. Zero, a negative value or a missing extra
     * changes nothing.
     */
    private final void updateWeight() {
        Context context = this.receiver.service;
        double doubleExtra = this.intent.getDoubleExtra("value", 0.0d);
        if (doubleExtra > 0.0d) {
            // The double is narrowed to float for the preference, so 72.35 is stored as the
            // nearest float. The Mi Band 6 path below keeps the full double.
            SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit();
            edit.putFloat("weightLastKg", (float) doubleExtra);
            edit.apply();
            UserPreferences instance = UserPreferences.getInstance(context.getApplicationContext());
            // Only Mi Band 6 users also get the weight written into UserPreferences. Other models
            // keep just the float preference.
            if (instance != null && instance.isMiBand6()) {
                instance.setWeight(doubleExtra);
            }
        }
    }

    /**
     * Builds a workout from start and end times in the intent, fills in its derived figures from
     * recorded data and saves it through the data sync receiver. A main-thread broadcast is
     * scheduled afterwards. A missing start or end time (value 0) or a null context stops it
     * before anything is created.
     */
    private final void saveManualWorkout() {
        Intent intent = this.intent;
        int intExtra = intent.getIntExtra("type", 0);
        long longExtra = intent.getLongExtra("startDateTime", 0);
        long longExtra2 = intent.getLongExtra("endDateTime", 0);
        boolean booleanExtra = intent.getBooleanExtra("stepLengthEnabled", false);
        double doubleExtra = intent.getDoubleExtra("stepLength", 0.0d);
        WorkoutHelper instance = WorkoutHelper.getInstance();
        BLEManager bLEManager = this.receiver.service.bleManager;
        instance.getClass();
        Context context = bLEManager.context;
        if (context != null && longExtra != 0 && longExtra2 != 0) {
            UserPreferences instance2 = UserPreferences.getInstance(context);
            // The last two constructor arguments are 0. Every derived value comes from the
            // calculate and calc calls that follow, in this order: heart figures, steps, distance
            // from steps, calories.
            Workout workout = new Workout(intExtra, longExtra, longExtra2, 0, 0);
            workout.calculateHeart(context);
            workout.calculateHeartAvg(context);
            workout.calculateSteps(context);
            // The distance is estimated from the step count computed just above, so calculateSteps
            // must run before this line.
            workout.setDistance(StepsHelper.estimateStepsForWorkout(workout.getStepsOnly(), instance2, workout));
            workout.calcSaveCalories(context);
            // A custom step length is applied only when the flag extra is set, and only after the
            // calorie step has run.
            if (booleanExtra) {
                workout.calcCustomStepLengthDistance(context, doubleExtra);
            }
            // The workout is serialized by ContentProviderDB and handed to the data sync receiver,
            // which must already exist on the BLEManager.
            bLEManager.dataSyncReceiver.saveWorkout(ContentProviderDB.serialize(workout));
            // WorkoutSavedBroadcast runs on the main thread 400 ms after the save call.
            new Handler(context.getMainLooper()).postDelayed(new WorkoutSavedBroadcast(intExtra, context), 400);
        }
    }

    /**
     * Pushes settings to a ready band, then sends the service's default state. When there is no
     * BLEManager or it isn't ready, it only broadcasts the not-ready action.
     */
    private final void syncSettings() {
        if (this.receiver.service.bleManager != null && this.receiver.service.bleManager.ready) {
            // A weather refresh replaces the user-settings sync, and only on a BandService
            // handler. Without the flag, or on other handlers, user settings are synced.
            if (this.intent.getBooleanExtra("forceWeatherRefresh", false) && this.receiver.service.bleManager.bandHandler instanceof BandService) {
                ((BandService) this.receiver.service.bleManager.bandHandler).syncWeather();
            } else {
                this.receiver.service.bleManager.bandHandler.syncUserSettings();
            }
            // sendDefaultState runs after either sync path, but never on the not-ready path.
            this.receiver.service.sendDefaultState();
            return;
        }
        CommonHelper.sendInternalAction(this.receiver.service.getApplicationContext(), "d6ff1901-69d0-471d-ab45-d710f44ed1ae");
    }

    /**
     * Starts a workout sync from a chosen start time. The route depends on the band handler's
     * type; a HealthSyncTask handler takes precedence over a BandDataHandler. A handler of any
     * other type gets only the "started" broadcast.
     */
    private final void syncWorkouts() {
        Intent intent = this.intent;
        // "silent" hides the failure message when the band isn't ready. Below, it also sets
        // continueSync for the BandDataHandler path.
        boolean booleanExtra = intent.getBooleanExtra("silent", false);
        boolean booleanExtra2 = intent.getBooleanExtra("miFitMode", false);
        UserPreferences instance = UserPreferences.getInstance(this.receiver.service.getApplicationContext());
        if (this.receiver.service.bleManager == null || !this.receiver.service.bleManager.ready) {
            if (!booleanExtra) {
                Intent createInternalIntent = CommonHelper.createInternalIntent("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
                createInternalIntent.putExtra("message", this.receiver.service.getString(R.string.failed));
                CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent);
            }
            return;
        }
        long longExtra = intent.getLongExtra("startSync", 0);
        boolean fromLastSync;
        // With no explicit start time, the sync starts from the last Google sync time.
        // fromLastSync records that this default was used.
        if (longExtra == 0) {
            longExtra = DataCleaner.getLastGoogleSync(this.receiver.service.getApplicationContext());
            if (longExtra == 0) {
                // When no Google sync was ever recorded, the start is seven days ago: 604,800,000
                // ms is 7 × 24 × 3600 × 1000.
                longExtra = System.currentTimeMillis() - 604800000;
            }
            fromLastSync = true;
        } else {
            if (booleanExtra2) {
                // In miFitMode an explicit start is moved back by the zone's DST amount. In a zone
                // with one hour of daylight saving this is 3,600,000 ms; in a zone without it, 0.
                longExtra -= Calendar.getInstance().getTimeZone().getDSTSavings();
            }
            instance.getClass();
            String tag = Constants.TAG;
            // With an explicit start, silent is forced false, so continueSync below depends only
            // on the "continueSync" extra.
            booleanExtra = false;
            fromLastSync = false;
        }
        // The "started" message is broadcast before the handler is contacted, whichever handler
        // type follows.
        Intent createInternalIntent2 = CommonHelper.createInternalIntent("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        createInternalIntent2.putExtra("message", this.receiver.service.getString(R.string.workouts_sync_started));
        CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent2);
        if (this.receiver.service.bleManager.bandHandler instanceof HealthSyncTask) {
            instance.getClass();
            String tag = Constants.TAG;
            HealthSyncTask healthSyncTask = (HealthSyncTask) this.receiver.service.bleManager.bandHandler;
            healthSyncTask.getClass();
            // The same timestamp goes to uploadHealthData and to waitForSyncResult, together with
            // the start time worked out above.
            long currentTimeMillis = System.currentTimeMillis();
            HealthSyncOption defaultOption = HealthSyncOptions.DEFAULT;
            Uri parse = Uri.parse(new ExportType(25).toString());
            healthSyncTask.uploadHealthData(parse, currentTimeMillis, HealthSyncOptions.WORKOUT_TYPES, new Object());
            healthSyncTask.waitForSyncResult(ActivityType.SPORT, currentTimeMillis, longExtra);
        } else if (this.receiver.service.bleManager.bandHandler instanceof BandDataHandler) {
            BandDataHandler bandDataHandler = (BandDataHandler) this.receiver.service.bleManager.bandHandler;
            // hasStartSync reads the raw extra again. It is true only when the intent carried a
            // positive start, not when the start came from the last sync or the seven-day default.
            boolean hasStartSync = intent.getLongExtra("startSync", 0) > 0;
            // continueSync is true when the request was silent (which can survive only on the
            // default-start path) or when the intent asks for it.
            boolean continueSync = booleanExtra || intent.getBooleanExtra("continueSync", false);
            bandDataHandler.postRunnable(new WorkoutSyncStart(this, bandDataHandler, fromLastSync, longExtra, hasStartSync, continueSync));
        }
    }

    /**
     * Saves the language index when one is given, then asks a ready BandDataHandler to send it.
     * The preference is stored even when the band is not connected.
     */
    private final void sendLanguage() {
        int intExtra = this.intent.getIntExtra("lang", -1);
        // -1 is the default meaning "no language given"; 0 and above are stored.
        if (intExtra > -1) {
            UserPreferences.getInstance(this.receiver.service.getApplicationContext()).setAmazfitLang(intExtra);
        }
        if (this.receiver.service.bleManager == null || !this.receiver.service.bleManager.ready) {
            Intent createInternalIntent = CommonHelper.createInternalIntent("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
            createInternalIntent.putExtra("message", this.receiver.service.getString(R.string.failed));
            CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent);
            return;
        }
        // Handlers other than BandDataHandler get nothing sent and no broadcast.
        if (this.receiver.service.bleManager.bandHandler instanceof BandDataHandler) {
            ((BandDataHandler) this.receiver.service.bleManager.bandHandler).sendLanguage(true);
        }
    }

    /**
     * Clears Google sync records for the time in "value". 0, also the default, is ignored.
     */
    private final void resetGoogleSync() {
        long longExtra = this.intent.getLongExtra("value", 0);
        if (longExtra != 0) {
            DataCleaner.clearGoogleSync(this.receiver.service.getApplicationContext(), longExtra, true);
        }
    }

    /**
     * Dispatches on action. Each case returns on its own, so no branch runs into the next. Many
     * cases check that the BLEManager exists and is ready, or that the band handler or module has
     * the expected type, before touching the band; when a check fails they return without sending.
     */
    @Override
    public final void run() {
        // Stays false for the whole method. It only matters in case 21's ternary, where a null
        // application context turns !installed into true.
        boolean installed = false;
        switch (this.action) {
            case 0: {
                // Defaults of 200 and 400 are passed to vibrate when the extras are missing.
                int intExtra = this.intent.getIntExtra("initialDelay", 200);
                int intExtra2 = this.intent.getIntExtra("duration", 400);
                this.receiver.service.bleManager.vibrate(intExtra, intExtra2);
                return;
            }
            case 1: {
                BasePacket basePacket = (BasePacket) this.intent.getParcelableExtra("action");
                // A null packet, a missing BLEManager or a not-ready one means the command is
                // dropped without a broadcast.
                if (this.receiver.service.bleManager != null && this.receiver.service.bleManager.ready && basePacket != null) {
                    this.receiver.service.bleManager.sendCommand(basePacket);
                }
                return;
            }
            case 2: {
                Context context = this.receiver.service;
                Intent intent2 = this.intent;
                String stringExtra = intent2.getStringExtra("type");
                // An extra equal to 1 selects the first set of preference keys; any other value,
                // absent included, selects the second set. An unknown or null type string writes
                // nothing.
                if (intent2.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0) == 1) {
                    if (stringExtra != null) {
                        if (stringExtra.equals("e495f2e8-05b9-470b-9478-767bf3592d05")) {
                            Context applicationContext = context.getApplicationContext();
                            long now = TimeUtils.now();
                            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE);
                            long j = sharedPreferences.getLong("6a4a9108-a03d-4ee7-8f42-b914e5c34e64", 0);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            // Math.max stops this timestamp from moving backward. If 5000 is
                            // stored and now is 4000, 5000 stays. The other types pass the new
                            // value to QueryFactory.putTimestamp.
                            edit.putLong("6a4a9108-a03d-4ee7-8f42-b914e5c34e64", Math.max(j, now));
                            edit.apply();
                        } else if (stringExtra.equals("e5fcd349-8410-49ab-a1ac-e44dbb589ea3")) {
                            Context applicationContext = context.getApplicationContext();
                            long now = TimeUtils.now();
                            QueryFactory.putTimestamp(applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE), "d6be29d9-adbf-4d02-97b6-dd59c25a9b7e", now);
                        } else if (stringExtra.equals("bd41f495-3240-4faf-86f6-f05ee77b4a71")) {
                            Context applicationContext = context.getApplicationContext();
                            long now = TimeUtils.now();
                            QueryFactory.putTimestamp(applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE), "5dbe2f34-ef6a-4008-b794-303f14e3c1d9", now);
                        } else if (stringExtra.equals("09e3447b-f8c1-49e7-81fd-0352f2245520")) {
                            Context applicationContext = context.getApplicationContext();
                            long now = TimeUtils.now();
                            QueryFactory.putTimestamp(applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE), "58202206-a640-4eaf-a7b4-1120e62550ba", now);
                        } else if (stringExtra.equals("0945484c-d7f0-44f6-9c67-6366af594f65")) {
                            Context applicationContext = context.getApplicationContext();
                            long now = TimeUtils.now();
                            QueryFactory.putTimestamp(applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE), "1fe2aa01-4c24-4461-b003-7772ed7ba60a", now);
                        }
                    }
                } else if (stringExtra != null) {
                    // This set of keys has six types, one more than the first set, which has no
                    // import-weight entry.
                    if (stringExtra.equals("e495f2e8-05b9-470b-9478-767bf3592d05")) {
                        // Uses wall-clock Date here, not TimeUtils.now.
                        DataCleaner.setLastGoogleSync(context.getApplicationContext(), new Date().getTime());
                    } else if (stringExtra.equals("e5fcd349-8410-49ab-a1ac-e44dbb589ea3")) {
                        Context applicationContext = context.getApplicationContext();
                        long now = TimeUtils.now();
                        QueryFactory.putTimestamp(applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE), "lastGoogleSyncSleep", now);
                    } else if (stringExtra.equals("bd41f495-3240-4faf-86f6-f05ee77b4a71")) {
                        Context applicationContext = context.getApplicationContext();
                        long now = TimeUtils.now();
                        QueryFactory.putTimestamp(applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE), "lastGoogleSyncHeart", now);
                    } else if (stringExtra.equals("09e3447b-f8c1-49e7-81fd-0352f2245520")) {
                        Context applicationContext = context.getApplicationContext();
                        long now = TimeUtils.now();
                        QueryFactory.putTimestamp(applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE), "lastGoogleSyncWeight", now);
                    } else if (stringExtra.equals("5024ea3d-3829-4449-ab53-2d976e5dfdce")) {
                        Context applicationContext = context.getApplicationContext();
                        long now = TimeUtils.now();
                        QueryFactory.putTimestamp(applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE), "lastGoogleImportWeight", now);
                    } else if (stringExtra.equals("0945484c-d7f0-44f6-9c67-6366af594f65")) {
                        Context applicationContext = context.getApplicationContext();
                        long now = TimeUtils.now();
                        QueryFactory.putTimestamp(applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE), "lastGoogleSyncSpo2", now);
                    }
                }
                return;
            }
            case 3: {
                // A missing extra disables stopwatch mode, since the default is false.
                boolean booleanExtra = this.intent.getBooleanExtra("enabled", false);
                UserPreferences instance = UserPreferences.getInstance(this.receiver.service.getApplicationContext());
                if (instance != null) {
                    instance.setStopwatchMode(booleanExtra);
                }
                return;
            }
            case 4:
                // Sends the vibration byte only to a ready BandService; a missing byte extra sends
                // 0.
                if (this.receiver.service.bleManager != null && this.receiver.service.bleManager.ready && (this.receiver.service.bleManager.bandHandler instanceof BandService)) {
                    ((BandService) this.receiver.service.bleManager.bandHandler).sendVibrationCommand(this.intent.getByteExtra("ba93a824-7775-4d69-b0ad-5daff4df34ae", (byte) 0));
                }
                return;
            case 5: {
                // Case 5 checks heart monitoring at the time given by checkAt. It acts only when
                // checkAt is positive, Bluetooth is on and monitoring is enabled with an interval
                // above 120.
                long longExtra = this.intent.getLongExtra("checkAt", 0);
                int intExtra4 = this.intent.getIntExtra("level", 0);
                if (longExtra > 0 && this.receiver.service.bleManager != null) {
                    BLEManager bLEManager = this.receiver.service.bleManager;
                    bLEManager.getClass();
                    BluetoothState bluetoothState = BluetoothState.INSTANCE;
                    if (BluetoothState.isEnabled()) {
                        UserPreferences instance2 = UserPreferences.getInstance(bLEManager.context);
                        if (instance2 != null && instance2.isHeartMonitorEnabled() && instance2.getHeartMonitorInterval() > 120) {
                            if (intExtra4 == 0) {
                                HeartMonitorData lastHeartData = bLEManager.lastHeartData;
                                // At level 0 a sync is started when there is no last reading or it
                                // is more than 50,000 ms older than checkAt. For example, checkAt
                                // 1,000,000 and a last reading at 940,000 give a gap of 60,000, so
                                // a sync starts at level 1.
                                if (lastHeartData == null || longExtra - lastHeartData.getTimestamp() > 50000) {
                                    // The next level, 1, is passed to startSync and the method
                                    // returns. A level-0 check with a recent reading falls through
                                    // and does nothing, because the block below needs a level
                                    // above 0.
                                    bLEManager.bandHandler.startSync(false, false, intExtra4 + 1, true);
                                    return;
                                }
                            }
                            if (intExtra4 > 0) {
                                // At a level above 0 a HeartMonitorData is recorded. It is stamped
                                // with the current time, not checkAt, and built with 0 as its
                                // second argument, and it is marked with the current
                                // workout-session state.
                                HeartMonitorData heartMonitorData = new HeartMonitorData(System.currentTimeMillis(), 0);
                                heartMonitorData.setIsWorkout(instance2.isWorkoutSession());
                                DataSyncReceiver dataSyncReceiver = bLEManager.dataSyncReceiver;
                                // Goes through the data store receiver when present, otherwise straight to
                                // the content provider.
                                if (dataSyncReceiver != null) {
                                    dataSyncReceiver.reprocess(heartMonitorData);
                                } else {
                                    ContentProviderDB.call(bLEManager.context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(heartMonitorData));
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                // Case 6 stores the workout-safe flag. When the flag is true it holds a one-hour
                // wake lock; when it is false it drops the lock.
                boolean booleanExtra2 = this.intent.getBooleanExtra("safe", false);
                BaseService baseService = this.receiver.service;
                UserPreferences.getInstance(baseService.getApplicationContext()).setWorkoutSafe(booleanExtra2);
                // Any exception from the power service or the wake lock is swallowed by the outer
                // catch, so a failure only leaves the flag stored and no lock held.
                try {
                    if (booleanExtra2) {
                        PowerManager powerManager = (PowerManager) baseService.getSystemService("power");
                        PowerManager.WakeLock wakeLock = baseService.wakeLock;
                        // A lock held from earlier is released first, so at most one wake lock
                        // from this branch is held at a time.
                        if (wakeLock != null && wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running
                        // with the screen allowed to turn off.
                        PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(1, "BaseService:WakeWorkoutSafe");
                        // Without reference counting, one release frees the lock however many
                        // times it was acquired.
                        newWakeLock.setReferenceCounted(false);
                        baseService.wakeLock = newWakeLock;
                        try {
                            // The timeout of 3,600,000 ms makes the system drop the lock after one
                            // hour even if it is never released here.
                            newWakeLock.acquire(3600000);
                        } catch (Exception e) {
                            // If acquire fails, the field is cleared only when it still points at
                            // this lock, and the exception is rethrown to the outer catch.
                            if (baseService.wakeLock == newWakeLock) {
                                baseService.wakeLock = null;
                            }
                            throw e;
                        }
                    } else {
                        ActivityHolder4 activityHolder4 = BaseService.dataStore;
                        PowerManager.WakeLock wakeLock2 = baseService.wakeLock;
                        // The field is cleared before release, so it no longer refers to the old
                        // lock even if release throws.
                        baseService.wakeLock = null;
                        if (wakeLock2 != null && wakeLock2.isHeld()) {
                            wakeLock2.release();
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 7: {
                // Starts the service's auto backup with the user-presence flag and false as the
                // second argument.
                boolean booleanExtra3 = this.intent.getBooleanExtra("userPresence", false);
                BaseService baseService2 = this.receiver.service;
                ActivityHolder4 activityHolder42 = BaseService.dataStore;
                baseService2.startAutoBackup(booleanExtra3, false);
                return;
            }
            case 8:
                // Case 8 sends an app filter list on module 63. The byte list from the second
                // extra marks entries as on; bytes that appear only in the first extra are added
                // as off.
                if (this.receiver.service.bleManager.bandHandler instanceof BandService) {
                    BandCommand2 bandCommandFeature = ((BandService) this.receiver.service.bleManager.bandHandler).getModule(63);
                    if (bandCommandFeature instanceof AppFilterFeature) {
                        byte[] byteArrayExtra = this.intent.getByteArrayExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
                        byte[] byteArrayExtra2 = this.intent.getByteArrayExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                        BandCommand2 appFilterFeature = (AppFilterFeature) bandCommandFeature;
                        ArrayList arrayList = CommonHelper.toArrayList(byteArrayExtra2);
                        ArrayList arrayList2 = CommonHelper.toArrayList(byteArrayExtra);
                        // The union keeps the order of the second extra's list, followed by bytes
                        // from the first that are not already present. Duplicates are dropped.
                        ArrayList arrayList3 = new ArrayList(arrayList);
                        Iterator it = arrayList2.iterator();
                        while (it.hasNext()) {
                            Byte b = (Byte) it.next();
                            if (!arrayList3.contains(b)) {
                                arrayList3.add(b);
                            }
                        }
                        // Each entry takes three bytes after a two-byte header. With second extra
                        // {1,2} and first extra {2,5}, the union is [1,2,5] and the packet is 9,3,
                        // 1,0,1, 2,0,1, 5,0,0.
                        ByteBuffer order = ByteBuffer.allocate((arrayList3.size() * 3) + 2).order(ByteOrder.LITTLE_ENDIAN);
                        order.put((byte) 9).put((byte) arrayList3.size());
                        Iterator it2 = arrayList3.iterator();
                        while (it2.hasNext()) {
                            Byte b2 = (Byte) it2.next();
                            // The third byte is 1 only for bytes from the second extra, so a byte
                            // present in both lists counts as on.
                            order.put(b2.byteValue()).put((byte) 0).put((byte) (arrayList.contains(b2) ? 1 : 0));
                        }
                        BleCommands.sendRawCommand(appFilterFeature.bleManager, 63, (byte[]) null, order.array(), false);
                        // A follow-up command 7 carries 1 when the second extra has any bytes and
                        // 0 when it is empty.
                        int enabled = byteArrayExtra2.length > 0 ? 1 : 0;
                        BleCommands.sendRawCommand(appFilterFeature.bleManager, 63, (byte[]) null, new byte[]{7, (byte) enabled}, false);
                    }
                }
                return;
            case 9:
                // Case 9 sends contacts on module 20: header byte 7, a little-endian 16-bit count,
                // then each contact's name and phone as UTF-8 strings, each ended by a 0 byte.
                if (this.receiver.service.bleManager.bandHandler instanceof BandService) {
                    BandCommand2 bandCommandFeature2 = ((BandService) this.receiver.service.bleManager.bandHandler).getModule(20);
                    if (bandCommandFeature2 instanceof ByteResponseFeature) {
                        List parcelableArrayListExtra = this.intent.getParcelableArrayListExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                        if (parcelableArrayListExtra != null) {
                            ByteResponseFeature contactsFeature = (ByteResponseFeature) bandCommandFeature2;
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            parcelableArrayListExtra.size();
                            // The count is capped by the module's value field. With five contacts
                            // and a cap of 3, only the first three are written and the count is 3.
                            int min = Math.min(parcelableArrayListExtra.size(), contactsFeature.value);
                            try {
                                byteArrayOutputStream.write(7);
                                byteArrayOutputStream.write(CommonHelper.shortToBytesLE(min));
                                for (int i3 = 0; i3 < min; i3++) {
                                    ContactInfo contactInfo = (ContactInfo) parcelableArrayListExtra.get(i3);
                                    // A null or empty name or phone is written as just its 0
                                    // terminator, so each contact still has both fields.
                                    if (contactInfo.name != null && !contactInfo.name.isEmpty()) {
                                        byteArrayOutputStream.write(contactInfo.name.getBytes(StandardCharsets.UTF_8));
                                    }
                                    byteArrayOutputStream.write(0);
                                    if (contactInfo.phone != null && !contactInfo.phone.isEmpty()) {
                                        byteArrayOutputStream.write(contactInfo.phone.getBytes(StandardCharsets.UTF_8));
                                    }
                                    byteArrayOutputStream.write(0);
                                }
                            } catch (Exception e2) {
                                // Any write failure returns before sending, so a partial packet
                                // never reaches the band.
                                return;
                            }
                            BleCommands.sendRawCommand(contactsFeature.bleManager, 20, (byte[]) null, byteArrayOutputStream.toByteArray(), false);
                        }
                    }
                }
                return;
            case 10: {
                // Case 10 sends loyalty cards on module 60. It returns right after sending. Every
                // other outcome ends at the false broadcast below: wrong handler, module or extra
                // type, no supported formats, or a card format with no code.
                if (this.receiver.service.bleManager.bandHandler instanceof BandService) {
                    BandCommand2 bandCommandFeature3 = ((BandService) this.receiver.service.bleManager.bandHandler).getModule(60);
                    Serializable serializableExtra = this.intent.getSerializableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (bandCommandFeature3 instanceof BarcodeResultHandler && serializableExtra instanceof ArrayList) {
                        BarcodeResultHandler barcodeFeature = (BarcodeResultHandler) bandCommandFeature3;
                        List cards = (ArrayList) serializableExtra;
                        ArrayList formats = barcodeFeature.formats;
                        // Cards whose format is null or not in the module's format list are
                        // dropped before counting.
                        if (!formats.isEmpty()) {
                            ArrayList arrayList4 = new ArrayList<>();
                            for (LoyaltyCard card : (List<LoyaltyCard>) cards) {
                                if (card.getFormat() != null && formats.contains(card.getFormat())) {
                                    arrayList4.add(card);
                                }
                            }
                            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                            byteArrayOutputStream2.write(3);
                            // The count is one byte, so at most 255 cards are written, and the
                            // sublist below applies the same cap.
                            byteArrayOutputStream2.write(Math.min(arrayList4.size(), 255));
                            Iterator it4 = arrayList4.subList(0, Math.min(arrayList4.size(), 255)).iterator();
                            while (true) {
                                if (!it4.hasNext()) {
                                    BleCommands.sendPlainData(barcodeFeature.bleManager, 60, byteArrayOutputStream2.toByteArray());
                                    return;
                                }
                                LoyaltyCard card = (LoyaltyCard) it4.next();
                                // A format with no byte code makes cardBytes null. The loop then
                                // breaks before sending, so no cards go out for the request.
                                Byte b3 = (Byte) BarcodeResultHandler.barcodeFormatCodes.get(card.getFormat());
                                byte[] cardBytes;
                                if (b3 == null) {
                                    cardBytes = null;
                                } else {
                                    ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
                                    Charset charset = StandardCharsets.UTF_8;
                                    byte[] bytes = card.getName().getBytes(charset);
                                    byteArrayOutputStream3.write(bytes, 0, bytes.length);
                                    byteArrayOutputStream3.write(0);
                                    byte[] bytes2 = card.getBarcode().getBytes(charset);
                                    // A continuation byte has 10 as its top bits, which the mask
                                    // 192 tests against 128. For a 61-byte barcode whose index 59
                                    // starts a two-byte character, index 60 is a continuation, max
                                    // drops to 59 and 59 bytes are kept.
                                    if (bytes2.length > 60) {
                                        // cut at 60 bytes without splitting a UTF-8 sequence
                                        int max = 60;
                                        while (max > 0 && (bytes2[max] & 192) == 128) {
                                            max--;
                                        }
                                        byte[] bArr = new byte[max];
                                        System.arraycopy(bytes2, 0, bArr, 0, max);
                                        bytes2 = bArr;
                                    }
                                    byteArrayOutputStream3.write(bytes2, 0, bytes2.length);
                                    byteArrayOutputStream3.write(0);
                                    // The number field falls back to the barcode text. That copy
                                    // is not cut at 60 bytes.
                                    byte[] bytes3 = (card.getNumber() != null ? card.getNumber() : card.getBarcode()).getBytes(StandardCharsets.UTF_8);
                                    byteArrayOutputStream3.write(bytes3, 0, bytes3.length);
                                    byteArrayOutputStream3.write(0);
                                    byteArrayOutputStream3.write(b3.byteValue());
                                    byte colorCode;
                                    if (card.getColor() != null) {
                                        int intValue = card.getColor();
                                        // Each channel becomes a value from 0 to 1. A color of
                                        // 0xFF8000 gives red 1.0, green about 0.502 and blue 0.0.
                                        double d = ((intValue >> 16) & 255) / 255.0f;
                                        double d2 = ((intValue >> 8) & 255) / 255.0f;
                                        double d3 = (intValue & 255) / 255.0f;
                                        HashMap hashMap = BarcodeResultHandler.colorCodes;
                                        // nearest supported color by RGB distance
                                        int nearest = 6735594;
                                        // The start value is the largest float value, so the first
                                        // key tried always becomes the nearest.
                                        double minDistance = 3.4028234663852886E38;
                                        for (Integer integer : (Set<Integer>) hashMap.keySet()) {
                                            float red = ((integer.intValue() >> 16) & 255) / 255.0f;
                                            double green = ((integer.intValue() >> 8) & 255) / 255.0f;
                                            float blue = (integer.intValue() & 255) / 255.0f;
                                            double pow = Math.pow(red - d, 2.0);
                                            double partial = Math.pow(green - d2, 2.0) + pow;
                                            double distance = Math.sqrt(Math.pow(blue - d3, 2.0) + partial);
                                            // A strict comparison keeps the first key found when
                                            // two keys are equally close, so ties depend on the
                                            // key set's iteration order.
                                            if (distance < minDistance) {
                                                nearest = integer;
                                                minDistance = distance;
                                            }
                                        }
                                        Byte b4 = (Byte) hashMap.get(nearest);
                                        // requireNonNull makes a missing color entry throw a
                                        // NullPointerException instead of writing a null byte.
                                        Objects.requireNonNull(b4);
                                        colorCode = b4;
                                    } else {
                                        // A card without a color gets color code 0.
                                        colorCode = 0;
                                    }
                                    byteArrayOutputStream3.write(colorCode);
                                    cardBytes = byteArrayOutputStream3.toByteArray();
                                }
                                if (cardBytes == null) {
                                    break;
                                }
                                byteArrayOutputStream2.write(cardBytes, 0, cardBytes.length);
                            }
                        }
                    }
                }
                // Reports failure with false for every path that did not return after sending.
                Intent createInternalIntent = CommonHelper.createInternalIntent("4e0afb48-3e92-4090-b638-aa58e757ed36");
                createInternalIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", false);
                CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent);
                return;
            }
            case 11:
                if (this.receiver.service.bleManager != null) {
                    // Schedules a reminder on the band handler. Only the null checks guard it;
                    // readiness is not checked.
                    Reminder reminder3 = (Reminder) this.intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (reminder3 != null) {
                        this.receiver.service.bleManager.bandHandler.sendAlarm(reminder3);
                    }
                }
                return;
            case 12:
                if (this.receiver.service.bleManager != null) {
                    // Passes a reminder to the handler's shouldSync under the same checks as case
                    // 11.
                    Reminder reminder2 = (Reminder) this.intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (reminder2 != null) {
                        this.receiver.service.bleManager.bandHandler.shouldSync(reminder2);
                    }
                }
                return;
            case 13: {
                byte byteExtra = this.intent.getByteExtra("4436627f-408a-43f1-a12b-983c5b501c01", (byte) 0);
                // The byte is signed, so only values 1 to 127 are sent as 3 and the byte on module
                // 38. 0 and values of 128 or more read as negative are skipped.
                if ((this.receiver.service.bleManager.bandHandler instanceof BandService) && byteExtra > 0) {
                    BandCommand2 bandCommandFeature4 = ((BandService) this.receiver.service.bleManager.bandHandler).getModule(38);
                    if (bandCommandFeature4 instanceof SurveyHolder) {
                        BleCommands.sendPlainData(((SurveyHolder) bandCommandFeature4).bleManager, 38, new byte[]{3, byteExtra});
                    }
                }
                return;
            }
            case 14:
                // Case 14 encodes a menu layout on module 38. Only modes 1, 2 and 3 with a
                // non-empty item list are sent; anything else sends nothing.
                if (this.receiver.service.bleManager.bandHandler instanceof BandService) {
                    BandCommand2 bandCommandFeature5 = ((BandService) this.receiver.service.bleManager.bandHandler).getModule(38);
                    if (bandCommandFeature5 instanceof SurveyHolder) {
                        MenuSourceHolder syncRequest = (MenuSourceHolder) this.intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                        if (syncRequest != null) {
                            BandCommand2 surveyHolder = (SurveyHolder) bandCommandFeature5;
                            byte mode = syncRequest.mode;
                            ArrayList items = syncRequest.items;
                            // Mode 1 makes sure the special item "00000013" is present, mode 2
                            // limits the enabled items, and mode 3 does neither.
                            boolean ensureSpecialItem = mode == 1;
                            boolean limitItems = mode == 2;
                            if ((mode == 1 || mode == 2 || mode == 3) && (items != null && !items.isEmpty())) {
                                if (ensureSpecialItem) {
                                    Iterator it = items.iterator();
                                    // The do-while scans for the special id. If the iterator runs
                                    // out first, a new special item is appended to
                                    // syncRequest.items, which is the same list as items.
                                    do {
                                        if (!it.hasNext()) {
                                            MenuSourceHolder.Item specialItem = new MenuSourceHolder.Item("00000013");
                                            syncRequest.items.add(specialItem);
                                            break;
                                        }
                                    } while (!((MenuSourceHolder.Item) it.next()).id.equals("00000013"));
                                }
                                if (limitItems && syncRequest.getEnabledItems().size() > 10) {
                                    ArrayList overLimit = new ArrayList<>();
                                    int count = 0;
                                    for (MenuSourceHolder.Item item : (ArrayList<MenuSourceHolder.Item>) items) {
                                        // The special item counts as enabled whatever its flag.
                                        // With twelve enabled items the count reaches 10 at the
                                        // tenth, so items ten to twelve are disabled and nine stay
                                        // enabled.
                                        if (("00000013".equals(item.id) ? true : item.enabled) && ++count >= 10) {
                                            overLimit.add(item);
                                        }
                                    }
                                    Iterator it = overLimit.iterator();
                                    while (it.hasNext()) {
                                        ((MenuSourceHolder.Item) it.next()).enabled = false;
                                    }
                                }
                                // The count includes every item, enabled or not, special item
                                // included.
                                int size = items.size();
                                int textLength = 0;
                                for (MenuSourceHolder.Item item : (ArrayList<MenuSourceHolder.Item>) items) {
                                    String extraText = item.extraText;
                                    if (extraText != null) {
                                        // Text space is reserved for every item that has text,
                                        // including a 0 terminator each, even when extraType is 0
                                        // and the text is not written.
                                        textLength += extraText.getBytes(StandardCharsets.UTF_8).length + 1;
                                    }
                                    String extraSubtext = item.extraSubtext;
                                    if (extraSubtext != null) {
                                        textLength = extraSubtext.getBytes(StandardCharsets.UTF_8).length + 1 + textLength;
                                    }
                                }
                                // 12 bytes per item fits an 8-byte ASCII id such as "00000013"
                                // plus its terminator, the type, the index and the extra-type
                                // byte; 4 more bytes hold the header.
                                ByteBuffer buffer = ByteBuffer.allocate(size * 12 + 4 + textLength);
                                buffer.order(ByteOrder.LITTLE_ENDIAN);
                                buffer.put((byte) 5);
                                buffer.put(mode);
                                // The header is 5, the mode, then the item count as a
                                // little-endian short.
                                buffer.putShort((short) size);
                                byte index = 0;
                                // The items from getEnabledItems come first, typed 2 when primary
                                // and 1 otherwise, with indexes counting up from 0.
                                for (MenuSourceHolder.Item item : (ArrayList<MenuSourceHolder.Item>) syncRequest.getEnabledItems()) {
                                    int itemType = item.primary ? 2 : 1;
                                    String id = item.id;
                                    Charset charset = StandardCharsets.UTF_8;
                                    buffer.put(id.getBytes(charset));
                                    buffer.put((byte) 0);
                                    buffer.put((byte) itemType);
                                    byte nextIndex = (byte) (index + 1);
                                    buffer.put(index);
                                    int extraType = item.extraType;
                                    // A non-zero extraType writes the type and any text strings.
                                    // Zero writes just one 0 byte in its place.
                                    if (extraType != 0) {
                                        buffer.put((byte) extraType);
                                        String extraText = item.extraText;
                                        if (extraText != null) {
                                            buffer.put(extraText.getBytes(charset));
                                            buffer.put((byte) 0);
                                        }
                                        String extraSubtext = item.extraSubtext;
                                        if (extraSubtext != null) {
                                            buffer.put(extraSubtext.getBytes(charset));
                                            buffer.put((byte) 0);
                                        }
                                    } else {
                                        buffer.put((byte) 0);
                                    }
                                    index = nextIndex;
                                }
                                byte otherIndex = 0;
                                for (MenuSourceHolder.Item item : (ArrayList<MenuSourceHolder.Item>) items) {
                                    // This loop writes only items that are disabled and not the
                                    // special one. They are typed 3 and get their own indexes
                                    // starting again at 0.
                                    if ("00000013".equals(item.id) ? true : item.enabled) {
                                        continue;
                                    }
                                    String id = item.id;
                                    Charset charset = StandardCharsets.UTF_8;
                                    buffer.put(id.getBytes(charset));
                                    buffer.put((byte) 0);
                                    buffer.put((byte) 3);
                                    byte nextIndex = (byte) (otherIndex + 1);
                                    buffer.put(otherIndex);
                                    int extraType = item.extraType;
                                    if (extraType != 0) {
                                        buffer.put((byte) extraType);
                                        String extraText = item.extraText;
                                        if (extraText != null) {
                                            buffer.put(extraText.getBytes(charset));
                                            buffer.put((byte) 0);
                                        }
                                        String extraSubtext = item.extraSubtext;
                                        if (extraSubtext != null) {
                                            buffer.put(extraSubtext.getBytes(charset));
                                            buffer.put((byte) 0);
                                        }
                                    } else {
                                        buffer.put((byte) 0);
                                    }
                                    otherIndex = nextIndex;
                                }
                                BleCommands.sendPlainData(surveyHolder.bleManager, 38, buffer.array());
                            }
                        }
                    }
                }
                return;
            case 15:
                // Case 15 sends key/sub-key toggle entries on module 9. It needs a BandDataParser
                // module with a non-zero lastValue; with 0, nothing is sent.
                if (this.receiver.service.bleManager.bandHandler instanceof BandService) {
                    BandCommand2 bandCommandFeature6 = ((BandService) this.receiver.service.bleManager.bandHandler).getModule(9);
                    if (bandCommandFeature6 instanceof BandDataParser) {
                        List parcelableArrayListExtra2 = this.intent.getParcelableArrayListExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                        if (parcelableArrayListExtra2 != null) {
                            BandDataParser musicListFeature = (BandDataParser) bandCommandFeature6;
                            if (musicListFeature.lastValue != 0) {
                                int size = parcelableArrayListExtra2.size();
                                int lastValue = musicListFeature.lastValue;
                                // The list is cut to lastValue entries in place. With lastValue 5
                                // and eight entries, the last three are cleared and the count byte
                                // is 5.
                                if (size > lastValue) {
                                    parcelableArrayListExtra2.subList(lastValue, parcelableArrayListExtra2.size()).clear();
                                }
                                ByteArrayOutputStream byteArrayOutputStream4 = new ByteArrayOutputStream();
                                byteArrayOutputStream4.write(9);
                                byteArrayOutputStream4.write(parcelableArrayListExtra2.size());
                                for (ToggleItem entry : (List<ToggleItem>) parcelableArrayListExtra2) {
                                    String str = entry.key;
                                    String str2 = entry.subKey;
                                    try {
                                        Charset charset = StandardCharsets.UTF_8;
                                        byteArrayOutputStream4.write(str.getBytes(charset));
                                        byteArrayOutputStream4.write(0);
                                        byteArrayOutputStream4.write(str2.getBytes(charset));
                                        byteArrayOutputStream4.write(0);
                                        // Each entry is key, 0, sub-key, 0, the enabled flag as 1
                                        // or 0, and one more 0 byte.
                                        byteArrayOutputStream4.write(entry.enabled ? 1 : 0);
                                        byteArrayOutputStream4.write(0);
                                    } catch (IOException e3) {
                                        // A write failure prints the trace and returns without
                                        // sending any of the entries.
                                        e3.printStackTrace();
                                        return;
                                    }
                                }
                                BleCommands.sendData(musicListFeature.bleManager, 9, byteArrayOutputStream4.toByteArray());
                                return;
                            }
                        }
                    }
                }
                return;
            case 16: {
                // Passes the message text to the service's showMessage with false as its second
                // argument.
                String stringExtra2 = this.intent.getStringExtra("message");
                this.receiver.service.showMessage(stringExtra2, false);
                return;
            }
            case 17: {
                int[] intArrayExtra = this.intent.getIntArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                // IDs are passed on only when the array is present and the BLEManager is ready.
                if (intArrayExtra != null && this.receiver.service.bleManager != null && this.receiver.service.bleManager.ready) {
                    this.receiver.service.bleManager.bandHandler.sendRemoveIds(intArrayExtra);
                }
                return;
            }
            case 18: {
                // Case 18 starts a firmware transfer from a URI, only for a Mi Band 6 with a
                // BandDataHandler.
                UserPreferences instance3 = UserPreferences.getInstance(this.receiver.service.getApplicationContext());
                if (instance3 != null && instance3.isMiBand6() && this.receiver.service.bleManager != null
                        && this.receiver.service.bleManager.bandHandler instanceof BandDataHandler) {
                    // The busy flag is set before the options are saved and before startFromUri is
                    // called.
                    this.receiver.service.bleManager.setFirmwareBusy(true);
                    Uri uri = (Uri) this.intent.getParcelableExtra("firmwareFile");
                    boolean booleanExtra = this.intent.getBooleanExtra("forceValidFirmware", false);
                    boolean booleanExtra2 = this.intent.getBooleanExtra("alternativeMethod", false);
                    boolean booleanExtra3 = this.intent.getBooleanExtra("alternativeMethod2", false);
                    instance3.setFirmwareAlternativeMethod(booleanExtra2);
                    instance3.setFirmwareAlternativeMethod2(booleanExtra3);
                    // alternativeMethod2 is kept both in preferences and on the BLEManager.
                    this.receiver.service.bleManager.alternativeMethod2 = booleanExtra3;
                    String tag = Constants.TAG;
                    if (booleanExtra) {
                        // The byte extra is used as an ordinal into FileType.values(). 0 selects
                        // the first constant, and 127 is read when the extra is absent.
                        FileType fileType = FileType.values()[this.intent.getByteExtra("forceValidFirmwareType", (byte) 127)];
                        ((BandDataHandler) this.receiver.service.bleManager.bandHandler).startFromUri(uri, booleanExtra2, booleanExtra3, true, fileType);
                    } else {
                        ((BandDataHandler) this.receiver.service.bleManager.bandHandler).startFromUri(uri, booleanExtra2, booleanExtra3, false, FileType.UNKNOWN);
                    }
                }
                return;
            }
            case 19:
                // All logic for action 19 is in applyStateFile.
                applyStateFile();
                return;
            case 20: {
                // Case 20 marks the firmware as busy and stores the two alternative-method flags
                // the same way as case 18; no transfer is started in this branch.
                UserPreferences instance4 = UserPreferences.getInstance(this.receiver.service.getApplicationContext());
                this.receiver.service.bleManager.setFirmwareBusy(true);
                this.intent.getBooleanExtra("forceValidFirmware", false);
                boolean booleanExtra5 = this.intent.getBooleanExtra("alternativeMethod", false);
                boolean booleanExtra6 = this.intent.getBooleanExtra("alternativeMethod2", false);
                instance4.setFirmwareAlternativeMethod(booleanExtra5);
                instance4.setFirmwareAlternativeMethod2(booleanExtra6);
                this.receiver.service.bleManager.alternativeMethod2 = booleanExtra6;
                String tag = Constants.TAG;
                return;
            }
            case 21: {
                // Case 21 clears the busy flag first, whatever happens after. It then installs a
                // watchface from a file in the background, unless this file's hash is already
                // recorded.
                this.receiver.service.bleManager.setFirmwareBusy(false);
                boolean booleanExtra7 = this.intent.getBooleanExtra("b2df8fc7-e703-4b20-abd5-186b860012b1", false);
                // This goes ahead only when watchface developer mode is off, the first boolean
                // extra is false and the second is true.
                if (!UserPreferences.getInstance(this.receiver.service.getApplicationContext()).isWatchfaceDeveloperMode() && !booleanExtra7
                        && this.intent.getBooleanExtra("8eab4f68-627c-40cd-be99-0ac484c8b733", false)) {
                    Uri uri2 = (Uri) this.intent.getParcelableExtra("file");
                    String stringExtra3 = this.intent.getStringExtra("2d4eb4be-64bf-4b62-8d84-5a86b6ca891d");
                    String stringExtra4 = this.intent.getStringExtra("38d43343-e669-478b-9ca1-e53b43bde3a6");
                    boolean booleanExtra8 = this.intent.getBooleanExtra("f3badd8b-7384-4968-b796-fd7fc5675c72", false);
                    Watchface watchface = (Watchface) this.intent.getParcelableExtra("watchface");
                    // A file that cannot be opened, or a null hash, ends the case with nothing
                    // run.
                    InputStream openStream = FileCopier.openInputStream(this.receiver.service.getApplicationContext(), uri2);
                    if (openStream != null) {
                        String computeHash = StreamDigest.computeHash(openStream);
                        if (computeHash != null) {
                            Context applicationContext = this.receiver.service.getApplicationContext();
                            // The preference key is "wf_" plus the hash. A hash of "abc" checks
                            // the key "wf_abc".
                            String hashKey = "wf_".concat(computeHash);
                            // With a context, the task runs only when that key is false or
                            // missing. A null context makes the condition !installed, which is
                            // true.
                            if (applicationContext != null
                                    ? !applicationContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getBoolean(hashKey, false)
                                    : !installed) {
                                this.receiver.service.runInBackground(new WatchfaceRunnable(this, booleanExtra8, computeHash, watchface, uri2, stringExtra3, stringExtra4));
                            }
                        }
                    }
                }
                return;
            }
            case 22: {
                // Stores the last weight as a float preference. 0, negative or missing values are
                // ignored, as in updateWeight.
                double doubleExtra = this.intent.getDoubleExtra("weightLast", 0.0d);
                if (doubleExtra > 0.0d) {
                    SharedPreferences.Editor edit2 = this.receiver.service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit();
                    edit2.putFloat("weightLastKg", (float) doubleExtra);
                    edit2.apply();
                }
                return;
            }
            case 23:
                updateWeight();
                return;
            case 24:
                saveManualWorkout();
                return;
            case 25:
                syncSettings();
                return;
            case 26:
                syncWorkouts();
                return;
            case 27:
                sendLanguage();
                return;
            case 28:
                resetGoogleSync();
                return;
            default: {
                // The default case sends a list of app names to a ready BandService, by one of two
                // routes chosen by a feature flag. Any failed check sends the failure broadcast at
                // the end.
                String[] stringArrayExtra = this.intent.getStringArrayExtra("eff0f913-9b84-4cb5-a142-5c34775ce404");
                BLEManager bLEManager2 = this.receiver.service.bleManager;
                if (stringArrayExtra != null && bLEManager2 != null && bLEManager2.ready && (bLEManager2.bandHandler instanceof BandService)) {
                    BandService bandService = (BandService) bLEManager2.bandHandler;
                    List asList = Arrays.asList(stringArrayExtra);
                    FeatureFlags.INSTANCE.getClass();
                    // When the flag is off, the names and their current values go to a
                    // MusicUploader on its executor. When it is on, they go to the queue of module
                    // 51.
                    if (!FeatureFlags.isEnabled("c201c022-833f-45f6-a44c-398a74547901")) {
                        // The map pairs each name with the BandService's current app value. A name
                        // that appears twice keeps one entry.
                        HashMap hashMap2 = new HashMap<>();
                        for (String str3 : stringArrayExtra) {
                            hashMap2.put(str3, bandService.getAppValue(str3));
                        }
                        // The uploader is rebuilt when none exists or it was made for a different
                        // BLEManager, so it always works with the current one.
                        if (this.receiver.service.sessionStore == null || this.receiver.service.backupBleManager != bLEManager2) {
                            this.receiver.service.sessionStore = new MusicUploader(this.receiver.service.getApplicationContext(), bLEManager2);
                            this.receiver.service.backupBleManager = bLEManager2;
                        }
                        MusicUploader musicUploader = this.receiver.service.sessionStore;
                        // If the uploading flag can't be switched from false to true, an upload is
                        // already marked as running. The request then gets the event with 0, null
                        // and false and goes no further.
                        if (!musicUploader.uploading.compareAndSet(false, true)) {
                            musicUploader.broadcastFileEvent(0, null, false);
                            return;
                        }
                        // The generation counter goes up by one for each request that is accepted.
                        musicUploader.generation += 1L;
                        try {
                            musicUploader.executor.execute(new BackgroundTask(18, musicUploader, asList, hashMap2));
                            return;
                        } catch (Exception e4) {
                            // If the executor rejects the task, the flag is reset so later
                            // requests aren't blocked, and the same event with 0, null and false
                            // is sent.
                            musicUploader.uploading.set(false);
                            musicUploader.broadcastFileEvent(0, null, false);
                            return;
                        }
                    }
                    // A flag-on request whose module 51 is not an AppListModule falls to the
                    // failure broadcast below.
                    BandCommand2 bandCommandFeature7 = bandService.getModule(51);
                    if (bandCommandFeature7 instanceof AppListModule) {
                        AppListModule pendingSyncHolder = (AppListModule) bandCommandFeature7;
                        // The queue and current are read and changed under the module's own lock,
                        // so the duplicate checks and flush see a consistent state.
                        synchronized (pendingSyncHolder) {
                            for (String str4 : (List<String>) asList) {
                                // Null or empty names, the name being handled now, and names
                                // already queued are skipped. ["a","a","b"] with "b" current adds
                                // only "a".
                                if (str4 != null && !str4.isEmpty() && !str4.equals(pendingSyncHolder.current) && !pendingSyncHolder.queue.contains(str4)) {
                                    pendingSyncHolder.queue.add(str4);
                                }
                            }
                            // flush is called only when no name is current. Otherwise the new
                            // names are just left in the queue here.
                            if (pendingSyncHolder.current == null) {
                                pendingSyncHolder.flush();
                            }
                            return;
                        }
                    }
                }
                // Reached when the extra is missing, the BLEManager is absent or not ready, the
                // handler is not a BandService, or module 51 has the wrong type; it reports false
                // and 0.
                Intent createInternalIntent2 = CommonHelper.createInternalIntent("cdc8e487-068b-4480-bcf0-703b24c3c493");
                createInternalIntent2.putExtra("6a15c385-de1e-405b-8359-1d7a2de5f49b", false);
                createInternalIntent2.putExtra("e386b9ad-adb2-4077-bcb3-9c84af0507d6", 0);
                CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent2);
                return;
            }
        }
    }
}
