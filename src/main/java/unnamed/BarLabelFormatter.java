/*
 * Turns chart bar values into label text and, separately, maps an integer kind to a fixed string.
 * getFormattedValue is the charting library's per-value callback. For a stacked BarEntry with at
 * least six stack values, it hides some segments and replaces others with sums of earlier
 * segments; every other value prints as its truncated integer. The final kind field, set once in
 * the constructor, is the only state. It picks the branch in both methods, but only toString
 * answers differently from kind to kind, rebuilding each answer from a byte table on every call.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Formatter whose behaviour is picked by kind. Kind 26 and every kind without
 * its own case label bars the same way. Only toString gives distinct results per kind.
 */
public final class BarLabelFormatter implements IValueFormatter
{
    /**
     * Drives the switch in both methods. Being final, it gives one instance one fixed behaviour
     * for its whole life, so a different kind needs a new formatter rather than a mutation.
     */
    public final int kind;
    
    /**
     * Any int is accepted without a range check. Negative or unlisted kinds are legal and simply
     * reach the default branch of each switch.
     */
    public BarLabelFormatter(final int kind) {
        this.kind = kind;
    }
    
    // The lifecycle and camera roles (empty callbacks) are dropped: no code uses this class as such.

    // For stacked bars with six values, slots 3 and 5 get no label and slots 2 and 4 show running sums
    @Override
    public String getFormattedValue(final float value, final Entry entry, final int dataSetIndex, final ViewPortHandler viewPortHandler) {
        // Both arms of this switch hold the same statements, so the kind never changes the label
        // text. A change to one arm must be copied into the other, or kind 26 will drift from all
        // remaining kinds.
        switch (this.kind) {
            default: {
                // Only a BarEntry carries the stack values the slot rules read. Any other Entry
                // type skips straight to the plain integer label at the end of this arm.
                if (entry instanceof BarEntry) {
                    final BarEntry barEntry = (BarEntry)entry;
                    // This zero test runs before every slot rule. A zero in any slot therefore
                    // gets an empty label, even where a later rule would have printed a sum that
                    // includes it.
                    if (value == 0.0f) {
                        return "";
                    }
                    // Slots are matched by exact float equality with the drawn value, not by the
                    // segment's position, so check order settles ties. If slot 3 holds the same
                    // number as slot 1, 2 or 4, each segment with that number is hidden here
                    // before the sum rules run. Example: yVals {2,3,4,3,5,6} with value 3 gives an
                    // empty label, not "3".
                    if (barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[3]) {
                        return "";
                    }
                    // On each line the length test comes before the index, so a stack shorter than
                    // six is never read past its end; && stops evaluation at the first false
                    // operand.
                    if (barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[5]) {
                        return "";
                    }
                    // The three rules from here need a positive value, so a negative segment in
                    // slot 1, 2 or 4 falls through to the plain label instead. Slot 1 prints its
                    // own value truncated toward zero, so 3.9 gives "3".
                    if (value > 0.0f && barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[1]) {
                        return String.valueOf((int)barEntry.getYVals()[1]);
                    }
                    // Slot 2 shows the running total of slots 0 to 2. The float sum is cast to int
                    // once, after adding, so fractions can carry: 0.5 + 0.5 + 1.5 gives "2", not
                    // "1". With yVals {2,3,4,1,5,6} and value 4, the result is 2 + 3 + 4 = "9".
                    if (value > 0.0f && barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[2]) {
                        return String.valueOf((int)(barEntry.getYVals()[0] + barEntry.getYVals()[1] + barEntry.getYVals()[2]));
                    }
                    // Slot 4 adds itself to slots 0 and 1 only, leaving out slots 2 and 3. With
                    // yVals {2,3,4,1,5,6} and value 5, the result is 2 + 3 + 5 = "10". If slot 4
                    // equals slot 2, the slot 2 rule above has already answered with its own sum.
                    if (value > 0.0f && barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[4]) {
                        return String.valueOf((int)(barEntry.getYVals()[0] + barEntry.getYVals()[1] + barEntry.getYVals()[4]));
                    }
                }
                // Covers non-bar entries, stacks shorter than six, slot 0, negative values and any
                // value that matches no slot. The Java float-to-int cast truncates toward zero, so
                // -2.7 gives "-2". It saturates at the int limits for huge values and turns NaN
                // into "0".
                return String.valueOf((int)value);
            }
            // Kind 26 lands in this arm rather than the default one, but it produces the same
            // labels for every input.
            case 26: {
                if (entry instanceof BarEntry) {
                    final BarEntry barEntry = (BarEntry)entry;
                    // As in the default arm, a zero value is blanked before any slot is looked at.
                    if (value == 0.0f) {
                        return "";
                    }
                    if (barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[3]) {
                        return "";
                    }
                    if (barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[5]) {
                        return "";
                    }
                    // Same positive-only slot 1 rule: with yVals {1,2,5,9,4,0}, value 2 prints
                    // "2".
                    if (value > 0.0f && barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[1]) {
                        return String.valueOf((int)barEntry.getYVals()[1]);
                    }
                    // Continuing that example, value 5 in slot 2 prints 1 + 2 + 5 = "8".
                    if (value > 0.0f && barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[2]) {
                        return String.valueOf((int)(barEntry.getYVals()[0] + barEntry.getYVals()[1] + barEntry.getYVals()[2]));
                    }
                    // Value 4 in slot 4 prints 1 + 2 + 4 = "7"; slot 3 (value 9) was already
                    // blanked above.
                    if (value > 0.0f && barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[4]) {
                        return String.valueOf((int)(barEntry.getYVals()[0] + barEntry.getYVals()[1] + barEntry.getYVals()[4]));
                    }
                }
                // A stack of fewer than six values labels each segment with its own truncated
                // value. For example, yVals {1.5, 2.5} gives "1" and "2".
                return String.valueOf((int)value);
            }
        }
    }
    
