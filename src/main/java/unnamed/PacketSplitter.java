/*
 * Breaks a BleRequest's payload into BLE packets and writes them to a device characteristic.
 * splitPackets sizes chunks from the link's large-packet support. It tags each chunk with flag
 * bits and a wrapping sequence number, and builds a header-carrying first packet followed by plain
 * ones. sendPackets writes every packet but the last directly. It then either sends the last one
 * through sendEncryptedCommand and waits on a reply characteristic, or writes it and reports that
 * no reply is expected. A failed intermediate write or any thrown error ends the send with an
 * error response.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class PacketSplitter {

   public static ArrayList splitPackets(BLEManager bleManager, int packetType, BleRequest request) {
        BluetoothState bluetoothState = BluetoothState.INSTANCE;
        // The cap is 200 bytes when the manager reports large-packet support and 20 otherwise; it
        // covers the header bytes that are subtracted below, not just the payload.
        int maxSize = BluetoothState.supportsLargePackets(bleManager) ? 200 : 20;

        int commandId = request.commandId;
        byte[] commandBlob = request.data;
        // Command 0x82 is always limited to 20-byte packets, whatever the link supports.
        if (commandId == 0x82) {
            maxSize = 20;
        }

        int commandSize = commandBlob.length;

        int packetCounter = 0;
        int sequence = 0;
        int blobStartIndex = 0;
        int blobEndIndex;
        ArrayList<BlePacket> blePackets = new ArrayList<>();
        boolean isFirstPacket = true;
        byte[] chunk;

        // An empty payload skips the loop and yields an empty list, which sendPackets then turns
        // into an error response.
        while (blobStartIndex < commandBlob.length) {
            // header size: 11 bytes on the first packet, 5 on the others
            int firstPacketOffset = isFirstPacket ? 11 : 5;
            int flags = 0;

            if (request.encrypted) {
                flags = flags | 0x8;
            }

            // Each chunk takes maxSize minus the header bytes. For example, a 20-byte cap and a
            // 30-byte payload give chunks 0..9 (9 bytes), 9..24 (15 bytes) and 24..30 (the last 6
            // bytes).
            if (blobStartIndex + (maxSize - firstPacketOffset) >= commandSize) {
                blobEndIndex = commandSize;
            } else {
                blobEndIndex = blobStartIndex + (maxSize - firstPacketOffset);
            }

            chunk = Arrays.copyOfRange(commandBlob, blobStartIndex, blobEndIndex);

            // The final chunk gets bits 0x2 and 0x4.
            if (blobEndIndex >= commandBlob.length) {
                flags = flags | 0x6;
            }
            if (isFirstPacket) {
                flags = flags | 0x1;
            }

            packetCounter++;
            // Bit 0x4 is also set on every ackInterval-th packet, counting from 1, or on all
            // packets when ackInterval is 0. The zero test comes first, so the modulo never
            // divides by zero.
            if (request.ackInterval == 0 || packetCounter % request.ackInterval == 0) {
                flags = flags | 0x4;
            }

            BlePacket btlePacket;
            // Only the first packet carries bit 0x1, so it alone becomes a BleFirstPacket with the
            // service and command ids.
            if ((flags & 0x1) > 0) {
                btlePacket = new BleFirstPacket(flags, packetType, sequence, request.serviceId, commandId, chunk, 0);
            } else {
                btlePacket = new BlePacket(flags, packetType, sequence, chunk, 0);
            }
            blePackets.add(btlePacket);

            // The sequence wraps from 255 back to 0.
            sequence = (sequence + 1) % 256;
            blobStartIndex = blobEndIndex;
            isFirstPacket = false;
        }
        return blePackets;
    }

    public static BandResponse sendPackets(BLEManager bleManager, PacketSplitter packetSplitter, BleRequest request, boolean waitBandReply, long maxWaitTime) {
        BandResponse bandResponse;

        BluetoothGattCharacteristic writeChar = bleManager.findCharacteristic(BleUuids.uuidVendor16);
        BluetoothGattCharacteristic replyChar;
        ChannelTable channelTable = bleManager.channelTable;
        replyChar = bleManager.findCharacteristic(BleUuids.uuidVendor17);

        try {
            int packetType = request.channel;
            int commandId = request.commandId;
            Iterator iterator = splitPackets(bleManager, packetType, request).iterator();
            while (iterator.hasNext()) {
                byte[] newInstruction = ((BlePacket) iterator.next()).toBytes();

                // Every packet except the last is written without waiting, and a false return
                // aborts the send with BandResponse.failure().
                if (iterator.hasNext()) {
                    boolean result = bleManager.writeCharacteristic(writeChar, newInstruction);
                    if (!result) {
                        return BandResponse.failure();
                    }
                } else {
                    if (waitBandReply) {
                        // A non-positive maxWaitTime falls back to 4000. The request passed on
                        // holds only the last packet's bytes, plus the encryption flag of the
                        // channelTable module for this command.
                        if (maxWaitTime > 0) {
                            BleRequest newRequest = new BleRequest(commandId, packetType, newInstruction, channelTable.getModule(commandId).encrypted);
                            bandResponse = bleManager.sendEncryptedCommand(writeChar, newRequest, replyChar, maxWaitTime);
                        } else {
                            BleRequest newRequest = new BleRequest(commandId, packetType, newInstruction, channelTable.getModule(commandId).encrypted);
                            bandResponse = bleManager.sendEncryptedCommand(writeChar, newRequest, replyChar, 4000);
                        }
                        return bandResponse;
                    } else {
                        boolean res = bleManager.writeCharacteristic(writeChar, newInstruction);
                        // When no reply is awaited, the response is marked noReply and its error
                        // flag reflects the write result.
                        bandResponse = new BandResponse();
                        bandResponse.noReply = true;
                        bandResponse.error = !res;
                        return bandResponse;
                    }
                }
            }
        } catch (Throwable e) {
            // The exception is only printed, and control then falls through to the generic error
            // response.
            e.printStackTrace();
        }

        bandResponse = new BandResponse();
        bandResponse.error = true;
        return bandResponse;
    }
}
