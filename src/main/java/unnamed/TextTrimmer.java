package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mc.miband1.model.NotificationRule;

import java.nio.charset.StandardCharsets;

/**
 * A text alert written to the band's new-alert characteristic (0x2a46): a category byte, a count
 * byte and the text in UTF-8. Category 3 is an incoming call. The static helpers prepare texts the
 * band can show.
 */
public class TextTrimmer extends BasePacket {

    private static final byte CATEGORY_CALL = 3;

    public TextTrimmer(byte[] bytes) {
        super(BleUuids.uuid2a46, bytes);
    }

    /**
     * The text as the band can show it: line ends kept, other control characters dropped, and,
     * when removeUnsupported is set, characters outside the basic plane (emoji) dropped. Null
     * gives "".
     */
    public static String trimText(Context context, String text, boolean removeUnsupported) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isISOControl(c) && c != '\n') {
                continue;
            }
            if (removeUnsupported && Character.isSurrogate(c)) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString().trim();
    }

    /**
     * The text as the band shows it: the rule's icon text first, then the text with each of the
     * comma-separated ignoreWords taken out.
     */
    public static String buildText(Context context, String text, String ignoreWords, boolean trim, String iconText, NotificationRule rule) {
        String body = text == null ? "" : text;
        if (!TextUtils.isEmpty(ignoreWords)) {
            for (String word : ignoreWords.split(",")) {
                String w = word.trim();
                if (!w.isEmpty()) {
                    body = body.replace(w, "");
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(iconText)) {
            sb.append(iconText).append(' ');
        }
        sb.append(body);
        return trim ? trimText(context, sb.toString(), true) : sb.toString();
    }

    /** A text alert of the given category carrying text. */
    public static TextTrimmer buildTextPacket(Context context, int category, String text) {
        byte[] textBytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[textBytes.length + 2];
        bytes[0] = (byte) category;
        bytes[1] = 1;
        System.arraycopy(textBytes, 0, bytes, 2, textBytes.length);
        return new TextTrimmer(bytes);
    }

    /** The incoming-call alert showing caller, with the rule's icon text. */
    public static TextTrimmer buildPacket(Context context, String caller, NotificationRule rule, boolean trim) {
        return buildTextPacket(context, CATEGORY_CALL, buildText(context, caller, null, trim, rule.getActiveIconCustom(), rule));
    }
}
