package unnamed;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseLongArray;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.Workout;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class BandWorkoutControl extends BandCommandBase {

    public static class BoundedResponseMap extends SparseArray {
        public final int maxSize;

        public BoundedResponseMap() {
            super(17);
            this.maxSize = 16;
        }

        // Drops the oldest entry once the map grows beyond its limit.
        public final void putResponse(int key, BandResponse bandResponse) {
            super.put(key, bandResponse);
            if (super.size() > this.maxSize && super.size() > 0) {
                super.remove(super.keyAt(0));
            }
        }

        @Override
        public final void put(int key, Object obj) {
            putResponse(key, (BandResponse) obj);
        }
    }

    public class DelayedTask extends Thread {
        public boolean cancelled;
        public final int delay;
        public final Runnable task;
        public final Runnable onComplete;

        public DelayedTask(int delay, Runnable task, Runnable onComplete) {
            this.delay = delay;
            this.task = task;
            this.onComplete = onComplete;
        }

        @Override
        public final void run() {
            try {
                Thread.sleep(this.delay);
            } catch (InterruptedException unused) {
            }
            if (!this.cancelled) {
                Runnable runnable = this.task;
                if (runnable != null) {
                    runnable.run();
                    BandWorkoutControl.this.attemptCount = 0;
                }
            }
            Runnable runnable2 = this.onComplete;
            if (runnable2 != null) {
                runnable2.run();
            }
        }
    }

    public class PeriodicTask implements Runnable {
        public boolean stopped;
        public final Gate gate = new Gate();

        @Override
        public final void run() {
            UserPreferences instance = UserPreferences.getInstance(BandWorkoutControl.this.bleManager.context);
            if (!BandWorkoutControl.this.bleManager.isConnected(false)) {
                if (instance == null || !instance.isKeepAliveEnabled()) {
                    return;
                }
                BluetoothState bluetoothState = BluetoothState.INSTANCE;
                if (!BluetoothState.isEnabled() || !BandWorkoutControl.this.bleManager.keepConnected) {
                    return;
                }
            }
            BandWorkoutControl.this.bleManager.executor.execute(new PeriodicSyncRunnable(this));
            BandWorkoutControl bandWorkoutControl = BandWorkoutControl.this;
            Handler handler = bandWorkoutControl.handler2;
            if (handler == null || this.stopped) {
                return;
            }
            handler.postDelayed(bandWorkoutControl.periodicTask, 1000L);
        }
    }

    public static final int DEFAULT_STATE = 0;
    public volatile boolean syncInProgress;
    public volatile boolean syncCancelled;
    public SyncRecord currentRecord;
    public Workout workout;
    public ByteArrayOutputStream dataBuffer;
    public SessionInfo session;
    public long bufferStartTime;
    public long bufferEndTime;
    public volatile DeviceProfile deviceProfile;
    public volatile StatusHandler statusHandler;
    public volatile SyncProgress syncProgress;
    public boolean workoutActive;
    public long workoutId;
    public Handler workoutHandler;
    public volatile Thread workerThread;
    public volatile ScheduledFuture scheduledTask;
    public volatile long lastReceiveTime;
    public volatile long lastSendTime;
    public boolean authenticating;
    public boolean authenticated;
    public boolean initialized;
    public boolean notificationsEnabled;
    public long lastSyncTime;
    public volatile boolean stopping;
    public long connectTime;
    public boolean busy;
    public Handler mainHandler;
    public StateListener stateListener;
    public int retryCount;
    public byte[] pendingBytes;
    public SyncTimeRange timeRange;
    public long startTime;
    public int packetCount;
    public long endTime;
    public int packetIndex;
    public DelayedTask delayedTask;
    public volatile boolean dataReceived;
    public DelayedTask timeoutTask;
    public volatile boolean uploading;
    public volatile long lastWriteTime;
    public volatile long lastReadTime;
    public Handler handler2;
    public int chunkSize;
    public OutputStream outputStream;
    public int sequenceNumber;
    public LogFile logFile;
    public int attemptCount;
    public boolean logging;
    public int expectedLength;
    public long lastActivityTime;
    public volatile CountDownLatch responseLatch;
    public Handler timeoutHandler;
    public long lastCommandTime;
    public long lastHeartRateTime;
    public int currentIndex;
    public ConnectionState connectionState;
    public Handler retryHandler;
    public long lastPingTime;
    public boolean waitingAck;
    public volatile CountDownLatch writeLatch;
    public int writeCount;
    public volatile byte currentCommand = 0;
    public final Object commandLock = new Object();
    public final Object dataLock = new Object();
    public final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService processExecutor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public final AtomicLong sequence = new AtomicLong();
    public final ThreadLocal threadState = new ThreadLocal<>();
    public volatile byte pendingCommand = 0;
    public final MultiCallback callbacks = new MultiCallback(6);
    public final CounterState counterState = new CounterState(1);
    public final AlarmHelper3 alarmHelper = new AlarmHelper3();
    public byte lastOpcode = -1;
    public final Object streamLock = new Object();
    public final AtomicBoolean writing = new AtomicBoolean();
    public boolean firstConnect = true;
    public byte protocolVersion = 1;
    public boolean verbose = false;
    public final BoundedResponseMap responseCache = new BoundedResponseMap();
    public final PeriodicTask periodicTask = new PeriodicTask();
    public final BandTask refreshTask = new BandTask(this, 16);
    public final ConcurrentHashMap pendingRequests = new ConcurrentHashMap<>();
    public final SparseLongArray syncStartTimes = new SparseLongArray();

    public BandWorkoutControl(BLEManager manager) {
        super(manager);
    }

    // Splits the payload into chunks, each with a 3-byte header (0, flags | type, chunk index).
    public static ArrayList createPackets(BLEManager manager,
                                          UUID uuid,
                                          int type,
                                          byte[] payload,
                                          boolean z) {
        ArrayList arrayList = new ArrayList();
        if (manager != null) {
            if (manager.bandInfo.unchunkedWrites && FirmwareLimitUtils.isManagerLimited(manager)) {
                arrayList.add(new BasePacket(
                        uuid, CommonHelper.concatBytes(new byte[]{}, payload)));
                return arrayList;
            }
            int maxChunk;
            if (z) {
                BluetoothState bluetoothState = BluetoothState.INSTANCE;
                if (BluetoothState.supportsLargePackets(manager)) {
                    maxChunk = 241;
                } else {
                    maxChunk = 17;
                }
            } else {
                maxChunk = 17;
            }
            int length = payload.length;
            byte index = 0;
            while (length > 0) {
                int min = Math.min(length, maxChunk);
                byte[] chunk = new byte[min + 3];
                int flags = length <= maxChunk ? index == 0 ? -64 : -128 : index > 0 ? 64 : 0;
                chunk[0] = 0;
                chunk[1] = (byte) (flags | type);
                chunk[2] = (byte) (index & 255);
                System.arraycopy(payload, index * maxChunk, chunk, 3, min);
                arrayList.add(new BasePacket(uuid, chunk));
                length -= min;
                index++;
            }
        }
        return arrayList;
    }

    public static int getLevel(UserPreferences userPreferences) {
        return getScaledLevel(userPreferences, 0);
    }

    public static int getScaledLevel(UserPreferences userPreferences, int mode) {
        float factor;
        if (!userPreferences.isReducedIntensity()) {
            String tag = Constants.TAG;
            factor = userPreferences.isBoostedIntensity() ? 0.5f : 0.7f;
        } else {
            factor = 0.3f;
        }
        float boost = userPreferences.isBoostedIntensity() ? 1.4f : 1.0f;
        int level = userPreferences.getBaseLevel();
        if ((userPreferences.isTripleLevel() && mode == 0) || mode == 3) {
            level = Math.round((factor * 3.0f) * level);
        } else if ((userPreferences.isDoubleLevel() && mode == 0) || mode == 2) {
            level = Math.round((factor * 2.0f) * level);
        }
        return Math.round(level * boost);
    }

    public static byte[] buildSortedBytes(UserPreferences userPreferences, MenuOrderSource menuOrderSource) {
        int[] menuItems = userPreferences.getMenuItems();
        ArrayList menuIcons = menuOrderSource.getItems(userPreferences);
        for (int i = 0; i < menuItems.length; i++) {
            menuIcons.remove((Integer) menuItems[i]);
        }
        int[] hiddenItems = CommonHelper.toIntArray(menuIcons);
        int length = menuItems.length + hiddenItems.length;
        byte[] states = new byte[length];
        byte[] ids = new byte[length];
        int index = 0;
        for (int i = 0; i < menuItems.length; i++) {
            states[index] = 0;
            ids[index] = (byte) menuItems[i];
            index++;
        }
        for (int i = 0; i < hiddenItems.length; i++) {
            states[index] = 1;
            ids[index] = (byte) hiddenItems[i];
            index++;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(30);
        int i = 0;
        int position = 0;
        while (i < length) {
            byte b = (byte) position;
            position++;
            try {
                byteArrayOutputStream.write(new byte[]{b, states[i], -1, ids[i]});
            } catch (IOException e) {
                e.printStackTrace();
            }
            i++;
        }
        if (!userPreferences.isExtraMenuEnabled()) {
            String tag = Constants.TAG;
        } else {
            int[] extraItems = userPreferences.getExtraMenuItems();
            for (int k = 0; k < extraItems.length; k++) {
                int next = position + 1;
                byte b = (byte) position;
                try {
                    byteArrayOutputStream.write(new byte[]{b, 0, 7, (byte) extraItems[k]});
                    position = next;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    position = next;
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] buildBandPacket(UserPreferences userPreferences) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(0);
        arrayList.addAll(CommonHelper.toList(userPreferences.getMenuItems()));
        ArrayList hiddenItems = new MenuItemSource().getItems(userPreferences);
        for (int i = 0; i < arrayList.size(); i++) {
            hiddenItems.remove((Integer) arrayList.get(i));
        }
        int layout = 3;
        int size = 10;
        if (userPreferences.isExtendedMenuLayout()) {
            layout = 7;
            size = 11;
        }
        if (userPreferences.hasExtraMenuSlot()) {
            size++;
        }
        byte[] bytes = new byte[size];
        int enabledCount = arrayList.size();
        short mask = 0;
        for (int i = 0; i < enabledCount; i++) {
            int intValue = ((Integer) arrayList.get(i)).intValue();
            bytes[intValue + 3] = (byte) i;
            mask = (short) ((1 << intValue) | mask);
        }
        for (int i = 0; i < hiddenItems.size(); i++) {
            bytes[((Integer) hiddenItems.get(i)).intValue() + 3] = (byte) (i + enabledCount);
        }
        bytes[0] = 10;
        bytes[1] = (byte) (mask & 255);
        bytes[2] = (byte) (((mask >> 8) & 255) | ((layout << 4) & 240));
        return bytes;
    }

    public static byte[] buildRemovePacket(UserPreferences userPreferences) {
        int i = 0;
        int[] menuItems = userPreferences.getMenuItems();
        ArrayList shortcuts = new MenuShortcutSource().getItems(userPreferences);
        for (int k = 0; k < menuItems.length; k++) {
            shortcuts.remove((Integer) menuItems[k]);
        }
        int[] hiddenItems = CommonHelper.toIntArray(shortcuts);
        int length = menuItems.length + hiddenItems.length;
        byte[] states = new byte[length];
        byte[] ids = new byte[length];
        int index = 0;
        for (int k = 0; k < menuItems.length; k++) {
            states[index] = 0;
            ids[index] = (byte) menuItems[k];
            index++;
        }
        for (int k = 0; k < hiddenItems.length; k++) {
            states[index] = 1;
            ids[index] = (byte) hiddenItems[k];
            index++;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(30);
        byteArrayOutputStream.write(0);
        byteArrayOutputStream.write(0);
        byteArrayOutputStream.write(-1);
        byteArrayOutputStream.write(18);
        while (i < length) {
            int next = i + 1;
            byteArrayOutputStream.write((byte) next);
            byteArrayOutputStream.write(states[i]);
            byteArrayOutputStream.write(-1);
            byteArrayOutputStream.write(ids[i]);
            i = next;
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] buildSortPacket(UserPreferences userPreferences, MenuTextProvider menuTextProvider) {
        int[] shortcutItems = userPreferences.getShortcutItems();
        ArrayList menuLabels = menuTextProvider.getItems(userPreferences);
        for (int i = 0; i < shortcutItems.length; i++) {
            menuLabels.remove((Integer) shortcutItems[i]);
        }
        int[] hiddenItems = CommonHelper.toIntArray(menuLabels);
        int length = shortcutItems.length + hiddenItems.length;
        byte[] states = new byte[length];
        byte[] ids = new byte[length];
        int index = 0;
        for (int i = 0; i < shortcutItems.length; i++) {
            states[index] = 0;
            ids[index] = (byte) shortcutItems[i];
            index++;
        }
        for (int i = 0; i < hiddenItems.length; i++) {
            states[index] = 1;
            ids[index] = (byte) hiddenItems[i];
            index++;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(30);
        for (int i = 0; i < length; i++) {
            byte b = (byte) i;
            try {
                byteArrayOutputStream.write(new byte[]{b, states[i], -3, ids[i]});
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static ArrayList getWorkoutPackets(
            Context context, boolean workoutsEnabled, boolean appendRest) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        int[] intArray = preferences.getWorkoutSettings().getTypes();
        if (intArray == null || intArray.length == 0) {
            if (appendRest) {
                return PacketBuilder.buildAll((byte) 0, !workoutsEnabled);
            }
            return new ArrayList();
        }
        return PacketBuilder.buildForTypes((byte) 0, intArray, true, !workoutsEnabled);
    }

    public static boolean isSpecialOpcode(byte opcode) {
        return opcode == 5 || opcode == 6 || opcode == 34 || opcode == 33;
    }

    public static boolean isValidResponse(byte[] bytes) {
        if (bytes.length == 3) {
            if (bytes[0] != 16) {
                return false;
            }
            byte code = bytes[1];
            if (code != 1 && code != 2 && code != 3 && code != 4) {
                return false;
            }
        } else if (bytes.length < 14) {
            return false;
        }
        return true;
    }

    public static byte[] buildSettingsPacket(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayOutputStream.write(1);
            byteArrayOutputStream.write(BleUuids2.toBytesInt(623));
            byteArrayOutputStream.write(BleUuids2.toBytesShort((short) userPreferences.getBirthYear()));
            byteArrayOutputStream.write(userPreferences.getBirthMonth());
            byteArrayOutputStream.write(userPreferences.getBirthDay());
            byteArrayOutputStream.write(userPreferences.isMale() ? 1 : 0);
            byteArrayOutputStream.write(BleUuids2.toBytesShort((short) userPreferences.getHeight()));
            byteArrayOutputStream.write(BleUuids2.toBytesShort((short) (int) (userPreferences.getWeight() * 200.0d)));
            byteArrayOutputStream.write((byte) ((userPreferences.getWearSide() << 7) | 2));
            byteArrayOutputStream.write(BleUuids2.toBytesLong(8, userPreferences.getUserId(context)));
            byteArrayOutputStream.write(0);
            byteArrayOutputStream.write(9);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void readCharacteristics() {
        CharacteristicOp[] characteristicOpArr = {
                new CharacteristicOp(OpType.READ, BandUuids.firstInfoUuid),
                new CharacteristicOp(OpType.READ, BandUuids.secondInfoUuid),
                new CharacteristicOp(OpType.READ, BandUuids.thirdInfoUuid),
                new CharacteristicOp(OpType.READ, BleUuids.uuid2a28),
                new CharacteristicOp(OpType.READ, BleUuids.uuid2a50)};
        BLEManager manager = this.bleManager;
        manager.getClass();
        for (int i = 0; i < 5; i++) {
            CharacteristicOp characteristicOp = characteristicOpArr[i];
            BluetoothGattCharacteristic bluetoothGattCharacteristic = characteristicOp.characteristic;
            if (bluetoothGattCharacteristic == null) {
                bluetoothGattCharacteristic =
                        manager.findCharacteristic(characteristicOp.uuid);
                characteristicOp.characteristic = bluetoothGattCharacteristic;
            }
            if (bluetoothGattCharacteristic != null) {
                OpType opType = characteristicOp.type;
                if (opType == OpType.READ) {
                    manager.readCharacteristic(bluetoothGattCharacteristic);
                } else if (opType == OpType.WRITE) {
                    manager.writeWithMode(
                            bluetoothGattCharacteristic,
                            bluetoothGattCharacteristic.getValue(),
                            0);
                }
            }
        }
    }

    public final void removeFromCache(int key) {
        synchronized (this.responseCache) {
            this.responseCache.remove(key);
        }
    }

    public void handleResponse(byte[] bytes) {
        UserPreferences instance = UserPreferences.getInstance(this.bleManager.context);
        int length = bytes.length;
        long time = 0L;
        boolean z = true;
        if (length == 3) {
            byte first = bytes[0];
            if (first == 16 && bytes[1] == 2 && bytes[2] == 4 || first == 16 && bytes[1] == 1 && bytes[2] == 5) {
                resetSyncState(false, false);
                if (instance.isTimedSyncEnabled(this.bleManager.bandInfo.deviceType)) {
                    startTimedSync(0L);
                    return;
                }
                if (instance.isRecordSyncEnabled(this.bleManager.bandInfo.deviceType)) {
                    sendSyncRecord(0L, (byte) 37);
                    return;
                }
                boolean started = this.syncInProgress;
                BLEManager bleService = this.bleManager;
                if (started) {
                    bleService.finishSync();
                    return;
                }
                Context context = bleService.context;
                CommonHelper.sendLogBroadcast(
                        context, context.getString(com.mc.miband1.R.string.no_data_found));
                return;
            }
        }
        if (bytes.length == 3 && bytes[0] == 16 && bytes[1] == 3 && bytes[2] == 1) {
            if (shouldSend(13, getStorage(this.bleManager.context))) {
                DeviceProfile profile = getStorage(this.bleManager.context);
                SyncRecord record;
                synchronized (profile) {
                    record = profile.record;
                }
                if (!isNewerTime(13, record)
                        || CommonHelper.isSameDay(
                                time = record.toCalendar(true).getTimeInMillis(),
                                System.currentTimeMillis())
                        || System.currentTimeMillis() - time <= 600000L) {
                    z = false;
                }
                resetSyncState(false, !z);
                if (z) {
                    syncDataFrom(time + 600000L);
                    return;
                }
                dispatchCommand((byte) 13);
                return;
            }
        } else if (bytes.length == 3 && bytes[0] == 16 && bytes[1] == 2) {
            if (!this.alarmHelper.isActive()) {
                DeviceProfile profile = getStorage(this.bleManager.context);
                byte[] syncBytes = profile.getSyncBytes();
                SyncRecord record = profile.getRecord();
                startTask(13, profile, new SyncStartRunnable(this, profile, syncBytes, record, 0), true);
                return;
            }
        } else if (bytes.length > 14 && (bytes[0] != 16 || bytes[1] != 2 || bytes[2] != 1)) {
            int count = CommonHelper.readUnsignedIntN(3, 4, bytes);
            if (count != 0) {
                SyncRecord syncRecord = new SyncRecord(
                        CommonHelper.readUnsignedIntN(7, 2, bytes),
                        bytes[9], bytes[10], bytes[11], bytes[12], bytes[13], bytes[14]);
                getStorage(this.bleManager.context).setCount(count);
                getStorage(this.bleManager.context).setRecord(syncRecord);
                sendStatusQuery();
                return;
            }
            if (!this.syncInProgress) {
                Context context = this.bleManager.context;
                CommonHelper.sendTypedMessage(
                        context,
                        0,
                        context.getString(com.mc.miband1.R.string.no_data_band));
            }
            resetSyncState(false, true);
            if (instance.isTimedSyncEnabled(this.bleManager.bandInfo.deviceType)) {
                startTimedSync(0L);
                return;
            }
            if (instance.isRecordSyncEnabled(this.bleManager.bandInfo.deviceType)) {
                sendSyncRecord(0L, (byte) 37);
                return;
            }
        } else if (bytes.length > 14 && bytes[0] == 16 && bytes[1] == 2 && bytes[2] == 1) {
            int count = CommonHelper.readUnsignedIntN(3, 4, bytes);
            if (count == 0) {
                if (!this.syncInProgress) {
                    Context context = this.bleManager.context;
                    CommonHelper.sendTypedMessage(
                            context,
                            0,
                            context.getString(com.mc.miband1.R.string.no_data_band));
                }
                resetSyncState(false, true);
                if (instance.isTimedSyncEnabled(this.bleManager.bandInfo.deviceType)) {
                    startTimedSync(0L);
                    return;
                }
                if (instance.isRecordSyncEnabled(this.bleManager.bandInfo.deviceType)) {
                    sendSyncRecord(0L, (byte) 37);
                    return;
                }
            } else {
                getStorage(this.bleManager.context).setCount(count);
                sendStatusQuery();
            }
        }
    }

    public void startTimedSync(long j) {
        isOnBleThread();
        if (isLatestTimestamp()) {
            boolean z = j == 0L;
            String str =
                    CommonHelper.getDecodedStringResource(this.bleManager.context, "");
            if (!z) {
                str = TextHelper.builderOf(str, " ")
                        .append(UiUtils.formatTimestamp(this.bleManager.context, j)).toString();
            }
            CommonHelper.sendLogBroadcast(this.bleManager.context, str);
            if (z) {
                this.alarmHelper.begin(19);
            }
            if (j == 0L) {
                long stored = this.bleManager.context.getSharedPreferences("mibandservice", 0)
                        .getLong("3c5d11c8-823b-46bc-8f81-5dc03ca2e52a", 0L);
                j = Math.max(
                        CommonHelper.getDayStartCalendarMillis(
                                System.currentTimeMillis() - 691200000L),
                        stored);
            }
            synchronized (this.commandLock) {
                System.currentTimeMillis();
                this.currentCommand = 19;
                this.dataReceived = false;
                this.syncInProgress = true;
                this.syncCancelled = false;
                this.currentRecord = null;
                getStepsManager(this.bleManager.context).begin(19);
                sendCommandWithTimeout((byte) 19);
            }
            try {
                this.syncStartTimes.put(this.currentCommand, j);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(j);
                int year = calendar.get(1);
                int month = calendar.get(2) + 1;
                int day = calendar.get(5);
                int hour = calendar.get(11);
                int minute = calendar.get(12);
                calendar.get(13);
                byte[] command = {1, 19,
                        (byte) (year & 255), (byte) ((year >> 8) & 255),
                        (byte) month, (byte) day,
                        (byte) hour, (byte) minute,
                        0,
                        (byte) SyncTimeRange.encodeTimeZone(this.bleManager.context, calendar)};
                writeTimedCommand(this.bleManager.findCharacteristic(
                        BleUuids.uuidVendor04), command, (byte) 19);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public boolean enableNotify() {
        return this.bleManager.readCharacteristic(
                this.bleManager.findCharacteristic(BleUuids.uuid2a28));
    }

    public final synchronized void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
        this.workoutActive = workoutId > 0L;
        if (workoutId > 0L) {
            DataCleaner.resetActivity(bleManager.context, workoutId, true);
            DataCleaner.resetHeartRate(bleManager.context, workoutId, true);
            DataCleaner.resetStress(bleManager.context, workoutId, true);
            DataCleaner.resetSpo2(bleManager.context, workoutId, true);
            DataCleaner.resetCalories(bleManager.context, workoutId, true);
            DataCleaner.resetDistance(bleManager.context, workoutId, true);
        }
    }
}
