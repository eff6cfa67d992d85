package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A loyalty card kept for the watch: its id, name, card number, the barcode content (when it
 * differs from the number), the barcode format and the card colour. Stored as JSON in the
 * app's preferences and sent to the service as a list.
 */
public class LoyaltyCard implements Serializable {

    private final int id;
    private final String name;
    private final String number;
    private final String barcode;
    private final BarcodeFormat2 format;
    private final Integer color;

    public LoyaltyCard(int id, String name, String number, String barcode, BarcodeFormat2 format, Integer color) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.barcode = barcode;
        this.format = format;
        this.color = color;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNumber() {
        return this.number;
    }

    /** The barcode content, or null when the number is encoded. */
    public final String getBarcode() {
        return this.barcode;
    }

    public final BarcodeFormat2 getFormat() {
        return this.format;
    }

    public final Integer getColor() {
        return this.color;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", this.id);
        obj.put("name", this.name);
        obj.put("number", this.number);
        if (this.barcode != null) {
            obj.put("barcode", this.barcode);
        }
        if (this.format != null) {
            obj.put("format", this.format.name());
        }
        if (this.color != null) {
            obj.put("color", this.color.intValue());
        }
        return obj;
    }

    /** Null when the entry has no id or no name, or names an unknown format. */
    public static LoyaltyCard fromJson(JSONObject obj) {
        if (!obj.has("id") || !obj.has("name")) {
            return null;
        }
        BarcodeFormat2 format = null;
        String formatName = obj.optString("format", null);
        if (formatName != null) {
            try {
                format = BarcodeFormat2.valueOf(formatName);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        Integer color = obj.has("color") ? Integer.valueOf(obj.optInt("color")) : null;
        return new LoyaltyCard(obj.optInt("id"), obj.optString("name"), obj.optString("number", ""),
                obj.has("barcode") ? obj.optString("barcode") : null, format, color);
    }
}
