/*
 * Decodes band responses that list supported barcode formats and colors, or that report an on/off
 * state, and republishes them as internal broadcasts. Two static tables map barcode formats and
 * integer color values to the one-byte codes the band uses, and responses are decoded through
 * inverted copies of them. onResponse dispatches on the first byte, refills the formats and colors
 * lists, and then calls sendFormats, which broadcasts only the format names.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A command handler that handles the barcode format and color responses.
 */
public class BarcodeResultHandler extends BandCommand2 {

    /**
     * Holds the same twelve values as the colorCodes keys, in code order, so the value at index n
     * is the one with byte code n.
     */
    public static final int[] EMPTY_INTS = {6735594, 36805, 12689405, 8934882, 16486025, 14629684, 16755459, 16755319, 15161344, 6738104, 40570, 16764264};
    public static final BarcodeMap barcodeFormatCodes;
    public static final BarcodeMap colorCodes;

    static {
        BarcodeMap barcodeMap = new BarcodeMap();
        barcodeMap.put(BarcodeFormat2.CODE_128, (byte) 0);
        barcodeMap.put(BarcodeFormat2.CODE_39, (byte) 1);
        barcodeMap.put(BarcodeFormat2.ITF, (byte) 2);
        barcodeMap.put(BarcodeFormat2.QR_CODE, (byte) 3);
        barcodeMap.put(BarcodeFormat2.PDF_417, (byte) 4);
        barcodeMap.put(BarcodeFormat2.DATA_MATRIX, (byte) 5);
        barcodeMap.put(BarcodeFormat2.UPC_A, (byte) 6);
        barcodeMap.put(BarcodeFormat2.EAN_13, (byte) 7);
        barcodeMap.put(BarcodeFormat2.EAN_8, (byte) 8);
        barcodeFormatCodes = barcodeMap;

        BarcodeMap colorsMap = new BarcodeMap();
        colorsMap.put(6735594, (byte) 0);
        colorsMap.put(36805, (byte) 1);
        colorsMap.put(12689405, (byte) 2);
        colorsMap.put(8934882, (byte) 3);
        colorsMap.put(16486025, (byte) 4);
        colorsMap.put(14629684, (byte) 5);
        colorsMap.put(16755459, (byte) 6);
        colorsMap.put(16755319, (byte) 7);
        colorsMap.put(15161344, (byte) 8);
        colorsMap.put(6738104, (byte) 9);
        colorsMap.put(40570, (byte) 10);
        colorsMap.put(16764264, (byte) 11);
        colorCodes = colorsMap;
    }

    /**
     * Refilled from scratch by every type-2 response; colors is filled alongside it but is not
     * part of the broadcast.
     */
    public final ArrayList<BarcodeFormat2> formats = new ArrayList<>();
    public final ArrayList<Integer> colors = new ArrayList<>();

    public BarcodeResultHandler(BLEManager bleManager) {
        this.bleManager = bleManager;
    }

    @Override
    public final void onResponse(BandCommandBase basicBandResult, int requestCode, final byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        // The first byte selects the response kind; kinds other than 2 and 4 are ignored.
        switch (data[0]) {
            case 2:
                formats.clear();
                colors.clear();
                // A response too short to carry a format count still broadcasts, with an empty
                // list, because both lists were just cleared.
                if (data.length < 4) {
                    sendFormats();
                    return;
                }
                // Only a payload whose second and third bytes are both 1 is parsed; any other
                // payload still triggers an empty broadcast.
                if (data[1] == 0x1 && data[2] == 0x1) {
                    int formatLength = data[3] & 0xFF;
                    int formatsIndex = 4;
                    HashMap<Byte, BarcodeFormat2> inverted = CommonHelper.invertMap(barcodeFormatCodes);

                    // Reads up to formatLength codes but stops at the end of data, so a truncated
                    // payload yields fewer formats; unknown codes are consumed but skipped.
                    // Example: data {2,1,1,2,3,0,1,10} gives QR_CODE then CODE_128 and leaves
                    // formatsIndex at 6.
                    for (int i = 0; i < formatLength && formatsIndex < data.length; i++) {
                        BarcodeFormat2 barcodeFormat = inverted.get(data[formatsIndex]);
                        formatsIndex++;

                        if (barcodeFormat != null) {
                            formats.add(barcodeFormat);
                        }
                    }

                    // Continuing that example, data[6] announces one color and data[7] = 10 maps
                    // back to 40570.
                    if (formatsIndex < data.length) {
                        int colorsLength = data[formatsIndex++] & 0xFF;
                        HashMap<Byte, Integer> invertedColors = CommonHelper.invertMap(colorCodes);

                        for (int i = 0; i < colorsLength && formatsIndex < data.length; i++, formatsIndex++) {
                            Integer color = invertedColors.get(data[formatsIndex]);

                            if (color != null) {
                                colors.add(color);
                            }
                        }
                    }

                    sendFormats();
                } else {
                    sendFormats();
                }
                break;

            case 4:
                // A missing second byte counts as disabled instead of failing.
                boolean enabled = data.length > 1 && data[1] == 1;
                Intent intent = CommonHelper.createInternalIntent("");
                intent.putExtra("", enabled);
                CommonHelper.sendInternalBroadcast(bleManager.context, intent);
                break;
        }
    }

    public final void sendFormats() {
        ArrayList<String> formatNames = new ArrayList<>();
        for (BarcodeFormat2 format : formats) {
            formatNames.add(format.name());
        }

        Intent intent = CommonHelper.createInternalIntent("");
        intent.putStringArrayListExtra("", formatNames);
        CommonHelper.sendInternalBroadcast(bleManager.context, intent);
    }
}
