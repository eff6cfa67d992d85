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
import java.util.concurrent.ConcurrentHashMap;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import android.os.Looper;
import android.os.SystemClock;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.modelXHelper.ModelXFlags;
import java.io.File;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import android.content.Intent;
import android.os.Parcelable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Future;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;
import com.mc.miband1.R;
import com.mc.miband1.model.Reminder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.content.SharedPreferences;

public class BandWorkoutControl extends BandSyncBase {

    /**
     * Response cache keyed by int that holds at most maxSize (16) entries. Every insert passes
     * through putResponse, including inserts made through SparseArray's own put, so the limit
     * holds for any caller.
     */
    public static class BoundedResponseMap extends SparseArray {
        public final int maxSize;

        /**
         * The initial capacity of 17 is one above the limit, so the entry added just before
         * trimming fits without the array growing.
         */
        public BoundedResponseMap() {
            super(17);
            this.maxSize = 16;
        }

        // Drops the oldest entry once the map grows beyond its limit.
        public final void putResponse(int key, BandResponse bandResponse) {
            // Calls super.put, not put: the override below calls back into this method, so calling
            // put here would recurse without end. Putting a key that already exists replaces its
            // value and does not change the size.
            super.put(key, bandResponse);
            // SparseArray keeps its keys sorted ascending, so keyAt(0) is the smallest key, not
            // the first one inserted. Example: with keys 10 to 25 stored, adding 30 gives 17
            // entries and key 10 is removed; adding 5 instead removes key 5 itself.
            if (super.size() > this.maxSize && super.size() > 0) {
                super.remove(super.keyAt(0));
            }
        }

        /**
         * Sends generic SparseArray puts through the size limit. A value that is not a
         * BandResponse throws ClassCastException before anything is stored.
         */
        @Override
        public final void put(int key, Object obj) {
            putResponse(key, (BandResponse) obj);
        }
    }