    /**
     * Of the kinds 0 to 28, only 2, 18, 24, 25, 26 and 27 have no table here and fall to the
     * default. Every listed kind allocates a fresh byte array and a fresh String on each call.
     */
    @Override
    public String toString() {
        // The cases are listed from high kind to low, but order has no effect in a switch on
        // distinct constants.
        switch (this.kind) {
            default: {
                // Object's toString combines the class name with the identity hash code, so for
                // these kinds two instances of the same kind give different text.
                return super.toString();
            }
            // Kind 28 uses a 37-byte table. Every case below follows the same steps: size the
            // array, write each index, and decode the bytes.
            case 28: {
                // The array size must equal the highest index written plus one. A size that is too
                // small throws ArrayIndexOutOfBoundsException at the first write past the end. A
                // size that is too large leaves zero bytes that are decoded into the string's
                // tail.
                final byte[] bytes = new byte[37];
                bytes[0] = 100;
                bytes[1] = 105;
                bytes[2] = 115;
                bytes[3] = 99;
                bytes[4] = 117;
                bytes[5] = 115;
                bytes[6] = 115;
                bytes[7] = 105;
                bytes[8] = 111;
                bytes[9] = 110;
                bytes[10] = 47;
                bytes[11] = 50;
                bytes[12] = 48;
                bytes[13] = 49;
                bytes[14] = 51;
                bytes[15] = 56;
                bytes[16] = 47;
                bytes[17] = 97;
                bytes[18] = 117;
                bytes[19] = 116;
                bytes[20] = 104;
                bytes[21] = 45;
                bytes[22] = 107;
                bytes[23] = 101;
                bytes[24] = 121;
                bytes[25] = 45;
                bytes[26] = 105;
                bytes[27] = 110;
                bytes[28] = 102;
                bytes[29] = 111;
                bytes[30] = 114;
                bytes[31] = 109;
                bytes[32] = 97;
                bytes[33] = 116;
                bytes[34] = 105;
                bytes[35] = 111;
                bytes[36] = 110;
                // new String(byte[]) decodes with the platform default charset. Because each call
                // returns a new object, callers comparing results must use equals, not ==.
                return new String(bytes);
            }
            // Kind 23 builds 38 bytes. The tables of kinds 15, 17, 20, 21, 22 and 23 open with the
            // same five values and differ only after index 4.
            case 23: {
                final byte[] bytes = new byte[38];
                bytes[0] = 104;
                bytes[1] = 101;
                bytes[2] = 108;
                bytes[3] = 112;
                bytes[4] = 47;
                bytes[5] = 97;
                bytes[6] = 109;
                bytes[7] = 97;
                bytes[8] = 122;
                bytes[9] = 102;
                bytes[10] = 105;
                bytes[11] = 116;
                bytes[12] = 95;
                bytes[13] = 98;
                bytes[14] = 117;
                bytes[15] = 116;
                bytes[16] = 116;
                bytes[17] = 111;
                bytes[18] = 110;
                bytes[19] = 95;
                bytes[20] = 109;
                bytes[21] = 117;
                bytes[22] = 115;
                bytes[23] = 105;
                bytes[24] = 99;
                bytes[25] = 95;
                bytes[26] = 116;
                bytes[27] = 117;
                bytes[28] = 116;
                bytes[29] = 111;
                bytes[30] = 114;
                bytes[31] = 105;
                bytes[32] = 97;
                bytes[33] = 108;
                bytes[34] = 46;
                bytes[35] = 112;
                bytes[36] = 104;
                bytes[37] = 112;
                return new String(bytes);
            }
            // Kind 22 builds 37 bytes, one fewer than kind 23.
            case 22: {
                final byte[] bytes = new byte[37];
                bytes[0] = 104;
                bytes[1] = 101;
                bytes[2] = 108;
                bytes[3] = 112;
                bytes[4] = 47;
                bytes[5] = 109;
                bytes[6] = 105;
                bytes[7] = 98;
                bytes[8] = 97;
                bytes[9] = 110;
                bytes[10] = 100;
                bytes[11] = 95;
                bytes[12] = 98;
                bytes[13] = 117;
                bytes[14] = 116;
                bytes[15] = 116;
                bytes[16] = 111;
                bytes[17] = 110;
                bytes[18] = 95;
                bytes[19] = 109;
                bytes[20] = 117;
                bytes[21] = 115;
                bytes[22] = 105;
                bytes[23] = 99;
                bytes[24] = 95;
                bytes[25] = 116;
                bytes[26] = 117;
                bytes[27] = 116;
                bytes[28] = 111;
                bytes[29] = 114;
                bytes[30] = 105;
                bytes[31] = 97;
                bytes[32] = 108;
                bytes[33] = 46;
                bytes[34] = 112;
                bytes[35] = 104;
                bytes[36] = 112;
                return new String(bytes);
            }
            // Kind 21 builds 38 bytes, the same length as kind 23, but from a different table, so
            // the two results are not equal.
            case 21: {
                final byte[] bytes = new byte[38];
                bytes[0] = 104;
                bytes[1] = 101;
                bytes[2] = 108;
                bytes[3] = 112;
                bytes[4] = 47;
                bytes[5] = 109;
                bytes[6] = 105;
                bytes[7] = 98;
                bytes[8] = 97;
                bytes[9] = 110;
                bytes[10] = 100;
                bytes[11] = 50;
                bytes[12] = 95;
                bytes[13] = 98;
                bytes[14] = 117;
                bytes[15] = 116;
                bytes[16] = 116;
                bytes[17] = 111;
                bytes[18] = 110;
                bytes[19] = 95;
                bytes[20] = 104;
                bytes[21] = 101;
                bytes[22] = 97;
                bytes[23] = 114;
                bytes[24] = 116;
                bytes[25] = 95;
                bytes[26] = 116;
                bytes[27] = 117;
                bytes[28] = 116;
                bytes[29] = 111;
                bytes[30] = 114;
                bytes[31] = 105;
                bytes[32] = 97;
                bytes[33] = 108;
                bytes[34] = 46;
                bytes[35] = 112;
                bytes[36] = 104;
                bytes[37] = 112;
                return new String(bytes);
            }
            // Kind 20 builds 39 bytes.
            case 20: {
                final byte[] bytes = new byte[39];
                bytes[0] = 104;
                bytes[1] = 101;
                bytes[2] = 108;
                bytes[3] = 112;
                bytes[4] = 47;
                bytes[5] = 98;
                bytes[6] = 117;
                bytes[7] = 116;
                bytes[8] = 116;
                bytes[9] = 111;
                bytes[10] = 110;
                bytes[11] = 95;
                bytes[12] = 118;
                bytes[13] = 111;
                bytes[14] = 105;
                bytes[15] = 99;
                bytes[16] = 101;
                bytes[17] = 95;
                bytes[18] = 109;
                bytes[19] = 101;
                bytes[20] = 115;
                bytes[21] = 115;
                bytes[22] = 97;
                bytes[23] = 103;
                bytes[24] = 101;
                bytes[25] = 115;
                bytes[26] = 95;
                bytes[27] = 116;
                bytes[28] = 117;
                bytes[29] = 116;
                bytes[30] = 111;
                bytes[31] = 114;
                bytes[32] = 105;
                bytes[33] = 97;
                bytes[34] = 108;
                bytes[35] = 46;
                bytes[36] = 112;
                bytes[37] = 104;
                bytes[38] = 112;
                return new String(bytes);
            }
            // Kind 19 builds 37 bytes. Its opening bytes differ from the five-value start shared
            // by kinds 15, 17 and 20 to 23.
            case 19: {
                final byte[] bytes = new byte[37];
                bytes[0] = 119;
                bytes[1] = 105;
                bytes[2] = 122;
                bytes[3] = 97;
                bytes[4] = 114;
                bytes[5] = 100;
                bytes[6] = 47;
                bytes[7] = 98;
                bytes[8] = 117;
                bytes[9] = 116;
                bytes[10] = 116;
                bytes[11] = 111;
                bytes[12] = 110;
                bytes[13] = 95;
                bytes[14] = 113;
                bytes[15] = 117;
                bytes[16] = 105;
                bytes[17] = 99;
                bytes[18] = 107;
                bytes[19] = 114;
                bytes[20] = 101;
                bytes[21] = 112;
                bytes[22] = 108;
                bytes[23] = 121;
                bytes[24] = 95;
                bytes[25] = 116;
                bytes[26] = 117;
                bytes[27] = 116;
                bytes[28] = 111;
                bytes[29] = 114;
                bytes[30] = 105;
                bytes[31] = 97;
                bytes[32] = 108;
                bytes[33] = 46;
                bytes[34] = 112;
                bytes[35] = 104;
                bytes[36] = 112;
                return new String(bytes);
            }
            // Kind 17 builds 43 bytes, the longest table among kinds 15 to 28.
            case 17: {
                final byte[] bytes = new byte[43];
                bytes[0] = 104;
                bytes[1] = 101;
                bytes[2] = 108;
                bytes[3] = 112;
                bytes[4] = 47;
                bytes[5] = 109;
                bytes[6] = 105;
                bytes[7] = 98;
                bytes[8] = 97;
                bytes[9] = 110;
                bytes[10] = 100;
                bytes[11] = 50;
                bytes[12] = 95;
                bytes[13] = 114;
                bytes[14] = 117;
                bytes[15] = 115;
                bytes[16] = 115;
                bytes[17] = 105;
                bytes[18] = 97;
                bytes[19] = 110;
                bytes[20] = 95;
                bytes[21] = 102;
                bytes[22] = 111;
                bytes[23] = 110;
                bytes[24] = 116;
                bytes[25] = 95;
                bytes[26] = 102;
                bytes[27] = 105;
                bytes[28] = 114;
                bytes[29] = 109;
                bytes[30] = 119;
                bytes[31] = 97;
                bytes[32] = 114;
                bytes[33] = 101;
                bytes[34] = 46;
                bytes[35] = 112;
                bytes[36] = 104;
                bytes[37] = 112;
                bytes[38] = 63;
                bytes[39] = 108;
                bytes[40] = 97;
                bytes[41] = 110;
                bytes[42] = 103;
                return new String(bytes);
            }
            // Kind 16 builds 31 bytes, the shortest table among kinds 15 to 28.
            case 16: {
                final byte[] bytes = new byte[31];
                bytes[0] = 58;
                bytes[1] = 32;
                bytes[2] = 108;
                bytes[3] = 105;
                bytes[4] = 99;
                bytes[5] = 101;
                bytes[6] = 110;
                bytes[7] = 115;
                bytes[8] = 101;
                bytes[9] = 32;
                bytes[10] = 101;
                bytes[11] = 120;
                bytes[12] = 116;
                bytes[13] = 32;
                bytes[14] = 101;
                bytes[15] = 114;
                bytes[16] = 114;
                bytes[17] = 111;
                bytes[18] = 114;
                bytes[19] = 32;
                bytes[20] = 109;
                bytes[21] = 121;
                bytes[22] = 32;
                bytes[23] = 98;
                bytes[24] = 97;
                bytes[25] = 110;
                bytes[26] = 100;
                bytes[27] = 32;
                bytes[28] = 105;
                bytes[29] = 115;
                bytes[30] = 32;
                return new String(bytes);
            }
            // Kind 15 builds 41 bytes.
            case 15: {
                final byte[] bytes = new byte[41];
                bytes[0] = 104;
                bytes[1] = 101;
                bytes[2] = 108;
                bytes[3] = 112;
                bytes[4] = 47;
                bytes[5] = 116;
                bytes[6] = 97;
                bytes[7] = 115;
                bytes[8] = 107;
                bytes[9] = 101;
                bytes[10] = 114;
                bytes[11] = 95;
                bytes[12] = 115;
                bytes[13] = 101;
                bytes[14] = 110;
                bytes[15] = 100;
                bytes[16] = 95;
                bytes[17] = 105;
                bytes[18] = 110;
                bytes[19] = 116;
                bytes[20] = 101;
                bytes[21] = 110;
                bytes[22] = 116;
                bytes[23] = 46;
                bytes[24] = 112;
                bytes[25] = 104;
                bytes[26] = 112;
                bytes[27] = 35;
                bytes[28] = 97;
                bytes[29] = 108;
                bytes[30] = 101;
                bytes[31] = 120;
                bytes[32] = 97;
                bytes[33] = 84;
                bytes[34] = 114;
                bytes[35] = 105;
                bytes[36] = 103;
                bytes[37] = 103;
                bytes[38] = 101;
                bytes[39] = 114;
                bytes[40] = 115;
                return new String(bytes);
            }
            // Kind 14 opens the run of 16-byte tables, which are used by kinds 6, 7, 8, 10, 11,
            // 12, 13 and 14.
            case 14: {
                final byte[] bytes = new byte[16];
                bytes[0] = 99;
                bytes[1] = 65;
                bytes[2] = 99;
                bytes[3] = 49;
                bytes[4] = 52;
                bytes[5] = 52;
                bytes[6] = 52;
                bytes[7] = 97;
                bytes[8] = 101;
                bytes[9] = 55;
                bytes[10] = 49;
                bytes[11] = 99;
                bytes[12] = 57;
                bytes[13] = 49;
                bytes[14] = 53;
                bytes[15] = 52;
                return new String(bytes);
            }
            // Kind 13 builds 16 bytes from its own table.
            case 13: {
                final byte[] bytes = new byte[16];
                bytes[0] = 97;
                bytes[1] = 49;
                bytes[2] = 49;
                bytes[3] = 66;
                bytes[4] = 50;
                bytes[5] = 52;
                bytes[6] = 55;
                bytes[7] = 65;
                bytes[8] = 50;
                bytes[9] = 49;
                bytes[10] = 97;
                bytes[11] = 55;
                bytes[12] = 101;
                bytes[13] = 50;
                bytes[14] = 49;
                bytes[15] = 99;
                return new String(bytes);
            }
            // Kind 12's table matches kind 11's byte for byte, so the two kinds return equal
            // strings. Editing one without the other makes them differ.
            case 12: {
                final byte[] bytes = new byte[16];
                bytes[0] = 100;
                bytes[1] = 70;
                bytes[2] = 48;
                bytes[3] = 48;
                bytes[4] = 97;
                bytes[5] = 70;
                bytes[6] = 55;
                bytes[7] = 67;
                bytes[8] = 99;
                bytes[9] = 56;
                bytes[10] = 69;
                bytes[11] = 69;
                bytes[12] = 99;
                bytes[13] = 49;
                bytes[14] = 49;
                bytes[15] = 98;
                return new String(bytes);
            }
            // Kind 11 builds the same 16 bytes as kind 12 above.
            case 11: {
                final byte[] bytes = new byte[16];
                bytes[0] = 100;
                bytes[1] = 70;
                bytes[2] = 48;
                bytes[3] = 48;
                bytes[4] = 97;
                bytes[5] = 70;
                bytes[6] = 55;
                bytes[7] = 67;
                bytes[8] = 99;
                bytes[9] = 56;
                bytes[10] = 69;
                bytes[11] = 69;
                bytes[12] = 99;
                bytes[13] = 49;
                bytes[14] = 49;
                bytes[15] = 98;
                return new String(bytes);
            }
            // Kind 10's table matches kind 8's byte for byte, so both kinds return equal strings.
            case 10: {
                final byte[] bytes = new byte[16];
                bytes[0] = 97;
                bytes[1] = 98;
                bytes[2] = 48;
                bytes[3] = 66;
                bytes[4] = 98;
                bytes[5] = 49;
                bytes[6] = 97;
                bytes[7] = 65;
                bytes[8] = 54;
                bytes[9] = 54;
                bytes[10] = 100;
                bytes[11] = 101;
                bytes[12] = 97;
                bytes[13] = 49;
                bytes[14] = 49;
                bytes[15] = 99;
                return new String(bytes);
            }
            // Kind 9 builds 17 bytes, the same table as kind 5.
            case 9: {
                final byte[] bytes = new byte[17];
                bytes[0] = 65;
                bytes[1] = 69;
                bytes[2] = 83;
                bytes[3] = 47;
                bytes[4] = 67;
                bytes[5] = 66;
                bytes[6] = 67;
                bytes[7] = 47;
                bytes[8] = 78;
                bytes[9] = 111;
                bytes[10] = 80;
                bytes[11] = 97;
                bytes[12] = 100;
                bytes[13] = 100;
                bytes[14] = 105;
                bytes[15] = 110;
                bytes[16] = 103;
                return new String(bytes);
            }
            // Kind 8 builds the same 16 bytes as kind 10.
            case 8: {
                final byte[] bytes = new byte[16];
                bytes[0] = 97;
                bytes[1] = 98;
                bytes[2] = 48;
                bytes[3] = 66;
                bytes[4] = 98;
                bytes[5] = 49;
                bytes[6] = 97;
                bytes[7] = 65;
                bytes[8] = 54;
                bytes[9] = 54;
                bytes[10] = 100;
                bytes[11] = 101;
                bytes[12] = 97;
                bytes[13] = 49;
                bytes[14] = 49;
                bytes[15] = 99;
                return new String(bytes);
            }
            // Kind 7 builds 16 bytes from a table no other kind shares.
            case 7: {
                final byte[] bytes = new byte[16];
                bytes[0] = 109;
                bytes[1] = 69;
                bytes[2] = 115;
                bytes[3] = 121;
                bytes[4] = 84;
                bytes[5] = 70;
                bytes[6] = 83;
                bytes[7] = 83;
                bytes[8] = 72;
                bytes[9] = 56;
                bytes[10] = 66;
                bytes[11] = 77;
                bytes[12] = 109;
                bytes[13] = 84;
                bytes[14] = 86;
                bytes[15] = 121;
                return new String(bytes);
            }
            // Kind 6 builds 16 bytes, also from a table of its own.
            case 6: {
                final byte[] bytes = new byte[16];
                bytes[0] = 114;
                bytes[1] = 85;
                bytes[2] = 51;
                bytes[3] = 52;
                bytes[4] = 102;
                bytes[5] = 118;
                bytes[6] = 78;
                bytes[7] = 78;
                bytes[8] = 87;
                bytes[9] = 98;
                bytes[10] = 117;
                bytes[11] = 115;
                bytes[12] = 99;
                bytes[13] = 118;
                bytes[14] = 98;
                bytes[15] = 77;
                return new String(bytes);
            }
            // Kind 5 repeats kind 9's 17-byte table exactly.
            case 5: {
                final byte[] bytes = new byte[17];
                bytes[0] = 65;
                bytes[1] = 69;
                bytes[2] = 83;
                bytes[3] = 47;
                bytes[4] = 67;
                bytes[5] = 66;
                bytes[6] = 67;
                bytes[7] = 47;
                bytes[8] = 78;
                bytes[9] = 111;
                bytes[10] = 80;
                bytes[11] = 97;
                bytes[12] = 100;
                bytes[13] = 100;
                bytes[14] = 105;
                bytes[15] = 110;
                bytes[16] = 103;
                return new String(bytes);
            }
            // Kind 4 builds 105 bytes. Its first 13 values match the start of kind 3's table, and
            // the two diverge at index 13.
            case 4: {
                final byte[] bytes = new byte[105];
                bytes[0] = 77;
                bytes[1] = 111;
                bytes[2] = 122;
                bytes[3] = 105;
                bytes[4] = 108;
                bytes[5] = 108;
                bytes[6] = 97;
                bytes[7] = 47;
                bytes[8] = 53;
                bytes[9] = 46;
                bytes[10] = 48;
                bytes[11] = 32;
                bytes[12] = 40;
                bytes[13] = 88;
                bytes[14] = 49;
                bytes[15] = 49;
                bytes[16] = 59;
                bytes[17] = 32;
                bytes[18] = 76;
                bytes[19] = 105;
                bytes[20] = 110;
                bytes[21] = 117;
                bytes[22] = 120;
                bytes[23] = 32;
                bytes[24] = 120;
                bytes[25] = 56;
                bytes[26] = 54;
                bytes[27] = 95;
                bytes[28] = 54;
                bytes[29] = 52;
                bytes[30] = 41;
                bytes[31] = 32;
                bytes[32] = 65;
                bytes[33] = 112;
                bytes[34] = 112;
                bytes[35] = 108;
                bytes[36] = 101;
                bytes[37] = 87;
                bytes[38] = 101;
                bytes[39] = 98;
                bytes[40] = 75;
                bytes[41] = 105;
                bytes[42] = 116;
                bytes[43] = 47;
                bytes[44] = 53;
                bytes[45] = 51;
                bytes[46] = 55;
                bytes[47] = 46;
                bytes[48] = 51;
                bytes[49] = 54;
                bytes[50] = 32;
                bytes[51] = 40;
                bytes[52] = 75;
                bytes[53] = 72;
                bytes[54] = 84;
                bytes[55] = 77;
                bytes[56] = 76;
                bytes[57] = 44;
                bytes[58] = 32;
                bytes[59] = 108;
                bytes[60] = 105;
                bytes[61] = 107;
                bytes[62] = 101;
                bytes[63] = 32;
                bytes[64] = 71;
                bytes[65] = 101;
                bytes[66] = 99;
                bytes[67] = 107;
                bytes[68] = 111;
                bytes[69] = 41;
                bytes[70] = 32;
                bytes[71] = 67;
                bytes[72] = 104;
                bytes[73] = 114;
                bytes[74] = 111;
                bytes[75] = 109;
                bytes[76] = 101;
                bytes[77] = 47;
                bytes[78] = 55;
                bytes[79] = 54;
                bytes[80] = 46;
                bytes[81] = 48;
                bytes[82] = 46;
                bytes[83] = 51;
                bytes[84] = 56;
                bytes[85] = 48;
                bytes[86] = 57;
                bytes[87] = 46;
                bytes[88] = 49;
                bytes[89] = 51;
                bytes[90] = 50;
                bytes[91] = 32;
                bytes[92] = 83;
                bytes[93] = 97;
                bytes[94] = 102;
                bytes[95] = 97;
                bytes[96] = 114;
                bytes[97] = 105;
                bytes[98] = 47;
                bytes[99] = 53;
                bytes[100] = 51;
                bytes[101] = 55;
                bytes[102] = 46;
                bytes[103] = 51;
                bytes[104] = 54;
                return new String(bytes);
            }
            // Kind 3 builds 137 bytes, the largest array this method creates.
            case 3: {
                final byte[] bytes = new byte[137];
                bytes[0] = 77;
                bytes[1] = 111;
                bytes[2] = 122;
                bytes[3] = 105;
                bytes[4] = 108;
                bytes[5] = 108;
                bytes[6] = 97;
                bytes[7] = 47;
                bytes[8] = 53;
                bytes[9] = 46;
                bytes[10] = 48;
                bytes[11] = 32;
                bytes[12] = 40;
                bytes[13] = 76;
                bytes[14] = 105;
                bytes[15] = 110;
                bytes[16] = 117;
                bytes[17] = 120;
                bytes[18] = 59;
                bytes[19] = 32;
                bytes[20] = 65;
                bytes[21] = 110;
                bytes[22] = 100;
                bytes[23] = 114;
                bytes[24] = 111;
                bytes[25] = 105;
                bytes[26] = 100;
                bytes[27] = 32;
                bytes[28] = 54;
                bytes[29] = 46;
                bytes[30] = 48;
                bytes[31] = 59;
                bytes[32] = 32;
                bytes[33] = 118;
                bytes[34] = 105;
                bytes[35] = 118;
                bytes[36] = 111;
                bytes[37] = 32;
                bytes[38] = 49;
                bytes[39] = 55;
                bytes[40] = 49;
                bytes[41] = 51;
                bytes[42] = 32;
                bytes[43] = 66;
                bytes[44] = 117;
                bytes[45] = 105;
                bytes[46] = 108;
                bytes[47] = 100;
                bytes[48] = 47;
                bytes[49] = 77;
                bytes[50] = 82;
                bytes[51] = 65;
                bytes[52] = 53;
                bytes[53] = 56;
                bytes[54] = 75;
                bytes[55] = 41;
                bytes[56] = 32;
                bytes[57] = 65;
                bytes[58] = 112;
                bytes[59] = 112;
                bytes[60] = 108;
                bytes[61] = 101;
                bytes[62] = 87;
                bytes[63] = 101;
                bytes[64] = 98;
                bytes[65] = 75;
                bytes[66] = 105;
                bytes[67] = 116;
                bytes[68] = 47;
                bytes[69] = 53;
                bytes[70] = 51;
                bytes[71] = 55;
                bytes[72] = 46;
                bytes[73] = 51;
                bytes[74] = 54;
                bytes[75] = 32;
                bytes[76] = 40;
                bytes[77] = 75;
                bytes[78] = 72;
                bytes[79] = 84;
                bytes[80] = 77;
                bytes[81] = 76;
                bytes[82] = 44;
                bytes[83] = 32;
                bytes[84] = 108;
                bytes[85] = 105;
                bytes[86] = 107;
                bytes[87] = 101;
                bytes[88] = 32;
                bytes[89] = 71;
                bytes[90] = 101;
                bytes[91] = 99;
                bytes[92] = 107;
                bytes[93] = 111;
                bytes[94] = 41;
                bytes[95] = 32;
                bytes[96] = 67;
                bytes[97] = 104;
                bytes[98] = 114;
                bytes[99] = 111;
                bytes[100] = 109;
                bytes[101] = 101;
                bytes[102] = 47;
                bytes[103] = 53;
                bytes[104] = 51;
                bytes[105] = 46;
                bytes[106] = 48;
                bytes[107] = 46;
                bytes[108] = 50;
                bytes[109] = 55;
                bytes[110] = 56;
                bytes[111] = 53;
                bytes[112] = 46;
                bytes[113] = 49;
                bytes[114] = 50;
                bytes[115] = 52;
                bytes[116] = 32;
                bytes[117] = 77;
                bytes[118] = 111;
                bytes[119] = 98;
                bytes[120] = 105;
                bytes[121] = 108;
                bytes[122] = 101;
                bytes[123] = 32;
                bytes[124] = 83;
                bytes[125] = 97;
                bytes[126] = 102;
                bytes[127] = 97;
                bytes[128] = 114;
                bytes[129] = 105;
                bytes[130] = 47;
                bytes[131] = 53;
                bytes[132] = 51;
                bytes[133] = 55;
                bytes[134] = 46;
                bytes[135] = 51;
                bytes[136] = 54;
                return new String(bytes);
            }
            // Kind 1 builds 21 bytes. Its first 11 values are the same as kind 0's, so the two
            // results share a prefix and differ from index 11 on.
            case 1: {
                final byte[] bytes = new byte[21];
                bytes[0] = 84;
                bytes[1] = 71;
                bytes[2] = 65;
                bytes[3] = 95;
                bytes[4] = 82;
                bytes[5] = 71;
                bytes[6] = 66;
                bytes[7] = 53;
                bytes[8] = 54;
                bytes[9] = 53;
                bytes[10] = 95;
                bytes[11] = 71;
                bytes[12] = 67;
                bytes[13] = 78;
                bytes[14] = 65;
                bytes[15] = 78;
                bytes[16] = 79;
                bytes[17] = 76;
                bytes[18] = 73;
                bytes[19] = 84;
                bytes[20] = 69;
                return new String(bytes);
            }
            // Kind 0 builds 17 bytes: the 11-byte prefix shared with kind 1, then six bytes of its
            // own.
            case 0: {
                final byte[] bytes = new byte[17];
                bytes[0] = 84;
                bytes[1] = 71;
                bytes[2] = 65;
                bytes[3] = 95;
                bytes[4] = 82;
                bytes[5] = 71;
                bytes[6] = 66;
                bytes[7] = 53;
                bytes[8] = 54;
                bytes[9] = 53;
                bytes[10] = 95;
                bytes[11] = 68;
                bytes[12] = 65;
                bytes[13] = 86;
                bytes[14] = 69;
                bytes[15] = 50;
                bytes[16] = 68;
                return new String(bytes);
            }
        }
    }
}
