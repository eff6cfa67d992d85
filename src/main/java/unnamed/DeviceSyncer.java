package unnamed;

import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.NotificationRule;

/**
 * Sends notification rules to the band: each send builds the rule's alert steps (AlertRunnable)
 * on the manager's executor, one after the other. Also the helpers those steps share: the custom
 * vibration pattern and the notification text of the newer bands.
 */
public final class DeviceSyncer {
    public static final DeviceSyncer INSTANCE = new DeviceSyncer();

    /** Shortest vibration or pause of a custom pattern unless custom values are allowed. */
    private static final int MIN_TIMING = 200;

    private DeviceSyncer() {
    }

    /** The phone's contacts by phone number (digits and a leading +), filled by loadContacts. */
    public final java.util.HashMap<String, String> contacts = new java.util.HashMap<>();

    /** Reads the phone's contacts once; without the contacts permission the map stays empty. */
    public final synchronized void loadContacts(Context context) {
        String[] projection = {android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
                android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        try (android.database.Cursor cursor = context.getContentResolver().query(
                android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String number = normalizeNumber(cursor.getString(0));
                String name = cursor.getString(1);
                if (!number.isEmpty() && name != null && !name.isEmpty()) {
                    contacts.put(number, name);
                }
            }
        } catch (RuntimeException e) {
            // No permission to read the contacts: no names are found.
        }
    }

    /** The name of the contact the text names or whose number it holds; null when there is none. */
    public final synchronized String findContactName(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String number = normalizeNumber(text);
        for (java.util.Map.Entry<String, String> entry : contacts.entrySet()) {
            if (text.contains(entry.getValue())) {
                return entry.getValue();
            }
            if (number.length() >= 6 && (number.endsWith(entry.getKey()) || entry.getKey().endsWith(number))) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || (c == '+' && digits.length() == 0)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /** Each line written backwards (for right-to-left text on a band that draws left to right); the line order stays. */
    public static String reverseOrder(String text) {
        if (text == null) {
            return null;
        }
        String[] lines = text.split("\n", -1);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                result.append('\n');
            }
            result.append(new StringBuilder(lines[i]).reverse());
        }
        return result.toString();
    }

    /**
     * Only the words a notification adds to the previous one of the same rule: the new text
     * without the last text where it starts with it (or, with fromEnd, where it ends with it).
     * A text that does not repeat the last one, or that only repeats it, stays whole.
     */
    public static String applySmartWords(String text, String lastText, boolean fromEnd) {
        if (text == null || lastText == null || lastText.isEmpty() || text.length() <= lastText.length()) {
            return text;
        }
        if (!fromEnd && text.startsWith(lastText)) {
            return text.substring(lastText.length()).trim();
        }
        if (fromEnd && text.endsWith(lastText)) {
            return text.substring(0, text.length() - lastText.length()).trim();
        }
        return text;
    }

    /** Builds and sends the alert of the rule to the band. */
    public final void sendNotification(BLEManager bleManager, NotificationRule rule, boolean allowSameTask, boolean skipPicture) {
        bleManager.executor.execute(new AlertRunnable(this, bleManager, rule, allowSameTask, skipPicture));
    }

    /**
     * A custom pattern "on,off,on,off,..." in milliseconds. Times below 200 ms are raised to 200
     * unless custom values are allowed. Throws when a part is not a number or an on time has no
     * off time.
     */
    public static int[] parsePattern(String pattern, boolean customValues) {
        String[] parts = pattern.split(",");
        if (parts.length % 2 != 0) {
            throw new IllegalArgumentException("pattern needs pairs of times: " + pattern);
        }
        int[] times = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            int time = Integer.parseInt(parts[i].trim());
            times[i] = customValues || time >= MIN_TIMING ? time : MIN_TIMING;
        }
        return times;
    }

    /**
     * The pattern of an automation action, as parsePattern reads it; a value that is not a pattern
     * gives no times, so nothing is played.
     */
    public static int[] computeIds(String pattern, boolean customValues) {
        try {
            return parsePattern(pattern, customValues);
        } catch (IllegalArgumentException e) {
            return new int[0];
        }
    }

    /**
     * Text for the band's custom Russian font. The font's character map is not in this build, so
     * the text goes out as it is.
     */
    public static String convert(String text) {
        return text;
    }

    /**
     * Adds the notification packets of the rule to the batch and returns the text they carry: the
     * rule's own display text when it has one, else the notification's text, without the
     * characters the band cannot show.
     */
    public final String buildText(BLEManager bleManager, NotificationRule rule, EventBatch batch) {
        Context context = bleManager.context;
        String text = rule.isDisplayCustomTextEnabled_v2() ? rule.getDisplayText_v2() : rule.getNotificationText();
        text = TextTrimmer.trimText(context, text, true);
        batch.events.addAll(NotificationPacket.buildNotificationPackets(bleManager, rule.getNotificationTitle(), text, rule, false));
        return text;
    }
}
