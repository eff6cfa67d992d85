package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;


import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * All sends share one static lock, cipher, transport and sequence counter across every manager.
 * Calls that hold the lock while waiting for the band block every other sender.
 */
public class BleCommands {
    public static boolean hasPendingError;
    public static SessionCipher cipher;
    public static PacketSplitter transport;
    public static final AtomicInteger sequence = new AtomicInteger();
    public static final ReentrantLock lock = new ReentrantLock();

    // Static initialization block to set up initial state
    static {
        cipher = null;
        transport = new PacketSplitter();
    }

    // Generates and returns the next sequence number atomically
    public static int nextSequenceNumber() {
        // updateAndGet returns the counter value after op is applied.
        IncrementOp op = new IncrementOp(1);
        return sequence.updateAndGet(op);
    }

    // Encrypts and sends the payload for a characteristic, then decrypts and trims the response
    public static PayloadResult transmitPayload(BLEManager manager, BluetoothGattCharacteristic characteristic, byte[] originalData, boolean keepRawResponse) {
        // The lock covers build, encrypt, send, wait and decrypt, so a slow reply holds off every
        // other command.
        lock.lock();
        try {
            UserPreferences userPreferences = UserPreferences.getInstance(manager.context);

            // Builds the payload from original data
            PayloadResult payloadResult = buildPayload(manager, characteristic, originalData);
            if (!manager.isOperationAllowed()) {
                payloadResult.failed = true;  // Set error flag
                return payloadResult;
            }

            // After setup, uuid2a06 writes are refused here even though buildPayload prepares a
            // channel-26 payload for them.
            if (characteristic != null && userPreferences.isSetupComplete()) {
                if (characteristic.getUuid().equals(BleUuids.uuid2a06)) {
                    payloadResult.failed = true;  // Error
                    return payloadResult;
                }
            }

            // A null payload comes from an unmatched characteristic or from frameX/frameY on
            // vendor03. It is returned without the failed flag, so there is neither a response nor
            // an error.
            if (payloadResult.payload == null) {
                return payloadResult;
            }

            // The same sequence value is given to both encrypt and BleRequest.
            int retryCount = currentSequenceNumber();
            if (cipher == null) {
                cipher = new SessionCipher(userPreferences.getMiBandMacUpper());
            }

            byte[] encryptedPayload;
            try {
                encryptedPayload = cipher.encrypt(retryCount, payloadResult.payload);  // Attempt encryption
            } catch (Exception e) {
                e.printStackTrace();
                payloadResult.failed = true;  // Error
                return payloadResult;
            }

            // Prepare and send the command
            BleRequest bleRequest = new BleRequest(payloadResult.channel, encryptedPayload, 16, retryCount, true, payloadResult.payload.length);
            BandResponse bandResponse = PacketSplitter.sendPackets(manager, transport, bleRequest, true, 0);

            if (bandResponse != null && !bandResponse.error) {
                // Status 130 skips decryption, yet the result is returned without the failed flag.
                if (bandResponse.status != 130 && bleRequest.encrypted) {
                    try {
                        if (bandResponse.getPayload() == null) {
                            // Before setup completes, or on a non-zero status, an empty reply
                            // raises the pending error and broadcasts it.
                            if (!userPreferences.isSetupComplete() || bandResponse.status != 0) {
                                hasPendingError = true;  // Set pending error flag
                                CommonHelper.sendBroadcastAction(manager.context, "158db476-002c-4e46-9197-6b1cea83f4a6");
                            }
                        } else {
                            payloadResult.response = cipher.decrypt(bandResponse.sequence, bandResponse.encrypted, bandResponse.getPayload());
                            // The first reply decrypted after an error broadcasts the recovery
                            // action and clears the flag.
                            if (hasPendingError) {
                                CommonHelper.sendBroadcastAction(manager.context, "326ff92a-3ff4-4c76-9c1e-29f3ea7f0a86");
                                hasPendingError = false;
                            }

                            // Trimming applies only to vendor03 when keepRawResponse is false. For
                            // example, a 30-byte frameW reply becomes 20 bytes.
                            if (!keepRawResponse && characteristic.getUuid().equals(BleUuids.uuidVendor03)) {
                                if (Arrays.equals(BleUuids.frameW, originalData)) {
                                    byte[] response = payloadResult.response;
                                    byte[] newResponse = new byte[response.length - 10];
                                    System.arraycopy(response, 10, newResponse, 0, response.length - 10);
                                    payloadResult.response = newResponse;
                                } else if (Arrays.equals(BleUuids.frameZ, originalData) || Arrays.equals(BleUuids.frameA0, originalData)) {
                                    byte[] response = payloadResult.response;
                                    byte[] newResponse = new byte[response.length - 4];
                                    System.arraycopy(response, 4, newResponse, 0, response.length - 4);
                                    payloadResult.response = newResponse;
                                } else if (payloadResult.response[0] == 1 && payloadResult.response[1] == 16 && payloadResult.response[2] == 2) {
                                    byte[] response = payloadResult.response;
                                    byte[] newResponse = new byte[response.length - 2];
                                    System.arraycopy(response, 2, newResponse, 0, response.length - 2);
                                    payloadResult.response = newResponse;
                                }

                                // Send response to workout control if present
                                if (manager.deviceHandler instanceof BandWorkoutControl) {
                                    ((BandWorkoutControl)manager.deviceHandler).handleResponse(payloadResult.response);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        payloadResult.failed = true;  // Error
                    }
                }

                // The cipher is reset after every encrypted request that got a usable response,
                // even if decryption threw.
                if (bleRequest.encrypted) {
                    cipher.reset();  // Reset cipher state after an encrypted request
                }
                return payloadResult;
            }

            // The reset happens only when some response arrived. A null response leaves the cipher
            // state untouched.
            payloadResult.failed = true;  // Error flag if no usable response from band
            if (bandResponse != null && bleRequest.encrypted) {
                cipher.reset();  // Reset cipher state after an encrypted request
            }
            return payloadResult;
        } finally {
            lock.unlock();
        }
    }

    // Builds the payload (prepares payload for transmission)
    public static PayloadResult buildPayload(BLEManager manager, BluetoothGattCharacteristic characteristic, byte[] originalData) {
        // Prefixes one byte per characteristic: vendor03 gets 1, vendor20 gets 0, and 2a06 gets 3.
        // For example, {5,6} on vendor20 becomes {0,5,6}. originalData must not be null.
        PayloadResult payloadResult = new PayloadResult();
        if (characteristic == null) {
            payloadResult.failed = true;  // Set error if characteristic is null
            return payloadResult;
        }

        // Clone the original data to prevent modification
        byte[] clonedData = originalData.clone();
        if (characteristic.getUuid().equals(BleUuids.uuidVendor03)) {
            if (!Arrays.equals(clonedData, BleUuids.frameX) && !Arrays.equals(clonedData, BleUuids.frameY)) {
                payloadResult.payload = CommonHelper.concat(new byte[]{1}, clonedData);
            }
        } else if (characteristic.getUuid().equals(BleUuids.uuidVendor20)) {
            payloadResult.payload = CommonHelper.concat(new byte[]{0}, clonedData);
        } else if (characteristic.getUuid().equals(BleUuids.uuid2a06)) {
            payloadResult.payload = CommonHelper.concat(new byte[]{3}, clonedData);
            if (UserPreferences.getInstance(manager.context).isSetupComplete()) {
                // After setup, the prefixed 2a06 payload is discarded in favour of the raw bytes
                // on channel 26.
                payloadResult.payload = clonedData;
                payloadResult.channel = 26;  // Special channel for setup complete
            }
        }
        return payloadResult;
    }

    // Returns the current sequence number and updates it atomically
    public static int currentSequenceNumber() {
        IncrementOp op = new IncrementOp(0);
        // getAndUpdate returns the counter value before op is applied.
        return sequence.getAndUpdate(op);
    }

    // Sends a command to the band with a 15 second timeout
    public static BandResponse sendCommand(BLEManager manager, int opcode, byte b, byte[] command) {
        // The timeout is 15000 ms, and the call waits for a response.
        return sendFrame(manager, opcode, new byte[]{b}, command, true, 15000);  // Send and wait for response
    }

    // Sends a command to the band and optionally waits for a response
    public static BandResponse sendCommandWithFlag(BLEManager manager, int opcode, byte b, byte[] command, boolean waitForResponse) {
        return sendFrame(manager, opcode, new byte[]{b}, command, waitForResponse, 0);
    }

    // Sends a raw command to the band
    public static BandResponse sendRawCommand(BLEManager manager, int opcode, byte[] header, byte[] command, boolean waitForResponse) {
        return sendFrame(manager, opcode, header, command, waitForResponse, 0);
    }

    // Builds and sends the actual command frame
    public static BandResponse sendFrame(BLEManager manager, int opcode, byte[] header, byte[] command, boolean waitForResponse, long timeout) {
        lock.lock();
        try {
            if (!manager.isOperationAllowed()) {
                return BandResponse.failure();  // Return error if operation is not allowed
            }

            UserPreferences userPreferences = UserPreferences.getInstance(manager.context);
            boolean useEncryption = false;
            // A null or empty header leaves command unchanged. For example, header {7} and command
            // {1,2} give {7,1,2}. command must not be null.
            if (header != null && header.length > 0) {
                byte[] fullCommand = new byte[header.length + command.length];
                System.arraycopy(header, 0, fullCommand, 0, header.length);
                System.arraycopy(command, 0, fullCommand, header.length, command.length);
                command = fullCommand;
            }

            // The sequence is read even when the request later fails before sending.
            int retryCount = currentSequenceNumber();
            if (cipher == null) {
                cipher = new SessionCipher(userPreferences.getMiBandMacUpper());
            }

            byte[] encryptedCommand = command;
            try {
                // Encryption is chosen per channel. A channel that requires it fails without
                // sending unless the registry reports encryption ready.
                if (manager.channelTable.getModule(opcode).encrypted) {
                    if (!manager.channelTable.encryptionReady) {
                        return BandResponse.failure();  // Error if encryption is required but not available
                    }
                    encryptedCommand = cipher.encrypt(retryCount, encryptedCommand);
                    useEncryption = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return BandResponse.failure();  // Return error if encryption fails
            }

            // The length field is the plaintext length including the header.
            BleRequest bleRequest = new BleRequest(opcode, encryptedCommand, 16, retryCount, useEncryption, command.length);
            BandResponse response = PacketSplitter.sendPackets(manager, transport, bleRequest, waitForResponse, timeout);
            // Unlike transmitPayload, this resets after every encrypted send, even when the
            // response is null.
            if (bleRequest.encrypted) {
                cipher.reset();  // Reset cipher state after an encrypted request
            }
            return response;
        } finally {
            lock.unlock();
        }
    }

    // Sends a plain command to the band
    public static BandResponse sendPlainCommand(BLEManager manager, int opcode, byte b) {
        // The header is null, the body is one byte, and the call does not wait for a reply.
        return sendRawCommand(manager, opcode, null, new byte[]{b}, false);  // Send plain command without waiting for a response
    }

    // Sends plain data to the band
    public static BandResponse sendPlainData(BLEManager manager, int opcode, byte[] data) {
        ((BandService) manager.deviceHandler).isModuleEnabled(opcode);
        // deviceHandler must be a BandService or the cast throws. The isModuleEnabled result is
        // ignored, and the data is sent either way.
        return sendFrame(manager, opcode, null, data, false, 0);  // Send data without waiting for a response
    }

    // Sends a single-byte plain command after notifying the device handler of the opcode
    public static void sendPlainCommandAndAck(BLEManager manager, int opcode, byte b) {
        ((BandService) manager.deviceHandler).isModuleEnabled(opcode);
        // The isModuleEnabled result is ignored, so the command is always attempted.
        sendPlainCommand(manager, opcode, b);  // Send plain command without waiting for a response
    }

    // Sends raw data to the band
    public static void sendData(BLEManager manager, int opcode, byte[] data) {
        sendRawCommand(manager, opcode, null, data, false);  // Send raw data without waiting for a response
    }
}
