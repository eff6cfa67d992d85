/*
 * Builds the byte payloads that carry a notification's title, message and app name to the band,
 * either as NotificationPacket instances on a BLE UUID or as other packet types.
 * buildNotificationPackets picks one of three wire formats from UserPreferences. The first is a
 * single command-30 packet, used when setup is complete and the session is ready. The second is a
 * hand-chunked format for isMiBand33, and the third is a legacy format for everything else. In the
 * legacy format a rule's text effect can split the message into growing parts, and
 * buildMultiPartPackets sends each part by calling buildNotificationPackets again with multiPart
 * set, which stops further splitting. The command-30 path also writes shared state reached through
 * BLEManager.instance: the rule under its package key and queued picture URIs.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.MissedCallSettings;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class NotificationPacket extends BasePacket {

    /**
     * Packets built with this constructor go out on BleUuids.uuid2a46; the chunked formats below
     * use the two-argument constructor with BleUuids.uuidVendor20 instead.
     */
    public NotificationPacket(byte[] bytesPayload) {
        super(BleUuids.uuid2a46, bytesPayload);
    }

    /**
     * Makes a rule owned by this app's own package that shows its text without the app name; the
     * call argument becomes the display title and sender becomes the display text. Both icon
     * alternatives are set to -1, which none of the type checks in this class single out, so such
     * a rule falls into the generic branch of each builder.
     */
    public static NotificationRule buildDefaultNotification(Context context, String call, String sender) {
        NotificationRule notificationRule = new NotificationRule(context.getPackageName(), context.getString(R.string.app_name_short));
        notificationRule.setDisplayTextEnabled_v2(true);
        notificationRule.setDisplayTextShowAppName_v2(false);
        notificationRule.setDisplayText_v2(sender);
        notificationRule.setDisplayTitle_v2(call);
        notificationRule.setIconAltPrimaryOnly(-1);
        notificationRule.setIconAltSecondary(-1);
        return notificationRule;
    }

    /**
     * Builds one packet with the title before the message, each as UTF-8 followed by a 0 byte,
     * behind a header chosen by notificationType.
     */
    public static NotificationPacket buildTextPacket(Context context, int notificationType, String title, String message) {
        String senderInitials = "-";

        // Fallback payload, kept only if the encoding block below throws, which then triggers the
        // retry at the end.
        byte[] bytesPayload = {-6, 1, (byte) notificationType};
        // The loop runs from length-1 up to 4, appending 6-length spaces, so any message under
        // five characters ends up six characters long; "ok" gets four spaces. The trim below
        // removes this padding again in this method.
        if (message.length() < 5) {
            StringBuilder messageBuilder = new StringBuilder(message);
            for (int i = messageBuilder.length() - 1; i < 4; i++) {
                messageBuilder.append(" ");
            }
            message = messageBuilder.toString();
        }
        // The title is cut to 40 chars before TextTrimmer.trimText, and its encoded length then
        // shrinks the message budget.
        if (title.length() > 40) {
            title = title.substring(0, 40);
        }
        title = TextTrimmer.trimText(context, title, true);
        try {
            byte[] titleBytes = title.getBytes("UTF-8");
            // The limit passed to CommonHelper.truncateUtf8 is 195 minus the title's UTF-8 length,
            // clamped at 0, so a 30-byte title gives 165 and a very long title gives 0 rather than
            // a negative limit.
            byte[] msgBytes = CommonHelper.truncateUtf8(Math.max(0, 195 - titleBytes.length), message).trim().getBytes("UTF-8");

            // 996 and 997 share kind byte 5 and 995 uses 1; in this layout only the kind byte is
            // written, not the type itself.
            if (notificationType == 996 || notificationType == 995 || notificationType == 997) {
                bytesPayload = new byte[titleBytes.length + msgBytes.length + 4];
                if (notificationType == 996)
                    bytesPayload[0] = 5;
                else if (notificationType == 995)
                    bytesPayload[0] = 1;
                else if (notificationType == 997)
                    bytesPayload[0] = 5;

                // Layout is kind, 1, title, 0, message, 0, hence the +4 in the array size: two
                // header bytes and two terminators.
                bytesPayload[1] = 1;
                System.arraycopy(titleBytes, 0, bytesPayload, 2, titleBytes.length);
                bytesPayload[titleBytes.length + 2] = 0;
                System.arraycopy(msgBytes, 0, bytesPayload, titleBytes.length + 3, msgBytes.length);
                bytesPayload[titleBytes.length + msgBytes.length + 3] = 0;
            } else if (notificationType == 998) {
                // Type 998 uses the same layout with kind byte 4.
                bytesPayload = new byte[titleBytes.length + msgBytes.length + 4];
                bytesPayload[0] = 4;
                bytesPayload[1] = 1;
                System.arraycopy(titleBytes, 0, bytesPayload, 2, titleBytes.length);
                bytesPayload[titleBytes.length + 2] = 0;
                System.arraycopy(msgBytes, 0, bytesPayload, titleBytes.length + 3, msgBytes.length);
                bytesPayload[titleBytes.length + msgBytes.length + 3] = 0;
            } else {
                // The generic layout adds the type as a third header byte, hence +5; a 10-byte
                // title and a 20-byte message give 35 bytes.
                bytesPayload = new byte[titleBytes.length + msgBytes.length + 5];
                bytesPayload[0] = -6;
                bytesPayload[1] = 1;
                // Type 999 is sent as 0; this rewrites the local variable, so the retry below
                // receives 0 rather than 999. Other types are cast to byte, so only their low 8
                // bits reach the band.
                if (notificationType == 999) {
                    notificationType = 0;
                }
                bytesPayload[2] = (byte) notificationType;
                System.arraycopy(titleBytes, 0, bytesPayload, 3, titleBytes.length);
                bytesPayload[titleBytes.length + 3] = 0;
                System.arraycopy(msgBytes, 0, bytesPayload, titleBytes.length + 4, msgBytes.length);
                bytesPayload[titleBytes.length + msgBytes.length + 4] = 0;
            }
        } catch (Exception e) {
        }

        // At most five bytes means the strings encoded to nothing (in the generic layout both
        // empty, in the 995–998 layouts at most one byte together), or encoding threw and the
        // 3-byte fallback remains. An empty title with a message of only spaces is one such case,
        // because the trim empties the message. The method then retries with "-" prepended to the
        // message and combined with the title through StringUtils2.concat, so the band gets
        // visible text.
        if (bytesPayload.length <= 5) {
            return NotificationPacket.buildTextPacket(context, notificationType, StringUtils2.concat(senderInitials, title), senderInitials.concat(message));
        }

        return new NotificationPacket(bytesPayload);
    }

    /**
     * Same inputs as buildTextPacket, but the message comes before the title and a 0 byte follows
     * the header: kind, 1, 0, message, 0, title, 0 for 995–998, and -6, 1, type, 0, message, 0,
     * title, 0 otherwise. There is no retry for short results; if encoding throws, the 3-byte
     * header from the next line is returned.
     */
    public static NotificationPacket buildShortPacket(Context context, int notificationType, String title, String message) {

        byte[] bytesPayload = {-6, 1, (byte) notificationType};
        if (message.length() < 5) {
            StringBuilder messageBuilder = new StringBuilder(message);
            for (int i = messageBuilder.length() - 1; i < 4; i++) {
                messageBuilder.append(" ");
            }
            message = messageBuilder.toString();
        }
        if (title.length() > 40) {
            title = title.substring(0, 40);
        }
        title = TextTrimmer.trimText(context, title, true);
        try {
            byte[] titleBytes = title.getBytes("UTF-8");
            byte[] msgBytes;

            // With right-aligned RTL text the message keeps its leading and trailing spaces,
            // including the padding added above; otherwise they are trimmed. The limit is 200
            // minus the title's UTF-8 length plus 5, so a 10-byte title leaves 185.
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            if (userPreferences.isRTLNotificationAlignedRight())
                msgBytes = CommonHelper.truncateUtf8(200 - (titleBytes.length + 5), message).getBytes("UTF-8");
            else
                msgBytes = CommonHelper.truncateUtf8(200 - (titleBytes.length + 5), message).trim().getBytes("UTF-8");

            if (notificationType == 996 || notificationType == 995 || notificationType == 997) {
                // The size is title plus message plus 5: two header bytes, the 0 before the
                // message, and the terminators after message and title.
                bytesPayload = new byte[titleBytes.length + msgBytes.length + 5];
                if (notificationType == 996)
                    bytesPayload[0] = 5;
                else if (notificationType == 995)
                    bytesPayload[0] = 1;
                else if (notificationType == 997)
                    bytesPayload[0] = 5;

                bytesPayload[1] = 1;
                bytesPayload[2] = 0;
                System.arraycopy(msgBytes, 0, bytesPayload, 3, msgBytes.length);
                bytesPayload[msgBytes.length + 3] = 0;
                System.arraycopy(titleBytes, 0, bytesPayload, msgBytes.length + 4, titleBytes.length);
                bytesPayload[titleBytes.length + msgBytes.length + 4] = 0;
            } else if (notificationType == 998) {
                bytesPayload = new byte[titleBytes.length + msgBytes.length + 5];
                bytesPayload[0] = 4;
                bytesPayload[1] = 1;
                bytesPayload[2] = 0;
                System.arraycopy(msgBytes, 0, bytesPayload, 3, msgBytes.length);
                bytesPayload[msgBytes.length + 3] = 0;
                System.arraycopy(titleBytes, 0, bytesPayload, msgBytes.length + 4, titleBytes.length);
                bytesPayload[titleBytes.length + msgBytes.length + 4] = 0;
            } else {
                // The generic layout's extra type byte makes it +6; type 999 is again sent as 0.
                bytesPayload = new byte[titleBytes.length + msgBytes.length + 6];
                bytesPayload[0] = -6;
                bytesPayload[1] = 1;
                if (notificationType == 999) {
                    notificationType = 0;
                }
                bytesPayload[2] = (byte) notificationType;
                bytesPayload[3] = 0;

                System.arraycopy(msgBytes, 0, bytesPayload, 4, msgBytes.length);
                bytesPayload[msgBytes.length + 4] = 0;
                System.arraycopy(titleBytes, 0, bytesPayload, msgBytes.length + 5, titleBytes.length);
                bytesPayload[titleBytes.length + msgBytes.length + 5] = 0;
            }
        } catch (Exception e) {
        }

        return new NotificationPacket(bytesPayload);
    }

    /**
     * Returns a raw list of packet objects. When setup is complete it returns the command-30
     * packet, or NotificationBuilder3 output if the session is not ready; isMiBand33 gets the
     * chunked format and everything else the legacy format. multiPart is true only when this is
     * called from buildMultiPartPackets, and it suppresses splitting in the legacy path, which
     * ends the recursion.
     */
    public static ArrayList buildNotificationPackets(BLEManager bleManager, String title, String msg, NotificationRule notificationRule, boolean multiPart) {
        Context context = bleManager.appContext;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences.isSetupComplete()) {
            // Until the session reports ready, packet building is handed to NotificationBuilder3
            // instead of the command-30 format.
            if (!bleManager.session.ready) {
                return new ArrayList(NotificationBuilder3.buildPackets(notificationRule, title, msg));
            }
            ByteArrayOutputStream outputStream;
            BleCommandPacket sendNotification = null;
            // Rules with icon bitmap type 5 produce no command packet, so the list returned below
            // is empty for them.
            if (notificationRule.getIconBitmapType() != 5) {
                LicenseChecker deviceModeHelper;
                outputStream = new ByteArrayOutputStream();
                int notificationType = notificationRule.getIconAltSecondary();
                try {
                    // Command-30 payload: 0x03, then the rule's unique id as 4 little-endian
                    // bytes, a kind byte and 0. The package key, title, message and app label
                    // follow, each ended by 0, then an action flag and optional fields that depend
                    // on the band's capabilities.
                    outputStream.write((byte) 0x3);
                    outputStream.write(CommonHelper.longToBytes4LE(notificationRule.getNotifUniqueId()));
                    // The kind byte is 5 for type 996, 3 for 998 or 1998, and 0xfa for every other
                    // type.
                    if (notificationType == 996) {
                        outputStream.write((byte) 0x5);
                    } else if (notificationType == 1998 || notificationType == 998) {
                        outputStream.write((byte) 0x3);
                    } else {
                        outputStream.write((byte) 0xfa);
                    }
                    outputStream.write((byte) 0);
                    if (notificationRule.getPackageName() != null) {
                        // Missed-call rules with bitmap type 0 use the missed-call key,
                        // incoming-call rules with bitmap type 0 keep the incoming-call key, and
                        // any other rule uses its own package name. That name falls back to this
                        // app's package unless it is one of the two call keys, equals
                        // AppConstants.packageSupplier.get(), or CommonHelper.isPackageEnabled
                        // reports it enabled.
                        String packageName = "com.mc.miband.incomingCall";
                        if (notificationRule instanceof MissedCallSettings && notificationRule.getIconBitmapType() == 0) {
                            packageName = "com.mc.miband.missedCall";
                        } else if (!(notificationRule instanceof IncomingCallSettings) || notificationRule.getIconBitmapType() != 0) {
                            packageName = notificationRule.getPackageName();
                            if (!packageName.equals("com.mc.miband.missedCall") && !packageName.equals("com.mc.miband.incomingCall")) {
                                if (!packageName.equals(AppConstants.packageSupplier.get()) && !CommonHelper.isPackageEnabled(context, packageName)) {
                                    packageName = context.getPackageName();
                                }
                            }
                        }
                        deviceModeHelper = new LicenseChecker();
                        // When licensed the key gets a suffix, so each contact or icon path gets
                        // its own key.
                        if (deviceModeHelper.getStatus(context) == LicenseChecker.codeFor(112)) {
                            if (notificationRule.getIconBitmapType() == 4) {
                                // For bitmap type 4 the suffix is "contact_" plus the contact id
                                // looked up from the icon path, and for other nonzero types it is
                                // the icon path itself, appended with no separator: package "a.b"
                                // with contact id 42 gives "a.bcontact_42".
                                packageName = packageName + "contact_" + DataCleaner.getContactId(context, notificationRule.getIconBitmapPath());
                            } else if (notificationRule.getIconBitmapType() != 0) {
                                packageName = packageName + notificationRule.getIconBitmapPath();
                            }
                        }
                        // The rule is stored in the session's notificationRules under exactly the
                        // key sent to the band, so a later lookup by that key finds this rule. The
                        // entry is made before the rest of the payload is written, so it stays
                        // even if a later write throws.
                        if (BLEManager.instance != null)
                            BLEManager.instance.session.notificationRules.put(packageName, notificationRule);
                        outputStream.write((byte[]) packageName.getBytes(StandardCharsets.UTF_8));
                    } else {
                        // Rules without a package name send a fixed key instead and also skip the
                        // app label below, leaving that field empty.
                        outputStream.write((byte[]) "com.mc.miband1".getBytes(StandardCharsets.UTF_8));
                    }
                    outputStream.write((byte) 0);
                    if (!TextUtils.isEmpty(title)) {
                        outputStream.write((byte[]) title.getBytes(StandardCharsets.UTF_8));
                    }
                    outputStream.write((byte) 0);
                    if (!TextUtils.isEmpty(msg)) {
                        // The message is capped at 960 chars counted in UTF-16 units, so its UTF-8
                        // form can be up to three times as many bytes.
                        msg = msg != null ? msg.substring(0, Math.min(msg.length(), 960)) : "";
                        outputStream.write((byte[]) msg.getBytes(StandardCharsets.UTF_8));
                    }
                    outputStream.write((byte) 0);
                    if (notificationRule.getPackageName() != null) {
                        String packageName = notificationRule.getPackageName();
                        // The label comes from CommonHelper.getAppLabel, with the package name
                        // also passed as its second argument.
                        outputStream.write((byte[]) CommonHelper.getAppLabel(context, packageName, packageName).getBytes(StandardCharsets.UTF_8));
                    }
                    outputStream.write((byte) 0);
                    // The action flag is 1 for one fixed package, or when the live notification
                    // found by key through NotificationService50 has a wearable action with remote
                    // inputs. Otherwise it is 0, including when the service instance is null or no
                    // notification matches the key.
                    int availableActions = 0;
                    if ("com.urbandroid.sleep".equals(notificationRule.getPackageName())) {
                        availableActions = 1;
                    } else if (NotificationService50.instance != null) {
                        Notification notification = NotificationService50.instance.getNotificationByKey(notificationRule.getNotificationKey());
                        if (notification != null) {
                            NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender(notification);
                            List actions = wearableExtender.getActions();
                            if (actions != null && actions.size() > 0) {
                                for (int i = 0; i < actions.size(); i++) {
                                    NotificationCompat.Action action = (NotificationCompat.Action) actions.get(i);
                                    if (action.getRemoteInputs() != null && action.getRemoteInputs().length > 0) {
                                        availableActions = 1;
                                    }
                                }
                            }
                        }
                    }
                    byte availableActions2 = availableActions != 0 ? (byte) 0x1 : (byte) 0x0;
                    outputStream.write(availableActions2);
                    BandState bandState = null;
                    // The band's capability record is module 30 of the channel table; without
                    // BLEManager.instance or that module, none of the optional trailing fields are
                    // written.
                    if (BLEManager.instance != null) {
                        bandState = (BandState) BLEManager.instance.channelTable.getModule(30);
                    }
                    if (bandState != null) {
                        // Protocol version 5 and above gets one extra 0 byte after the action
                        // flag.
                        if (bandState.protocolVersion >= 5) {
                            outputStream.write((byte) 0x0);
                        }
                    }
                    // A 0/1 picture flag follows; when a picture URI exists, its pair of unique id
                    // and URI is also queued in the band state's pictureQueue.
                    if (bandState != null && bandState.supportsPicture) {
                        outputStream.write((byte) (notificationRule.getNotificationPictureUri() != null ? 1 : 0));
                        if (notificationRule.getNotificationPictureUri() != null) {
                            BoundedQueue mapMessageCustomImage = bandState.pictureQueue;
                            Integer id = notificationRule.getNotifUniqueId();
                            Uri uri = notificationRule.getNotificationPictureUri();
                            synchronized (mapMessageCustomImage) {
                                // Synchronizing on the queue makes this trim-and-add atomic
                                // against any other block synchronized on it. The oldest pair is
                                // dropped once size reaches capacity: with capacity 4 and four
                                // pairs queued, one is removed and the new pair brings it back to
                                // 4.
                                if (mapMessageCustomImage.items.size() > mapMessageCustomImage.capacity - 1) {
                                    mapMessageCustomImage.items.removeFirst();
                                }
                                mapMessageCustomImage.items.add(new Pair(id, uri));
                            }
                        }
                    }
                    // With notification-key support the key string is written, then a 0 terminator
                    // that is written even when the key is null.
                    if (bandState != null && bandState.supportsNotificationKey) {
                        if (notificationRule.getNotificationKey() != null) {
                            outputStream.write((byte[]) notificationRule.getNotificationKey().getBytes(StandardCharsets.UTF_8));
                        }
                        outputStream.write((byte) 0);
                    }
                    // Command id 30; any exception while building leaves sendNotification null, so
                    // the returned list is empty.
                    sendNotification = new BleCommandPacket((short) 30, outputStream.toByteArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ArrayList toSend = new ArrayList();
            if (sendNotification != null) {
                toSend.add(sendNotification);
            }
            return toSend;
        } else if (userPreferences.isMiBand33()) {
            Byte byteOne = (byte) 1;
            Byte byteZero = (byte) 0;
            byte packetType = -6;
            UserPreferences preferences = UserPreferences.getInstance(context);
            ArrayList packets2 = new ArrayList();
            // Types 10 and -2 send only the 3-byte header, with no text.
            if (notificationRule.getIconAltSecondary() == 10 ||
                    notificationRule.getIconAltSecondary() == -2) {
                int notificationType = notificationRule.getIconAltSecondary();
                packets2.add(new NotificationPacket(new byte[]{packetType, byteOne, (byte) notificationType}));
                return packets2;
            }
            // Same six-character padding as in buildTextPacket, so msg must be non-null here; a
            // null or empty title is replaced by the app name and then cut to 200 chars.
            if (msg.length() < 5) {
                StringBuilder messageBuilder = new StringBuilder(msg);
                for (int i = messageBuilder.length() - 1; i < 4; i++) {
                    messageBuilder.append(" ");
                }
                msg = messageBuilder.toString();
            }
            if (TextUtils.isEmpty(title)) {
                title = notificationRule.getAppName();
            }
            if (title.length() > 200) {
                title = title.substring(0, 200);
            }
            try {
                byte[] bytesTitle;
                byte[] bytesMsg;
                // Right-aligned RTL text keeps the title and message untrimmed and lets the
                // message run to 960; otherwise both are trimmed and the message limit is 240.
                if (preferences.isRTLNotificationAlignedRight()) {
                    bytesTitle = title.getBytes("UTF-8");
                    bytesMsg = CommonHelper.truncateUtf8(960, msg).getBytes("UTF-8");
                } else {
                    bytesTitle = title.trim().getBytes("UTF-8");
                    bytesMsg = CommonHelper.truncateUtf8(240, msg).trim().getBytes("UTF-8");
                }
                byte[] bytesApp = notificationRule.getAppName().trim().getBytes("UTF-8");
                int notificationType = notificationRule.getIconAltSecondary();
                ArrayList array = new ArrayList();

                // Header is 4, 1 for type 998, 5, 1 for 996, 1, 1 for 25, and -6, 1, type for
                // anything else.
                if (notificationType == 998) {
                    array.add((byte) 0x4);
                    array.add(byteOne);
                } else if (notificationType == 996) {
                    array.add((byte) 0x5);
                    array.add(byteOne);
                } else if (notificationType == 25) {
                    array.add(byteOne);
                    array.add(byteOne);
                } else {
                    array.add(packetType);
                    array.add(byteOne);
                    array.add((byte) notificationType);
                }
                // Type 996, and rules that show the app name, send title, message and app name.
                // Other rules send a leading 0, then message and title, with no app name. Each
                // field ends with 0.
                if (notificationType == 996) {
                    array.addAll(CommonHelper.toArrayList(bytesTitle));
                    array.add(byteZero);
                    array.addAll(CommonHelper.toArrayList(bytesMsg));
                    array.add(byteZero);
                    array.addAll(CommonHelper.toArrayList(bytesApp));
                    array.add(byteZero);
                } else {
                    if (notificationRule.isDisplayTextShowAppName_v2()) {
                        array.addAll(CommonHelper.toArrayList(bytesTitle));
                        array.add(byteZero);
                        array.addAll(CommonHelper.toArrayList(bytesMsg));
                        array.add(byteZero);
                        array.addAll(CommonHelper.toArrayList(bytesApp));
                        array.add(byteZero);
                    } else {
                        array.add(byteZero);
                        array.addAll(CommonHelper.toArrayList(bytesMsg));
                        array.add(byteZero);
                        array.addAll(CommonHelper.toArrayList(bytesTitle));
                        array.add(byteZero);
                    }
                }
                // Padding to 18 bytes means 18 / 17 rounds up to at least two chunks, so the
                // first-chunk and last-chunk headers always both appear.
                while (array.size() < 18) {
                    array.add(byteZero);
                }
                // A 40-byte payload gives ceil(40 / 17) = 3 chunks of 17, 17 and 6 bytes. They are
                // sent as 20-, 20- and 9-byte packets with headers 00 00 00, 00 40 01 and 00 80
                // 02.
                int packetCount = (int) Math.ceil(array.size() / 17.0d);
                packetCount = Math.max(packetCount, 1);
                int byteCount = 0;
                for (int i = 0; i < packetCount; i++) {
                    int payloadSize = Math.min(17, array.size() - (i * 17));
                    byte[] messagePayload = new byte[payloadSize + 3];
                    // Chunk header: 0x00 for the first chunk, 0x80 for the last, 0x40 in between, then the index
                    if (i == 0) {
                        messagePayload[0] = (byte) 0;
                        messagePayload[1] = (byte) 0;
                        messagePayload[2] = (byte) 0;
                    } else if (i == packetCount - 1) {
                        messagePayload[0] = (byte) 0;
                        messagePayload[1] = (byte) 0x80;
                        messagePayload[2] = (byte) i;
                    } else {
                        messagePayload[0] = (byte) 0;
                        messagePayload[1] = (byte) 0x40;
                        messagePayload[2] = (byte) i;
                    }
                    // byteCount carries over between chunks, so it always points at the next
                    // unsent payload byte and equals i * 17 at the start of chunk i.
                    for (int j = 0; j < Math.min(17, array.size() - (i * 17)); j++) {
                        messagePayload[j + 3] = (Byte) array.get(byteCount);
                        byteCount++;
                    }
                    packets2.add(new NotificationPacket(BleUuids.uuidVendor20, messagePayload));
                }
                return packets2;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return packets2;
        } else {
            // Legacy format. Setup was already found incomplete in this branch, so types 995, 996
            // and 998 go straight to buildShortPacket as a single packet.
            boolean splitRequired;
            if (!userPreferences.isSetupComplete() && (notificationRule.getIconAltSecondary() == 995 ||
                    notificationRule.getIconAltSecondary() == 996 ||
                    notificationRule.getIconAltSecondary() == 998)) {
                ArrayList packetsLegacy = new ArrayList();
                packetsLegacy.add(NotificationPacket.buildShortPacket(context, notificationRule.getIconAltSecondary(), title, msg));
                return packetsLegacy;
            }
            // The split limit is 9 chars when the global preference shows the app name, else 11.
            // Effect 2 splits only messages containing a space, effects 3 and 4 only messages
            // longer than the limit, and every other effect always splits; nothing is split when
            // multiPart is set.
            int maxMessageLength = userPreferences.isDisplayTextShowAppName_v2() ? 9 : 11;
            if (notificationRule.getTextEffect() == 2) {
                splitRequired = !multiPart && msg.contains(" ");
            } else if (notificationRule.getTextEffect() == 4 || notificationRule.getTextEffect() == 3) {
                splitRequired = !multiPart && msg.length() > maxMessageLength;
            } else {
                splitRequired = !multiPart;
            }
            // Effect 1 reveals one character at a time: every prefix becomes a part except those
            // ending in a space, so "Hi yo" gives "H", "Hi", "Hi y", "Hi yo". Once a prefix
            // reaches 80 chars, the whole message becomes the last part and the loop stops. An
            // empty message gives no parts, so only the vibrations from buildMultiPartPackets are
            // sent.
            if (splitRequired && notificationRule.getTextEffect() == 1) {
                ArrayList messageParts = new ArrayList();
                for (int i = 1; i < msg.length() + 1; i++) {
                    String substring = msg.substring(0, i);
                    if (!substring.endsWith(" ")) {
                        if (i >= 80) {
                            i = msg.length() + 1;
                            substring = msg;
                        }
                        messageParts.add(substring);
                    }
                }
                return buildMultiPartPackets(bleManager, messageParts, title, notificationRule);
            }
            // Effect 2 reveals word by word: i jumps to the next space and the part stops just
            // before it, so "ab cd ef" gives "ab", "ab cd", "ab cd ef". The same 80-char cap
            // applies.
            if (splitRequired && notificationRule.getTextEffect() == 2) {
                ArrayList messageParts = new ArrayList();
                for (int i = 1; i < msg.length() + 1; i++) {
                    while (i < msg.length() && msg.charAt(i) != ' ') {
                        i += 1;
                    }
                    String substring = msg.substring(0, i);
                    if (!substring.endsWith(" ")) {
                        if (i >= 80) {
                            substring = msg;
                            i = msg.length() + 1;
                        }
                        messageParts.add(substring);
                    }
                }
                return buildMultiPartPackets(bleManager, messageParts, title, notificationRule);
            }
            // Effect 4 first inserts a newline before every limit-th character of the original
            // message, with insertCount shifting each insert past earlier ones. It then reveals
            // the text line by line, each part being the text up to the next newline, trimmed.
            // With limit 11, a 25-char message gets newlines before original chars 11 and 22 and
            // yields parts of one, two and three lines.
            if (splitRequired && notificationRule.getTextEffect() == 4) {
                StringBuilder sb2 = new StringBuilder(msg);
                int insertCount = 0;
                for (int i = 1; i < msg.length(); i++) {
                    if (i % maxMessageLength == 0) {
                        sb2.insert(i + insertCount, "\n");
                        insertCount += 1;
                    }
                }
                String insertedMessage = sb2.toString();
                ArrayList messageParts = new ArrayList();
                for (int i = 1; i < insertedMessage.length() + 1; i++) {
                    while (i < insertedMessage.length() && insertedMessage.charAt(i) != '\n') {
                        i += 1;
                    }
                    String substring = insertedMessage.substring(0, i);
                    if (i >= 80) {
                        substring = insertedMessage;
                        i = insertedMessage.length() + 1;
                    }
                    messageParts.add(substring.trim());
                }
                return buildMultiPartPackets(bleManager, messageParts, title, notificationRule);
            }
            // Effect 3 grows each part until a space or by at most limit + 1 characters, so long
            // words are cut. With limit 11 a 26-letter word gives a 13-char part and then the
            // whole word. Unlike effects 1 and 2, there is no trailing-space check.
            if (splitRequired && notificationRule.getTextEffect() == 3) {
                ArrayList messageParts = new ArrayList();
                for (int i = 1; i < msg.length() + 1; i++) {
                    int chunkLength = 0;
                    while (i < msg.length() && chunkLength <= maxMessageLength && msg.charAt(i) != ' ') {
                        i += 1;
                        chunkLength += 1;
                    }
                    String substring = msg.substring(0, i);
                    if (i >= 80) {
                        i = msg.length() + 1;
                        substring = msg;
                    }
                    messageParts.add(substring);
                }
                return buildMultiPartPackets(bleManager, messageParts, title, notificationRule);
            }
            ArrayList packets = new ArrayList();
            // Types 10 and -2 again send just the 3-byte header.
            if (notificationRule.getIconAltSecondary() == 10 ||
                    notificationRule.getIconAltSecondary() == -2) {
                int notificationType = notificationRule.getIconAltSecondary();
                packets.add(new NotificationPacket(new byte[]{-6, 1, (byte) notificationType}));
                return packets;
            }
            UserPreferences preferences = UserPreferences.getInstance(context);
            if (!preferences.isSetupComplete() && (notificationRule.getIconAltSecondary() == 995 ||
                    notificationRule.getIconAltSecondary() == 996 ||
                    notificationRule.getIconAltSecondary() == 998)) {
                packets.add(buildShortPacket(context, notificationRule.getIconAltSecondary(), title, msg));
                return packets;
            }
            // Padding as above, then an empty title becomes the app name; the title is capped at
            // 120 chars and its newlines are turned into spaces.
            if (msg.length() < 5) {
                StringBuilder messageBuilder = new StringBuilder(msg);
                for (int i = messageBuilder.length() - 1; i < 4; i++) {
                    messageBuilder.append(" ");
                }
                msg = messageBuilder.toString();
            }
            if (TextUtils.isEmpty(title)) {
                title = notificationRule.getAppName();
            }
            if (title.length() > 120) {
                title = title.substring(0, 120);
            }
            title = title.replace("\n", " ");

            // With the custom font preference both strings go through DeviceSyncer.convert before
            // encoding.
            if (preferences.isCustomFontRussianAndUd()) {
                title = DeviceSyncer.convert(title);
                msg = DeviceSyncer.convert(msg);
            }

            try {
                byte[] bytesTitle;
                byte[] bytesMsg;
                // The message limit is 960 in both cases; only the trimming depends on RTL
                // alignment.
                if (preferences.isRTLNotificationAlignedRight()) {
                    bytesTitle = title.getBytes("UTF-8");
                    bytesMsg = CommonHelper.truncateUtf8(960, msg).getBytes("UTF-8");
                } else {
                    bytesTitle = title.trim().getBytes("UTF-8");
                    bytesMsg = CommonHelper.truncateUtf8(960, msg).trim().getBytes("UTF-8");
                }

                byte[] bytesApp = notificationRule.getAppName().trim().getBytes("UTF-8");
                int notificationType = notificationRule.getIconAltSecondary();
                // The header is a kind byte, 0, then the rule's unique id as 4 little-endian
                // bytes. The kind is 5 for 996, 4 for 998 and 1 for 995; 1998 gets 3 with id 0.
                // Any other type gets -6 and a fifth byte holding the type.
                ByteArrayOutputStream msgBytesStream = new ByteArrayOutputStream();
                if (notificationType == 996) {
                    msgBytesStream.write((byte) 0x5);
                    msgBytesStream.write((byte) 0);
                    msgBytesStream.write(CommonHelper.longToBytes4LE(notificationRule.getNotifUniqueId()));
                } else if (notificationType == 1998) {
                    msgBytesStream.write((byte) 0x3);
                    msgBytesStream.write((byte) 0);
                    msgBytesStream.write(CommonHelper.longToBytes4LE(0L));
                } else if (notificationType == 998) {
                    msgBytesStream.write((byte) 0x4);
                    msgBytesStream.write((byte) 0);
                    msgBytesStream.write(CommonHelper.longToBytes4LE(notificationRule.getNotifUniqueId()));
                } else if (notificationType == 995) {
                    msgBytesStream.write((byte) 1);
                    msgBytesStream.write((byte) 0);
                    msgBytesStream.write(CommonHelper.longToBytes4LE(notificationRule.getNotifUniqueId()));
                } else {
                    // Types above 900 that reach here, such as 997 or 999, are sent as -1, that is
                    // 0xff.
                    if (notificationType > 900) {
                        notificationType = -1;
                    }
                    msgBytesStream.write((byte) -6);
                    msgBytesStream.write((byte) 0);
                    msgBytesStream.write(CommonHelper.longToBytes4LE(notificationRule.getNotifUniqueId()));
                    msgBytesStream.write((byte) notificationType);
                }
                // Field order depends on isSetupComplete: title, message and app name when it is
                // true; otherwise a leading 0, then message and title, with no app name.
                if (preferences.isSetupComplete()) {
                    msgBytesStream.write(bytesTitle);
                    msgBytesStream.write((byte) 0);
                    msgBytesStream.write(bytesMsg);
                    msgBytesStream.write((byte) 0);
                    msgBytesStream.write(bytesApp);
                    msgBytesStream.write((byte) 0);
                } else {
                    msgBytesStream.write((byte) 0);
                    msgBytesStream.write(bytesMsg);
                    msgBytesStream.write((byte) 0);
                    msgBytesStream.write(bytesTitle);
                    msgBytesStream.write((byte) 0);
                }
                // Short payloads are zero-padded to 18 bytes before
                // BandWorkoutControl.createPackets turns them into packets for uuidVendor20.
                while (msgBytesStream.size() < 18) {
                    msgBytesStream.write(0);
                }
                packets.addAll(BandWorkoutControl.createPackets(BLEManager.instance, BleUuids.uuidVendor20, 0, msgBytesStream.toByteArray(), true));
                return packets;
            } catch (Exception e2) {
                // Nothing is added before createPackets returns, so a failure yields an empty
                // list.
                e2.printStackTrace();
                return packets;
            }
        }
    }

    /**
     * Sends a vibration built from the pattern {10, 0}. Each part then follows, as the packets
     * from buildNotificationPackets with multiPart true so no part is split again, each followed
     * by a DelayPacket of 300. The sequence ends with the user's default notification vibration
     * pattern.
     */
    public static ArrayList buildMultiPartPackets(BLEManager bleManager, ArrayList messageParts, String title, NotificationRule notificationRule) {
        Context context = bleManager.appContext;
        ArrayList messagePackets = new ArrayList();

        messagePackets.addAll(PacketBuilder.buildVibration((byte) 0, new int[]{10, 0}, true, false));

        int partCount = messageParts.size();
        for (int index = 0; index < partCount; index++) {
            messagePackets.addAll(NotificationPacket.buildNotificationPackets(bleManager, title, (String) messageParts.get(index), notificationRule, true));

            messagePackets.add(new DelayPacket(300L));
            // After the second-to-last part, an extra 9-byte packet on uuidVendor20 carries the
            // rule's unique id, written little-endian at offset 5, followed by another delay. With
            // 3 parts it comes after part index 1; with one part partCount - 2 is -1, so it is
            // never sent.
            if (index == partCount - 2) {
                byte[] payload = {0, -64, 0, -6, 2, 0, 0, 0, 0};
                CommonHelper.writeInt32LE(5, notificationRule.getNotifUniqueId(), payload);
                messagePackets.add(new BasePacket(BleUuids.uuidVendor20, payload));
                messagePackets.add(new DelayPacket(300L));
            }
        }

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        messagePackets.addAll(PacketBuilder.buildVibration((byte) 0, userPreferences.getNotificationsDefaultVibration().getPattern(), true, false));

        return messagePackets;
    }

    /**
     * Lets callers choose the UUID; the isMiBand33 chunks use uuidVendor20.
     */
    public NotificationPacket(UUID uuid, byte[] bytesPayload) {
        super(uuid, bytesPayload);
    }
}
