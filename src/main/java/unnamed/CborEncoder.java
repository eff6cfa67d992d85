/*
 * Turns a Gson element tree into CBOR bytes. It recurses through encode, which picks a CBOR shape
 * for each element kind and calls writeHead to emit the initial byte plus the shortest big-endian
 * argument. Objects become indefinite-length maps, arrays become definite-length arrays, and
 * numbers become either 64-bit floats or integers. Bytes are appended in tree order to the
 * caller's stream, so each child's bytes sit directly after its parent's head.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/* Encodes Gson JSON trees as CBOR. */
public abstract class CborEncoder {
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public static void encode(JsonElement jsonElement, ByteArrayOutputStream outputStream) {
        // Both a Java null and JsonNull encode as the one-byte CBOR null.
        if (jsonElement == null || (jsonElement instanceof JsonNull)) {
            outputStream.write(246);
            return;
        }
        if (jsonElement instanceof JsonObject) {
            Map<String, JsonElement> linkedTreeMap = jsonElement.getAsJsonObject().asMap();
            // An empty object gets a definite zero-length map head (one byte) instead of an open
            // map and a break byte.
            if (linkedTreeMap.size() == 0) {
                outputStream.write(160);
                return;
            }
            // Indefinite-length map, closed by a break byte
            outputStream.write(191);
            for (Map.Entry<String, JsonElement> entry : linkedTreeMap.entrySet()) {
                // Keys are text strings (major type 3) whose length is the UTF-8 byte count, not
                // the character count. For example, "é" has length 2.
                byte[] bytes = entry.getKey().getBytes(utf8Charset);
                writeHead(outputStream, 3, bytes.length);
                outputStream.write(bytes, 0, bytes.length);
                encode(entry.getValue(), outputStream);
            }
            // This break byte closes the indefinite map opened with 191; without it a decoder
            // would read the following bytes as more keys.
            outputStream.write(255);
            return;
        }
        if (jsonElement instanceof JsonArray) {
            List<JsonElement> arrayList = jsonElement.getAsJsonArray().asList();
            // The element count is known in advance, so the head carries it directly. For example,
            // 3 elements give 0x83.
            writeHead(outputStream, 4, arrayList.size());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                encode((JsonElement)it.next(), outputStream);
            }
            return;
        }
        JsonPrimitive asPrimitive = jsonElement.getAsJsonPrimitive();
        if (asPrimitive.isBoolean()) {
            outputStream.write(asPrimitive.getAsBoolean() ? 245 : 244);
            return;
        }
        if (asPrimitive.isString()) {
            byte[] bytes2 = asPrimitive.getAsString().getBytes(utf8Charset);
            writeHead(outputStream, 3, bytes2.length);
            outputStream.write(bytes2, 0, bytes2.length);
            return;
        }
        Number asNumber = asPrimitive.getAsNumber();
        // Floating types are reparsed from their decimal text and written as 0xFB followed by the
        // 8 bytes of the IEEE double, most significant first.
        if ((asNumber instanceof Float) || (asNumber instanceof Double) || (asNumber instanceof BigDecimal)) {
            double parseDouble = Double.parseDouble(asNumber.toString());
            outputStream.write(251);
            long doubleToRawLongBits = Double.doubleToRawLongBits(parseDouble);
            for (int i = 7; i >= 0; i--) {
                outputStream.write((int) ((doubleToRawLongBits >> (i * 8)) & 255));
            }
            return;
        }
        String numberText = asNumber.toString();
        // Other Number kinds are classified by their text. A '.', 'e' or 'E' means a fraction or
        // exponent, so the value takes the same double path.
        if (numberText.indexOf(46) >= 0 || numberText.indexOf(101) >= 0 || numberText.indexOf(69) >= 0) {
            double parseDouble2 = Double.parseDouble(asNumber.toString());
            outputStream.write(251);
            long doubleToRawLongBits2 = Double.doubleToRawLongBits(parseDouble2);
            for (int i2 = 7; i2 >= 0; i2--) {
                outputStream.write((int) ((doubleToRawLongBits2 >> (i2 * 8)) & 255));
            }
            return;
        }
        // longValue keeps only the low 64 bits, so integers beyond the long range wrap.
        long longValue = new BigInteger(asNumber.toString()).longValue();
        if (longValue >= 0) {
            writeHead(outputStream, 0, longValue);
        } else {
            // A negative n is stored as -1-n under major type 1. For example, -10 becomes 9,
            // giving the byte 0x29.
            writeHead(outputStream, 1, (-1) - longValue);
        }
    }

    /**
     * Packs the major type into the top three bits. A value below 24 fits in the same byte; larger
     * values use code 24, 25, 26 or 27, followed by 1, 2, 4 or 8 big-endian bytes. For example,
     * type 3 with value 300 gives 0x79 0x01 0x2C.
     */
    public static void writeHead(ByteArrayOutputStream outputStream, int majorType, long value) {
        int typeBits = (majorType & 7) << 5;
        if (value < 24) {
            outputStream.write(((int) value) | typeBits);
            return;
        }
        if (value <= 255) {
            outputStream.write(typeBits | 24);
            outputStream.write((int) value);
            return;
        }
        if (value <= 65535) {
            outputStream.write(typeBits | 25);
            outputStream.write((int) (value >> 8));
            outputStream.write((int) value);
        } else if (value <= 4294967295L) {
            outputStream.write(typeBits | 26);
            for (int i = 3; i >= 0; i--) {
                outputStream.write((int) ((value >> (i * 8)) & 255));
            }
        } else {
            outputStream.write(typeBits | 27);
            for (int i = 7; i >= 0; i--) {
                outputStream.write((int) ((value >> (i * 8)) & 255));
            }
        }
    }
}