    /**
     * One-shot thread that waits delay milliseconds, runs task unless cancelled is set, and then
     * runs onComplete in every case.
     */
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
            // An interrupt only ends the wait early. The task still runs afterwards unless
            // cancelled is set.
            try {
                Thread.sleep(this.delay);
            } catch (InterruptedException unused) {
            }
            // cancelled is read once, after the wait, so setting it after this check no longer
            // stops the task.
            if (!this.cancelled) {
                Runnable runnable = this.task;
                if (runnable != null) {
                    runnable.run();
                    // The outer attemptCount is reset only when a task actually ran, not when it
                    // was cancelled or null.
                    BandWorkoutControl.this.attemptCount = 0;
                }
            }
            // onComplete runs whether or not the task ran, so it also marks the end of a cancelled
            // task.
            Runnable runnable2 = this.onComplete;
            if (runnable2 != null) {
                runnable2.run();
            }
        }
    }

    /**
     * Keep-alive step that repeats every second on handler2. Each run hands one PeriodicWork to
     * the manager's executor and then posts itself again.
     */
    public class PeriodicTask implements Runnable {
        public boolean stopped;
        /**
         * One Gate per PeriodicTask. It is passed to every PeriodicWork this task starts, so
         * successive runs share it.
         */
        public final Gate gate = new Gate();

        @Override
        public final void run() {
            UserPreferences instance = UserPreferences.getInstance(BandWorkoutControl.this.bleManager.context);
            // A recent connection attempt skips the checks below. Otherwise keep-alive must be
            // enabled, Bluetooth on and the manager ready; failing any of these returns before the
            // repost, which ends the repeating loop.
            if (!BandWorkoutControl.this.bleManager.isRecentlyAttempted(false)) {
                if (instance == null || !instance.isKeepAliveEnabled()) {
                    return;
                }
                BluetoothState bluetoothState = BluetoothState.INSTANCE;
                if (!BluetoothState.isEnabled() || !BandWorkoutControl.this.bleManager.ready) {
                    return;
                }
            }
            // The work runs on the manager's executor, not on the handler thread that runs this
            // step.
            BandWorkoutControl.this.bleManager.executor.execute(new PeriodicWork(gate, BandWorkoutControl.this));
            BandWorkoutControl bandWorkoutControl = BandWorkoutControl.this;
            Handler handler = bandWorkoutControl.handler2;
            // A null handler2 or a set stopped flag also ends the loop. Restarting it needs a new
            // post of periodicTask.
            if (handler == null || this.stopped) {
                return;
            }
            // Posts the periodicTask field again. That field is this same instance when the loop
            // was started from it.
            handler.postDelayed(bandWorkoutControl.periodicTask, 1000L);
        }
    }

    public static final int DEFAULT_STATE = 0;
    public volatile boolean syncCancelled;
    public SyncRecord currentRecord;
    public long bufferStartTime;
    public long bufferEndTime;
    public volatile DeviceProfile deviceProfile;
    public long workoutId;
    public WorkoutHandler workoutHandler;
    public volatile Thread workerThread;
    public volatile ScheduledFuture scheduledTask;
    public volatile long lastSendTime;
    public boolean authenticating;
    public boolean authenticated;
    public boolean initialized;
    public boolean notificationsEnabled;
    public volatile boolean stopping;
    public long connectTime;
    public byte[] pendingBytes;
    public SyncTimeRange timeRange;
    public long startTime;
    public int packetCount;
    public long endTime;

    public DelayedTask delayedTask;
    public volatile boolean dataReceived;
    public DelayedTask timeoutTask;
    public volatile boolean uploading;
    public volatile long lastReadTime;
    public int chunkSize;
    public int sequenceNumber;
    public boolean logging;
    public int expectedLength;
    public Handler timeoutHandler;
    public long lastHeartRateTime;
    public int currentIndex;
    public Handler retryHandler;
    public long lastPingTime;
    public boolean waitingAck;
    public volatile CountDownLatch writeLatch;
    public int writeCount;
    public final Object dataLock = new Object();
    public final ExecutorService processExecutor = Executors.newSingleThreadExecutor();
    public final AtomicLong sequence = new AtomicLong();
    public volatile byte pendingCommand = 0;
    public final MultiCallback callbacks = new MultiCallback(6);
    public byte lastOpcode = -1;
    public final Object streamLock = new Object();
    public final AtomicBoolean writing = new AtomicBoolean();
    /**
     * True until onConnected has completed the full first-time setup once; later connections skip
     * that block.
     */
    public boolean firstConnect = true;
    /**
     * Value returned by getProtocolVersion, starting at 1.
     */
    public byte protocolVersion = 1;
    public boolean verbose = false;
    /**
     * Holds at most 16 cached responses. removeFromCache locks on this object because SparseArray
     * is not thread-safe.
     */
    public final BoundedResponseMap responseCache = new BoundedResponseMap();
    /**
     * The single keep-alive instance. PeriodicTask.run posts this field again, so the loop is
     * stopped by setting its stopped flag.
     */
    public final PeriodicTask periodicTask = new PeriodicTask();
    public final RetryTask refreshTask = new RetryTask(this, 16);
    public final ConcurrentHashMap pendingRequests = new ConcurrentHashMap<>();
    /**
     * Start time of the last timed fetch for each state. startTimedSync writes it and isNewerTime
     * reads it, where a missing key counts as 0.
     */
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
        // A null manager gives an empty list.
        ArrayList arrayList = new ArrayList();
        if (manager != null) {
            // Firmware that accepts unchunked writes gets the whole payload as one packet without
            // the 3-byte header.
            if (manager.bandInfo.unchunkedWrites && FirmwareLimitUtils.isLimited(manager)) {
                arrayList.add(new BasePacket(
                        uuid, CommonHelper.concatBytes(new byte[]{}, payload)));
                return arrayList;
            }
            // Chunk body size is 241 bytes when z asks for large packets and the link supports
            // them, otherwise 17. Each chunk adds 3 header bytes on top.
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
            // An empty payload produces no packets at all. Otherwise the count is the length
            // divided by maxChunk, rounded up.
            while (length > 0) {
                int min = Math.min(length, maxChunk);
                byte[] chunk = new byte[min + 3];
                // Header flags by position: 0xC0 (-64) for a payload that fits in one chunk, 0x00
                // for the first of several, 0x40 for middle chunks and 0x80 for the last. Example:
                // a 40-byte payload with 17-byte chunks gives chunks of 17, 17 and 6 bytes with
                // flags 0x00, 0x40 and 0x80. With type 2 the second header byte is then 0x02, 0x42
                // and 0x82.
                int flags = length <= maxChunk ? index == 0 ? -64 : -128 : index > 0 ? 64 : 0;
                chunk[0] = 0;
                chunk[1] = (byte) (flags | type);
                chunk[2] = (byte) (index & 255);
                // The source offset is index times maxChunk, so every chunk but the last is full.
                // In the 40-byte example the third copy starts at byte 34 and takes 6 bytes.
                System.arraycopy(payload, index * maxChunk, chunk, 3, min);
                arrayList.add(new BasePacket(uuid, chunk));
                length -= min;
                index++;
            }
        }
        return arrayList;
    }

    /**
     * Level for mode 0, where the double and triple preferences choose the multiplier.
     */
    public static int getLevel(UserPreferences userPreferences) {
        return getScaledLevel(userPreferences, 0);
    }

    /**
     * Mode 3 forces the triple multiplier and mode 2 the double one. Mode 0 follows isTripleLevel
     * first, then isDoubleLevel. Any other mode keeps the base level, and only the boost is
     * applied.
     */
    public static int getScaledLevel(UserPreferences userPreferences, int mode) {
        float factor;
        // factor is 0.3 when intensity is reduced, otherwise 0.5 when boosted and 0.7 when not.
        // The separate boost multiplies the final value by 1.4 when boosted.
        if (!userPreferences.isReducedIntensity()) {
            String tag = Constants.TAG;
            factor = userPreferences.isBoostedIntensity() ? 0.5f : 0.7f;
        } else {
            factor = 0.3f;
        }
        float boost = userPreferences.isBoostedIntensity() ? 1.4f : 1.0f;
        int level = userPreferences.getBaseLevel();
        // Example with base level 10 and triple on, neither reduced nor boosted: round(0.7*3*10) =
        // 21, times 1.0 gives 21. Boosted: round(0.5*3*10) = 15, then round(15*1.4) = 21. Reduced
        // and not boosted: round(0.3*3*10) = 9.
        if ((userPreferences.isTripleLevel() && mode == 0) || mode == 3) {
            level = Math.round((factor * 3.0f) * level);
        } else if ((userPreferences.isDoubleLevel() && mode == 0) || mode == 2) {
            level = Math.round((factor * 2.0f) * level);
        }
        return Math.round(level * boost);
    }

    /**
     * Builds the menu-order payload: byte 30, then 4 bytes per item {position, 0 for shown or 1
     * for hidden, 0xFF, item id}. Shown items come first in the user's order and hidden ones
     * follow in source order.
     */
    public static byte[] buildSortedBytes(UserPreferences userPreferences, MenuOrderSource menuOrderSource) {
        int[] menuItems = userPreferences.getMenuItems();
        ArrayList menuIcons = menuOrderSource.getMenuItems(userPreferences);
        for (int i = 0; i < menuItems.length; i++) {
            // The cast to Integer makes remove delete by value, not by index. What remains are the
            // source items the user did not choose.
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
        // Example: chosen items [3, 5] from source items [1, 3, 5, 8] give 30, then 0,0,FF,3;
        // 1,0,FF,5; 2,1,FF,1; 3,1,FF,8, which is 17 bytes in all.
        byteArrayOutputStream.write(30);
        int i = 0;
        int position = 0;
        while (i < length) {
            byte b = (byte) position;
            position++;
            // OutputStream.write(byte[]) declares IOException, which is why this catch is needed.
            // ByteArrayOutputStream itself does not throw it.
            try {
                byteArrayOutputStream.write(new byte[]{b, states[i], -1, ids[i]});
            } catch (IOException e) {
                e.printStackTrace();
            }
            i++;
        }
        // Extra items continue the position count after the main items and carry 7 in the third
        // byte where main items carry 0xFF.
        if (!userPreferences.isExtraMenuEnabled()) {
            String tag = Constants.TAG;
        } else {
            int[] extraItems = userPreferences.getExtraMenuItems();
            for (int k = 0; k < extraItems.length; k++) {
                // position moves on even when a write throws, so later records keep their slot
                // numbers.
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

    /**
     * Fixed-size packet. Byte 0 is 10; bytes 1 and 2 hold a 16-bit mask of enabled item ids, and
     * the upper half of byte 2 carries the layout. Byte id+3 holds each item's order.
     */
    public static byte[] buildBandPacket(UserPreferences userPreferences) {
        ArrayList arrayList = new ArrayList();
        // Item 0 is added unconditionally, so it counts as enabled and takes order 0.
        arrayList.add(0);
        arrayList.addAll(CommonHelper.toList(userPreferences.getMenuItems()));
        ArrayList hiddenItems = new StandardMenuTextProvider().getMenuItems(userPreferences);
        for (int i = 0; i < arrayList.size(); i++) {
            hiddenItems.remove((Integer) arrayList.get(i));
        }
        // Layout 3 with 10 bytes by default, or 7 with 11 bytes for the extended layout; an extra
        // menu slot adds one more byte. Every item id must stay below size minus 3, or its byte
        // falls outside the array.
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
            // Enabled items get orders 0 to enabledCount-1 in list order. Hidden items continue
            // from enabledCount.
            bytes[intValue + 3] = (byte) i;
            mask = (short) ((1 << intValue) | mask);
        }
        for (int i = 0; i < hiddenItems.size(); i++) {
            bytes[((Integer) hiddenItems.get(i)).intValue() + 3] = (byte) (i + enabledCount);
        }
        bytes[0] = 10;
        bytes[1] = (byte) (mask & 255);
        // Example: menu items [2, 4] without extended layout give list [0, 2, 4] and mask 1+4+16 =
        // 21. Byte 1 is 21 and byte 2 is 0 | (3<<4) = 48, and bytes 3, 5 and 7 hold 0, 1 and 2.
        bytes[2] = (byte) (((mask >> 8) & 255) | ((layout << 4) & 240));
        return bytes;
    }

    /**
     * Same records as buildSortedBytes, but after the 30 header comes a fixed first record {0, 0,
     * 0xFF, 18}, so the user's items are numbered from 1.
     */
    public static byte[] buildRemovePacket(UserPreferences userPreferences) {
        int i = 0;
        int[] menuItems = userPreferences.getMenuItems();
        ArrayList shortcuts = new StandardMenuTextProvider().getMenuItems(userPreferences);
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
        // Example: chosen items [3, 5] and hidden [1] give 30,0,0,FF,18, then 1,0,FF,3; 2,0,FF,5;
        // 3,1,FF,1.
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

    /**
     * Same layout as buildSortedBytes, but built from the shortcut list, with 0xFD (-3) in the
     * third byte and positions counted from 0.
     */
    public static byte[] buildSortPacket(UserPreferences userPreferences, MenuTextProvider menuTextProvider) {
        int[] shortcutItems = userPreferences.getShortcutItems();
        ArrayList menuLabels = menuTextProvider.getMenuItems(userPreferences);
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

    /**
     * Builds packets from the default notification vibration pattern. workoutsEnabled is negated
     * before it reaches PacketBuilder.
     */
    public static ArrayList getWorkoutPackets(
            Context context, boolean workoutsEnabled, boolean appendRest) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        int[] intArray = preferences.getNotificationsDefaultVibration().getPattern();
        // With no pattern, appendRest selects the build without a pattern. Otherwise the result is
        // an empty list.
        if (intArray == null || intArray.length == 0) {
            if (appendRest) {
                return PacketBuilder.build((byte) 0, !workoutsEnabled);
            }
            return new ArrayList();
        }
        return PacketBuilder.build((byte) 0, intArray, true, !workoutsEnabled);
    }

    /**
     * Opcodes 5, 6, 33 and 34. onCommandComplete clears isAwaitingAck when one of these completes.
     */
    public static boolean isSpecialOpcode(byte opcode) {
        return opcode == 5 || opcode == 6 || opcode == 34 || opcode == 33;
    }

    /**
     * A 3-byte reply must be 16 followed by a code from 1 to 4. Any other reply needs at least 14
     * bytes, so lengths 0 to 2 and 4 to 13 are rejected, and longer replies are accepted without
     * inspection.
     */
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

    /**
     * Profile block: 1, a 4-byte constant 623, a 2-byte birth year, month, day, sex (1 for male),
     * 2-byte height, 2-byte weight, a wear byte, an 8-byte user id, then 0 and 9. Returns null if
     * any preference read or write throws.
     */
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
            // Weight is multiplied by 200 and truncated, so 70.5 becomes 14100.
            byteArrayOutputStream.write(BleUuids2.toBytesShort((short) (int) (userPreferences.getWeight() * 200.0d)));
            // Wear side goes into bit 7 and the low bits are fixed at 2: side 1 gives 0x82, side 0
            // gives 0x02.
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
        // Five reads of info characteristics, issued in this order.
        CharacteristicOp[] characteristicOpArr = {
                new CharacteristicOp(OpType.READ, BleUuids.firstInfoUuid),
                new CharacteristicOp(OpType.READ, BleUuids.secondInfoUuid),
                new CharacteristicOp(OpType.READ, BleUuids.thirdInfoUuid),
                new CharacteristicOp(OpType.READ, BleUuids.uuid2a28),
                new CharacteristicOp(OpType.READ, BleUuids.uuid2a50)};
        BLEManager manager = this.bleManager;
        manager.getClass();
        for (int i = 0; i < 5; i++) {
            CharacteristicOp characteristicOp = characteristicOpArr[i];
            BluetoothGattCharacteristic bluetoothGattCharacteristic = characteristicOp.characteristic;
            // The characteristic is looked up on first use and cached in the op. One the device
            // lacks is skipped without error.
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

    /**
     * SparseArray is not thread-safe. Locking on responseCache orders this removal with any other
     * code that locks the same object.
     */
    public final void removeFromCache(int key) {
        synchronized (this.responseCache) {
            this.responseCache.remove(key);
        }
    }

    /**
     * Handles a status reply from the band by its length and first three bytes. Each case either
     * ends the fetch, resumes it from a later time, or stores the reported count and queries
     * status next.
     */
    public void handleResponse(byte[] bytes) {
        UserPreferences instance = UserPreferences.getInstance(this.bleManager.context);
        // Only replies of length 3 or longer than 14 reach a branch. Any other length, including
        // exactly 14, falls through every branch.
        int length = bytes.length;
        long time = 0L;
        boolean z = true;
        if (length == 3) {
            byte first = bytes[0];
            // Replies 16,2,4 and 16,1,5 end the current fetch. Feature 3 then starts a timed fetch
            // from its default start, feature 4 fetches state 37, and without either an awaited
            // fetch is completed or a no-data status is shown.
            if (first == 16 && bytes[1] == 2 && bytes[2] == 4 || first == 16 && bytes[1] == 1 && bytes[2] == 5) {
                resetSyncState(false, false);
                if (instance.hasDeviceFeature3(this.bleManager.channelTable.capabilities)) {
                    startTimedSync(0L);
                    return;
                }
                if (instance.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                    sendSyncRecord(0L, (byte) 37);
                    return;
                }
                // awaitingAck is set by startTimedSync and sendSyncRecord, so here it tells
                // whether a fetch was underway.
                boolean started = this.awaitingAck;
                BLEManager bleService = this.bleManager;
                if (started) {
                    bleService.completeSync();
                    return;
                }
                Context context = bleService.context;
                CommonHelper.showStatus(
                        context, context.getString(com.mc.miband1.R.string.no_data_found));
                return;
            }
        }
        // Reply 16,3,1 is handled only when shouldSend allows type 13; otherwise nothing happens.
        if (bytes.length == 3 && bytes[0] == 16 && bytes[1] == 3 && bytes[2] == 1) {
            if (shouldSend(13, getStorage(this.bleManager.context))) {
                DeviceProfile profile = getStorage(this.bleManager.context);
                SyncRecord record;
                synchronized (profile) {
                    record = profile.record;
                }
                // z stays true only if the stored record is newer than the last type-13 start,
                // lies on an earlier day than today, and is more than 10 minutes (600000 ms) old.
                // time is assigned inside the condition, so it remains 0 when isNewerTime fails,
                // and that case sets z to false.
                if (!isNewerTime(13, record)
                        || CommonHelper.isSameDay(
                                time = record.toCalendar(true).getTimeInMillis(),
                                System.currentTimeMillis())
                        || System.currentTimeMillis() - time <= 600000L) {
                    z = false;
                }
                // Idle mode is restored only when no resume follows.
                resetSyncState(false, !z);
                if (z) {
                    // Resumes 10 minutes after the stored record: a record at 08:00 restarts the
                    // fetch at 08:10.
                    syncDataFrom(time + 600000L);
                    return;
                }
                // Otherwise dispatches command 13.
                dispatchCommand((byte) 13);
                return;
            }
        } else if (bytes.length == 3 && bytes[0] == 16 && bytes[1] == 2) {
            if (!this.alarmHelper.isBusy()) {
                DeviceProfile profile = getStorage(this.bleManager.context);
                byte[] syncBytes = profile.getSnapshot();
                SyncRecord record = profile.getLatestRecord();
                startTask(13, profile, new SleepSyncTask(this, profile, syncBytes, record, 0), true);
                return;
            }
        } else if (bytes.length > 14 && (bytes[0] != 16 || bytes[1] != 2 || bytes[2] != 1)) {
            int count = CommonHelper.readUnsignedIntN(3, 4, bytes);
            if (count != 0) {
                // The count and record go into the shared profile before the status query, so the
                // next step can read them from there.
                SyncRecord syncRecord = new SyncRecord(
                        CommonHelper.readUnsignedIntN(7, 2, bytes),
                        bytes[9], bytes[10], bytes[11], bytes[12], bytes[13], bytes[14]);
                getStorage(this.bleManager.context).setCount(count);
                getStorage(this.bleManager.context).setRecord(syncRecord);
                sendStatusQuery();
                return;
            }
            // A zero count reports no data unless a fetch was awaited. It then ends the fetch with
            // idle mode restored and tries the feature-3 or feature-4 fetch.
            if (!this.awaitingAck) {
                Context context = this.bleManager.context;
                CommonHelper.sendTypedMessage(
                        context,
                        0,
                        context.getString(com.mc.miband1.R.string.no_data_band));
            }
            resetSyncState(false, true);
            if (instance.hasDeviceFeature3(this.bleManager.channelTable.capabilities)) {
                startTimedSync(0L);
                return;
            }
            if (instance.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                sendSyncRecord(0L, (byte) 37);
                return;
            }
        } else if (bytes.length > 14 && bytes[0] == 16 && bytes[1] == 2 && bytes[2] == 1) {
            int count = CommonHelper.readUnsignedIntN(3, 4, bytes);
            if (count == 0) {
                if (!this.awaitingAck) {
                    Context context = this.bleManager.context;
                    CommonHelper.sendTypedMessage(
                            context,
                            0,
                            context.getString(com.mc.miband1.R.string.no_data_band));
                }
                resetSyncState(false, true);
                if (instance.hasDeviceFeature3(this.bleManager.channelTable.capabilities)) {
                    startTimedSync(0L);
                    return;
                }
                if (instance.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                    sendSyncRecord(0L, (byte) 37);
                    return;
                }
            } else {
                getStorage(this.bleManager.context).setCount(count);
                sendStatusQuery();
            }
        }
    }

    /**
     * Starts fetch state 19 from time j, or from a default start when j is 0, and writes the dated
     * request to the uuidVendor04 characteristic.
     */
    public void startTimedSync(long j) {
        isOnBleThread();
        // Does nothing unless isLatestTimestamp() holds.
        if (isLatestTimestamp()) {
            boolean z = j == 0L;
            String str =
                    CommonHelper.getStringByName(this.bleManager.context, "");
            // A nonzero j is appended to the status text as a formatted time.
            if (!z) {
                str = StringHelper.builder(str, " ")
                        .append(UiUtils.formatTimestamp(this.bleManager.context, j)).toString();
            }
            CommonHelper.showStatus(this.bleManager.context, str);
            if (z) {
                this.alarmHelper.begin(19);
            }
            // Default start: the later of the day start eight days ago (691200000 ms) and the time
            // stored in the service's shared preferences. With nothing stored (0), the start is
            // the day start eight days back.
            if (j == 0L) {
                long stored = this.bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE)
                        .getLong("3c5d11c8-823b-46bc-8f81-5dc03ca2e52a", 0L);
                j = Math.max(
                        CommonHelper.getDayStartCalendarMillis(
                                System.currentTimeMillis() - 691200000L),
                        stored);
            }
            // State 19, the request flags and the timeout command are set together under
            // stateLock, so readers that lock it, such as failCommand, see them as one change.
            synchronized (this.stateLock) {
                System.currentTimeMillis();
                this.state = 19;
                this.syncInProgress = false;
                this.awaitingAck = true;
                this.cancelled = false;
                this.currentRequest = null;
                getStepsManager(this.bleManager.context).setSyncType(19);
                sendCommandWithTimeout((byte) 19);
            }
            try {
                // Records the start so isNewerTime can compare later state-19 records against it.
                this.syncStartTimes.put(this.state, j);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(j);
                // Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY
                // and MINUTE. MONTH is 0-based, hence the +1.
                int year = calendar.get(1);
                int month = calendar.get(2) + 1;
                int day = calendar.get(5);
                int hour = calendar.get(11);
                int minute = calendar.get(12);
                calendar.get(13);
                // Layout: 1, 19, year low byte then high byte, month, day, hour, minute, 0,
                // time-zone byte. writeTimedCommand reads these same offsets back for its rate
                // check.
                byte[] command = {1, 19,
                        (byte) (year & 255), (byte) ((year >> 8) & 255),
                        (byte) month, (byte) day,
                        (byte) hour, (byte) minute,
                        0,
                        SyncTimeRange.getTimeZoneByte(this.bleManager.context, calendar)};
                writeTimedCommand(this.bleManager.findCharacteristic(
                        BleUuids.uuidVendor04), command, (byte) 19);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Reports whether the read of the uuid2a28 characteristic was issued.
     */
    @Override
    public boolean enableNotify() {
        return this.bleManager.readCharacteristic(
                this.bleManager.findCharacteristic(BleUuids.uuid2a28));
    }

    /**
     * Synchronized, so the id and workoutActive change together. A positive id also resets the
     * stored activity, heart-rate, stress, SpO2, calorie and distance data for that id; 0 or a
     * negative id only marks that no workout is active.
     */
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



    public boolean cancelled2;
    public DeviceStateHandler connectionHelper;

    /**
     * Ignored while the workout is paused. Bytes 1 and 2 hold a little-endian count, so 0x10, 0x27
     * give 10000. A positive count goes to a new RealtimeStepsTask thread, and notifications
     * shorter than 3 bytes are dropped.
     */
    public final void handleNotification(byte[] data) {
        UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
        if (userPreferences == null || !userPreferences.isWorkoutPause()) {
            if (data.length >= 3) {
                int num = (data[2] & 0xFF) << 8;
                int x = (num | (data[1] & 0xFF));
                if (x > 0) {
                    new Thread(new RealtimeStepsTask(this, x)).start();
                }
            }
        }
    }


    /**
     * Skipped when the silent-disable preference is set. Otherwise passes enable and a RetryTask
     * of kind 17 to delayedAudioTask.
     */
    public final void refreshDevice(boolean enable) {
        BLEManager mgr = this.bleManager;
        if (!UserPreferences.getInstance(mgr.context).getMiBandMenuSilentDisable()) {
            mgr.delayedAudioTask(enable, new RetryTask(this, 17));
        }
    }


    /**
     * Writes the measurement interval to the uuid2a39 characteristic and, when band info exists, a
     * second command to uuidVendor03. Any failure or exception results in the unable-to-set
     * message.
     */
    @Override
    public void setHeartRateMonitor(boolean enable) {
        BLEManager mgr = this.bleManager;
        try {
            UserPreferences up = UserPreferences.getInstance(mgr.context);
            BluetoothGattCharacteristic charHR = mgr.findCharacteristic(BleUuids.uuid2a39);
            BluetoothGattCharacteristic charCmd = mgr.findCharacteristic(BleUuids.uuidVendor03);
            boolean okHR;
            byte[] cmdData, sleepData;
            if (enable) {
                int minutes;
                if (!up.isWorkoutSession()) {
                    // Outside a workout the interval becomes whole minutes clamped to 1..120, and
                    // the value 1 is taken as one minute. 300 gives 5; 30 gives 0, raised to 1;
                    // 9000 gives 150, lowered to 120.
                    int interval = up.getHeartMonitorInterval();
                    if (interval != 1) {
                        minutes = interval / 60;
                        if (minutes == 0) {
                            minutes = 1;
                        } else if (minutes > 120) {
                            minutes = 120;
                        }
                    } else {
                        minutes = 1;
                    }
                } else if (up.getWorkoutMode() == 1 || up.getWorkoutMode() == 2) {
                    minutes = 1;
                } else if (up.getWorkoutMode() == 3) {
                    minutes = 5;
                } else {
                    minutes = 0;
                }
                byte minutesInterval = (byte) minutes;
                cmdData = new byte[]{(byte) 20, (byte) minutesInterval};
                // Both commands carry the same minute value: {20, minutes} and {0xFE, 1, 0,
                // minutes}.
                sleepData = new byte[]{(byte) -2, (byte) 1, (byte) 0, (byte) minutesInterval};

                if (up.hasAnyBandInfo()) {
                    mgr.writeCharacteristic(charCmd, sleepData);
                }

                okHR = mgr.writeCharacteristic(charHR, cmdData);
                // Only the heart-rate write decides success; the result of the uuidVendor03 write
                // is not checked.
                if (!okHR) {
                    throw new Exception("write failed");
                }
            } else {
                sleepData = new byte[]{};
                cmdData = new byte[]{(byte) 20, (byte) 0};

                if (up.hasAnyBandInfo()) {
                    mgr.writeCharacteristic(charCmd, sleepData);
                }

                okHR = mgr.writeCharacteristic(charHR, cmdData);
                if (!okHR) {
                    throw new Exception("write failed");
                }
            }
        } catch (Exception e) {
            CommonHelper.sendTypedMessage(mgr.context, 0, mgr.context.getString(com.mc.miband1.R.string.unable_set_heart_on_device));
        }
    }


    /**
     * Creates the shared ConnectionState lazily under commandLock, so concurrent callers get the
     * same instance. sendSyncRecord records the fetch type and capability on it.
     */
    public final ConnectionState getSleepManager(Context context) {
        synchronized (this.commandLock) {
            if (this.connectionState == null) {
                this.connectionState = new ConnectionState(context);
            }

            return this.connectionState;
        }
    }

    /**
     * Accepts a completed command only on the BLE thread, when it is nonzero and equal to
     * lastCommand. Completion of command 1 is ignored while ActivitySyncManager is syncing.
     */
    public final void onCommandComplete(byte result) {
        if (result == 1) {
            ActivitySyncManager manager = ActivitySyncManager.getInstance(bleManager);
            boolean active = false;
            synchronized (manager.lock) {
                if (manager.syncing) active = true;
            }
            if (active) return;
        }

        if (!isOnBleThread() || result == 0 || result != lastCommand) {
            return;
        }

        // The first completion of command 1 clears the ModelXFlags flag if set, broadcasts it, and
        // sets connectedFlag so this block does not repeat. An exception before connectedFlag is
        // set leaves it false, so the block runs again on the next completion.
        if (result == 1 && !connectedFlag) {
            try {
                ModelXFlags.INSTANCE.getClass();
                String action = "";
                if (ModelXFlags.isSet(action)) {
                    ModelXFlags.setFlag(action, false);
                    CommonHelper.sendInternalBroadcast(bleManager.context, CommonHelper.createInternalIntent(action));
                }
                connectedFlag = true;
            } catch (Exception ignored) {
            }
        }

        // Opcodes 5, 6, 33 and 34 end the wait for an acknowledgement.
        if (isSpecialOpcode(result)) {
            isAwaitingAck = false;
        }
        // Each completion sets the response window to 20 seconds and restarts it from now on
        // elapsedRealtime, which wall-clock changes do not affect, before the next command is
        // scheduled.
        responseTimeout = 20_000L;
        lastReceivedTime = SystemClock.elapsedRealtime();
        scheduleCommand(result);
    }

    /**
     * Writes to uuidVendor03 only when band info is set and the characteristic exists.
     */
    @Override
    public void setVibration(int i, boolean b) {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        if (prefs.isBandInfoSet()) {
            BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
            if (ch != null) {
                byte[] data = new byte[]{};
                mgr.writeCharacteristic(ch, data);
            }
        }
    }

    /**
     * Creates the shared StatusHandler lazily under commandLock. startTimedSync sets the fetch
     * type on it.
     */
    public final StatusHandler getStepsManager(Context context) {
        synchronized (this.commandLock) {
            if (this.statusHandler == null) {
                this.statusHandler = new StatusHandler(context);
            }

            return this.statusHandler;
        }
    }

    /**
     * Clears the characteristic's state through resetCharacteristic before writing. Does nothing
     * when the device lacks uuid2a44.
     */
    public final void sendInitialCommand() {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        prefs.getClass();
        String targetMac = Constants.DEFAULT;

        BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuid2a44);
        if (ch == null) return;

        bleManager.resetCharacteristic(ch);
        byte[] cmd = new byte[]{};
        bleManager.writeCharacteristic(ch, cmd);
    }

    /**
     * Runs only while connected. Uses a write that waits for a response and swallows any
     * exception.
     */
    public void sendPowerSetting() {
        BLEManager mgr = this.bleManager;
        if (mgr.connected) {
            try {
                BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
                UserPreferences prefs = UserPreferences.getInstance(mgr.context);
                byte[] data = prefs.getBandDiscoverable() ? new byte[]{} : new byte[]{};
                mgr.readWithWriteResponse(ch, data, ch, false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStatusChanged(int i, boolean b) {
    }

    /**
     * Creates the DeviceStateHandler on first use and returns it as a FilterCriteria.
     */
    public final FilterCriteria getConnectionHelper(Context context) {
        if (connectionHelper == null) {
            UserPreferences prefs = UserPreferences.getInstance(context);
            prefs.getClass();
            String targetMac = Constants.DEFAULT;

            connectionHelper = new DeviceStateHandler();
        }
        return connectionHelper;
    }

    /**
     * Acts only for the current session timestamp and a connected device. Reprocesses missed
     * notifications when the resend preference is on and the license state equals codeFor(124).
     */
    public final void checkDeviceStatus(final long timestamp) {
        if (!bleManager.isSessionValid(timestamp)) return;
        if (bleManager.connected) {
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            if (prefs.getResendLastNotifFailed()) {
                LicenseChecker codes = new LicenseChecker();
                if (codes.getLicenseState(bleManager.context, false) == LicenseChecker.codeFor(124)) {
                    bleManager.taskRunner.processMissedNotifications();
                }
            }
        }
    }

    /**
     * Runs only while connected and picks the payload by the heart-sharing preference; any
     * exception is swallowed.
     */
    public void sendAlarmSettings() {
        BLEManager mgr = this.bleManager;
        if (mgr.connected) {
            try {
                BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
                UserPreferences prefs = UserPreferences.getInstance(mgr.context);
                byte[] data = prefs.getBandHeartSharing() ? new byte[]{} : new byte[]{};
                mgr.writeCharacteristic(ch, data);
            } catch (Exception e) {
            }
        }
    }

    /**
     * reportFailure matters only when band info is set but uuidVendor03 is missing; in that case
     * the failed message is sent.
     */
    @Override
    public void sendNotificationSettings(boolean reportFailure) {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        if (prefs.isBandInfoSet()) {
            BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
            if (ch != null) {
                byte[] data = new byte[]{};
                mgr.writeCharacteristic(ch, data);
                return;
            }
            if (reportFailure) {
                CommonHelper.sendTypedMessage(mgr.context, 0, mgr.context.getString(com.mc.miband1.R.string.failed));
            }
        }
    }

    /**
     * Writes 64 times, 40 ms apart, blocking the caller for about 2.56 seconds, then calls
     * syncAlarms(false). A missing characteristic returns at once. A failed write or an
     * interrupted sleep only cuts that round short.
     */
    public void sendRapidPings() {
        BluetoothGattCharacteristic ch = this.bleManager.findCharacteristic(BleUuids.uuidVendor03);
        if (ch == null) return;
        for (int i = 0; i < 64; i++) {
            byte b = (byte) i;
            try {
                byte[] data = new byte[]{};
                this.bleManager.writeCharacteristic(ch, data);
                Thread.sleep(40L);
            } catch (Exception e) {
            }
        }
        this.bleManager.syncAlarms(false);
    }

    /**
     * Only a failed write schedules the service alarm, and only with Bluetooth on. The alarm is
     * set 10 minutes (600000 ms) ahead; a missing characteristic schedules nothing.
     */
    public void ensureServiceRunning() {
        BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuidVendor03);
        if (ch != null && !bleManager.writeCharacteristic(ch, new byte[]{})) {
            BluetoothState state = BluetoothState.INSTANCE;
            if (BluetoothState.isEnabled()) {
                long currentTime = System.currentTimeMillis();
                BaseService.scheduleAlarmIfEnabled(bleManager.context, currentTime + 600000L);
            }
        }
    }

    @Override
    public boolean isSupported() {
        BLEManager mgr = this.bleManager;
        mgr.getClass();
        return true;
    }

    /**
     * Sends two packet sets for cmd, the one built with true first and the one built with false
     * second.
     */
    public void sendCommandPair(byte cmd) {
        BLEManager mgr = this.bleManager;
        Context context = mgr.context;
        mgr.sendPackets(PacketBuilder.build(cmd, true));
        mgr.sendPackets(PacketBuilder.build(cmd, false));
    }

    /**
     * Splits the wrist window from minutes of the day into hour and minute: 450 gives 7 and 30.
     */
    public void sendTimeSettings() {
        BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuidVendor03);
        Context context = bleManager.context;

        if (ch == null) return;

        UserPreferences prefs = UserPreferences.getInstance(context);
        byte startTimeMin = (byte) (prefs.getMiband2WristStart() / 60);
        byte num2 = (byte) (prefs.getMiband2WristStart() % 60);
        byte endTimeMin = (byte) (prefs.getMiband2WristEnd() / 60);
        byte num4 = (byte) (prefs.getMiband2WristEnd() % 60);

        // When isZdOrLdDevice() is false, a failed write schedules the alarm 10 minutes ahead, as
        // in ensureServiceRunning. Otherwise the payload is {6, 5, 0, 1, start hour, start minute,
        // end hour, end minute}.
        if (!prefs.isZdOrLdDevice()) {
            String targetMac = Constants.DEFAULT;
            byte[] data = new byte[]{};
            boolean ok = bleManager.writeCharacteristic(ch, data);
            if (!ok) {
                BluetoothState btState = BluetoothState.INSTANCE;
                if (BluetoothState.isEnabled()) {
                    long currentTime = System.currentTimeMillis();
                    BaseService.scheduleAlarmIfEnabled(context, currentTime + 600000L);
                }
            }
        } else {
            byte[] data = new byte[]{(byte) 6, (byte) 5, (byte) 0, (byte) 1, startTimeMin, num2, endTimeMin, num4};
            bleManager.writeCharacteristic(ch, data);
        }
    }

    /**
     * Stores the value in packetIndex, not in state.
     */
    @Override
    public final void setState(int s) {
        packetIndex = s;
    }

    /**
     * Starts reads only for info not known yet: uuidBandC when the system id is empty, uuid2a50
     * when the device is ready for sync, and uuidBandA when the hardware revision is blank.
     */
    public void sendUserPreferences() {
        BLEManager manager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(manager.context);
        if (prefs.getBandInfo().getSystemId().length == 0) {
            BluetoothGattCharacteristic infoChar = manager.findCharacteristic(BleUuids.uuidBandC);
            if (infoChar != null) {
                manager.readCharacteristic(infoChar);
            }
        }
        if (prefs.isDeviceReadyForSync(false)) {
            BluetoothGattCharacteristic startChar = manager.findCharacteristic(BleUuids.uuid2a50);
            manager.readCharacteristic(startChar);
        }
        if (prefs.getBandInfo().getHardwareRevision().trim().isEmpty()) {
            BluetoothGattCharacteristic nameChar = manager.findCharacteristic(BleUuids.uuidBandA);
            if (nameChar != null) {
                manager.readCharacteristic(nameChar);
            }
        }
    }

    /**
     * Returns true when connection work was started or deferred. Returns false when neither
     * authPending nor z is set, or when the manager is not initialized.
     */
    public final boolean tryConnect(final int i, boolean z, final boolean z2) {
        // On the main thread, with authPending or z set, the whole attempt moves to the manager's
        // executor as a TryConnectTask of kind 0.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BLEManager mgr = this.bleManager;
            if (mgr.authPending || z) {
                Runnable task = new TryConnectTask(this, z, z2, i, 0);
                mgr.executor.execute(task);
                return true;
            }
        }
        BLEManager mgr2 = this.bleManager;
        if (!mgr2.authPending && !z) {
            return false;
        }
        UserPreferences prefs = UserPreferences.getInstance(mgr2.context);
        // With no sync active: one delayed send first. Then a custom watchface file named
        // wfDefault is pushed on its own thread when the stock face is off and z2 is false.
        // Otherwise an uninitialized manager gets a broadcast and the method returns false, and an
        // initialized one starts RetryTask kind 19.
        if (!this.bleManager.isSyncActive()) {
            sendAfterDelay(0, 100);
            File filesDir = this.bleManager.context.getFilesDir();
            File file = new File(filesDir, "wfDefault");
            if (!prefs.isWatchfaceStock() && file.exists() && !z2) {
                new Thread(new DispatchRunnable9(1, this, file)).start();
            } else if (!this.bleManager.initialized) {
                this.bleManager.broadcastAction("");
                return false;
            } else {
                new Thread(new RetryTask(this, 19)).start();
            }
            return true;
        } else if (i < 3) {
            Handler handler = new Handler(this.bleManager.context.getMainLooper());
            handler.postDelayed(new TryConnectTask(this, z, z2, i, 1), 4000L);
            return true;
        } else {
            return true;
        }
    }

    /**
     * Splits the lost-notification window into hours and minutes as sendTimeSettings does. When
     * isZdOrLdDevice() is true, byte 3 is 1 with the option on and 0 with it off, and bytes 4 to 7
     * hold start and end. All exceptions are swallowed.
     */
    public void sendTimeFormatSettings(UserPreferences prefs) {
        BLEManager mgr = this.bleManager;
        try {
            boolean lost = prefs.isMiBand2NotificationLost();
            byte startTimeMin = (byte) (prefs.getMiband2NotificationLostStart() / 60);
            byte num2 = (byte) (prefs.getMiband2NotificationLostStart() % 60);
            byte endTimeMin = (byte) (prefs.getMiband2NotificationLostEnd() / 60);
            byte num4 = (byte) (prefs.getMiband2NotificationLostEnd() % 60);
            BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
            byte[] data;
            if (!prefs.isZdOrLdDevice()) {
                String targetMac = Constants.DEFAULT;
                data = lost ? new byte[]{} : new byte[]{};
            } else {
                if (lost) {
                    data = new byte[]{(byte) 6, (byte) 12, (byte) 0, (byte) 1, startTimeMin, num2, endTimeMin, num4};
                } else {
                    data = new byte[]{(byte) 6, (byte) 12, (byte) 0, (byte) 0, startTimeMin, num2, endTimeMin, num4};
                }
            }
            mgr.writeCharacteristic(ch, data);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * busy works as a claim. The caller that sets it resets a ready sync and runs runSyncCycle; a
     * caller that finds it already set only stops a ready sync. This method never clears busy.
     */
    public final void stopIfRunning() {
        if (!busy.compareAndSet(false, true)) {
            if (isReady()) stopSync();
            return;
        }

        if (isReady()) resetSyncState(false, false);
        runSyncCycle();
    }

    /**
     * DND mode 0 sends nothing. Modes 1 and 2 send 9,0x82 and 9,0x83. Mode 3 adds start and end as
     * hour and minute, so a window from 1380 to 420 gives 23,0,7,0. Any other value sends nothing.
     */
    public void sendDisplaySettings() {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);

        int menuDND = prefs.getMiBandMenuDND();
        if (menuDND == 0) return;

        BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
        if (ch != null) {
            byte[] data;

            if (menuDND == 1) {
                data = new byte[]{9, -126};
            } else if (menuDND == 2) {
                data = new byte[]{9, -125};
            } else if (menuDND == 3) {
                data = new byte[]{9, -127, (byte) (prefs.getMiBandMenuDNDStart() / 60), (byte) (prefs.getMiBandMenuDNDStart() % 60), (byte) (prefs.getMiBandMenuDNDEnd() / 60), (byte) (prefs.getMiBandMenuDNDEnd() % 60)};
            } else {
                return;
            }

            mgr.writeCharacteristic(ch, data);
        }
    }

    /**
     * Returns true only if the uuidVendor08 write succeeds and, when uuidVendor20 exists, the
     * chunked packet is also sent.
     */
    @Override
    public boolean updateMeasurementInterval(int interval) {
        BLEManager mgr = this.bleManager;
        boolean success = false;

        // Computed before any write, but stored in the manager only after the first write
        // succeeds.
        int stepsTarget = mgr.computeStepsTarget(interval);

        BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor08);
        if (ch != null) {
            byte[] data = new byte[]{};
            try {
                success = mgr.writeCharacteristic(ch, data);
                if (success) {
                    mgr.stepsTarget = stepsTarget;
                }
            } catch (Exception e) {
            }
        }

        BluetoothGattCharacteristic chWithResponse = mgr.findCharacteristic(BleUuids.uuidVendor20);
        if (chWithResponse != null) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Payload: 58, a 4-byte 1, 1, then the 4-byte steps target. It is sent as type 2
                // with large chunks allowed.
                stream.write(58);
                stream.write(BleUuids2.toBytesLong(4, 1L));
                stream.write(1);
                stream.write(BleUuids2.toBytesLong(4, stepsTarget));

                // Only sent when the first write succeeded.
                success = success && sendPackets(chWithResponse, 2, stream.toByteArray(), true);
            } catch (Exception ignored) {
            }
        }

        return success;
    }

    /**
     * Sends the full set of display and menu settings, with the branch chosen by isZdOrLdDevice().
     * A device that is neither that nor named only gets the final broadcast.
     */
    public void applySettings() {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        prefs.getClass();
        String targetMac = Constants.DEFAULT;

        if (prefs.isZdOrLdDevice()) {
            // Any exception inside this block silently skips the rest of the sequence.
            try {
                BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
                // uuidVendor03 is reset before any write in this sequence.
                mgr.resetCharacteristic(ch);

                if (prefs.isMiBand2Wrist()) {
                    sendTimeSettings();
                } else {
                    ensureServiceRunning();
                }

                sendEmptyCommand2();
                sendDisplayOptions();
                sendToggle(prefs.getMiBandMenuUnlock());

                byte[] menuOps;
                int emptyFlag;
                byte[] orderOps;
                byte[] sortOps;
                boolean usesSourceB;

                // Menu payload by band source: compatible sources get buildRemovePacket. Model
                // five and group B get buildSortedBytes followed by buildSortPacket, each with its
                // own providers, both as type 2 over uuidVendor20. Any other source gets
                // buildBandPacket written to uuidVendor03 directly.
                if (prefs.isCompatibleBandSource()) {
                    byte[] removeOps = buildRemovePacket(prefs);
                    BluetoothGattCharacteristic cfgCh = mgr.findCharacteristic(BleUuids.uuidVendor20);
                    sendPackets(cfgCh, 2, removeOps, true);

                    // Sends the packets built by getWorkoutPackets with true and false.
                    pushWeatherData(true, false);
                    sendWorkoutTypes();
                } else if (prefs.isBandModelFive() || prefs.isBandSourceGroupB()) {
                    usesSourceB = prefs.isBandSourceGroupB();

                    if (usesSourceB) {
                        menuOps = buildSortedBytes(prefs, new BandMenuTextProvider());
                    } else {
                        menuOps = buildSortedBytes(prefs, new StandardMenuTextProvider());
                    }

                    BluetoothGattCharacteristic cfgCh = mgr.findCharacteristic(BleUuids.uuidVendor20);
                    sendPackets(cfgCh, 2, menuOps, true);

                    if (usesSourceB) {
                        sortOps = buildSortPacket(prefs, new MenuOrderDefaults());
                    } else {
                        sortOps = buildSortPacket(prefs, new ShortcutMenuTextProvider());
                    }

                    sendPackets(cfgCh, 2, sortOps, true);
                    pushWeatherData(true, false);
                    sendWorkoutTypes();

                    // Period data goes out only when the channel table is not blocked, item 29 is
                    // in the display order, and the syncer has a write characteristic on a live
                    // connection. The four sends then run in this order.
                    if (!mgr.channelTable.blocked && CommonHelper.indexOfInt(29, prefs.getBandMenuDisplayOrder()) >= 0) {
                        PeriodSyncer syncer = new PeriodSyncer(mgr);
                        if (syncer.writeCharacteristic != null && syncer.bleManager.connected) {
                            emptyFlag = 1;
                        } else {
                            emptyFlag = 0;
                        }

                        if (emptyFlag != 0) {
                            syncer.sendPeriodData(prefs);
                            syncer.sendPing();
                            syncer.sendReset(prefs.isHeartSleepEnabled());
                            boolean heartAllFlag = prefs.isHeartSleepAll();
                            syncer.sendSync(prefs.getMenstruationStartBandNotify(), prefs.getOvulationStartBandNotify(), heartAllFlag);
                        }
                    }
                } else {
                    byte[] configuredOps = buildBandPacket(prefs);
                    mgr.writeCharacteristic(ch, configuredOps);
                }

                // The workout order is sent as type 9, and only when it is longer than 2 bytes.
                if (FirmwareLimitUtils.supportsWorkoutsMenu(prefs)) {
                    orderOps = prefs.getBandMenuWorkoutOrder();
                    if (orderOps.length > 2) {
                        BluetoothGattCharacteristic cfgCh = mgr.findCharacteristic(BleUuids.uuidVendor20);
                        sendPackets(cfgCh, 9, orderOps, true);
                    }
                }

                if (mgr.channelTable.hasModule(19)) {
                    sendNotifications();
                }

                // These five sends run for every band source in this branch.
                sendWearMode2();
                sendClockSettings();
                sendDisplaySettings();
                sendWearMode();
                sendRingerMode();

                if (prefs.isBandInfoSet()) {
                    sendPin();
                }
            } catch (Exception e) {
            }
        } else if (!prefs.getMiBandName().isEmpty()) {
            byte[] infoOps = {};

            if (prefs.isMiBand2DisplaySteps()) {
                infoOps[1] = (byte) (2 | infoOps[1]);
            }
            if (prefs.isMiBand2DisplayDistance()) {
                infoOps[1] |= 4;
            }
            if (prefs.isMiBand2DisplayCalories()) {
                infoOps[1] = (byte) (8 | infoOps[1]);
            }
            if (prefs.isMiBand2DisplayHeartRate()) {
                infoOps[1] |= 0x10;
            }
            if (prefs.isMiBand2DisplayBattery()) {
                infoOps[1] |= 0x20;
            }

            // After the display write come the wrist-or-service write, two flag writes and the
            // shared sends; exceptions here are swallowed.
            try {
                UUID uuid = BleUuids.uuidVendor03;
                BluetoothGattCharacteristic displayCh = mgr.findCharacteristic(uuid);
                mgr.writeCharacteristic(displayCh, infoOps);

                if (prefs.isMiBand2Wrist()) {
                    sendTimeSettings();
                } else {
                    ensureServiceRunning();
                }

                BluetoothGattCharacteristic infoCh = mgr.findCharacteristic(uuid);
                byte[] infoFlag;
                if (prefs.isMiBand2WristSwitchInfo()) {
                    infoFlag = new byte[]{};
                } else {
                    infoFlag = new byte[]{};
                }
                mgr.writeCharacteristic(infoCh, infoFlag);

                BluetoothGattCharacteristic timeCh = mgr.findCharacteristic(uuid);
                byte[] emptyFlag;
                if (prefs.isMiBand2DisplayTime()) {
                    emptyFlag = new byte[]{};
                } else {
                    emptyFlag = new byte[]{};
                }
                mgr.writeCharacteristic(timeCh, emptyFlag);

                sendWearMode2();
                sendClockSettings();
                sendTimeFormatSettings(prefs);
                sendDisplaySettings();
                sendDisplayOptions();
            } catch (Exception e) {
            }
        }

        // The broadcast runs on every path, including after a swallowed exception.
        CommonHelper.sendInternalAction(mgr.context, "");
    }

    /**
     * Returns true without writing when the channel table is blocked. Otherwise builds the command
     * for uuidVendor08 from the checked user info, or for uuidVendor16 from a key prefix plus
     * buildSettingsPacket. protocolReady is set only after a successful write.
     */
    @Override
    public boolean sendAuthKey() {
        BLEManager mgr = this.bleManager;
        if (mgr.channelTable.blocked) {
            return true;
        }

        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        BluetoothGattCharacteristic ch = this.bleManager.findCharacteristic(BleUuids.uuidVendor08);
        byte[] cmd;
        mgr = this.bleManager;

        if (ch != null) {
            cmd = prefs.getUserInfoChecked(mgr.context);
            if (cmd == null) {
                cmd = new byte[]{};
            } else if (cmd.length < 16) {
                cmd = new byte[]{};
            }
        } else {
            ch = mgr.findCharacteristic(BleUuids.uuidVendor16);
            if (ch != null) {
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    byte[] firstKey = new byte[]{};
                    stream.write(firstKey);
                    // A null settings packet makes stream.write throw, and the method then returns
                    // false.
                    byte[] settingsPacket = buildSettingsPacket(bleManager.context);
                    stream.write(settingsPacket);
                    cmd = stream.toByteArray();
                } catch (Exception e) {
                    return false;
                }
            } else {
                cmd = null;
            }
        }

        try {
            // If neither characteristic is present, the method returns false.
            if (ch == null) {
                return false;
            }

            boolean result = this.bleManager.writeCharacteristic(ch, cmd);
            if (!result) {
                return false;
            }

            this.bleManager.protocolReady = true;
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    // Sends the packets in order and stops at the first one that fails.
    public final boolean sendPackets(BluetoothGattCharacteristic ch, int type, byte[] data, boolean withResponse) {
        // ch must not be null; its UUID is attached to every chunk.
        UUID uuid = ch.getUuid();
        BLEManager mgr = this.bleManager;

        // An empty packet list returns true. After the first failure the loop keeps iterating but
        // sends nothing more, so the result stays false.
        boolean success = true;
        for (Iterator it = createPackets(mgr, uuid, type, data, withResponse).iterator(); it.hasNext(); ) {
            BasePacket task = (BasePacket) it.next();
            if (!success) {
                continue;
            }
            boolean sendResult = mgr.sendCommand(task);
            success = sendResult;
        }
        return success;
    }


    /**
     * Picks one of two payloads by the goal-notification preference and writes it to uuidVendor03.
     */
    public void sendDisplayOptions() {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
        boolean goalNotifications = prefs.isMiBand2GoalNotifications();
        byte[] data = goalNotifications ? new byte[]{} : new byte[]{};
        mgr.writeCharacteristic(ch, data);
    }

    /**
     * Only sets cancelled2.
     */
    @Override
    public final void cancel() {
        cancelled2 = true;
    }

    /**
     * Sends data as type-1 chunks on uuidVendor20; b allows the larger chunk size.
     */
    public final boolean sendDataB(boolean b, byte[] data) {
        BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuidVendor20);
        return sendPackets(ch, 1, data, b);
    }
    public volatile boolean syncRunning;
    public SyncRecord lastSyncDate;
    public Handler handler;
    public boolean notifyEnabled;
    public boolean screenOn;
    public Handler delayHandler;
    public WorkoutSink workoutSink;
    public byte[] pendingData;
    public int status;
    /**
     * Read and cleared by onConnected, which sends one alert when it is set.
     */
    public boolean pendingAction;
    public int syncCounter;
    /**
     * Pair of maps for checkRateLimit: first holds the last accepted time for each type, second
     * the number of records accepted for each type.
     */
    public final MultiCallback cache = new MultiCallback(6);
    /**
     * Last record time for each key, used by updateLastTimestamp. sendSyncRecord seeds it with the
     * start of each fetch.
     */
    public final TimestampCache timestamps = new TimestampCache();
    /**
     * When set, onConnected sends device info right after requesting it.
     */
    public boolean running = false;

    /**
     * Sends the band language only when one is chosen (nonzero), after sendDateFormat. showResult
     * only controls whether a done or failed broadcast follows.
     */
    public void sendLanguage(boolean showResult) {
        BLEManager bleManager = this.bleManager;
        try {
            Context context = bleManager.context;
            UserPreferences prefs = UserPreferences.getInstance(context);
            BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.UUID_CONFIG);
            if (prefs.getBandLanguage() != 0) {
                sendDateFormat();
                ChannelTable capabilities = bleManager.channelTable;
                byte[] data;
                // Devices with channel module 0 get {6, 59, 0, code}. A language without a code
                // gives null data.
                if (capabilities != null ? capabilities.hasModule(0) : false) {
                    Integer languageCode = BandLanguage.toCode(prefs.getBandLanguage());
                    data = languageCode == null ? null : new byte[]{6, 59, 0, (byte) (int) languageCode};
                } else if (!prefs.isNewFirmware()) {
                    String modelName = Constants.DEFAULT;
                    data = prefs.getBandLanguage() == 1 ? BleUuids.LANGUAGE_PRESET_ONE
                            : prefs.getBandLanguage() == 2 ? BleUuids.LANGUAGE_PRESET_TWO
                            : prefs.getBandLanguage() == 3 ? BleUuids.LANGUAGE_PRESET_THREE
                            : prefs.getBandLanguage() == 4 ? BleUuids.LANGUAGE_PRESET_FOUR
                            : prefs.getBandLanguage() == 5 ? BleUuids.LANGUAGE_PRESET_THREE : null;
                } else {
                    // Locale string for the selected language, copied into the command template
                    String locale;
                    if (prefs.getBandLanguage() == 1) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 2) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 3) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 4) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 5) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 6) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 7) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 8) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 9) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 10) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 11) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 12) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 13) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 16) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 17) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 18) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 20) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 14) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 21) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 15) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 19) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 22) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 23) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 24) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 25) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 26) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 27) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 28) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 29) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 30) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 31) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 32) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 33) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 34) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 35) {
                        locale = "";
                    } else if (prefs.getBandLanguage() != 36) {
                        locale = "";
                    } else {
                        locale = "";
                    }
                    // The template is cloned so the shared constant stays unchanged. The locale's
                    // UTF-8 bytes overwrite the clone from offset 3 and must fit inside it.
                    data = BleUuids.LANGUAGE_TEMPLATE.clone();
                    System.arraycopy(locale.getBytes("UTF-8"), 0, data, 3, locale.getBytes("UTF-8").length);
                }
                // With showResult, success broadcasts done and failure broadcasts failed.
                // Exceptions are swallowed without any message.
                if (bleManager.writeCharacteristic(characteristic, data)) {
                    if (showResult) {
                        Intent intent = CommonHelper.createInternalIntent("");
                        intent.putExtra("message", context.getString(com.mc.miband1.R.string.done));
                        CommonHelper.sendInternalBroadcast(context, intent);
                        return;
                    }
                } else if (showResult) {
                    Intent intent = CommonHelper.createInternalIntent("");
                    intent.putExtra("message", context.getString(com.mc.miband1.R.string.failed));
                    CommonHelper.sendInternalBroadcast(context, intent);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Elapsed workout seconds exclude paused time: a workout started 600 s ago with 120 s paused
     * gives 480.
     */
    public void sendStatusEvent() {
        BLEManager bleManager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        int elapsedSec = (int) ((System.currentTimeMillis() - prefs.getLastWorkoutStart()) / 1000L) - prefs.getWorkoutPauseTotalSeconds();
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.UUID_WORKOUT);
        if (characteristic != null) {
            bleManager.writeCharacteristic(characteristic,
                    new byte[]{});
        }
        // The event is posted only when the reminder manager is enabled and its bus has listeners.
        if (ReminderManager.get(bleManager).enabled && ReminderManager.get(bleManager).bus.hasListeners()) {
            int value = elapsedSec;
            ColumnKey event = new ColumnKey();
            event.value = value;
            ReminderManager.get(bleManager).bus.post(WorkoutCommand.SHOW, event);
        }
    }

    /**
     * With lastTick at 0, runGuarded's compare-and-set succeeds only for a timestamp of 0 until
     * lastTick changes again.
     */
    @Override
    public void resetTimer() {
        lastTick.set(0L);
    }

    /**
     * Runs only with workout sync on. With the band lock-screen option, a locked menu starts the
     * phone workout and an unlocked one does nothing further. Without that option the band gets a
     * config and a start command, and a new WorkoutSink is set up.
     */
    @Override
    public void startWorkout() {
        WorkoutHelper workoutHelper = WorkoutHelper.getInstance();
        BLEManager bleManager = this.bleManager;
        workoutHelper.updateIntensityAverage(bleManager.context, true);
        Context context = bleManager.context;
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs.isWorkoutSyncEnabled()) {
            if (prefs.isWorkoutBandLockScreen()) {
                if (!prefs.getMiBandMenuUnlock()) {
                    startPhoneWorkout(true);
                    return;
                }
            } else {
                ReminderManager.get(bleManager).update(bleManager, prefs.getWorkoutType());
                BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.UUID_WORKOUT);
                if (characteristic != null) {
                    // Mode 2 for workout type 55, 1 for types 4, 11, 12 and 93, and 4 for all
                    // others.
                    int mode = prefs.getWorkoutType() == 55 ? 2
                            : prefs.getWorkoutType() != 4 && prefs.getWorkoutType() != 12 && prefs.getWorkoutType() != 11 && prefs.getWorkoutType() != 93
                            ? 4 : 1;
                    bleManager.writeCharacteristic(characteristic, new byte[]{WorkoutCommand.CONFIG.code, 1, (byte) mode});
                    // Start time in seconds, shifted by the zone's DST savings and the user's
                    // offset in minutes: an offset of 2 adds 120 s, and one hour of DST adds 3600
                    // s. It is written little-endian at bytes 5 to 8 of the start command.
                    int startSeconds = (int) (prefs.getLastWorkoutStart() / 1000L + Calendar.getInstance().getTimeZone().getDSTSavings() / 1000
                            + prefs.getWorkoutTimeOffset() * 60);
                    byte[] startBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(startSeconds).array();
                    bleManager.writeCharacteristic(characteristic, new byte[]{WorkoutCommand.START.code, 6, 0, 0, 0, startBytes[0], startBytes[1], startBytes[2], startBytes[3], 0, 0, 0, 0});
                }
                // Drops pending callbacks from the previous handler and sets connected on the old
                // sink before both are replaced.
                Handler delayHandler = this.delayHandler;
                if (delayHandler != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                }
                WorkoutSink workoutSink = this.workoutSink;
                if (workoutSink != null) {
                    workoutSink.connected = true;
                }
                // A new main-looper handler runs RetryTask kind 15 one second later.
                this.workoutSink = new WorkoutSink(this);
                (this.delayHandler = new Handler(context.getMainLooper())).postDelayed(new RetryTask(this, 15), 1000L);
            }
        }
    }

    /**
     * Ends a fetch step that failed. It runs only on the BLE thread, with the latest timestamp,
     * and while state still equals command, so a late failure for an older command is ignored. It
     * then acknowledges the command, cancels the timer, resets while keeping cooldown, and passes
     * the command to handleCommand.
     */
    public final void failCommand(byte command) {
        if (!isOnBleThread()) {
            isOnBleThread();
            return;
        }
        if (!isLatestTimestamp()) {
            return;
        }
        synchronized (stateLock) {
            if (state != command) {
                return;
            }
        }
        handleCommandAck(command);
        cancelTimer();
        resetSyncState(true, false);
        handleCommand(command);
    }

    /**
     * Uses the disconnect vibration pattern with command 7 and flag true. A missing or empty
     * pattern falls back to the default packets for 7.
     */
    public void sendSleepPattern() {
        BLEManager bleManager = this.bleManager;
        int[] vibrations = UserPreferences.getInstance(bleManager.context).getDisconnectVibration().getPattern();
        if (vibrations != null && vibrations.length != 0) {
            sendCommandWithIds((byte) 7, true, vibrations);
            return;
        }
        bleManager.sendPackets(PacketBuilder.build((byte) 7, true));
    }

    /**
     * Writes a dated fetch command and returns true only when the write was issued. Every other
     * false path on the BLE thread with a current timestamp has already reset the fetch, either
     * through failCommand or inside checkRateLimit.
     */
    public final boolean writeTimedCommand(BluetoothGattCharacteristic characteristic, byte[] data, byte command) {
        if (!isOnBleThread()) {
            isOnBleThread();
            return false;
        }
        if (!stopped && isLatestTimestamp()) {
            try {
                // Commands of 10 or more bytes that start with 1 carry the date at offsets 2 to 9
                // and must pass checkRateLimit. Any other data skips the check.
                if (data.length < 10 || data[0] != 1 || checkRateLimit(new SyncRecord(CommonHelper.readUnsignedIntN(2, 2, data), data[4], data[5], data[6], data[7], data[8],
                        data[9]).toCalendar(true).getTimeInMillis(), command)) {
                    // A missing characteristic fails the command rather than only returning.
                    if (characteristic == null) {
                        failCommand(command);
                        return false;
                    }
                    if (isLatestTimestamp() && isLatestTimestamp()) {
                        if (!bleManager.writeCharacteristic(characteristic, data)) {
                            failCommand(command);
                            return false;
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from building the date record, fails the command.
                failCommand(command);
            }
        }
        return false;
    }

    /**
     * Called when a fetch ends at time. Moves the window forward and restarts while it is more
     * than 10 minutes behind now, up to 20 retries.
     */
    @Override
    public final void onSyncEnd(long time) {
        isOnBleThread();
        SyncTimeRange syncSession = this.syncSession;
        if (syncSession == null) {
            return;
        }
        syncSession.setTime(time);
        // Step forward a minute at first, later move halfway towards now
        if (retryCount < 8) {
            // Field 14 is Calendar.MILLISECOND, so this adds 60000 ms.
            this.syncSession.add(14, 60000);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a window 60 minutes behind moves to 30, then 15, then 7.5 minutes behind.
            // The last step is within 10 minutes, so the fetch finishes.
            long middle = (this.syncSession.calendar.getTimeInMillis() + currentTimeMillis) / 2L;
            this.syncSession.setTime(middle);
        }
        if (retryCount < 20 && System.currentTimeMillis() - this.syncSession.calendar.getTimeInMillis() > 600000L) {
            retryCount++;
            startSync(false, this.syncSession, false, false);
            return;
        }
        // A window still more than 10 minutes behind after 20 retries shows the no-data error
        // before finishing.
        if (System.currentTimeMillis() - this.syncSession.calendar.getTimeInMillis() > 600000L) {
            Context context = bleManager.context;
            CommonHelper.showError(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
        }
        finishSync(true, false);
    }

    /**
     * Returns false on any exception, including a null handler. Re-enables UUID_NOTIFY and writes
     * the control command. For a BandService task it optionally cancels the task and waits 300 ms,
     * then reapplies the heart-rate setting.
     */
    @Override
    public boolean stopSync2() {
        try {
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            handler.removeCallbacksAndMessages(null);
            BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.UUID_NOTIFY);
            if (characteristic != null) {
                bleManager.enableNotification(characteristic, true);
                BluetoothGattCharacteristic control = bleManager.findCharacteristic(BleUuids.UUID_CONTROL);
                bleManager.writeCharacteristic(control, new byte[]{});
            }
            if (bleManager.currentTask instanceof BandService) {
                if (prefs.isRestartTaskOnStop()) {
                    bleManager.currentTask.cancel();
                    Thread.sleep(300L);
                }
                BandService band = (BandService) bleManager.currentTask;
                band.setHeartRateMonitor(UserPreferences.getInstance(band.bleManager.context).isHeartMonitorEnabled());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the time and returns true only when it is strictly newer than the stored one for key.
     * An equal time returns false, and so does a null record.
     */
    public final boolean updateLastTimestamp(int key, SyncRecord record) {
        if (record == null) {
            return false;
        }
        TimestampCache timestamps = this.timestamps;
        long timeInMillis = record.toCalendar(true).getTimeInMillis();
        synchronized (timestamps) {
            Long last = timestamps.lastTimes.get(key);
            if (last == null || timeInMillis > last) {
                timestamps.lastTimes.put(key, timeInMillis);
                return true;
            }
        }
        return false;
    }

    /**
     * Orientations 1 and 2 pick a payload; 0 or any other value sends nothing.
     */
    public void sendDisplayOrientation() {
        BLEManager bleManager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (prefs.getDisplayOrientation() != 0) {
            BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.UUID_CONFIG);
            byte[] data;
            if (prefs.getDisplayOrientation() == 1) {
                data = new byte[]{};
            } else {
                if (prefs.getDisplayOrientation() != 2) {
                    return;
                }
                data = new byte[]{};
            }
            try {
                bleManager.writeCharacteristic(characteristic, data);
            } catch (Exception e) {}
        }
    }

    /**
     * Returns sendCommand's result, or false on any exception.
     */
    @Override
    public boolean vibrate(int duration, int pause, int count) {
        try {
            BLEManager bleManager = this.bleManager;
            return bleManager.sendCommand(VibrationPacket.create(UserPreferences.getInstance(bleManager.context), duration, pause, count));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Three writes in fixed order: lift wrist, rotate wrist, goal notification.
     */
    @Override
    public void sendWristSettings() {
        BLEManager bleManager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.UUID_CONFIG);
        if (characteristic != null) {
            prefs.isLiftWristEnabled();
            bleManager.writeCharacteristic(characteristic, prefs.isLiftWristEnabled() ? new byte[]{} : new byte[]{});
            bleManager.writeCharacteristic(characteristic, prefs.isRotateWristEnabled() ? new byte[]{} : new byte[]{});
            bleManager.writeCharacteristic(characteristic, prefs.isGoalNotificationEnabled() ? new byte[]{} : new byte[]{});
        }
    }

    /**
     * Runs only when connected. Byte 1 is the enabled flag and byte 2 the mode; bytes 4 to 11 hold
     * the DND window and then the lift window as hour and minute pairs. A non-null reply shows a
     * toast.
     */
    public void sendDndSettings() {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (bleManager.connected && prefs != null) {
            byte[] data = {};
            data[1] = (byte) (prefs.isDndEnabled() ? 1 : 0);
            data[2] = (byte) prefs.getDndMode();
            data[4] = (byte) (prefs.getDndStart() / 60);
            data[5] = (byte) (prefs.getDndStart() % 60);
            data[6] = (byte) (prefs.getDndEnd() / 60);
            data[7] = (byte) (prefs.getDndEnd() % 60);
            data[8] = (byte) (prefs.getDndLiftStart() / 60);
            data[9] = (byte) (prefs.getDndLiftStart() % 60);
            data[10] = (byte) (prefs.getDndLiftEnd() / 60);
            data[11] = (byte) (prefs.getDndLiftEnd() % 60);
            try {
                BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.UUID_CONFIG);
                if (bleManager.readWithWriteResponse(characteristic, data, characteristic, false) != null) {
                    CommonHelper.showToast(bleManager.context, "");
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Uses the reminder vibration pattern with command 4 and flag false, falling back to the
     * default packets for 4.
     */
    public void sendReminderPattern() {
        BLEManager bleManager = this.bleManager;
        int[] vibrations = UserPreferences.getInstance(bleManager.context).getReminderVibration().getPattern();
        if (vibrations != null && vibrations.length != 0) {
            sendCommandWithIds((byte) 4, false, vibrations);
            return;
        }
        bleManager.sendPackets(PacketBuilder.build((byte) 4, false));
    }

    /**
     * Returns true whether or not the notification change succeeded.
     */
    @Override
    public boolean disableActivityNotifications() {
        UUID uuid = BleUuids.UUID_ACTIVITY_DATA;
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(uuid);
        try {
            bleManager.enableNotification(characteristic, false);
        } catch (Exception e) {}
        return true;
    }

    /**
     * Cancellation of future is checked after each pair. An odd-length pattern stops at its last
     * element, when reading pattern[i + 1] throws and the catch absorbs it.
     */
    @Override
    public void vibratePattern(int[] pattern, Future future) {
        int i = 0;
        try {
            // Pattern holds pairs of on and off durations
            for (; i < pattern.length; i += 2) {
                BLEManager bleManager = this.bleManager;
                bleManager.sendCommand(VibrationPacket.create(UserPreferences.getInstance(bleManager.context), pattern[i], 0, 1));
                // Each wait is on plus off plus 100 ms, so the pair {200, 300} waits 600 ms before
                // the next pulse.
                Thread.sleep(pattern[i] + pattern[i + 1] + 100);
                if (future != null && future.isCancelled()) {
                    return;
                }
            }
            return;
        } catch (Exception e) {}
    }

    /**
     * Setup after a connection. It blocks the calling thread with sleeps of 100 ms and 1400 ms,
     * and it checks connectionId at the start and again before the final steps.
     */
    public void onConnected(boolean reconnect) throws InterruptedException {
        long connectionId = this.bleManager.getConnectionId();
        if (this.bleManager.isConnected(connectionId)) {
            // Full setup runs once per instance, on the first connection that is not a resumed
            // one; firstConnect is cleared at its end.
            boolean fullSetup = firstConnect && !this.bleManager.deviceState.resumed;
            try {
                BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BleUuids.UUID_EVENTS);
                if (characteristic != null) {
                    this.bleManager.enableNotification(characteristic, true);
                }
            } catch (Exception e) {}
            Intent intent = CommonHelper.createInternalIntent("");
            intent.putExtra("connected", this.bleManager.connected);
            CommonHelper.sendInternalBroadcast(this.bleManager.context, intent);
            requestDeviceInfo(false);
            Thread.sleep(100L);
            // running requests device info to be sent right after it was asked for.
            if (running) {
                sendDeviceInfo();
            }
            sendTime();
            sendTimeFormat();
            // pendingAction is used up here: one alert is sent, then the flag is cleared.
            if (pendingAction) {
                sendAlert(0, 100);
                pendingAction = false;
            }
            BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BleUuids.UUID_BATTERY);
            if (characteristic != null) {
                this.bleManager.readCharacteristic(characteristic);
            }
            UserPreferences prefs = UserPreferences.getInstance(this.bleManager.context);
            if (prefs.isSyncOnConnect()) {
                syncWeather(false, true);
            }
            if (fullSetup) {
                applyDisplayItems(prefs.getDisplayItems());
                // A new connection, as opposed to a reconnect, also lowers priority and sends the
                // profile and DND settings.
                if (!reconnect) {
                    this.bleManager.setHighPriority(false);
                    sendUserProfile();
                    sendDndSettings();
                }
                setHeartRateMonitor(false);
                sendGoal();
                sendUnitSetting(prefs.getDistanceUnit());
                sendDateFormat();
                if (prefs.isNewFirmware()) {
                    BLEManager bleManager = this.bleManager;
                    if (!bleManager.deviceState.resumed) {
                        BluetoothGattCharacteristic config = bleManager.findCharacteristic(BleUuids.UUID_CONFIG);
                        this.bleManager.writeCharacteristic(config, new byte[]{});
                    }
                }
                // The four config writes happen only when the state is not resumed. Wrist settings
                // follow for full-feature devices, or for others whose capabilities support item
                // 4.
                BLEManager bleManager = this.bleManager;
                if (!bleManager.deviceState.resumed) {
                    BluetoothGattCharacteristic config = bleManager.findCharacteristic(BleUuids.UUID_CONFIG);
                    this.bleManager.writeCharacteristic(config, new byte[]{});
                    this.bleManager.writeCharacteristic(config, new byte[]{});
                    this.bleManager.writeCharacteristic(config, new byte[]{});
                    this.bleManager.writeCharacteristic(config, new byte[]{});
                    if (!prefs.hasFullFeatureSet()) {
                        DeviceCapabilities capabilities = this.bleManager.channelTable.capabilities;
                        if (capabilities != null ? capabilities.isSupported(4) : false) {
                            sendWristSettings();
                        }
                    } else {
                        sendWristSettings();
                    }
                }
                sendDisplaySettings();
                firstConnect = false;
            } else if (prefs.isAlwaysApplyDisplay()) {
                applyDisplayItems(prefs.getDisplayItems());
            }
            sendInactivityWarnings();
            sendWearLocation();
            sendNightMode();
            if (prefs.isButtonEnabled(false)) {
                BLEManager bleManager = this.bleManager;
                bleManager.readCharacteristic(bleManager.findCharacteristic(BleUuids.UUID_BUTTON));
            }
            if (!prefs.isNewFirmware()) {
                String modelName = Constants.DEFAULT;
            } else {
                sendLanguage(false);
                if (prefs.isNewFirmware()) {
                    sendLocaleSettings();
                }
            }
            // An active workout restarts the band workout and skips the rest of this branch,
            // including the sync start.
            if (prefs.isWorkoutActive()) {
                startWorkout();
            } else {
                BLEManager bleManager = this.bleManager;
                if (bleManager.deviceState.resumed) {
                    bleManager.setHighPriority(true);
                    sendWorkoutState();
                }
                if (!reconnect) {
                    sendDeviceInfo();
                    sendGoalNotification();
                }
                sendHeartRateSettings();
                sendUserInfo();
                BLEManager manager = this.bleManager;
                if (UserPreferences.getInstance(manager.context).isReminderEnabled()) {
                    syncAlarms();
                }
                // When auto sync is allowed, a sync starts here; otherwise a new connection runs
                // syncNow when a sync is due.
                if (FirmwareLimitUtils.isAutoSyncAllowed(prefs)) {
                    this.bleManager.startSync(false, false, true);
                } else if (!reconnect && isSyncDue()) {
                    syncNow();
                }
            }
            this.bleManager.lastSyncRequest = 0L;
            Intent doneIntent = CommonHelper.createInternalIntent("");
            // Checked again because the connection may have changed during the steps and sleeps
            // above.
            if (this.bleManager.isConnected(connectionId)) {
                if (this.bleManager.recorder.active) {
                    onSyncPending();
                } else {
                    if (!prefs.getMibandConnected(this.bleManager.context).isDisabled()) {
                        Intent appIntent = CommonHelper.createInternalIntent("");
                        appIntent.putExtra("app", (Parcelable) prefs.getMibandConnected(this.bleManager.context));
                        CommonHelper.sendInternalBroadcast(this.bleManager.context, appIntent);
                        // Waits 1.4 s after the app broadcast before continuing.
                        Thread.sleep(1400L);
                    }
                    // A pending manager action that starts activity sync finishes the setup and
                    // returns early.
                    if (this.bleManager.pendingAction && startActivitySync(0, false, false)) {
                        if (this.bleManager.isConnected(connectionId)) {
                            onConnectionDone(connectionId);
                        }
                        return;
                    }
                    BLEManager bleManager = this.bleManager;
                    // On reconnect a sync starts, a result of 1 marks it as requested, and a check
                    // with doneIntent is posted 60 s later. Otherwise a toast and doneIntent are
                    // sent and the firmware busy flag is cleared.
                    if (reconnect) {
                        int result = bleManager.startSync(false, false, false);
                        BLEManager manager = this.bleManager;
                        if (result == 1) {
                            manager.syncRequested = true;
                        } else {
                            CommonHelper.showToast(manager.context, "");
                        }
                        new Handler(this.bleManager.context.getMainLooper()).postDelayed(new DelayedSyncTask(this, connectionId, doneIntent, 1), 60000L);
                    } else {
                        CommonHelper.showToast(bleManager.context, "");
                        CommonHelper.sendInternalBroadcast(this.bleManager.context, doneIntent);
                        this.bleManager.setFirmwareBusy(false);
                    }
                }
                if (this.bleManager.isConnected(connectionId)) {
                    onConnectionDone(connectionId);
                }
            }
        }
    }

    /**
     * Uses the alarm vibration pattern with command 6 and flag false, falling back to the default
     * packets for 6.
     */
    public void sendAlarmPattern() {
        BLEManager bleManager = this.bleManager;
        int[] vibrations = UserPreferences.getInstance(bleManager.context).getAlarmVibration().getPattern();
        if (vibrations != null && vibrations.length != 0) {
            sendCommandWithIds((byte) 6, false, vibrations);
            return;
        }
        bleManager.sendPackets(PacketBuilder.build((byte) 6, false));
    }

    /**
     * When realtime steps are ignored this is skipped but still reported as success.
     */
    @Override
    public boolean subscribeActivityData() {
        if (UserPreferences.getInstance(this.bleManager.context).isRealtimeStepsIgnored()) {
            return true;
        }
        BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BleUuids.UUID_ACTIVITY_DATA);
        try {
            BLEManager bleManager = this.bleManager;
            bleManager.enableNotification(characteristic, true);
        } catch (Exception e) {}
        return true;
    }

    @Override
    public void sendSensorCommand() {
        UUID uuid = BleUuids.UUID_SENSOR;
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(uuid);
        if (characteristic != null) {
            // Writes {3} and waits, with the same characteristic given as the one to read the
            // reply from.
            bleManager.writeAndWait(characteristic, new byte[]{3}, characteristic, false);
        }
    }

    public void refreshDeviceInfo() {
        requestDeviceInfo(true);
    }

    /**
     * Uses the call vibration pattern with command 1 and flag false, falling back to the default
     * packets for 1.
     */
    public void sendCallPattern() {
        BLEManager bleManager = this.bleManager;
        int[] vibrations = UserPreferences.getInstance(bleManager.context).getCallVibration().getPattern();
        if (vibrations != null && vibrations.length != 0) {
            sendCommandWithIds((byte) 1, false, vibrations);
            return;
        }
        bleManager.sendPackets(PacketBuilder.build((byte) 1, false));
    }

    @Override
    public void sendDisplayCommand() {
        UUID uuid = BleUuids.UUID_CONFIG;
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(uuid);
        try {
            bleManager.writeCharacteristic(characteristic, new byte[]{BandProtocol.CMD_SETTINGS, 11, 0, 1});
        } catch (Exception e) {}
    }

    /**
     * Continues only on the BLE thread with pending data, after a reset that keeps cooldown.
     */
    public final void resumeSync() {
        if (isOnBleThread() && hasPendingData()) {
            resetSyncState(true, false);
            continueSync();
        }
    }
    public long pendingSince;
    public WorkerThread backgroundThread;
    public byte sequenceByte = 1;

    /**
     * Registers notifications in a fixed order: SENSOR_DATA only when detailed, EXTRAS for version
     * three or four, and CONTROL a second time when auto sync is allowed. An exception stops the
     * remaining registrations.
     */
    public final void subscribeCharacteristics(boolean detailed) {
        BLEManager manager = this.bleManager;
        UserPreferences settings = UserPreferences.getInstance(manager.context);
        try {
            manager.registerNotification(BleUuids.CONFIGURATION);
            manager.registerNotification(BleUuids.CONTROL);
            if (detailed) {
                manager.registerNotification(BleUuids.SENSOR_DATA);
            }
            manager.registerNotification(BleUuids.STEPS);
            manager.registerNotification(BleUuids.HEART_RATE);
            String fw = Constants.value;
            manager.registerNotification(BleUuids.CUSTOM);
            manager.registerNotification(BleUuids.BATTERY);
            if (settings.isVersionThreeOrFour()) {
                manager.registerNotification(BleUuids.EXTRAS);
            }
            manager.registerNotification(BleUuids.NOTIFICATIONS);
            manager.registerNotification(BleUuids.CALL_CONTROL);
            manager.registerNotification(BleUuids.MUSIC_CONTROL);
            if (FirmwareLimitUtils.isAutoSyncAllowed(settings)) {
                manager.registerNotification(BleUuids.CONTROL);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the packets with getWorkoutPackets from force and noTimeout and sends them through
     * the manager.
     */
    public void pushWeatherData(boolean force, boolean noTimeout) {
        ArrayList packets = getWorkoutPackets(bleManager.context, force, noTimeout);
        bleManager.sendPackets(packets);
    }

    @Override
    public void readStatus() {
        UUID UUID_STATUS = BleUuids.STATUS;
        BLEManager manager = this.bleManager;
        BluetoothGattCharacteristic characteristic = manager.findCharacteristic(UUID_STATUS);
        try {
            manager.readCharacteristic(characteristic);
        } catch (Exception ex) {
        }
    }

    /**
     * Passes text and the current timestamp to handleConnectFailure.
     */
    public final void sendText(String text) {
        BLEManager manager = this.bleManager;
        manager.handleConnectFailure(manager.getCurrentTimestamp(), text);
    }

    /**
     * softReset sends the reset writes plus three config writes and returns. Otherwise it writes
     * call control, then a packet ending with the phone's Bluetooth name in UTF-8 and a 0
     * terminator, then two config writes; with no adapter only the name packet is skipped.
     */
    public void sendDeviceSetup(boolean softReset) {
        BLEManager manager = this.bleManager;
        if (softReset) {
            sendResetWrites();
            try {
                BluetoothGattCharacteristic characteristic = manager.findCharacteristic(BleUuids.CONFIGURATION);
                manager.writeCharacteristic(characteristic, new byte[]{});
                manager.writeCharacteristic(characteristic, new byte[]{});
                manager.writeCharacteristic(characteristic, new byte[]{});
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        try {
            manager.writeByUuid(BleUuids.CALL_CONTROL, new byte[]{});
        } catch (Exception ex) {
        }
        try {
            BluetoothGattCharacteristic characteristic = manager.findCharacteristic(BleUuids.CONFIGURATION);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{});
                byte[] nameBytes = adapter.getName().getBytes(CommonHelper.utf8Charset);
                out.write(nameBytes);
                out.write((byte) 0);
                manager.writeCharacteristic(characteristic, out.toByteArray());
            }
            manager.writeCharacteristic(characteristic, new byte[]{});
            manager.writeCharacteristic(characteristic, new byte[]{});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the default packets for command 0 built with pattern {10, 0}.
     */
    public void sendUnitsConfig() {
        BLEManager manager = this.bleManager;
        Context context = manager.context;
        manager.sendPackets(PacketBuilder.build((byte) 0, new int[]{10, 0}, true, false));
    }

    /**
     * refreshCharacteristic is called before the null check. Only a present characteristic is
     * written, and the write's result is returned.
     */
    @Override
    public boolean checkCharacteristic() {
        BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BleUuids.CALL_CONTROL);
        this.bleManager.refreshCharacteristic(characteristic);
        if (characteristic != null) {
            return this.bleManager.writeCharacteristic(characteristic, BleUuids.CALL_CONTROL_PAYLOAD);
        }
        return false;
    }

    /**
     * Resets a fetch in state 1 once per tick. The timestamp must be current and lastTick must
     * equal it; the compare-and-set moves lastTick to timestamp+1, so a second call with the same
     * value does nothing.
     */
    public final void runGuarded(long timestamp) {
        isOnBleThread();
        if (!isTimestampCurrent(timestamp)) return;
        synchronized (stateLock) {
            if (state != 1) return;
        }
        if (!lastTick.compareAndSet(timestamp, timestamp + 1L)) return;
        // Off the BLE thread, RetryTask kind 22 is posted instead; lastTick has already advanced
        // at this point.
        if (!isOnBleThread()) {
            postRunnable(new RetryTask(this, 22));
            return;
        }
        // threadState is set to timestamp+1 for the duration of the reset. Afterwards the previous
        // value is restored, or removed if there was none.
        Long previous = (Long) threadState.get();
        threadState.set(timestamp + 1L);
        try {
            resetSyncState(true, false);
        } finally {
            if (previous == null) {
                threadState.remove();
            } else {
                threadState.set(previous);
            }
        }
    }

    /**
     * Sends every native reminder that is not disabled.
     */
    public final void syncAlarms() {
        BLEManager manager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(manager.context);
        for (Map.Entry entry : (Set<Map.Entry>) prefs.getRemindersToNotify().entrySet()) {
            String key = (String) entry.getKey();
            Reminder reminder = (Reminder) entry.getValue();
            if (reminder.isNativeReminder()) {
                if (!reminder.isDisabled()) {
                    sendReminder(reminder);
                }
            }
        }
    }

    /**
     * Sends command 8 packets for the default notification pattern. With no pattern, an empty list
     * is passed to sendPackets.
     */
    public void sendWorkoutTypes() {
        ArrayList resultList = new ArrayList();
        BLEManager manager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(manager.context);
        int[] pattern = prefs.getNotificationsDefaultVibration().getPattern();
        if (pattern != null && pattern.length != 0) {
            ArrayList packets = PacketBuilder.build((byte) 8, pattern, true, false);
            resultList = packets;
        }
        manager.sendPackets(resultList);
    }

    @Override
    public final int getProtocolVersion() {
        return protocolVersion;
    }

    /** The stored sync state of the band, made on first use. */
    public final DeviceProfile getStorage(Context context) {
        // Created lazily under commandLock and kept in activeTask, so all callers share one
        // profile.
        synchronized (this.commandLock) {
            if (this.activeTask == null) {
                this.activeTask = new DeviceProfile(context);
            }
            return this.activeTask;
        }
    }

    /**
     * False, and the sync of that type is reset and its command handled again, when ts is not
     * newer than the last record of type or 256 records of it came already.
     */
    public final boolean checkRateLimit(long ts, byte type) {
        // Keys are the type boxed as Byte for both get and put. Example: after times 100 and 200
        // are accepted for a type, a ts of 200 is refused; once 256 records have been accepted,
        // every ts is refused.
        HashMap lastTimes = (HashMap) this.cache.first;
        HashMap counts = (HashMap) this.cache.second;
        Long lastTs = (Long) lastTimes.get(type);
        int count = counts.containsKey(type) ? (Integer) counts.get(type) : 0;
        if (lastTs != null && ts <= lastTs || count >= 256) {
            resetSyncState(true, false);
            handleCommand(type);
            return false;
        }
        lastTimes.put(type, ts);
        counts.put(type, count + 1);
        return true;
    }

    /** True while a response of expectedState is awaited for expectedMgr at the current time ts. */
    /** True when record lies after the time the fetch of type last started from. */
    public final boolean isNewerTime(int type, SyncRecord record) {
        // A type that was never started has a start of 0, so any record with a positive time
        // counts as newer.
        return record != null && record.toCalendar(true).getTimeInMillis() > syncStartTimes.get(type, 0L);
    }

    /**
     * Reads state without locking, then compares the manager under commandLock.
     */
    public final boolean isPendingResponse(long ts, int expectedState, FilterCriteria expectedMgr) {
        if (isTimestampCurrent(ts) && this.state == expectedState) {
            synchronized (this.commandLock) {
                return getManagerForType((byte) expectedState) == expectedMgr;
            }
        }
        return false;
    }

    /**
     * Ready means not stopped and in state 1.
     */
    public final boolean isReady() {
        return !this.stopped && this.state == 1;
    }

    /**
     * Sends weather as several packets, most as chunks over uuidVendor20 and some directly to the
     * service characteristic. Returns false on early exceptions, otherwise the result of the last
     * packet that was sent.
     */
    public final boolean sendWeatherForecast(UserPreferences preferences, Weather current, ArrayList forecast) {
        List forecastItems = forecast;
        UUID UUID_CHARACTERISTIC_AMAZFIT_SERVICE = BleUuids.SERVICE_CHARACTERISTIC;
        BLEManager manager = this.bleManager;
        BluetoothGattCharacteristic characteristic = manager.findCharacteristic(UUID_CHARACTERISTIC_AMAZFIT_SERVICE);
        Context context = manager.context;
        // Times in the packets are taken 6 minutes (360000 ms) before now.
        long timestamp60Back = System.currentTimeMillis() - 60000L * 6L;
        String location = Constants.value;
        boolean success;
        ByteArrayOutputStream mainPacket;
        byte encodedTime;
        String summary;
        boolean hasCurrent;
        try {
            boolean sendLocation = preferences.isZdOrLdDevice();
            success = true;
            // Location packet: 8, at most 28 UTF-8 bytes of the trimmed location, then 0. Sent
            // only when isZdOrLdDevice() is true and a location is set.
            if (sendLocation) {
                String weatherLocation = preferences.getWeatherLocation();
                boolean locationEmpty = weatherLocation.isEmpty();
                if (!locationEmpty) {
                    String limitedLocation = TextTrimmer.trimText(context, weatherLocation, true);
                    byte[] weatherText = CommonHelper.truncateUtf8(28, limitedLocation).trim().getBytes("UTF-8");
                    ByteArrayOutputStream weatherPacket = new ByteArrayOutputStream();
                    weatherPacket.write((byte) 8);
                    weatherPacket.write(weatherText);
                    weatherPacket.write((byte) 0);
                    byte[] packetBytes = weatherPacket.toByteArray();
                    success = sendDataB(false, packetBytes);
                }
            }
            // Main packet header: 1, 4-byte little-endian seconds, time-zone byte, number of
            // forecast days. The day entries are appended below.
            mainPacket = new ByteArrayOutputStream();
            mainPacket.write((byte) 1);
            byte[] timeBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) (timestamp60Back / 1000L)).array();
            mainPacket.write(timeBytes);
            Calendar mainCal = Calendar.getInstance();
            mainCal.setTimeInMillis(timestamp60Back);
            encodedTime = SyncTimeRange.getTimeZoneByte(context, mainCal);
            mainPacket.write(encodedTime);
            int forecastSize = forecast.size();
            mainPacket.write((byte) forecastSize);
            summary = "";
            hasCurrent = current.hasCurrentData();
        } catch (Exception ex) {
            return false;
        }
        // Both stay 0 when reading the current conditions fails before they are set
        int tempValue = 0;
        byte iconCode = 0;
        if (hasCurrent) {
            try {
                WeatherInfo currentData = current.current;
                WeatherInfo firstForecast = forecast.isEmpty() ? null : (WeatherInfo) forecast.get(0);
                iconCode = WeatherIcons.getIconCode(preferences, currentData.conditionCode);
                if (preferences.isWeatherTranslateDisable()) {
                    summary = currentData.description;
                    if (TextUtils.isEmpty(summary)) {
                        summary = currentData.condition;
                    }
                } else {
                    summary = WeatherIcons.getIconText(context, currentData.conditionCode, currentData.condition);
                }
                // The summary is cut to 18 characters before trimming, and to 28 bytes later for
                // the condition packet.
                if (summary.length() > 18) {
                    summary = summary.substring(0, 18);
                }
                summary = TextTrimmer.trimText(context, summary, true);
                // Rounded temperature; a value outside min..max is converted. 21.6 gives 22, and
                // with a max of 21 it goes through convertTemperature.
                tempValue = Math.round(currentData.temp);
                float tempFloat = (float) tempValue;
                if (tempFloat < currentData.minTemp || tempFloat > currentData.maxTemp) {
                    tempValue = WeatherHelper.convertTemperature(preferences, tempValue, currentData);
                }
                // Icon code twice, then the day's high and low, then the summary with a 0
                // terminator. High and low are truncated toward zero, so 21.7 gives 21, while
                // forecast days below are rounded.
                mainPacket.write(iconCode);
                mainPacket.write(iconCode);
                // Provider 0 with a first forecast day widens the range to the extremes of both
                // sources.
                if (preferences.getWeatherProvider() != 0 || firstForecast == null) {
                    mainPacket.write((byte) (int) currentData.maxTemp);
                    mainPacket.write((byte) (int) currentData.minTemp);
                } else {
                    mainPacket.write((byte) (int) Math.max(firstForecast.maxTemp, currentData.maxTemp));
                    mainPacket.write((byte) (int) Math.min(firstForecast.minTemp, currentData.minTemp));
                }
                byte[] summaryBytes = summary.getBytes("UTF-8");
                mainPacket.write(summaryBytes);
                mainPacket.write((byte) 0);
                ByteArrayOutputStream extraPacket = new ByteArrayOutputStream();
                String humidityLabel = TextTrimmer.trimText(context, context.getString(R.string.humidity), true);
                boolean isZdLd = preferences.isZdOrLdDevice();

                // Humidity packet: 4, seconds, zone byte, humidity, 0, label, 0, padded with zeros
                // to 18 bytes. It is sent regardless of earlier failures and its result is not
                // kept.
                if (!isZdLd) {
                    extraPacket.write((byte) 4);
                    byte[] dataBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                            .putInt((int) (timestamp60Back / 1000L)).array();
                    extraPacket.write(dataBytes);
                    extraPacket.write(encodedTime);
                    extraPacket.write((byte) Math.round(currentData.humidity));
                    extraPacket.write((byte) 0);
                    dataBytes = humidityLabel.getBytes("UTF-8");
                    extraPacket.write(dataBytes);
                    extraPacket.write((byte) 0);
                    // Pad the packet to at least 18 bytes
                    int packetSize = extraPacket.size();
                    while (packetSize < 18) {
                        extraPacket.write((byte) 0);
                        packetSize++;
                    }
                    dataBytes = extraPacket.toByteArray();
                    sendDataB(false, dataBytes);
                } else {
                    // When isZdOrLdDevice() is true, a 2-byte little-endian value is sent: the AQI
                    // in place of humidity when band info is set and the AQI is not negative. The
                    // packet goes out only if everything before it succeeded.
                    int humidityTime = (int) (timestamp60Back / 1000L);
                    int usedHumidity = Math.round(currentData.humidity);
                    int infoHumidity = current.current.airQuality.aqi;
                    boolean bandInfoSet = preferences.isBandInfoSet();
                    if (bandInfoSet) {
                        if (infoHumidity >= 0) {
                            usedHumidity = infoHumidity;
                        }
                    }

                    extraPacket.write((byte) 4);
                    byte[] humTimeBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                            .putInt(humidityTime).array();
                    extraPacket.write(humTimeBytes);
                    extraPacket.write(encodedTime);
                    extraPacket.write((byte) usedHumidity);
                    extraPacket.write((byte) (usedHumidity >> 8));
                    byte[] dataBytes = humidityLabel.getBytes();
                    extraPacket.write(dataBytes);
                    extraPacket.write((byte) 0);
                    if (success) {
                        dataBytes = extraPacket.toByteArray();
                        success = sendDataB(false, dataBytes);
                    }
                }
                // With current data, forecast items start at index 1, because the first day's
                // values went into the current entry. An empty forecast leaves the full, empty
                // list.
                boolean isForecastEmpty = forecast.isEmpty();
                if (!isForecastEmpty) {
                    forecastItems = forecast.subList(1, forecast.size());
                }
                if (preferences.isBandInfoSet()) {
                    WeatherInfo forecastCurrent = current.current;
                    // Sun packet for band-info devices: 0, 0xC1, 0, 16, current seconds, zone
                    // byte, sunrise hour and minute, sunset hour and minute. A missing time (0)
                    // uses the current time instead.
                    if (forecastCurrent.sunRise > 0 || forecastCurrent.sunSet > 0) {
                        extraPacket.reset();
                        extraPacket.write((byte) 0);
                        extraPacket.write((byte) -63);
                        extraPacket.write((byte) 0);
                        extraPacket.write((byte) 16);

                        byte[] forecastData = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                                .putInt((int) (System.currentTimeMillis() / 1000L)).array();
                        extraPacket.write(forecastData);
                        extraPacket.write(encodedTime);

                        Calendar dayStart = Calendar.getInstance();
                        Calendar dayEnd = Calendar.getInstance();
                        int sunrise = forecastCurrent.sunRise;
                        if (sunrise > 0) {
                            dayStart.setTimeInMillis(sunrise * 1000L);
                        }
                        int sunset = forecastCurrent.sunSet;
                        if (sunset > 0) {
                            dayEnd.setTimeInMillis(sunset * 1000L);
                        }
                        extraPacket.write((byte) dayStart.get(Calendar.HOUR_OF_DAY));
                        extraPacket.write((byte) dayStart.get(Calendar.MINUTE));
                        extraPacket.write((byte) dayEnd.get(Calendar.HOUR_OF_DAY));
                        extraPacket.write((byte) dayEnd.get(Calendar.MINUTE));
                        if (success) {
                            forecastData = extraPacket.toByteArray();
                            success = manager.writeCharacteristic(characteristic, forecastData);
                        }
                    }

                    // A UV index that rounds to 1 or more gets its own packet with the constant 1
                    // before the value.
                    byte uvIndex = (byte) Math.round(currentData.uvIndex);
                    if (uvIndex > 0) {
                        ByteArrayOutputStream uvPacket = new ByteArrayOutputStream();
                        uvPacket.write((byte) 0);
                        uvPacket.write((byte) -63);
                        uvPacket.write((byte) 0);
                        uvPacket.write(-128);
                        uvPacket.write(BleUuids2.toBytesInt(1));
                        uvPacket.write(uvIndex);
                        if (success) {
                            byte[] uvData = uvPacket.toByteArray();
                            success = manager.writeCharacteristic(characteristic, uvData);
                        }
                    }

                    // Wind and humidity text packet, sent only with a positive wind speed and a
                    // nonzero direction. Group B and model five get plain numbers; others get
                    // formatted text, with a fallback if formatting fails. The send result is not
                    // kept.
                    if (currentData.windSpeed > 0.0F && currentData.windDirection != 0.0F) {
                        extraPacket.reset();
                        extraPacket.write((byte) 64);
                        byte[] windData = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                                .putInt((int) (System.currentTimeMillis() / 1000L)).array();
                        extraPacket.write(windData);
                        extraPacket.write(encodedTime);

                        boolean hasWindSpeed = currentData.windSpeed > 0.0F;
                        if (hasWindSpeed) {
                            boolean legacyBand = preferences.isBandSourceGroupB() || preferences.isBandModelFive();
                            String windText;
                            if (legacyBand) {
                                windText = String.valueOf(Math.round(currentData.windSpeed));
                            } else {
                                try {
                                    windText = String.format(context.getString(R.string.weather_band_wind_text),
                                            WeatherHelper.windDirection(context, currentData.windDirection),
                                            UiUtils.formatFixedDecimal(currentData.windSpeed, 1));
                                } catch (Exception ex) {
                                    windText = WeatherHelper.windDirection(context, currentData.windDirection) + ", "
                                            + UiUtils.formatFixedDecimal(currentData.windSpeed, 1) + " "
                                            + context.getString(R.string.workout_current_speed).toLowerCase();
                                }
                            }

                            extraPacket.write(windText.getBytes());
                        }

                        extraPacket.write((byte) 0);
                        boolean hasHumidity = currentData.humidity > 0.0F;
                        if (hasHumidity) {
                            boolean humidityNumericOnly = preferences.isBandSourceGroupB() || preferences.isBandModelFive();
                            String humidityText;
                            if (humidityNumericOnly) {
                                humidityText = String.valueOf(Math.round(currentData.humidity));
                            } else {
                                try {
                                    humidityText = String.format(context.getString(R.string.weather_band_humidity_text),
                                            String.valueOf(Math.round(currentData.humidity)));
                                } catch (Exception ex) {
                                    humidityText = Math.round(currentData.humidity) + "% "
                                            + context.getString(R.string.humidity);
                                }
                            }

                            extraPacket.write(humidityText.getBytes());
                        }

                        extraPacket.write((byte) 0);
                        if (success) {
                            byte[] weatherPayload = extraPacket.toByteArray();
                            this.sendDataB(true, weatherPayload);
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        try {
            // Each forecast day: icon twice, rounded high and low, a summary of at most 18
            // characters, then 0.
            for (WeatherInfo item : (List<WeatherInfo>) forecastItems) {
                byte itemIconCode = WeatherIcons.getIconCode(preferences, item.conditionCode);
                mainPacket.write(itemIconCode);
                mainPacket.write(itemIconCode);
                mainPacket.write((byte) Math.round(item.maxTemp));
                mainPacket.write((byte) Math.round(item.minTemp));
                String itemSummary;
                if (!preferences.isWeatherTranslateDisable()) {
                    itemSummary = WeatherIcons.getIconText(context, item.conditionCode, item.condition);
                } else {
                    itemSummary = item.description;
                    if (TextUtils.isEmpty(itemSummary)) {
                        itemSummary = item.condition;
                    }
                }

                if (itemSummary.length() > 18) {
                    itemSummary = itemSummary.substring(0, 18);
                }

                byte[] summaryBytes = TextTrimmer.trimText(context, itemSummary, true).getBytes("UTF-8");
                mainPacket.write(summaryBytes);
                mainPacket.write((byte) 0);
            }
            // Band-info devices allow large chunks for the main packet.
            if (preferences.isBandInfoSet()) {
                byte[] forecastData = mainPacket.toByteArray();
                success = sendDataB(true, forecastData);
            } else {
                byte[] forecastData = mainPacket.toByteArray();
                success = sendDataB(false, forecastData);
            }
            // Checked again before the condition packet; with current data, the return value is
            // that packet's result.
            hasCurrent = current.hasCurrentData();
        } catch (Exception ex) {
            return false;
        }

        if (hasCurrent) {
            try {
                ByteArrayOutputStream conditionPacket = new ByteArrayOutputStream();
                // Condition packet: 2, seconds, zone byte, icon, temperature, a summary of at most
                // 28 bytes, then 0.
                byte[] summaryBytes = CommonHelper.truncateUtf8(28, summary).trim().getBytes("UTF-8");
                conditionPacket.write((byte) 2);
                byte[] dataBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt((int) (timestamp60Back / 1000L)).array();
                conditionPacket.write(dataBytes);
                conditionPacket.write(encodedTime);
                conditionPacket.write(iconCode);
                conditionPacket.write((byte) tempValue);
                conditionPacket.write(summaryBytes);
                conditionPacket.write((byte) 0);
                if (preferences.isBandInfoSet()) {
                    byte[] conditionData = conditionPacket.toByteArray();
                    return sendDataB(true, conditionData);
                } else {
                    byte[] conditionData = conditionPacket.toByteArray();
                    return sendDataB(false, conditionData);
                }
            } catch (Exception ex) {
            }
        }
        // Without current data, the result of sending the main packet.
        return success;
    }

    public static final int DEFAULT_MODE = 0;

    public DelayedTask worker;



    public int priority;


    /**
     * Runs only on the BLE thread with the latest timestamp. Cancels the timer, then clears state,
     * flags and the current request and releases resources, all under stateLock. restoreIdleMode
     * also turns the sensor off and turns find-device back on when button mode is active.
     */
    public final void resetSyncState(boolean preserveCooldown, boolean restoreIdleMode) {
        if (!isOnBleThread() || !isLatestTimestamp()) {
            return;
        }
        cancelTimer();
        boolean wasInProgress;
        synchronized (stateLock) {
            wasInProgress = isReadyToSync();
            deadline2 = 0;
            state = 0;
            syncInProgress = false;
            connected = false;
            releaseResources();
            currentRequest = null;
        }
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (!preserveCooldown && wasInProgress) {
            String tag = Constants.TAG;
        }
        if (restoreIdleMode) {
            disableSensor();
            if (prefs.isButtonModeActive()) {
                bleManager.setFindDeviceActive(true);
            }
        }
    }

    /**
     * True when weather sync is supported and enabled and the last sync is at least one hour
     * (3600000 ms) old, so 59 minutes gives false. If reading the stored time fails, it counts as
     * 0, which makes a sync due.
     */
    public final boolean shouldSyncWeather() {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (prefs == null) {
            return false;
        }
        String tag = Constants.TAG;
        if (!prefs.isWeatherSyncSupported() || !prefs.isWeatherEnabled()) {
            return false;
        }
        SharedPreferences sharedPrefs = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE);
        long lastSyncMs = 0;
        try {
            lastSyncMs = sharedPrefs.getLong("lastWeatherDataSynced", 0);
        } catch (Exception e) {}
        long now = System.currentTimeMillis();
        return now - lastSyncMs >= 3600000L;
    }

    /**
     * Starts a fetch of any state type. It sets state under stateLock, shows the status, takes a
     * default start from DataCleaner's cleanup time when timestamp is 0, and writes the same dated
     * layout as startTimedSync to uuidVendor04.
     */
    public void sendSyncRecord(long timestamp, byte type) {
        isOnBleThread();
        if (!isLatestTimestamp()) return;
        boolean isAtTransition;
        synchronized (stateLock) {
            state = type;
            sendCommandWithTimeout(type);
            isAtTransition = timestamp == 0;
        }
        String msg = CommonHelper.getStringByName(bleManager.context, "");
        if (!isAtTransition) msg = StringHelper.builder(msg, " ").append(UiUtils.formatTimestamp(bleManager.context, timestamp)).toString();
        CommonHelper.showStatus(bleManager.context, msg);
        if (timestamp == 0) {
            Context context = bleManager.context;
            long cleanupTime = DataCleaner.getCleanupTime(state, context);
            // Default start: the later of the day start eight days back and the cleanup time for
            // this state.
            timestamp = Math.max(CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis() - 691200000L), cleanupTime);
        }
        System.currentTimeMillis();
        syncInProgress = false;
        awaitingAck = true;
        cancelled = false;
        currentRequest = null;
        // The sleep manager gets the type and is enabled only when capability 25 is supported.
        getSleepManager(bleManager.context).setSyncType(state);
        DeviceCapabilities capabilities = bleManager.channelTable.capabilities;
        boolean supportsSleep = capabilities != null && capabilities.isSupported(25);
        getSleepManager(bleManager.context).setEnabled(supportsSleep);
        try {
            // The start goes into timestamps, where updateLastTimestamp compares later record
            // times against it.
            timestamps.lastTimes.put((int) state, timestamp);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            cal.get(Calendar.SECOND);
            byte tz = SyncTimeRange.getTimeZoneByte(bleManager.context, cal);
            byte[] payload = new byte[]{0x01, state, (byte)(year & 0xFF), (byte)(year >> 8 & 0xFF), (byte)month, (byte)day, (byte)hour, (byte)minute, 0, (byte)tz};
            BluetoothGattCharacteristic char04 = bleManager.findCharacteristic(BleUuids.uuidVendor04);
            writeTimedCommand(char04, payload, state);
        } catch (Exception e) {}
    }
}
