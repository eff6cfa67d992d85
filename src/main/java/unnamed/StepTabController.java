/*
 * Wraps one target object and acts on it in three unrelated ways: stepper-tab state changes, a
 * bounded queue of pool items, and chart selections that turn quick taps into onDoubleTap calls.
 * The target is fixed at construction, either a new ArrayDeque or a supplied object. Each concrete
 * method casts it to the type it needs, so a method works only when the target is that type.
 * Subclasses supply typed get and put accessors by offset, plus the onDoubleTap reaction.
 */
package unnamed;

import android.graphics.PorterDuff;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.stepstone.stepper.internal.widget.StepTab;

import java.util.ArrayDeque;

public abstract class StepTabController implements OnChartValueSelectedListener {
    /**
     * Must be a StepTab for the mark methods, an ArrayDeque for enqueue, and a HomeFragment2 for
     * onValueSelected; otherwise the cast throws ClassCastException.
     */
    public final Object target;

    public StepTabController() {
        // 20 here is only the initial capacity; enqueue is what enforces the limit of 20 items.
        this.target = new ArrayDeque<>(20);
    }

    public StepTabController(Object target) {
        this.target = target;
    }

    public abstract boolean getBoolean(long elementOffset, Object target);

    public abstract byte getByte(long objectAddress, Object target);

    public abstract double getDouble(long elementOffset, Object target);

    public abstract float getFloat(long elementOffset, Object target);

    public abstract void onDoubleTap(Entry entry);

    public abstract void putBoolean(Object target, long elementOffset, boolean x);

    public abstract void putByte(Object target, long elementOffset, byte x);

    public abstract void putDouble(Object target, long elementOffset, double x);

    public abstract void putFloat(Object target, long elementOffset, float x);

    /**
     * The first three mark methods call a with z, then replace A. markInactive and markActive
     * differ only in the 0 or 1 given to StepTabActivationState.
     */
    public void markInactive() {
        StepTab stepTab = (StepTab) this.target;
        stepTab.a(stepTab.z);
        stepTab.A = new StepTabActivationState(stepTab, 0);
    }

    public void markActive() {
        StepTab stepTab = (StepTab) this.target;
        stepTab.a(stepTab.z);
        stepTab.A = new StepTabActivationState(stepTab, 1);
    }

    /**
     * Uses StepTabCompletionState with 0, where markError uses 1.
     */
    public void markDone() {
        StepTab stepTab = (StepTab) this.target;
        stepTab.a(stepTab.z);
        stepTab.A = new StepTabCompletionState(stepTab, 0);
    }

    public void markError(CharSequence charSequence) {
        StepTab stepTab = (StepTab) this.target;
        // 8 is View.GONE, which hides both views. D supplies the tint and both text colours before
        // the message is passed to a.
        stepTab.x.setVisibility(8);
        stepTab.f.setVisibility(8);
        stepTab.y.setColorFilter(stepTab.D, PorterDuff.Mode.SRC_IN);
        stepTab.q.setTextColor(stepTab.D);
        stepTab.w.setTextColor(stepTab.D);
        stepTab.a(charSequence);
        stepTab.A = new StepTabCompletionState(stepTab, 1);
    }

    public void enqueue(PoolItem currentAndLatestItem) {
        Object obj = this.target;
        ArrayDeque deque = (ArrayDeque) obj;
        // Once 20 items are queued, further items are dropped silently; ArrayDeque also rejects a
        // null item with NullPointerException.
        if (deque.size() < 20) {
            ((ArrayDeque) this.target).offer(currentAndLatestItem);
        }
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        HomeFragment2 homeFragment2 = (HomeFragment2) this.target;
        // For a press at 1000 ms released at 1250 ms, the gap is 250 and onDoubleTap runs. A
        // release at 1400 ms gives 400, and nothing happens. Nothing happens either when
        // lastTouchUp is 0 or is older than lastTouchDown.
        long lastTap = homeFragment2.lastTouchUp;
        // a selection made by a tap released within 300 ms of its press opens the entry
        if (lastTap != 0 && lastTap >= homeFragment2.lastTouchDown && lastTap - homeFragment2.lastTouchDown <= 300) {
            onDoubleTap(e);
        }
    }
}
