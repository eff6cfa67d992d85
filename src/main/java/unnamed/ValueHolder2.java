/*
 * Bundles several small roles behind one integer kind that is fixed at construction: an
 * MPAndroidChart value formatter, a chart selection listener, a digest updater, a failure handler
 * and a source of constant strings through toString. The kind is read by getFormattedValue,
 * onFailure and toString to choose a branch, and the other members do not read it.
 */
package unnamed;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.security.MessageDigest;

public final class ValueHolder2 implements DigestUpdater,
        OnChartValueSelectedListener, IValueFormatter {

    /**
     * Selects the branch in getFormattedValue, onFailure and toString; a kind with no case falls
     * to each method's default.
     */
    public final int kind;

    public ValueHolder2(int kind) {
        this.kind = kind;
    }

    /**
     * The context argument is not kept; only the kind is stored, so both constructors give the
     * same behavior for the same kind.
     */
    public ValueHolder2(Context ctx, int kind) {
        this.kind = kind;
    }

    private final void notifyEvent(int idx, Object payload) {
    }

    @Override
    public void update(byte[] input, Object state, MessageDigest digest) {
    }

    /**
     * Matching delegates wholly to the first argument's equals, so a null first argument throws
     * NullPointerException while a null second one yields whatever that equals returns.
     */
    public boolean matchesKey(ErrorTypeBase a, ErrorTypeBase b) {
        return a.equals(b);
    }

    /**
     * Kind 5 ignores every call. For all other kinds, codes 6, 7 and 8 cast the payload to
     * Throwable, which throws ClassCastException for a non-null payload of another type; other
     * codes do nothing.
     */
    public void onFailure(int code, Object payload) {
        switch (kind) {
            case 5: break;
            default:
                switch (code) {
                    case 6:
                    case 7:
                    case 8:
                        Throwable t = (Throwable) payload;
                        break;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int index, ViewPortHandler handler) {
        switch (kind) {
            // Matching is by value, so any segment equal to the 4th or 8th also gets the total;
            // the total is the positive sum rounded, e.g. segments summing to 89.6 are formatted
            // from 90. Entries that are not bars or have fewer values truncate instead, so 59.7
            // becomes 59.
            case 27:
                // Stacked bars with at least 8 values only label the 4th and 8th segment with the total
                return value == 0.0f ? "" : entry instanceof BarEntry && ((BarEntry) entry).getYVals().length >= 8
                        ? (value != ((BarEntry) entry).getYVals()[3] && value != ((BarEntry) entry).getYVals()[7] ? "" : UiUtils.formatMinutesClock((int) Math.round(((BarEntry) entry).getPositiveSum())))
                        : UiUtils.formatMinutesClock((int) value);
            case 28:
                // Zero and negative values get no label; positive ones round, so 59.5 is formatted
                // from 60.
                return value <= 0.0f ? "" : UiUtils.formatMinutesClock((int) Math.round(value));
            default:
                // Plain rounding to an int, half up: 2.5 gives 3 and -2.5 gives -2.
                return String.valueOf((int) Math.round(value));
        }
    }

    @Override
    public String toString() {
        // Listed kinds return a fixed string built from bytes with the platform default charset;
        // any other kind falls back to Object's class name and hash form.
        switch (kind) {
            case 0:
                return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 119, 119, 119, 46, 98, 97, 110, 100,
                        110, 111, 116, 105, 102, 121, 46, 99, 111, 109, 47, 115, 104, 111, 112, 47, 105, 110, 100, 101,
                        120, 46, 112, 104, 112});
            case 4:
                return new String(new byte[]{80, 97, 114, 99, 101, 108, 32, 110, 111, 116, 32, 102, 111, 117, 110, 100});
            case 8:
                return new String(new byte[]{104, 116, 116, 112, 58, 47, 47, 119, 101, 97, 116, 104, 101, 114, 46, 109,
                        105, 98, 97, 110, 100, 110, 111, 116, 105, 102, 121, 46, 99, 111, 109, 47, 119, 101, 97, 116,
                        104, 101, 114, 47, 112, 114, 111, 118, 105, 100, 101, 114, 50, 47});
            case 9:
                return new String(new byte[]{100, 52, 54, 50, 55, 100, 50, 56, 45, 51, 51, 100, 50, 45, 52, 55, 57, 56,
                        45, 57, 56, 98, 100, 45, 53, 48, 98, 99, 48, 56, 97, 50, 53, 48, 57, 50});
            case 10:
                return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 100, 101, 118, 46, 112, 117, 108, 115,
                        111, 105, 100, 46, 110, 101, 116, 47, 97, 112, 105, 47, 118, 49, 47, 100, 97, 116, 97});
            case 11:
                return new String(new byte[]{112, 112, 106, 53, 105, 98, 106, 108, 122, 57, 109, 121, 119, 109, 98, 48,
                        51, 103, 107, 50, 109, 114, 107, 106, 118, 109, 98, 105, 112, 121, 101, 121});
            case 15:
                return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 114, 117, 110, 97, 108, 121, 122, 101,
                        46, 99, 111, 109, 47, 95, 105, 110, 116, 101, 114, 110, 97, 108, 47, 117, 112, 108, 111, 97,
                        100, 47, 100, 114, 111, 112, 122, 111, 110, 101});
            case 17:
                return new String(new byte[]{83, 72, 65, 49, 119, 105, 116, 104, 82, 83, 65});
            case 18:
                return new String(new byte[]{80, 117, 114, 99, 104, 97, 115, 101, 32, 118, 101, 114, 105, 102, 105, 99,
                        97, 116, 105, 111, 110, 32, 102, 97, 105, 108, 101, 100, 58, 32, 109, 105, 115, 115, 105, 110,
                        103, 32, 100, 97, 116, 97, 46});
            case 19:
                return new String(new byte[]{83, 105, 103, 110, 97, 116, 117, 114, 101, 32, 118, 101, 114, 105, 102,
                        105, 99, 97, 116, 105, 111, 110, 32, 102, 97, 105, 108, 101, 100, 46});
            case 20:
                return new String(new byte[]{104, 101, 108, 112, 47, 116, 97, 115, 107, 101, 114, 95, 115, 101, 110,
                        100, 95, 105, 110, 116, 101, 110, 116, 46, 112, 104, 112, 35, 115, 101, 110, 115, 111, 114, 115,
                        82, 101, 99, 101, 105, 118, 101});
            case 21:
                return new String(new byte[]{97, 110, 100, 114, 111, 105, 100, 49, 51, 95, 110, 111, 116, 105, 102, 105,
                        99, 97, 116, 105, 111, 110, 95, 98, 97, 114, 46, 112, 104, 112});
            case 22:
                return new String(new byte[]{104, 101, 108, 112, 47, 109, 105, 98, 97, 110, 100, 50, 95, 114, 117, 115,
                        115, 105, 97, 110, 95, 102, 111, 110, 116, 95, 102, 105, 114, 109, 119, 97, 114, 101, 46, 112,
                        104, 112, 63, 108, 97, 110, 103});
            case 24:
                return new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 115, 105, 109, 112, 108, 101, 104, 101, 97,
                        108, 116, 104});
            case 25:
                return new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 115, 105, 109, 112, 108, 101, 104, 101, 97,
                        108, 116, 104, 46, 115, 121, 110, 99, 46, 83, 121, 110, 99, 83, 101, 114, 118, 105, 99, 101});
            case 26:
                return new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 115, 105, 109, 112, 108, 101, 104, 101, 97,
                        108, 116, 104, 46, 115, 121, 110, 99, 82, 101, 115, 112, 111, 110, 115, 101});
            default:
                return super.toString();
        }
    }

}
