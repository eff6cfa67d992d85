/*
 * One class plays several roles, and the constructor fixes which through kind: a 256-slot append
 * buffer (kind 2), a numbered label (kind 1), a chart axis formatter backed by a
 * SleepTrendsActivity (kind 4), or a bare int holder (kind 0). The fields payload and index mean
 * something different in each role.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;

public final class MultiRoleHolder implements WeightCallback, IAxisValueFormatter {
    public final int kind;
    public Object payload;
    public int index;

    public MultiRoleHolder(SleepTrendsActivity sleepTrendsActivity, int i) {
        this.kind = 4;
        this.index = i;
        this.payload = sleepTrendsActivity;
    }

    public MultiRoleHolder(int index, String format, Object[] args) {
        this.kind = 1;
        this.payload = String.format(format, args);
        this.index = index;
    }

    public MultiRoleHolder(int index, String label) {
        this.kind = 1;
        this.index = index;
        this.payload = label;
    }

    public MultiRoleHolder(int initialCapacity) {
        this.kind = 0;
        this.index = initialCapacity;
    }

    public MultiRoleHolder() {
        this.kind = 2;
        this.payload = new Object[256];
    }

    /**
     * Writes into the next free slot of the buffer from the no-argument constructor; once all 256
     * slots are used, further items are dropped. In any other role payload is a String, an
     * activity or null, so the cast or the length check throws.
     */
    public void append(Object item) {
        int i = this.index;
        Object[] array = (Object[])this.payload;
        if(i < array.length) {
            array[i] = item;
            this.index = i + 1;
        }
    }

    @Override
    public String toString() {
        switch(this.kind) {
            case 1: {
                // For example, index 3 with label "Deep" gives "3: Deep".
                return this.index + ": " + ((String)this.payload);
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Passes the axis value and the index stored at construction to the activity, which
        // produces the label text.
        return ((SleepTrendsActivity)this.payload).formatChartValue(value, this.index);
    }
}
