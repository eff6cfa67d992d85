package unnamed;

import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.ArrayList;

/**
 * The activity-fetch state of one band link: the transfer's session, its progress and the packets
 * received so far. MiBandV1Protocol resets it before each transfer and feeds it the notified
 * packets. The activity packet layout is not in this build: packets are kept as received and
 * nothing is decoded from them.
 */
public final class BleDeviceHolder {
    public final BLEManager manager;
    public boolean disabled;
    public boolean finished;
    public boolean headerReceived;
    public long sessionId;
    public long blockStart;
    public int blockCount;
    public int packetSize;
    public int totalBytes;
    public int receivedBytes;
    public long lastTimestamp;
    public long lastStepsTime;
    public byte[] currentBlock;
    public ArrayList<Object> activities = new ArrayList<>();
    public ArrayList<byte[]> records = new ArrayList<>();
    public ArrayList<byte[]> samples = new ArrayList<>();

    public BleDeviceHolder(BLEManager manager) {
        this.manager = manager;
    }

    /** Takes the packet size the link allows. */
    public void loadSettings(Context context) {
        this.packetSize = BluetoothState.getPacketSize(manager);
    }

    /** A block header starts a new block; the header layout is not in this build. */
    public void handleHeader(byte[] data) {
        this.headerReceived = true;
        this.blockCount++;
        this.currentBlock = data.clone();
    }

    /** A full data packet of the current block, kept as received. */
    public void handleDataPacket(byte[] data) {
        this.records.add(data.clone());
    }

    /** The last, shorter packet of the current block: the block is complete. */
    public void handleTailPacket(byte[] data) {
        this.records.add(data.clone());
        this.currentBlock = null;
    }
}
